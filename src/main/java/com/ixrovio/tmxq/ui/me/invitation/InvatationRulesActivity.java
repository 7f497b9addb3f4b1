/*
 * Shows the static invitation rules layout under a title bar labelled with the rule string.
 */
package com.ixrovio.tmxq.ui.me.invitation;

import android.os.Bundle;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

public class InvatationRulesActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invatation_rules);
        initTitleBar(getString(R.string.rule));
    }
}
