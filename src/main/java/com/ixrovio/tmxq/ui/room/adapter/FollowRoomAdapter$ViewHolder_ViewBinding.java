package com.ixrovio.tmxq.ui.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class FollowRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowRoomAdapter.ViewHolder holder;

  @UiThread
  public FollowRoomAdapter$ViewHolder_ViewBinding(FollowRoomAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivFollowListUserIcon = Utils.findRequiredViewAsType(source, R.id.ivFollowListUserIcon, "field 'ivFollowListUserIcon'", ImageView.class);
    holder.tvFollowListUserCount = Utils.findRequiredViewAsType(source, R.id.tvFollowListUserCount, "field 'tvFollowListUserCount'", TextView.class);
    holder.tvFollowListName = Utils.findRequiredViewAsType(source, R.id.tvFollowListName, "field 'tvFollowListName'", TextView.class);
    holder.iv_onLineAnim = Utils.findRequiredViewAsType(source, R.id.iv_onLineAnim, "field 'iv_onLineAnim'", ImageView.class);
    holder.iv_enterRoom = Utils.findRequiredViewAsType(source, R.id.iv_enterRoom, "field 'iv_enterRoom'", ImageView.class);
    // findRequiredView throws if the id is absent, so the layout must contain vRoomLock.
    holder.vRoomLock = Utils.findRequiredView(source, R.id.vRoomLock, "field 'vRoomLock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowRoomAdapter.ViewHolder holder = this.holder;
    // unbind works once; holder is cleared before the fields, so a repeat call throws here.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivFollowListUserIcon = null;
    holder.tvFollowListUserCount = null;
    holder.tvFollowListName = null;
    holder.iv_onLineAnim = null;
    holder.iv_enterRoom = null;
    holder.vRoomLock = null;
  }
}
