/*
 * Holds typed references to the views of the activity_music_library layout and offers static ways
 * to inflate that layout or attach to a view already inflated from it, both resolved by the data
 * binding library. A concrete subclass fills the final view fields through the protected
 * constructor and implements the click listener setter. The one-argument bind and inflate forward
 * to the deprecated two-argument forms with the default binding component, so every path ends in
 * the library's lookup by this layout's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public abstract class ActivityMusicLibraryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Listener slot for the subclass's setClickListener; it stays null until something assigns it.
   */
  protected View.OnClickListener mClickListener;

  protected ActivityMusicLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ImageView imageView, LinearLayout leftLayout,
      LinearLayout centerLayout, LinearLayout rightLayout, FrameLayout indicatorContainer,
      LinearLayout contentLayout, MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.indicatorContainer = indicatorContainer;
    this.contentLayout = contentLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  @Deprecated
  public static ActivityMusicLibraryBinding bind(@NonNull View view, Object component) {
    // The layout id tells the library which binding class to build for the view, and the cast
    // relies on that class being a subclass of this one.
    return (ActivityMusicLibraryBinding) ViewDataBinding.bind(component, view, R.layout.activity_music_library);
  }

  @Deprecated
  @NonNull
  public static ActivityMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent with attach false gives a detached root that has no parent layout params until
    // the caller adds it somewhere.
    return inflateInternal(inflater, R.layout.activity_music_library, null, false, component);
  }

  public static ActivityMusicLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
