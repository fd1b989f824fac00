/*
 * Fragment where the user collects competitor slab elements into a list and submits them in one
 * request. The constructor stores the request's key/value pairs, and elements passed to
 * setMainElement are appended to mainElementList. An ElementAdapter, rebuilt on every resume and
 * refresh, displays that list. Saving flattens the elements into comma-joined strings in the last
 * six parameter slots and hands both arrays to AsynchThread as CompetitionAdd. That request's
 * callbacks show and dismiss a progress dialog and toast the outcome.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.AsynchThread;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.sales.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's fragment-constructor check is suppressed because this fragment takes its request
 * parameters through a constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class AddCompetitorSlab extends BaseFragment implements View.OnClickListener, ElementAddedInt {
    /**
     * Static, so the id from the most recently constructed instance is shared by every instance.
     */
    public static String copmId;
    ElementAdapter adapter;
    public FloatingActionButton add_button;
    public ListView listview;
    public TextView mTVHelperText;
    List<MainElement> mainElementList;
    public SwipeRefreshLayout refreshLayout;
    public publicProgressBar progressBar;
    /**
     * Parallel arrays of 16 slots, where key i pairs with value i: the constructor fills the
     * leading slots and saveToServer writes slots 10 to 15.
     */
    String parameter[] = new String[16];
    String values[] = new String[16];

    MenuItem save, next;

    /**
     * Copies pairs by position, so parKey may hold at most 16 keys, and parValue needs at least as
     * many values and at least nine, since index 8 becomes copmId. If either array is null,
     * nothing is copied.
     */
    public AddCompetitorSlab(String[] parKey, String[] parValue) {
        if (parKey != null && parValue != null) {

            for (int i = 0; i < parKey.length; i++) {
                parameter[i] = parKey[i];
                values[i] = parValue[i];
            }
            copmId = parValue[8];
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_element_list, container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = new publicProgressBar();
        init(view);
        setHasOptionsMenu(true);
    }

    /**
     * An empty adapter shows the helper text but leaves the list view's visibility unchanged; a
     * non-empty one shows the list and hides the text.
     */
    protected void visibleListViewCondition() {
        if (adapter.getCount() > 0) {
            listview.setVisibility(View.VISIBLE);
            mTVHelperText.setVisibility(View.GONE);
        } else {
            mTVHelperText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mainElementList is created only here, during onViewCreated, so added elements survive
     * resumes and refreshes, but a new view starts empty.
     */
    public void init(View view) {
        // method init
        mainElementList = new ArrayList<>();
        add_button = (FloatingActionButton) view.findViewById(R.id.add_button);
        add_button.setOnClickListener(this);

        listview = (ListView) view.findViewById(R.id.listview);
        mTVHelperText = (TextView) view.findViewById(R.id.xTVHelperText);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkAlreadyExisted();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the adapter over the same list, keeping entries added before the
        // pause.
        checkAlreadyExisted();
    }

    public void checkAlreadyExisted() {
        // A new adapter is built over the local list. No data is fetched here, so a pull's refresh
        // indicator stops at once. The adapter must exist before saveClickMethod or
        // setMainElement runs.
        listview.setAdapter(adapter = new ElementAdapter(mainElementList, getActivity()));
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        if (v == add_button) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // DFragment receives this fragment as its ElementAddedInt, the interface implemented
            // here by setMainElement.
            DFragment dFragment = new DFragment(this);
            // Show DialogFragment
            dFragment.show(fm, "Dialog Fragment");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the save item stays visible; next and the two chart items are hidden.
        getActivity().getMenuInflater().inflate(R.menu.save_cancel_menu, menu);

        save = menu.findItem(R.id.action_save_save);
        save.setVisible(true);
        save.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveClickMethod();
                return true;
            }
        });
        next = menu.findItem(R.id.action_next);
        next.setVisible(false);
        MenuItem piechart = menu.findItem(R.id.action_piechart);
        piechart.setVisible(false);
        MenuItem barchart = menu.findItem(R.id.action_barchart);
        barchart.setVisible(false);
        // The host activity must be a MainActivity for this cast, and its date menu is hidden too.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.dateMenu.setVisible(false);
    }

    /**
     * Saving needs at least one element; otherwise a toast asks for one and nothing is sent.
     */
    public void saveClickMethod() {
        if (adapter.getCount() > 0) {
            saveToServer();
        } else {
            toast("Please Add at least one element");
        }
    }

    public void saveToServer() {
        String ClientIDMain = "";
        String SlabIDMain = "";
        String DateF = "";
        String DateT = "";
        String QTYMain = "";
        String sCount = String.valueOf(adapter.getCount());
        // Elements are read from mainElementList by position up to the adapter's count, so the
        // list and the adapter must hold the same items.
        for (int i = 0; i < adapter.getCount(); i++) {
            MainElement mainElement = mainElementList.get(i);
            // The first element starts each string and later ones are prefixed with a comma, so
            // quantities 5 then 3 give QTYMain "5,3" and sCount "2".
            if (i == 0) {
                ClientIDMain = ClientIDMain + mainElement.getClintID();
                SlabIDMain = SlabIDMain + mainElement.getSlabId();
                DateF = DateF + mainElement.getFromDate();
                DateT = DateT + mainElement.getToDate();
                QTYMain = QTYMain + mainElement.getQty();

            } else {
                ClientIDMain = ClientIDMain + "," + mainElement.getClintID();
                SlabIDMain = SlabIDMain + "," + mainElement.getSlabId();
                DateF = DateF + "," + mainElement.getFromDate();
                DateT = DateT + "," + mainElement.getToDate();
                QTYMain = QTYMain + "," + mainElement.getQty();
            }
        }


        // Slots 10 to 15 are overwritten on each save, so saving twice sends the current list
        // rather than an accumulation.
        values[10] = ClientIDMain;
        values[11] = SlabIDMain;
        values[12] = DateF;
        values[13] = DateT;
        values[14] = QTYMain;
        values[15] = sCount;

        parameter[10] = "CClientID";
        parameter[11] = "SlabID";
        parameter[12] = "FDate";
        parameter[13] = "TDate";
        parameter[14] = "Qty";
        parameter[15] = "Count";

        // Every pair is logged, and any exception from logging a pair is ignored so logging cannot
        // stop the request.
        for (int i = 0; i < parameter.length; i++) {
            try {
                Log.d(parameter[i], values[i]);
            } catch (Exception e) {

            }

        }

        AsynchThread asynchThread = new AsynchThread(getActivity(), parameter, values, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar = new publicProgressBar();
                progressBar.showProgressDialog("Please wait....", getActivity());
            }

            @Override
            public void mDisableProgress(Boolean status) {
                // Dismisses whichever progressBar is current, the one from onViewCreated or the
                // replacement made by mEnableProgress, and stops any refresh indicator before the
                // toast.
                progressBar.dismissProgressDialog();
                refreshLayout.setRefreshing(false);

                if (status) {
                    toast(getString(R.string.submitsuccessful));
                } else {
                    toast("Network issue please try again");
                }

            }

            @Override
            public String getMothodName() {
                return "CompetitionAdd";
            }

            @Override
            public boolean getOutPutClass(Object classOutPut) {
                Log.d("o", classOutPut.toString());
                // The response is logged, then Util.convertObjectToBol turns it into the boolean
                // returned here.
                return Util.convertObjectToBol(classOutPut);
            }
        });

        asynchThread.execute();

    }


    @Override
    public void setMainElement(MainElement mainElement) {
        mainElementList.add(mainElement);
        adapter.notifyDataSetChanged();
        visibleListViewCondition();
    }
}
