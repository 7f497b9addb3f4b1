/*
 * Wraps the music float layout, a FrameLayout root with one required floating music view, in a
 * view-binding holder. The holder is created by inflating music_layout or by binding an existing
 * root.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.MusicFloatView;

public final class MusicLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final MusicFloatView musicFloatView;
  private MusicLayoutBinding(@NonNull FrameLayout rootView, @NonNull MusicFloatView musicFloatView) {
    this.rootView = rootView;
    this.musicFloatView = musicFloatView;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static MusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static MusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.music_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static MusicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is written only on the failure branch. Java's definite-assignment rule is still
      // met, because the error path can only be reached through that break.
      MusicFloatView musicFloatView = rootView.findViewById(R.id.music_float_view);
      if (musicFloatView == null) {
        id = R.id.music_float_view;
        break missingId;
      }
      // The root cast happens after the lookup succeeds, so a root that is not a FrameLayout
      // throws ClassCastException.
      return new MusicLayoutBinding((FrameLayout) rootView, musicFloatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
