/*
 * Holds typed references to the views of the activity_music_library layout for Android data
 * binding, together with a bindable click listener. Callers get an instance by inflating the
 * layout through inflate or by wrapping an already inflated root with bind. Both paths end in
 * ViewDataBinding helpers keyed by the same layout resource. A concrete subclass must supply
 * setClickListener.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public abstract class ActivityMusicLibraryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout localLayout;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected View.OnClickListener clickListener;

  protected ActivityMusicLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ImageView coverImage, LinearLayout localLayout,
      LinearLayout onlineLayout, LinearLayout searchLayout, FrameLayout linear,
      LinearLayout favoriteLayout, MagicIndicator magicIndicator, ViewPager viewPager) {
    // The base class records the binding component, the root view and how many observable local
    // fields the binding tracks; the view references are stored only after it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.coverImage = coverImage;
    this.localLayout = localLayout;
    this.onlineLayout = onlineLayout;
    this.searchLayout = searchLayout;
    this.favoriteLayout = favoriteLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Deprecated
  @NonNull
  public static ActivityMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy; the given component is handed to the binding.
    return ViewDataBinding.<ActivityMusicLibraryBinding>inflateInternal(inflater, R.layout.activity_music_library, null, false, component);
  }

  @NonNull
  public static ActivityMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in DataBindingUtil's default component so callers need not pass one to the deprecated
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMusicLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id; the cast assumes view is the root
    // of activity_music_library.
    return (ActivityMusicLibraryBinding)bind(component, view, R.layout.activity_music_library);
  }
}
