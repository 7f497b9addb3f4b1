/*
 * Abstract data-binding base for layout_micro_user_info. It exposes the avatar, level, gender and
 * badge images, an SVGA animation view and two text views as final fields. It declares no bindable
 * variable, so it serves only as typed access to those views. The static inflate and bind methods
 * route through ViewDataBinding with the layout id and the default component.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public abstract class MicroUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView levelImage;

  @NonNull
  public final AppCompatImageView genderImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * SVGAImageView from the svgaplayer library, which plays SVGA animations instead of showing a
   * static drawable.
   */
  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView ageText;

  protected MicroUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarImage, AppCompatImageView levelImage,
      AppCompatImageView genderImage, AppCompatImageView badgeImage, SVGAImageView svgaImage,
      AppCompatTextView nameText, AppCompatTextView ageText) {
    // The superclass records the component, the root and the count of observed fields before the
    // view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.levelImage = levelImage;
    this.genderImage = genderImage;
    this.badgeImage = badgeImage;
    this.svgaImage = svgaImage;
    this.nameText = nameText;
    this.ageText = ageText;
  }

  @NonNull
  public static MicroUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MicroUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached until the caller adds it.
    return ViewDataBinding.<MicroUserInfoBinding>inflateInternal(inflater, R.layout.layout_micro_user_info, null, false, component);
  }

  public static MicroUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MicroUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to a subclass of this type.
    return (MicroUserInfoBinding)bind(component, view, R.layout.layout_micro_user_info);
  }
}
