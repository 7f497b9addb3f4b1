package com.ixrovio.tmxq.ui.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

/**
 * Binding for FollowUserAdapter.ViewHolder: fills its four views from source through Utils.b;
 * unbind clears them.
 */
public class FollowUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowUserAdapter.ViewHolder holder;

  @UiThread
  public FollowUserAdapter$ViewHolder_ViewBinding(FollowUserAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivFollowListUserIcon = Utils.findRequiredViewAsType(source, R.id.ivFollowListUserIcon, "field 'ivFollowListUserIcon'", ImageView.class);
    holder.tvFollowListName = Utils.findRequiredViewAsType(source, R.id.tvFollowListName, "field 'tvFollowListName'", TextView.class);
    holder.tvFollowUserInRoomName = Utils.findRequiredViewAsType(source, R.id.tvFollowUserInRoomName, "field 'tvFollowUserInRoomName'", TextView.class);
    holder.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tvOnlineStatus, "field 'tvOnlineStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserAdapter.ViewHolder holder = this.holder;
    // unbind works once; holder is cleared before the fields, so a repeat call throws here.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivFollowListUserIcon = null;
    holder.tvFollowListName = null;
    holder.tvFollowUserInRoomName = null;
    holder.tvOnlineStatus = null;
  }
}
