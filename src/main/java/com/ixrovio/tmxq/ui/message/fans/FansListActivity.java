/*
 * Opens the fans list screen. start launches it from any context. onCreate sets the layout, titles
 * the bar and paints it white, and on a first creation adds a FansListFragment for the FANS_PRAISE
 * page type into the fragment container.
 */
package com.ixrovio.tmxq.ui.message.fans;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.widget.TitleBar;

/**
 * 粉丝列表
 */
public class FansListActivity extends BaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, FansListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);

		initTitleBar(getString(R.string.my_fan));

		// The title bar inherited from the base activity is checked for null before it is styled.
		TitleBar titleBar = this.titleBar;
		if (titleBar != null) {
			titleBar.setCommonBackgroundColor(Color.WHITE);
		}

		// On recreation the fragment manager restores the fragment added before, so adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, FansListFragment.newInstance(FansListFragment.FANS_PRAISE)
							, FansListFragment.class.getSimpleName())
					.commitAllowingStateLoss();
		}
	}

}
