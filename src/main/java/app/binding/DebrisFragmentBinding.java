/*
 * Builds and holds direct references to the views of the fragment_debris layout: a
 * ConstraintLayout root with an image view and two text views. Callers either inflate the layout
 * through an inflate overload or pass an already inflated view to bind. Both routes end in bind,
 * which looks up each view once by id and fails fast if any is absent. The references never change
 * after construction, so callers read the public fields instead of searching again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrovio.tmxq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebrisFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAccessoriesBg;

  @NonNull
  public final TextView tvAccessoriesNum;

  @NonNull
  public final TextView tvMyAccessories;

  private DebrisFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAccessoriesBg, @NonNull TextView tvAccessoriesNum,
      @NonNull TextView tvMyAccessories) {
    this.rootView = rootView;
    this.ivAccessoriesBg = ivAccessoriesBg;
    this.tvAccessoriesNum = tvAccessoriesNum;
    this.tvMyAccessories = tvMyAccessories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebrisFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root comes back detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebrisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout_ attributes become layout params
    // of the parent's type. A true attachToParent needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_debris, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebrisFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_accessories_bg;
      ImageView ivAccessoriesBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAccessoriesBg == null) {
        break missingId;
      }

      id = R.id.tv_accessories_num;
      TextView tvAccessoriesNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessoriesNum == null) {
        break missingId;
      }

      id = R.id.tv_my_accessories;
      TextView tvMyAccessories = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccessories == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DebrisFragmentBinding((ConstraintLayout) rootView, ivAccessoriesBg,
          tvAccessoriesNum, tvMyAccessories);
    }
    // Reached only through a break, with id still holding the first lookup that returned null. So
    // a missing tv_accessories_num gives a message ending in its full resource name, such as
    // package:id/tv_accessories_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
