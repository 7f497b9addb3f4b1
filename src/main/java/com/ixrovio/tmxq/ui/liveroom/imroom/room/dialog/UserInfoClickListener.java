/*
 * Holds the user id, title, photo position, both adapters, pager, title view and alert dialog of a
 * photo preview. On click it hands all of them, plus the clicked view, to RoomDialogs.deletePhoto.
 * Every field is public and final, so the values are fixed when the listener is built.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import photo.PhotoPreviewAdapter;

import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

public final class UserInfoClickListener implements View.OnClickListener {

    public final UserInfoActivity activity;
    public final long userId;
    public final String title;
    public final UserInfoActivity.PhotoBannerAdapter tab;
    public final int position;
    public final PhotoPreviewAdapter tabHelper;
    public final ViewPager viewPager;
    public final TextView titleView;
    public final AlertDialog alertDialog;

    public UserInfoClickListener(UserInfoActivity activity, long userId, String title, UserInfoActivity.PhotoBannerAdapter tab, int position, PhotoPreviewAdapter tabHelper, ViewPager viewPager, TextView titleView, AlertDialog alertDialog) {
        this.activity = activity;
        this.userId = userId;
        this.title = title;
        this.tab = tab;
        this.position = position;
        this.tabHelper = tabHelper;
        this.viewPager = viewPager;
        this.titleView = titleView;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // All nine stored values are passed in constructor order, followed by the clicked view.
        RoomDialogs.deletePhoto(activity, userId, title, tab, position, tabHelper, viewPager, titleView, alertDialog, view);
    }

}
