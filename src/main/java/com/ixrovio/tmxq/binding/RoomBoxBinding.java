/*
 * Binds the room_box_layout view tree, a LinearLayout holding an image and a time label, to typed
 * fields. Inflating goes through the three-argument overload, which optionally adds the root to a
 * parent and then calls bind. bind fetches the two children by id, throwing a NullPointerException
 * that names the first one absent. Otherwise it wraps them with the root in a new holder.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class RoomBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boxImage;

  @NonNull
  public final DrawableTextView timeText;

  private RoomBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView boxImage,
      @NonNull DrawableTextView timeText) {
    this.rootView = rootView;
    this.boxImage = boxImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the LinearLayout root has no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false makes the inflater return the LinearLayout root rather than the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.room_box_layout, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBoxBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Image first, then time label; if both are missing, the image's id is the one reported.
    missingId: {
      id = R.id.iv_box;
      ImageView boxImage = (ImageView) rootView.findViewById(id);
      if (boxImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      DrawableTextView timeText = (DrawableTextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new RoomBoxBinding((LinearLayout) rootView, boxImage, timeText);
    }
    // id holds the id whose lookup came back null, converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
