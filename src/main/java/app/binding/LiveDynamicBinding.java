/*
 * Declares the typed view fields of the layout_dynamic_on_live data-binding layout: an image, an
 * icon and two SVGA animation views. The class is abstract; its static factories inflate or bind
 * through ViewDataBinding using the layout ID and cast the result, so the object returned is the
 * concrete binding the data-binding runtime creates for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public abstract class LiveDynamicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView liveImage;

  @NonNull
  public final SVGAImageView svgaEffect;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final SVGAImageView svgaBadge;

  protected LiveDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView liveImage, SVGAImageView svgaEffect, ImageView liveIcon,
      SVGAImageView svgaBadge) {
    // _localFieldCount goes straight to ViewDataBinding; the four views are stored exactly as the
    // subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.liveImage = liveImage;
    this.svgaEffect = svgaEffect;
    this.liveIcon = liveIcon;
    this.svgaBadge = svgaBadge;
  }

  @Deprecated
  @NonNull
  public static LiveDynamicBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return (LiveDynamicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_dynamic_on_live, null, false, component);
  }

  @NonNull
  public static LiveDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveDynamicBinding bindWithComponent(@NonNull View view,
      Object component) {
    return (LiveDynamicBinding) ViewDataBinding.bind(component, view, R.layout.layout_dynamic_on_live);
  }

  /**
   * Binds a view already inflated from this layout, using whatever default component
   * DataBindingUtil currently holds.
   */
  public static LiveDynamicBinding bind(@NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
