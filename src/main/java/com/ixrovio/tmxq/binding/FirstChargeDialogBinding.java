/*
 * Binds the first_charge_dialog layout, exposing a close image, two RecyclerViews and two text
 * views as fields once bind has confirmed that these and the other required children exist. Both
 * inflate overloads produce a detached root and pass it to bind. bind checks ids in a fixed order,
 * casts the root to ConstraintLayout, and throws a NullPointerException carrying the resource name
 * of the first id whose lookup returned null.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

public final class FirstChargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accText;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView awardRecycler;

  @NonNull
  public final RecyclerView listRecycler;

  /**
   * Reached only from bind, so each argument has already passed its null check.
   */
  private FirstChargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull LinearLayout lineLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView awardRecycler,
      @NonNull RecyclerView listRecycler, @NonNull TextView textView,
      @NonNull TextView accText, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.accText = accText;
    this.buttonText = buttonText;
    this.closeImage = closeImage;
    this.awardRecycler = awardRecycler;
    this.listRecycler = listRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstChargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no container to resolve against until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstChargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches manually afterwards; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.first_charge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstChargeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Required ids are checked in the order close, line, rv_jiangli, rv_list, tv1, tv_acc,
      // tv_btn; id always holds the one being checked, so a layout lacking both tv1 and tv_btn
      // reports tv1.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout lineLayout = rootView.findViewById(id);
      if (lineLayout == null) {
        break missingId;
      }

      // rootLayout is the root reused, not found by id, so it can never be reported missing; if
      // the root is not a ConstraintLayout, this cast throws ClassCastException before the
      // remaining ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_jiangli;
      RecyclerView awardRecycler = rootView.findViewById(id);
      if (awardRecycler == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView listRecycler = rootView.findViewById(id);
      if (listRecycler == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_acc;
      TextView tvAcc = rootView.findViewById(id);
      if (tvAcc == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as rootLayout.
      return new FirstChargeDialogBinding((ConstraintLayout) rootView, close, lineLayout, rootLayout, awardRecycler, listRecycler, tv1, tvAcc, tvBtn);
    }
    // Reached only through a break, when id still holds the failing lookup; getResourceName
    // renders it in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
