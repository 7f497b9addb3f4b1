/*
 * Carries a photo-preview context into a CommonDialog so its buttons can act on it. Confirming
 * passes the uid, nickname, activity, banner adapter, position, preview adapter, pager, title view
 * and dialog to RoomDialogs.approvePhoto. Cancelling hands this listener to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import photo.PhotoPreviewAdapter;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

public final class UserInfoAction implements CommonDialog.DialogActionListener {
			public final long uid;
			public final String nickname;
			public final UserInfoActivity activity;
			public final UserInfoActivity.PhotoBannerAdapter tabInfo;
			public final int position;
			public final PhotoPreviewAdapter callback;
			public final ViewPager viewPager;
			public final TextView titleView;
			public final AlertDialog dialog;

			public UserInfoAction(long uid, String nickname, UserInfoActivity activity,
						   UserInfoActivity.PhotoBannerAdapter tabInfo, int position,
						   PhotoPreviewAdapter callback, ViewPager viewPager,
						   TextView titleView, AlertDialog dialog) {
				this.uid = uid;
				this.nickname = nickname;
				this.activity = activity;
				this.tabInfo = tabInfo;
				this.position = position;
				this.callback = callback;
				this.viewPager = viewPager;
				this.titleView = titleView;
				this.dialog = dialog;
			}

			@Override
			public final void onConfirm() {
				// Fields go out in constructor order; all are final, so each confirm uses the
				// values captured when the listener was built.
				RoomDialogs.approvePhoto(
						uid,
						nickname,
						activity,
						tabInfo,
						position,
						callback,
						viewPager,
						titleView,
						dialog
				);
			}

			@Override
			public void onCancel() {
				// No photo state is used on cancel; only the listener itself is passed on.
				DialogHelper.ignoreListener(
						this
				);
			}
		}
