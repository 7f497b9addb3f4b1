/*
 * Binds the dialog_activity_detail layout to typed view references using plain view binding, with
 * no data-binding variables. inflate creates the view tree and hands its root to bind. bind looks
 * up each child by id in a fixed order and passes every found view into the private constructor,
 * and the public final fields then give callers direct access. A binding is only produced when all
 * lookups succeed, so every field is non-null once an instance exists. getRoot returns the top
 * ConstraintLayout, which is also exposed as clContent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class ActivityDetailDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the passed root to ConstraintLayout, so a root
   * of any other type throws ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCenter;

  /**
   * Not found by id: bind assigns the root view itself here, so clContent and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RCImageView ivCover;

  @NonNull
  public final CircleImageView ivFirst;

  @NonNull
  public final ImageView ivFirstLevel;

  @NonNull
  public final ImageView ivFirstVip;

  @NonNull
  public final CircleImageView ivSecond;

  @NonNull
  public final ImageView ivSecondLevel;

  @NonNull
  public final ImageView ivSecondVip;

  @NonNull
  public final CircleImageView ivThird;

  @NonNull
  public final ImageView ivThirdLevel;

  @NonNull
  public final ImageView ivThirdVip;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvCoinStr;

  @NonNull
  public final XTextView tvFirstName;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final XTextView tvSecondName;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final XTextView tvThirdName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZsNum;

  @NonNull
  public final TextView tvZsStr;

  @NonNull
  public final View vFirst;

  @NonNull
  public final View vSecond;

  @NonNull
  public final View vThird;

  /**
   * Parameters follow the order bind passes them, not the field order: clContent comes after
   * ivThirdVip. Reordering either list without the other can silently swap views of the same type,
   * such as two TextViews, without a compile error.
   */
  private ActivityDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCenter,
      @NonNull RCImageView ivCover, @NonNull CircleImageView ivFirst, @NonNull ImageView ivFirstLevel,
      @NonNull ImageView ivFirstVip, @NonNull CircleImageView ivSecond,
      @NonNull ImageView ivSecondLevel, @NonNull ImageView ivSecondVip,
      @NonNull CircleImageView ivThird, @NonNull ImageView ivThirdLevel,
      @NonNull ImageView ivThirdVip, @NonNull ConstraintLayout clContent,
      @NonNull TextView tvCoinNum, @NonNull TextView tvCoinStr,
      @NonNull XTextView tvFirstName, @NonNull TextView tvSecond,
      @NonNull XTextView tvSecondName, @NonNull TextView tvThird, @NonNull XTextView tvThirdName,
      @NonNull TextView tvTitle, @NonNull TextView tvZsNum, @NonNull TextView tvZsStr,
      @NonNull View vFirst, @NonNull View vSecond, @NonNull View vThird) {
    this.rootView = rootView;
    this.clCenter = clCenter;
    this.ivCover = ivCover;
    this.ivFirst = ivFirst;
    this.ivFirstLevel = ivFirstLevel;
    this.ivFirstVip = ivFirstVip;
    this.ivSecond = ivSecond;
    this.ivSecondLevel = ivSecondLevel;
    this.ivSecondVip = ivSecondVip;
    this.ivThird = ivThird;
    this.ivThirdLevel = ivThirdLevel;
    this.ivThirdVip = ivThirdVip;
    this.clContent = clContent;
    this.tvCoinNum = tvCoinNum;
    this.tvCoinStr = tvCoinStr;
    this.tvFirstName = tvFirstName;
    this.tvSecond = tvSecond;
    this.tvSecondName = tvSecondName;
    this.tvThird = tvThird;
    this.tvThirdName = tvThirdName;
    this.tvTitle = tvTitle;
    this.tvZsNum = tvZsNum;
    this.tvZsStr = tvZsStr;
    this.vFirst = vFirst;
    this.vSecond = vSecond;
    this.vThird = vThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root that need a parent's LayoutParams
   * are not applied.
   */
  @NonNull
  public static ActivityDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for LayoutParams;
    // addView below does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so freshly inflated trees and existing trees pass the same id checks.
    return bind(root);
  }

  /**
   * rootView must be the root of a dialog_activity_detail tree holding 24 descendants with the
   * expected ids; a view found with an id but of another class fails with ClassCastException at
   * its typed assignment.
   */
  @NonNull
  public static ActivityDetailDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Any break leaves this block and skips the return, so control falls through to the throw with
    // id still holding the failed lookup.
    missingId: {
      id = R.id.cl_center;
      // findChildViewById searches the root's descendants but not the root itself, which is why
      // the root is later taken by cast instead of by lookup.
      ConstraintLayout clCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RCImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_first;
      CircleImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_first_level;
      ImageView ivFirstLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstLevel == null) {
        break missingId;
      }

      id = R.id.iv_first_vip;
      ImageView ivFirstVip = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstVip == null) {
        break missingId;
      }

      id = R.id.iv_second;
      CircleImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.iv_second_level;
      ImageView ivSecondLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondLevel == null) {
        break missingId;
      }

      id = R.id.iv_second_vip;
      ImageView ivSecondVip = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondVip == null) {
        break missingId;
      }

      id = R.id.iv_third;
      CircleImageView ivThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.iv_third_level;
      ImageView ivThirdLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdLevel == null) {
        break missingId;
      }

      id = R.id.iv_third_vip;
      ImageView ivThirdVip = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdVip == null) {
        break missingId;
      }

      // No lookup and no null check: this cast of the root cannot yield null, and id keeps the
      // iv_third_vip value, whose lookup had already succeeded.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.tv_coin_num;
      TextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_coin_str;
      TextView tvCoinStr = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinStr == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      XTextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_second_name;
      XTextView tvSecondName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondName == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tv_third_name;
      XTextView tvThirdName = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdName == null) {
        break missingId;
      }

      // This id is read from the com.hbb20 library's R class rather than the app's R, so the title
      // view in the layout must carry that library-defined id.
      id = com.hbb20.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zs_num;
      TextView tvZsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZsNum == null) {
        break missingId;
      }

      id = R.id.tv_zs_str;
      TextView tvZsStr = ViewBindings.findChildViewById(rootView, id);
      if (tvZsStr == null) {
        break missingId;
      }

      id = R.id.v_first;
      View vFirst = ViewBindings.findChildViewById(rootView, id);
      if (vFirst == null) {
        break missingId;
      }

      id = R.id.v_second;
      View vSecond = ViewBindings.findChildViewById(rootView, id);
      if (vSecond == null) {
        break missingId;
      }

      id = R.id.v_third;
      View vThird = ViewBindings.findChildViewById(rootView, id);
      if (vThird == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held in
      // clContent.
      return new ActivityDetailDialogBinding((ConstraintLayout) rootView, clCenter,
          ivCover, ivFirst, ivFirstLevel, ivFirstVip, ivSecond, ivSecondLevel, ivSecondVip,
          ivThird, ivThirdLevel, ivThirdVip, clContent, tvCoinNum, tvCoinStr, tvFirstName, tvSecond,
          tvSecondName, tvThird, tvThirdName, tvTitle, tvZsNum, tvZsStr, vFirst, vSecond, vThird);
    }
    // getResourceName turns the integer id into its package:type/entry form; for example, a
    // missing iv_cover yields a message ending in id/iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as NullPointerException, not as a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
