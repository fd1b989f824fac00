/*
 * Runs one SOAP call off the main thread and reports the outcome through a BasicInterface.
 * onPreExecute turns progress on, doInBackground fetches and parses, and onPostExecute hands the
 * success flag back on the main thread.
 */
package com.valvatix.supportuser01.bigsunworld.AsynchWa;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class AsynchThread extends AsyncTask<Void,Void,Boolean>
{
Context mContext;
String [] key,value;
Object objectList;
    BasicInterface basicInterface;

    public AsynchThread(Context mContext, String[] key, String[] value,BasicInterface basicInterface)
    {
        this.mContext=mContext;
        this.key=key;
        this.value=value;
        this.basicInterface=basicInterface;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
    boolean status=false;
        // Parsing through getOutPutClass also happens here, on the background thread, before
        // onPostExecute runs.
        objectList=new CallWebservice().getValue(key,value,basicInterface.getMothodName());
        // A null result from a transport error or fault skips parsing and yields false.
        if(objectList!=null)
        {
            Log.d("objectList",objectList.toString());
            status=basicInterface.getOutPutClass(objectList);
        }
        return status;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(Boolean aBoolean)
    {
        basicInterface.mDisableProgress(aBoolean);
    }

    @Override
    protected void onPreExecute()
    {
        basicInterface.mEnableProgress();
    }
}
