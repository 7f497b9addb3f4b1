/*
 * Binds the match-success dialog layout: a circular avatar, a content text, a countdown text and a
 * title, all inside a ConstraintLayout. bind resolves the four children in order and exits the
 * labelled block at the first null, so the thrown message names that id. The binding keeps avatar,
 * content and countDown as fields next to the root.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class MatchingSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final XTextView content;

  @NonNull
  public final XTextView countDown;

  /**
   * title is passed in but not stored, so it isn't reachable from the binding.
   */
  private MatchingSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull XTextView content, @NonNull XTextView countDown,
      @NonNull XTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.countDown = countDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchingSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchingSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.matching_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchingSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order avatar, content, count_down, title; this order decides which
      // id is reported when several are missing.
      id = R.id.avatar;
      CircleImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      XTextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.count_down;
      XTextView countDown = rootView.findViewById(R.id.count_down);
      if (countDown == null) {
        break missingId;
      }

      // title must exist for bind to succeed even though no field keeps it.
      id = R.id.title;
      XTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new MatchingSuccessDialogBinding((ConstraintLayout) rootView, avatar, content,
          countDown, title);
    }
    // id still holds the lookup that returned null, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
