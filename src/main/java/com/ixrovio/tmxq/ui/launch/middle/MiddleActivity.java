/*
 * Finishes as soon as it is created, after the base activity's setup, so launching it shows
 * nothing and opens no other screen.
 */
package com.ixrovio.tmxq.ui.launch.middle;

import android.os.Bundle;

import com.ixrovio.tmxq.base.activity.BaseActivity;

public class MiddleActivity extends BaseActivity {


    private final String tag = MiddleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();

        finish();
    }
}
