/*
 * Base for list screens: onCreate prepares the Setting object and turns on the options menu.
 * onCreateOptionsMenu then inflates the shared save/cancel menu and shows only its refresh action.
 * Item selection is passed straight to the superclass, so subclasses handle the refresh action
 * themselves.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.LogToastGlobal;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.sales.R;

/**
 * Base class for list fragments.
 * onCreate enables the options menu; onCreateOptionsMenu shows only the refresh item.
 */
public class BaseListFragment extends ListFragment {
    // global object of the setting class
    public Setting setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created here rather than in a view callback, so the setting is ready before the list
        // view exists.
        setting = new Setting(getActivity());


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu must be inflated before findItem; if any of the four ids is missing from that
        // menu, findItem returns null and the setVisible call below throws.
        inflater.inflate(R.menu.save_cancel_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem mSaveItem = menu.findItem(R.id.action_save_save);
        MenuItem mPieChart = menu.findItem(R.id.action_piechart);
        MenuItem mBarChart = menu.findItem(R.id.action_barchart);
        MenuItem mNavRefresh = menu.findItem(R.id.action_refresh);
        mSaveItem.setVisible(false);
        mPieChart.setVisible(false);
        mBarChart.setVisible(false);
        mNavRefresh.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        return super.onOptionsItemSelected(item);
    }
    public void toast(String value){
        // Unlike BaseFragment, which calls Toast directly, this goes through LogToastGlobal.T.
        LogToastGlobal.T(getActivity(), value);
    }
    public static void clearAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        // Same behaviour as the BaseFragment helper: a null or already cancelled task is ignored.
        if ((asyncTask != null) && (!asyncTask.isCancelled())) {
            asyncTask.cancel(true);
        }
    }
}
