/*
 * Shows a swipeable set of one user's photos with a current/total counter. onCreate runs initView,
 * initData and bindListeners in that order, because initData needs the views and bindListeners
 * needs the adapter that initData creates. initData reads the user id, the start position and a
 * mode flag from the Intent, looks up the cached user, and loads either the private photo list or
 * the single background image. With nothing to show, it finishes. Tapping a photo closes the
 * screen.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

import java.util.ArrayList;

public class ShowPhotoActivity extends BaseActivity {

    private final String TAG = ShowPhotoActivity.class.getSimpleName();

    private TextView countView;

    private ViewPager viewPager;
    private UserPhotoPagerAdapter photoAdapter;

    private ArrayList<UserPhoto> photos = new ArrayList<>();
    private long userId;
    private int position;
    private UserInfo userInfo;
    private ShowPhotoActivity activity;

    /**
     * True shows the private photo list; false shows only the user's background image.
     */
    private boolean usePrivatePhotos = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        activity = this;
        initView();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    countView.setText((position + 1) + "/" + photoAdapter.getCount());
                }
                // The counter is 1-based: selecting index 2 of 5 photos shows "3/5".
                countView.setText((position + 1) + "/" + photoAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Null when initData found no photos and called finish, so in that case no listener is
        // set.
        if (photoAdapter != null) {
            photoAdapter.setListener(new UserPhotoPagerAdapter.PhotoClickListener() {
                @Override
                public void onClick() {
                    finish();
                }


            });
        }
    }

    private void initData() {
        // When the extras are missing, userId defaults to 0, position to 1 and the mode flag to
        // true.
        userId = getIntent().getLongExtra("userId", 0);
        position = getIntent().getIntExtra("position", 1);
        usePrivatePhotos = getIntent().getBooleanExtra("showUserPhotoOrVoiceBg", true);
        LogUtil.d("initData-userId:" + userId + " position:" + position);
        // Reads only the cached user info. If it is null, photos stays empty and the screen
        // finishes below.
        userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(userId);
        if (usePrivatePhotos) {
            if (userInfo != null && userInfo.getPrivatePhoto() != null) {
                // Cleared first, so the list holds only this user's photos.
                photos.clear();
                photos.addAll(userInfo.getPrivatePhoto());
            }
        } else {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getBackground())) {
                photos.clear();
                // Wraps the background URL in a UserPhoto so the same pager adapter can show it as
                // a one-page list.
                photos.add(new UserPhoto(userId, userInfo.getBackground()));
            }
        }

        if (photos != null && photos.size() > 0) {
            photoAdapter = new UserPhotoPagerAdapter(activity, photos);
            viewPager.setAdapter(photoAdapter);
            viewPager.setCurrentItem(position);
            // Same 1-based counter as onPageSelected, set once for the starting page.
            countView.setText((position + 1) + "/" + photoAdapter.getCount());
        } else finish();
    }

    private void initView() {
        countView = (TextView) findViewById(R.id.tv_count);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }
}
