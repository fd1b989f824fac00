/*
 * Static helpers: L writes an info log line under a tag and prints any exception to standard
 * output, while T shows a short toast.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogToastGlobal {
	public static void L(String Tag,String value){
		try{
			Log.i(Tag, value);
			
		}catch (Exception e) {
			System.out.println(e);

		}
		
	}
	public static void T(Context context,String value){
		Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
	}

}
