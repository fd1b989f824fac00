package com.valvatix.supportuser01.bigsunworld.TLVisitInfo;

import android.os.Bundle;

import com.valvatix.supportuser01.bigsunworld.BaseActivity;
import com.valvatix.supportuser01.sales.R;

/**
 * Hosts the visit form TLVisitInformation. A BaseActivity, so the camera permission result
 * reaches the form.
 */
public class TLVisitEntriesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlvisit_entries);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tlvisit_entries_container, new TLVisitInformation()).commit();
        }
    }
}
