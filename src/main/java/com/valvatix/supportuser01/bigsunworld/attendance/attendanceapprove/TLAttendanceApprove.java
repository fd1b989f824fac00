/*
 * Lists the attendance entries waiting for approval. It loads them from the web service on resume,
 * on a swipe, or from the refresh menu item. Each load runs GetAttendanceListAsyncCall, which
 * calls OutputClass.getOutput on a worker thread. Back on the main thread, it builds a new
 * TLAdapter over the fetched rows and shows either the list or a blank view. The fragment manager
 * and the adapter are kept in static fields so TLHolder can reach them when a row is clicked.
 * onStop clears the adapter, and onDestroy clears the manager.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.sales.R;

import java.util.Collections;
import java.util.List;

public class TLAttendanceApprove extends BaseFragment {

    /**
     * Set in onActivityCreated and used by TLHolder to show the detail dialog.
     */
    public static FragmentManager fragmentManager;
    View view;
    RelativeLayout blankTextView;
    /**
     * Shared with TLHolder. When it is null, no list has been loaded since the last stop, and
     * onResume uses that to decide whether to fetch.
     */
    public static TLAdapter adapterPendingAttendance;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    GetAttendanceListAsyncCall task;
    ProgressBar webservicePGTl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.sectedcampaign, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();

        // The views are found here, in the view kept from onCreateView, so they exist before
        // onResume can start a load that touches them.
        webservicePGTl = (ProgressBar) view.findViewById(R.id.mApp_ProgressBar);
        blankTextView = (RelativeLayout) view.findViewById(R.id.blanktextviewTL);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.selectcamp_main_swipe_refresh_layout1);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorLightPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe hides the blank view and the spinner, because the swipe indicator
                // already shows progress.
                blankTextView.setVisibility(View.GONE);
                webservicePGTl.setVisibility(View.GONE);
                getList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no adapter exists. onStop sets the adapter to null, so every resume
        // after a stop fetches again.
        if (adapterPendingAttendance == null) {
            getList();
        }
    }

    public void getList() {
        // Each call builds a new task because an AsyncTask can run only once. The field keeps the
        // latest task so onStop can hand it on.
        task = new GetAttendanceListAsyncCall();
        task.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_cancel_menu, menu);

        MenuItem item = menu.findItem(R.id.action_refresh);
        item.setVisible(true);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            // The activity's date menu item is hidden while this screen's menu is shown.
            mainActivity.dateMenu.setVisible(false);
        }

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getList();
                // Returning false leaves the click to the menu's normal handling after the reload
                // has been started.
                return false;
            }
        });
    }


    private class GetAttendanceListAsyncCall extends AsyncTask<Void, Void, Boolean> {
        // The rows this fetch read, kept before a later fetch can replace OutputClass.rowItems.
        List<RowItem> rows;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a worker thread. Setting supplies the user id and role that are sent to the
            // service.
            Setting setting = new Setting(getActivity());
            boolean result = OutputClass.getOutput(setting.getUserId(), setting.getUser_ROLE());
            rows = OutputClass.rowItems;
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            webservicePGTl.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            // An empty result still counts as success, and it shows the blank view in place of
            // rows.
            if (result == true) {
                // The wrapper synchronizes each single call on the list. The adapter, and through
                // it the dialog, only see the wrapper.
                rows = Collections.synchronizedList(rows);
                // The adapter keeps this fetch's list. The next fetch gives OutputClass.rowItems a
                // new list, and the old adapter keeps the old one.
                adapterPendingAttendance = new TLAdapter(getActivity(), rows, "Approve");
                mRecyclerView.setAdapter(adapterPendingAttendance);
                if (adapterPendingAttendance.getItemCount() == 0)
                    blankTextView.setVisibility(View.VISIBLE);
                else
                    blankTextView.setVisibility(View.GONE);
            } else {
                // A failed fetch leaves any earlier adapter attached and just shows the blank
                // view.
                blankTextView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // The toast appears after both outcomes.
            toast("Refreshed!!");
        }

        @Override
        protected void onPreExecute() {
            webservicePGTl.setVisibility(View.VISIBLE);
        }
    }

    /** Lets go of the static manager, unless a later screen has already put its own there. */
    @Override
    public void onDestroy() {
        if (fragmentManager == getFragmentManager()) {
            fragmentManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (task != null) {
            clearAsyncTask(task);
        }
        // Clearing the static adapter makes the next onResume fetch the list again.
        adapterPendingAttendance = null;
        super.onStop();
    }
}
