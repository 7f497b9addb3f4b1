/*
 * Binds the icon, name, in-room name and online-status fields of FollowUserAdapter.UserViewHolder
 * to views looked up by id in a source view. The constructor does the binding, and unbind clears
 * those fields. The holder reference is set to null as a marker, so unbind can run once only.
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

/**
 * Binding for FollowUserAdapter.UserViewHolder: fills its four views from source through Utils.b;
 * unbind clears them.
 */
public class FollowUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what later unbind calls test for.
   */
  private FollowUserAdapter.UserViewHolder holder;

  @UiThread
  public FollowUserAdapter$ViewHolder_ViewBinding(FollowUserAdapter.UserViewHolder holder, View source) {
    this.holder = holder;

    // Uses the same icon and name ids as the room binding, but stores the results in the user
    // holder.
    holder.icon = Utils.findRequiredViewAsType(source, R.id.ivFollowListUserIcon, "field 'icon'", ImageView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.tvFollowListName, "field 'name'", TextView.class);
    holder.inRoomName = Utils.findRequiredViewAsType(source, R.id.tvFollowUserInRoomName, "field 'inRoomName'", TextView.class);
    // A missing view or a view that is not a TextView stops construction, and the quoted name goes
    // into the error.
    holder.onlineStatus = Utils.findRequiredViewAsType(source, R.id.tvOnlineStatus, "field 'onlineStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserAdapter.UserViewHolder holder = this.holder;
    if (holder == null) {
      // Calling unbind twice throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, and the local copy is used for the
    // clearing.
    this.holder = null;

    holder.icon = null;
    holder.name = null;
    holder.inRoomName = null;
    holder.onlineStatus = null;
  }
}
