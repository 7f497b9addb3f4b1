/*
 * Fills the four view fields of FollowRecommendAdapter.ViewHolder by looking up ids inside a
 * source view, and later clears them. The constructor does all the binding. unbind works once: it
 * sets this object's holder reference to null, so a second call fails.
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

public class FollowRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * A null value here means the bindings were already cleared.
   */
  private FollowRecommendAdapter.ViewHolder holder;

  @UiThread
  public FollowRecommendAdapter$ViewHolder_ViewBinding(FollowRecommendAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Fails if the id is missing or the view is not a TextView. The quoted field name is used in
    // that failure message.
    holder.funCount = Utils.findRequiredViewAsType(source, R.id.tvFunCount, "field 'funCount'", TextView.class);
    holder.icon = Utils.findRequiredViewAsType(source, R.id.ivFollowUserIcon, "field 'icon'", ImageView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.tvFollowUserName, "field 'name'", TextView.class);
    holder.event = Utils.findRequiredViewAsType(source, R.id.tvFollowUserEvent, "field 'event'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowRecommendAdapter.ViewHolder holder = this.holder;
    // Makes a second unbind call fail instead of passing silently.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the holder is only reachable through the local copy from here on.
    this.holder = null;

    holder.funCount = null;
    holder.icon = null;
    holder.name = null;
    holder.event = null;
  }
}
