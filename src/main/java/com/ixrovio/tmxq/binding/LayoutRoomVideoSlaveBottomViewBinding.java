/*
 * Declares typed fields for the views of the layout_room_video_slave_bottom_view layout: two SVGA
 * animation views, several image views, a count TextView, and left and right containers. Callers
 * get an instance through bind or inflate, which pass the layout id to ViewDataBinding so the
 * library supplies the concrete implementation. The class declares no bindable variables, so it
 * only exposes views.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public abstract class LayoutRoomVideoSlaveBottomViewBinding extends ViewDataBinding {
  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final AppCompatImageView ivMic;

  @NonNull
  public final AppCompatImageView ivMicNew;

  @NonNull
  public final AppCompatImageView ivMsgMark;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final AppCompatImageView ivMsgBadge;

  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final RelativeLayout layoutRight;

  @NonNull
  public final SVGAImageView svgaLianMicro;

  /**
   * ivLianMicroNew is accepted but not stored, so that view cannot be reached through this class.
   */
  protected LayoutRoomVideoSlaveBottomViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SVGAImageView svgaGift, AppCompatImageView ivMic,
      AppCompatImageView ivMicNew, AppCompatImageView ivMsgMark, TextView tvCount,
      AppCompatImageView ivLianMicroNew, AppCompatImageView ivMsgBadge, RelativeLayout layoutLeft,
      RelativeLayout layoutRight, SVGAImageView svgaLianMicro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgaGift = svgaGift;
    this.ivMic = ivMic;
    this.ivMicNew = ivMicNew;
    this.ivMsgMark = ivMsgMark;
    this.tvCount = tvCount;
    this.ivMsgBadge = ivMsgBadge;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.svgaLianMicro = svgaLianMicro;
  }

  @Deprecated
  public static LayoutRoomVideoSlaveBottomViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the concrete class from the layout id. The cast to this type holds when
    // the view was inflated from this layout.
    return (LayoutRoomVideoSlaveBottomViewBinding) ViewDataBinding.bind(component, view, R.layout.layout_room_video_slave_bottom_view);
  }

  public static LayoutRoomVideoSlaveBottomViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRoomVideoSlaveBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the root is returned detached and without parent layout
    // params.
    return (LayoutRoomVideoSlaveBottomViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_room_video_slave_bottom_view, null, false, component);
  }

  @NonNull
  public static LayoutRoomVideoSlaveBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was set globally through DataBindingUtil, which may be
    // null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
