/*
 * Gives typed access to the room_magic_ball_detail_dialog layout: guide and rule images, five
 * prize images with their labels, three PopularGiftView slots, a progress bar with its text, and
 * an accelerate label. inflate creates the layout detached and forwards the root to bind, which
 * must find 27 child ids before it builds the object. The five bl_prize containers, cl_magic_ball,
 * tv_prize and tv_title are among the required ids, so removing any of them from the layout breaks
 * bind even though they have no field here. A null lookup stops the checks and becomes a
 * NullPointerException naming that id, and a root other than ConstraintLayout becomes a
 * ClassCastException.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.widget.XProgressBar;

/**
 * Instances exist only after bind has confirmed every required id, and every field is final, so no
 * public field is ever null.
 */
public final class MagicBallDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuide1;

  @NonNull
  public final ImageView ivGuide2;

  /**
   * ivPrize1 to ivPrize5 and tvPrize1 to tvPrize5 are independent fields resolved from their own
   * ids; nothing in this class links an image to the label with the same number.
   */
  @NonNull
  public final ImageView ivPrize1;

  @NonNull
  public final ImageView ivPrize2;

  @NonNull
  public final ImageView ivPrize3;

  @NonNull
  public final ImageView ivPrize4;

  @NonNull
  public final ImageView ivPrize5;

  @NonNull
  public final ImageView ivRule;

  /**
   * The three gift slots come from pgv_gift1 to pgv_gift3 and, like every field, are set once in
   * the constructor.
   */
  @NonNull
  public final PopularGiftView pgvGift1;

  @NonNull
  public final PopularGiftView pgvGift2;

  @NonNull
  public final PopularGiftView pgvGift3;

  @NonNull
  public final XProgressBar progressBar;

  @NonNull
  public final XTextView tvAccelerate;

  @NonNull
  public final TextView tvPrize1;

  @NonNull
  public final TextView tvPrize2;

  @NonNull
  public final TextView tvPrize3;

  @NonNull
  public final TextView tvPrize4;

  @NonNull
  public final TextView tvPrize5;

  @NonNull
  public final XTextView tvProgress;

  /**
   * Takes the root plus 28 resolved views in the order bind finds them; bind's call must match
   * this order exactly, because runs of neighbouring parameters share a type (five ImageViews,
   * five TextViews, three PopularGiftViews) and a swap would still compile.
   */
  private MagicBallDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLLinearLayout blPrize1,
      @NonNull BLLinearLayout blPrize2, @NonNull BLLinearLayout blPrize3,
      @NonNull BLLinearLayout blPrize4, @NonNull BLLinearLayout blPrize5,
      @NonNull ConstraintLayout clMagicBall, @NonNull ImageView ivGuide1,
      @NonNull ImageView ivGuide2, @NonNull ImageView ivPrize1, @NonNull ImageView ivPrize2,
      @NonNull ImageView ivPrize3, @NonNull ImageView ivPrize4, @NonNull ImageView ivPrize5,
      @NonNull ImageView ivRule, @NonNull PopularGiftView pgvGift1,
      @NonNull PopularGiftView pgvGift2, @NonNull PopularGiftView pgvGift3,
      @NonNull XProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull XTextView tvAccelerate, @NonNull XTextView tvPrize, @NonNull TextView tvPrize1,
      @NonNull TextView tvPrize2, @NonNull TextView tvPrize3, @NonNull TextView tvPrize4,
      @NonNull TextView tvPrize5, @NonNull XTextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.ivPrize1 = ivPrize1;
    this.ivPrize2 = ivPrize2;
    this.ivPrize3 = ivPrize3;
    this.ivPrize4 = ivPrize4;
    this.ivPrize5 = ivPrize5;
    this.ivRule = ivRule;
    this.pgvGift1 = pgvGift1;
    this.pgvGift2 = pgvGift2;
    this.pgvGift3 = pgvGift3;
    this.progressBar = progressBar;
    this.tvAccelerate = tvAccelerate;
    this.tvPrize1 = tvPrize1;
    this.tvPrize2 = tvPrize2;
    this.tvPrize3 = tvPrize3;
    this.tvPrize4 = tvPrize4;
    this.tvPrize5 = tvPrize5;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicBallDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicBallDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's own root and not the parent;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.room_magic_ball_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicBallDetailDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order written below, starting with bl_prize1 to bl_prize5 and
      // cl_magic_ball; assigning id before each findViewById is what lets the code after the block
      // report the right name.
      id = R.id.bl_prize1;
      // findViewById is generic, so a view with this id but a different class fails with
      // ClassCastException at the assignment instead of taking the missing-view path.
      BLLinearLayout blPrize1 = rootView.findViewById(id);
      if (blPrize1 == null) {
        break missingId;
      }

      id = R.id.bl_prize2;
      BLLinearLayout blPrize2 = rootView.findViewById(id);
      if (blPrize2 == null) {
        break missingId;
      }

      id = R.id.bl_prize3;
      BLLinearLayout blPrize3 = rootView.findViewById(id);
      if (blPrize3 == null) {
        break missingId;
      }

      id = R.id.bl_prize4;
      BLLinearLayout blPrize4 = rootView.findViewById(id);
      if (blPrize4 == null) {
        break missingId;
      }

      id = R.id.bl_prize5;
      BLLinearLayout blPrize5 = rootView.findViewById(id);
      if (blPrize5 == null) {
        break missingId;
      }

      id = R.id.cl_magic_ball;
      ConstraintLayout clMagicBall = rootView.findViewById(id);
      if (clMagicBall == null) {
        break missingId;
      }

      id = R.id.iv_guide1;
      ImageView ivGuide1 = rootView.findViewById(id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_guide2;
      ImageView ivGuide2 = rootView.findViewById(id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.iv_prize1;
      ImageView ivPrize1 = rootView.findViewById(id);
      if (ivPrize1 == null) {
        break missingId;
      }

      id = R.id.iv_prize2;
      ImageView ivPrize2 = rootView.findViewById(id);
      if (ivPrize2 == null) {
        break missingId;
      }

      id = R.id.iv_prize3;
      ImageView ivPrize3 = rootView.findViewById(id);
      if (ivPrize3 == null) {
        break missingId;
      }

      id = R.id.iv_prize4;
      ImageView ivPrize4 = rootView.findViewById(id);
      if (ivPrize4 == null) {
        break missingId;
      }

      id = R.id.iv_prize5;
      ImageView ivPrize5 = rootView.findViewById(id);
      if (ivPrize5 == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = rootView.findViewById(id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.pgv_gift1;
      PopularGiftView pgvGift1 = rootView.findViewById(id);
      if (pgvGift1 == null) {
        break missingId;
      }

      id = R.id.pgv_gift2;
      PopularGiftView pgvGift2 = rootView.findViewById(id);
      if (pgvGift2 == null) {
        break missingId;
      }

      id = R.id.pgv_gift3;
      PopularGiftView pgvGift3 = rootView.findViewById(id);
      if (pgvGift3 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      XProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than looked up; the cast sits after the first
      // 18 lookups, so a wrong root type surfaces only once those have all succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_accelerate;
      XTextView tvAccelerate = rootView.findViewById(id);
      if (tvAccelerate == null) {
        break missingId;
      }

      // tv_prize is a different id from tv_prize1 to tv_prize5 and must be present as well.
      id = R.id.tv_prize;
      XTextView tvPrize = rootView.findViewById(id);
      if (tvPrize == null) {
        break missingId;
      }

      id = R.id.tv_prize1;
      TextView tvPrize1 = rootView.findViewById(id);
      if (tvPrize1 == null) {
        break missingId;
      }

      id = R.id.tv_prize2;
      TextView tvPrize2 = rootView.findViewById(id);
      if (tvPrize2 == null) {
        break missingId;
      }

      id = R.id.tv_prize3;
      TextView tvPrize3 = rootView.findViewById(id);
      if (tvPrize3 == null) {
        break missingId;
      }

      id = R.id.tv_prize4;
      TextView tvPrize4 = rootView.findViewById(id);
      if (tvPrize4 == null) {
        break missingId;
      }

      id = R.id.tv_prize5;
      TextView tvPrize5 = rootView.findViewById(id);
      if (tvPrize5 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      XTextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // tv_title is the last check; construction happens only when it passes.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout, both the same object.
      return new MagicBallDetailDialogBinding((ConstraintLayout) rootView, blPrize1,
          blPrize2, blPrize3, blPrize4, blPrize5, clMagicBall, ivGuide1, ivGuide2, ivPrize1,
          ivPrize2, ivPrize3, ivPrize4, ivPrize5, ivRule, pgvGift1, pgvGift2, pgvGift3, progressBar,
          rootLayout, tvAccelerate, tvPrize, tvPrize1, tvPrize2, tvPrize3, tvPrize4, tvPrize5,
          tvProgress, tvTitle);
    }
    // Example: if the layout lacks iv_rule, the first 13 lookups succeed, id is set to
    // R.id.iv_rule, findViewById returns null and the break lands here, so the message ends in
    // id/iv_rule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
