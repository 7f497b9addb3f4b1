/*
 * Abstract data binding that exposes nine views of the layout_widget_video_bottom layout as public
 * final fields. RoomMicBinding is a concrete form that supplies those views from its slot array.
 * The static helpers go through the data binding library with the default component and cast the
 * result, so the view or inflation must belong to this layout.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public abstract class WidgetVideoBottomBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRoomMicLeft;

  @NonNull
  public final AppCompatImageView ivRoomMicTop;

  @NonNull
  public final AppCompatImageView ivRoomLianMicro;

  @NonNull
  public final AppCompatImageView ivRoomLianMicroNew;

  @NonNull
  public final AppCompatImageView ivRoomMicRight;

  @NonNull
  public final AppCompatImageView ivRoomMsgMark;

  @NonNull
  public final RelativeLayout rlRoomMic;

  @NonNull
  public final FrameLayout flRoomMic;

  @NonNull
  public final SVGAImageView svgaRoomLianMicro;

  /**
   * Stores each view as given. The parameter order, not the layout slot order, decides which field
   * a view lands in, so subclasses must pass the views in exactly this sequence.
   */
  protected WidgetVideoBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivRoomMicLeft, AppCompatImageView ivRoomMicTop,
      AppCompatImageView ivRoomLianMicro, AppCompatImageView ivRoomLianMicroNew,
      AppCompatImageView ivRoomMicRight, AppCompatImageView ivRoomMsgMark,
      RelativeLayout rlRoomMic, FrameLayout flRoomMic, SVGAImageView svgaRoomLianMicro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRoomMicLeft = ivRoomMicLeft;
    this.ivRoomMicTop = ivRoomMicTop;
    this.ivRoomLianMicro = ivRoomLianMicro;
    this.ivRoomLianMicroNew = ivRoomLianMicroNew;
    this.ivRoomMicRight = ivRoomMicRight;
    this.ivRoomMsgMark = ivRoomMsgMark;
    this.rlRoomMic = rlRoomMic;
    this.flRoomMic = flRoomMic;
    this.svgaRoomLianMicro = svgaRoomLianMicro;
  }

  /**
   * The library resolves the binding for layout_widget_video_bottom through the given component,
   * and the cast assumes the view is that layout's root.
   */
  @Deprecated
  public static WidgetVideoBottomBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (WidgetVideoBottomBinding)bind(component, view, R.layout.layout_widget_video_bottom);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is detached and the caller
   * must add it to a container.
   */
  @Deprecated
  @NonNull
  public static WidgetVideoBottomBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WidgetVideoBottomBinding)inflateInternal(inflater, R.layout.layout_widget_video_bottom, null, false, component);
  }

  /**
   * Same as bindWithComponent, with the library's default component.
   */
  public static WidgetVideoBottomBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflateWithComponent, with the default component.
   */
  @NonNull
  public static WidgetVideoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
