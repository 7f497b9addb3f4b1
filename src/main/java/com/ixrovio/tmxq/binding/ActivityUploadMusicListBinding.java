/*
 * Binds the upload-music-list activity layout and gives typed access to its empty-state image,
 * list container and recycler view, plus a bindable click listener. Callers get an instance by
 * inflating the layout afresh or by binding a view tree already inflated from it. Both use the
 * default binding component unless one is passed to the deprecated variants.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class ActivityUploadMusicListBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityUploadMusicListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyImage, FrameLayout llPlus, ImageView ivPlus,
      LinearLayout listContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ActivityUploadMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read from DataBindingUtil on every call, so changing that default
    // affects only later inflations.
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadMusicListBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadMusicListBinding>inflateInternal(inflater, R.layout.activity_upload_music_list, null, false, component);
  }

  public static ActivityUploadMusicListBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUploadMusicListBinding bindWith(@NonNull View view,
                                                 @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_upload_music_list, because the
    // cast assumes the library returns this layout's binding type for that id.
    return (ActivityUploadMusicListBinding) ViewDataBinding.bind(component, view, R.layout.activity_upload_music_list);
  }
}
