/*
 * Abstract data binding for the room's link-micro entry. It holds ten final view fields: six
 * AppCompatImageViews, two RelativeLayouts, a FrameLayout and an SVGAImageView. A subclass
 * constructor fills them once, in the order of the protected constructor's parameters.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Data binding base for the room's link-micro entry (three applicant avatars, the link and message
 * marks); its implementation is RoomLinkMicroBinding, which DataBinderMapperImpl returns.
 */
public abstract class RoomLinkMicroBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageView ivRoomLianMicro;

  @NonNull
  public final AppCompatImageView ivRoomLinkMicro;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView ivRoomMsgMark;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SVGAImageView svgaRoomLinkMicro;

  /**
   * The view arguments are stored exactly as passed. A subclass that swaps two arguments of the
   * same type, such as firstImage and secondImage, compiles but binds the wrong views.
   */
  protected RoomLinkMicroBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView thirdImage, AppCompatImageView secondImage,
      AppCompatImageView ivRoomLianMicro, AppCompatImageView ivRoomLinkMicro,
      AppCompatImageView firstImage, AppCompatImageView ivRoomMsgMark, RelativeLayout firstLayout,
      RelativeLayout secondLayout, FrameLayout frameLayout, SVGAImageView svgaRoomLinkMicro) {
    // _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.thirdImage = thirdImage;
    this.secondImage = secondImage;
    this.ivRoomLianMicro = ivRoomLianMicro;
    this.ivRoomLinkMicro = ivRoomLinkMicro;
    this.firstImage = firstImage;
    this.ivRoomMsgMark = ivRoomMsgMark;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.frameLayout = frameLayout;
    this.svgaRoomLinkMicro = svgaRoomLinkMicro;
  }
}
