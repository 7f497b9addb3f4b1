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
 * Binding for FollowRecommendAdapter.ViewHolder: the constructor fills its four views from source,
 * and unbind clears them.
 */
public class FollowRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowRecommendAdapter.ViewHolder holder;

  @UiThread
  public FollowRecommendAdapter$ViewHolder_ViewBinding(FollowRecommendAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvFunCount = Utils.findRequiredViewAsType(source, R.id.tvFunCount, "field 'tvFunCount'", TextView.class);
    holder.ivFollowUserIcon = Utils.findRequiredViewAsType(source, R.id.ivFollowUserIcon, "field 'ivFollowUserIcon'", ImageView.class);
    holder.tvFollowUserName = Utils.findRequiredViewAsType(source, R.id.tvFollowUserName, "field 'tvFollowUserName'", TextView.class);
    holder.tvFollowUserEvent = Utils.findRequiredViewAsType(source, R.id.tvFollowUserEvent, "field 'tvFollowUserEvent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowRecommendAdapter.ViewHolder holder = this.holder;
    // unbind works once; holder is cleared before the fields, so a second call throws here instead
    // of nulling them again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvFunCount = null;
    holder.ivFollowUserIcon = null;
    holder.tvFollowUserName = null;
    holder.tvFollowUserEvent = null;
  }
}
