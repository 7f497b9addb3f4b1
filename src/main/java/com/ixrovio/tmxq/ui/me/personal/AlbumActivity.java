/*
 * Hosts an AlbumFragment in the R.id.container view of activity_album. It first sets up the
 * layout's toolbar with a bold title and a back button that finishes the activity, then hides that
 * toolbar with gone.
 */
package com.ixrovio.tmxq.ui.me.personal;

import android.os.Bundle;
import android.view.View;

import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.utils.ext.ViewExtKt;

import java.util.LinkedHashMap;

public final class AlbumActivity extends BaseActivity {
    private AppToolBar toolbar;

    public AlbumActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Routes the toolbar's back button through onBackButtonClick, which only calls finish, so back
     * closes the album screen.
     */
    private final void back(AppToolBar toolBar) {
        toolBar.setOnBackBtnListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AlbumActivity.this.onBackButtonClick(it);
            }
        });
    }

    private final void onBackButtonClick(View it) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        AppToolBar toolBar = (AppToolBar) findViewById(R.id.toolbar);
        this.toolbar = toolBar;
        // findViewById returns null if the layout has no R.id.toolbar, so the title styling and
        // back wiring are skipped then, and so is the later gone call.
        if (toolBar != null) {
            toolBar.getTvTitle().getPaint().setFakeBoldText(true);
            back(toolBar);
        }
        AppToolBar appToolBar = this.toolbar;
        if (appToolBar != null) {
            ViewExtKt.gone(appToolBar);
        }
        AlbumFragment fragment = new AlbumFragment();
        // replace swaps out any fragment already in R.id.container instead of stacking a second
        // one on top of it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
