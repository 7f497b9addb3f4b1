/*
 * Binds activity_video, a RelativeLayout holding a CameraX PreviewView and two image views.
 * inflate builds the tree and passes the root to bind. bind looks up all three children by id and
 * throws a NullPointerException naming the first one missing. The result exposes the root and the
 * three views as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.ixrovio.tmxq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final PreviewView viewFinder;

  private VideoActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSwitch,
      @NonNull ImageView ivTakePhoto, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.ivTakePhoto = ivTakePhoto;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the RelativeLayout root. The root is added to
    // parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      // The lookup matches the int generated from the id's exact name in the layout, so viewFinder
      // must be spelled the same there.
      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // All three lookups passed. The root cast assumes the top element of activity_video is a
      // RelativeLayout.
      return new VideoActivityBinding((RelativeLayout) rootView, ivSwitch, ivTakePhoto, viewFinder);
    }
    // id is left at the failed lookup. So with iv_take_photo absent, the message ends in its
    // resource name, such as package:id/iv_take_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
