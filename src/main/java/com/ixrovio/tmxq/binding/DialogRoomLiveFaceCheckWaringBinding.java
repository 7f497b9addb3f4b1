/*
 * Wraps the dialog_room_live_face_check_waring layout, whose root is a LinearLayout, and exposes
 * its confirm and content TextViews through the ViewBinding interface. Both inflate overloads end
 * in bind, which finds each child by id and throws if one is absent, so a returned binding never
 * holds a null view.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

public final class DialogRoomLiveFaceCheckWaringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  private DialogRoomLiveFaceCheckWaringBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root2, @NonNull TextView confirmText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.confirmText = confirmText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomLiveFaceCheckWaringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomLiveFaceCheckWaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets the inflater build layout params
    // from parent. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_room_live_face_check_waring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomLiveFaceCheckWaringBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root must itself be a LinearLayout, or this cast throws ClassCastException before any
      // child is looked up.
      LinearLayout root2 = (LinearLayout) rootView;

      id = com.hbb20.R.id.tv_confirm;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      return new DialogRoomLiveFaceCheckWaringBinding((LinearLayout) rootView, root2, confirmText,
          contentText);
    }
    // id still holds the value set just before the failed lookup. If tv_confirm is found but
    // tv_content is not, the message names tv_content's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
