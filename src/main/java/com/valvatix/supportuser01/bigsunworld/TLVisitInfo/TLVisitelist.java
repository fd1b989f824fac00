/*
 * List screen of visit records built on AddCompetitorSlab. The refresh menu item and the Snackbar
 * retry both call checkAlreadyExisted, which sends the user id and role to the CheckTLVisit SOAP
 * method. TLVisitOutPut then parses the reply into its static list, and the screen shows that list
 * or the helper text. The + button opens TLVisitEntriesActivity for a new entry.
 */
package com.valvatix.supportuser01.bigsunworld.TLVisitInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.AsynchThread;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.competition.AddCompetitorSlab;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.sales.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TLVisitelist extends AddCompetitorSlab
{
List<TLVisitItem> tlVisitItems;
    /**
     * The parameters and values are passed straight to AddCompetitorSlab.
     */
    public TLVisitelist(String[] parameter, String[] values)
    {
        super(parameter, values);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.save_cancel_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_refresh);
       menuItem.setVisible(true);
        MainActivity activity=(MainActivity)getActivity();
        // getActivity may be null when the fragment is detached, so dateMenu is hidden only when a
        // host activity exists; the cast assumes MainActivity hosts this fragment.
        if(activity!=null)
        {
            activity.dateMenu.setVisible(false);
        }

        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
               checkAlreadyExisted();
                // Returning false leaves the click unconsumed, so normal menu item handling still
                // runs after the refresh starts.
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This turns on onCreateOptionsMenu for this fragment, and progressBar must exist before
        // checkAlreadyExisted shows the dialog.
        setHasOptionsMenu(true);
        progressBar=new publicProgressBar();
    }

    @Override
    public void init(View view)
    {
        super.init(view);
        tlVisitItems=new ArrayList<>();
        setting=new Setting(getActivity());
        mTVHelperText.setText("To add Visit information \n click on below + Button");
    }

    @Override
    public void onClick(View view)
    {
        // Only add_button is handled; clicks on other views do nothing here.
        if (view==add_button)
        {
            Intent iIntent=new Intent(getActivity(), TLVisitEntriesActivity.class);
            getActivity().startActivity(iIntent);
        }
    }
    @Override
    public void checkAlreadyExisted()
    {
        setting=new Setting(getActivity());
        String[] key = {"UserID", "ID"};
        // The role is sent under the key ID, since CallWebservice pairs keys and values by index.
        String[] value = {setting.getUserId(),setting.getUser_ROLE()};

        AsynchThread asynchThread =new AsynchThread(getActivity(),key,value, new BasicInterface() {

            @Override
            public void mEnableProgress()
            {
                progressBar.showProgressDialog("Please wait checking existing entries....",getActivity());
            }

            @Override
            public void mDisableProgress(Boolean aBoolean)
            {
                progressBar.dismissProgressDialog();
                // The refreshing state is cleared before the view check, so it ends even when the
                // view is gone.
                refreshLayout.setRefreshing(false);
                // Once the user has left the list its view is gone, and there is nothing to show.
                if(getView()==null)
                {
                    return;
                }
                if(aBoolean)
                {
                    Snackbar.make(getView(),"Refreshed !!!",Snackbar.LENGTH_SHORT).show();
                    // aBoolean is true only when parsingVisitList ran to completion in this
                    // request, so the static list was just rebuilt in full; a parse that fails
                    // returns false and its partial list is not shown.
                    TLVisitAdapter tlVisitAdapter=new TLVisitAdapter(TLVisitOutPut.tlVisitItems,getActivity());
                    listview.setAdapter(tlVisitAdapter);
                    // Example: two GetSales entries give a count of 2, which shows the list and
                    // hides the helper text; zero entries hide the list and show the helper text
                    // again.
                    if(tlVisitAdapter.getCount()>0)
                    {
                        listview.setVisibility(View.VISIBLE);
                        mTVHelperText.setVisibility(View.GONE);
                    }
                    else
                    {
                        listview.setVisibility(View.INVISIBLE);
                        mTVHelperText.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    Snackbar.make(getView(),"Network issue please try again",Snackbar.LENGTH_SHORT)
                       .setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry starts a whole new request with a fresh AsynchThread.
                                checkAlreadyExisted();
                            }
                        }).show();
                    }
            }
            @Override
            public String getMothodName()
            {
                return "CheckTLVisit";
            }
            @Override
            public boolean getOutPutClass(Object objectList) {
                return TLVisitOutPut.parsingVisitList(objectList);
            }
        });
        asynchThread.execute();
    }
}
