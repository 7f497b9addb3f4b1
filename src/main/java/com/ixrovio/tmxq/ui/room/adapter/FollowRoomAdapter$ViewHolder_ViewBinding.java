/*
 * Fills the six view fields of FollowRoomAdapter.RoomViewHolder from views found by id under a
 * source view, and clears them on unbind. Each lookup is required, so a layout missing any of
 * these ids fails during construction. unbind works once and then throws.
 */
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
  /**
   * Set in the constructor and set to null by unbind. Null means the bindings are already gone.
   */
  private FollowRoomAdapter.RoomViewHolder holder;

  @UiThread
  public FollowRoomAdapter$ViewHolder_ViewBinding(FollowRoomAdapter.RoomViewHolder holder, View source) {
    this.holder = holder;

    holder.icon = Utils.findRequiredViewAsType(source, R.id.ivFollowListUserIcon, "field 'icon'", ImageView.class);
    holder.userCount = Utils.findRequiredViewAsType(source, R.id.tvFollowListUserCount, "field 'userCount'", TextView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.tvFollowListName, "field 'name'", TextView.class);
    // The online animation and the enter-room icon must both be ImageViews, or the lookup fails.
    holder.onlineAnim = Utils.findRequiredViewAsType(source, R.id.iv_onLineAnim, "field 'onlineAnim'", ImageView.class);
    holder.enterRoom = Utils.findRequiredViewAsType(source, R.id.iv_enterRoom, "field 'enterRoom'", ImageView.class);
    // Uses an untyped lookup, so any kind of view with this id is accepted.
    holder.roomLock = Utils.findRequiredView(source, R.id.vRoomLock, "field 'roomLock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowRoomAdapter.RoomViewHolder holder = this.holder;
    // A repeated unbind reaches this check and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // All six fields are cleared so the holder stops pointing at the views after unbinding.
    holder.icon = null;
    holder.userCount = null;
    holder.name = null;
    holder.onlineAnim = null;
    holder.enterRoom = null;
    holder.roomLock = null;
  }
}
