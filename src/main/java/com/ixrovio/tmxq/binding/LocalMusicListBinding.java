/*
 * Holds the views of activity_local_music_list through the data binding library rather than plain
 * id lookups. The constructor receives views already resolved by the superclass machinery and
 * stores them in final fields. inflate and bind route through ViewDataBinding with the layout id,
 * which produces the concrete binding for that layout. The bindable clickListener is the layout
 * variable set through the abstract setter.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class LocalMusicListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView topImage;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView musicList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * _localFieldCount tells the superclass how many observable locals to track; the view arguments
   * follow in the order the binding machinery supplies them, and only some of them are kept in
   * fields.
   */
  protected LocalMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView topImage, EditText searchInput, ImageView imageView, ImageView coverImage,
      ImageView emptyImage, LinearLayout headerLayout, LinearLayout contentLayout,
      RelativeLayout layoutLocalMusicBg, RecyclerView musicList, TextView titleText,
      TextView countText) {
    // The superclass keeps the root view and binding component, which later rebinding work depends
    // on.
    super(_bindingComponent, _root, _localFieldCount);
    this.topImage = topImage;
    this.searchInput = searchInput;
    this.coverImage = coverImage;
    this.emptyImage = emptyImage;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.musicList = musicList;
    this.titleText = titleText;
    this.countText = countText;
  }

  /**
   * Abstract here; callers set the listener through this method rather than the protected field.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static LocalMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns the binding component set for the app, or null when none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the root is created standalone; the type argument
    // fixes the returned binding type.
    return ViewDataBinding.<LocalMusicListBinding>inflateInternal(inflater, R.layout.activity_local_music_list, null, false, component);
  }

  public static LocalMusicListBinding bind(@NonNull View view) {
    // Uses the same default component as inflate so both entry points behave alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalMusicListBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view under this layout id, and the result is cast to this
    // abstract type.
    return (LocalMusicListBinding)bind(component, view, R.layout.activity_local_music_list);
  }
}
