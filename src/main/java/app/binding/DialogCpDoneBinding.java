/*
 * View binding for the dialog_cp_done layout, whose root is a RelativeLayout. inflate turns the
 * layout into a view tree, and bind checks that each required child exists before wrapping the
 * root and children in an instance with final fields. A missing child makes bind throw, so a
 * successful binding exposes only non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class DialogCpDoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DrawableTextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDating;

  @NonNull
  public final DrawableTextView tvSelect;

  @NonNull
  public final DrawableTextView tvSelect2;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTitle2;

  @NonNull
  public final TextView tvWedding;

  private DialogCpDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogContainer, @NonNull TextView tvTitle,
      @NonNull DrawableTextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDating,
      @NonNull DrawableTextView tvSelect, @NonNull DrawableTextView tvSelect2,
      @NonNull ImageView ivTitle, @NonNull ImageView ivTitle2, @NonNull TextView tvWedding) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.tvTitle = tvTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDating = tvDating;
    this.tvSelect = tvSelect;
    this.tvSelect2 = tvSelect2;
    this.ivTitle = ivTitle;
    this.ivTitle2 = ivTitle2;
    this.tvWedding = tvWedding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpDoneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand only when
    // requested, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cp_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpDoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root itself serves as dialogContainer, so a root that is not a RelativeLayout fails
      // this cast before any child lookup.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.tv1;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when no view there has the ID.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This ID and the one used for ivTitle come from the com.hbb20 R class rather than the app's
      // own, so the inflated layout must carry views with those IDs.
      id = com.hbb20.R.id.tv_cancel;
      DrawableTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confim;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dating;
      TextView tvDating = ViewBindings.findChildViewById(rootView, id);
      if (tvDating == null) {
        break missingId;
      }

      id = R.id.tv_select;
      DrawableTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_select2;
      DrawableTextView tvSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect2 == null) {
        break missingId;
      }

      id = com.hbb20.R.id.tv_title;
      // ivTitle is looked up by the tv_title ID and typed as ImageView. The generic lookup is cast
      // on assignment, so a view of another class under that ID throws ClassCastException.
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      ImageView ivTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_wedding;
      TextView tvWedding = ViewBindings.findChildViewById(rootView, id);
      if (tvWedding == null) {
        break missingId;
      }

      return new DialogCpDoneBinding((RelativeLayout) rootView, dialogContainer, tvTitle, tvCancel,
          tvConfirm, tvDating, tvSelect, tvSelect2, ivTitle, ivTitle2, tvWedding);
    }
    // id still holds the ID that failed, because each step sets it before its lookup. For example,
    // a layout without tv_confim stops at the third check and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
