/*
 * Fills the About screen: sets the layout and title, then writes the installed version name into
 * tv_version.
 */
package com.ixrovio.tmxq.ui.me.setting.other;

import android.os.Bundle;
import android.widget.TextView;

import com.pelridor.erban.libcommon.utils.VersionUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

/**
 * About screen opened from the settings: the app's name and the installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar(getString(R.string.about_us_title));
        TextView versionView = findViewById(R.id.tv_version);
        // about_us_version is a format string, and VersionUtils supplies the version name that
        // fills its argument.
        versionView.setText(getString(R.string.about_us_version, VersionUtils.getVersionName(this)));
    }
}
