/*
 * Looks up three image views in a list row's layout when constructed and stores them on the row
 * holder, then nulls them on unbind. The holder reference is kept only until the first unbind.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class RoomSelectBgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomSelectBgAdapter.ViewHolder target;

  @UiThread
  public RoomSelectBgAdapter$ViewHolder_ViewBinding(RoomSelectBgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.iv_select_bg, "field 'bgImage'", ImageView.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'selectIcon'", ImageView.class);
    target.nobleLevelIcon = Utils.findRequiredViewAsType(source, R.id.ivMinNobelLevel, "field 'nobleLevelIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSelectBgAdapter.ViewHolder target = this.target;
    // A second unbind lands here, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.selectIcon = null;
    target.nobleLevelIcon = null;
  }
}
