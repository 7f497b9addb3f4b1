/*
 * Abstract data-binding base for the list_item_home_hot_normal_new layout. It holds final
 * references to the cover, four images, divider, badge and two text views, plus a bindable
 * HomeRoom. The static inflate and bind methods go through ViewDataBinding with the layout id and
 * the default binding component, then cast the result to this type.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelridor.xchat_core.home.HomeRoom;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.SquareImageView;

public abstract class HotNormalItemHomeBinding extends ViewDataBinding {
  /**
   * The room the layout's bindings read. Like any object field it starts as null until it is set.
   */
  @Bindable
  protected HomeRoom mRoom;

  @NonNull
  public final SquareImageView coverImage;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  protected HotNormalItemHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView coverImage, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
      ImageView fourthImage, View dividerView, ImageView badgeImage, TextView titleText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.dividerView = dividerView;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.countText = countText;
  }

  @NonNull
  public static HotNormalItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component was installed in DataBindingUtil as the default, which is null if
    // none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HotNormalItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<HotNormalItemHomeBinding>inflateInternal(inflater, R.layout.list_item_home_hot_normal_new, null, false, component);
  }

  public static HotNormalItemHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotNormalItemHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the binding class from the layout id, so this cast relies on that id
    // mapping to a subclass of this type.
    return (HotNormalItemHomeBinding)bind(component, view, R.layout.list_item_home_hot_normal_new);
  }
}
