/*
 * Binds the dialog_frist_money_call layout's images, time row and text views to typed fields.
 * Callers either inflate the layout, which may attach it to a parent, or pass an existing root to
 * bind. bind resolves every child by ID in a fixed order and throws NullPointerException naming
 * the first one it cannot find. The root ConstraintLayout is exposed twice: through getRoot and as
 * the contentLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class FirstMoneyCallDialogBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView imageView2;

  @NonNull public final ImageView qianImage;

  @NonNull public final ImageView backgroundImage;

  @NonNull public final LinearLayout timeLine;

  /**
   * Same object as rootView, not a separate child; bind fills it by casting the root rather than
   * by an ID lookup.
   */
  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView text1;

  @NonNull public final TextView text4;

  @NonNull public final TextView text55;

  @NonNull public final TextView fenText;

  @NonNull public final TextView m1Text;

  @NonNull public final TextView m2Text;

  @NonNull public final TextView miaoText;

  @NonNull public final TextView qianText;

  @NonNull public final TextView shiText;

  @NonNull public final TextView titleText;

  @NonNull public final TextView topUpText;

  private FirstMoneyCallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView qianImage, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout timeLine, @NonNull ConstraintLayout contentLayout, @NonNull TextView text1,
      @NonNull TextView text4, @NonNull TextView text55, @NonNull TextView fenText,
      @NonNull TextView m1Text, @NonNull TextView m2Text, @NonNull TextView miaoText,
      @NonNull TextView qianText, @NonNull TextView shiText, @NonNull TextView titleText,
      @NonNull TextView topUpText) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.qianImage = qianImage;
    this.backgroundImage = backgroundImage;
    this.timeLine = timeLine;
    this.contentLayout = contentLayout;
    this.text1 = text1;
    this.text4 = text4;
    this.text55 = text55;
    this.fenText = fenText;
    this.m1Text = m1Text;
    this.m2Text = m2Text;
    this.miaoText = miaoText;
    this.qianText = qianText;
    this.shiText = shiText;
    this.titleText = titleText;
    this.topUpText = topUpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstMoneyCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstMoneyCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so layout params match it; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_frist_money_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstMoneyCallDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that a break leaves it pointing at the missing view.
    // For example, if tv_fen is absent, the lookups for iv2 through tv55 succeed, id is left
    // holding the tv_fen ID, and the thrown message names that ID.
    missingId: {
      id = R.id.iv2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_qian;
      ImageView qianImage = ViewBindings.findChildViewById(rootView, id);
      if (qianImage == null) {
        break missingId;
      }

      id = R.id.ivbg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.line_time;
      LinearLayout timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      // No lookup is done here, so id still holds the line_time ID. A root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.tv55;
      TextView text55 = ViewBindings.findChildViewById(rootView, id);
      if (text55 == null) {
        break missingId;
      }

      id = R.id.tv_fen;
      TextView fenText = ViewBindings.findChildViewById(rootView, id);
      if (fenText == null) {
        break missingId;
      }

      id = R.id.tv_m1;
      TextView m1Text = ViewBindings.findChildViewById(rootView, id);
      if (m1Text == null) {
        break missingId;
      }

      id = R.id.tv_m2;
      TextView m2Text = ViewBindings.findChildViewById(rootView, id);
      if (m2Text == null) {
        break missingId;
      }

      id = R.id.tv_miao;
      TextView miaoText = ViewBindings.findChildViewById(rootView, id);
      if (miaoText == null) {
        break missingId;
      }

      id = R.id.tv_qian;
      TextView qianText = ViewBindings.findChildViewById(rootView, id);
      if (qianText == null) {
        break missingId;
      }

      id = R.id.tv_shi;
      TextView shiText = ViewBindings.findChildViewById(rootView, id);
      if (shiText == null) {
        break missingId;
      }

      // This ID is read from the com.hbb20 R class instead of the app's own R; the search is still
      // confined to rootView's subtree.
      id = com.hbb20.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      TextView topUpText = ViewBindings.findChildViewById(rootView, id);
      if (topUpText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order;
      // contentLayout and the root cast refer to the same view.
      return new FirstMoneyCallDialogBinding((ConstraintLayout) rootView, imageView2, qianImage,
          backgroundImage, timeLine, contentLayout, text1, text4, text55, fenText, m1Text, m2Text,
          miaoText, qianText, shiText, titleText, topUpText);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
