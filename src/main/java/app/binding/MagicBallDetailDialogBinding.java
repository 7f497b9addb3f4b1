/*
 * Inflates or wraps the room_magic_ball_detail_dialog view tree and keeps twenty-nine public view
 * references, from five numbered prize groups to progress, animation and text views. Both inflate
 * overloads finish in bind. bind looks each view up by id in one fixed sequence and calls the
 * private constructor only if all are present. The first absent id ends the lookup with a
 * NullPointerException naming it. Every reference is final and set once, so a holder always points
 * at the tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.XProgressBar;

public final class MagicBallDetailDialogBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Same object as the public root field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bl1 to bl5 hold the views found under bl_prize1 to bl_prize5, so the digit in each field name
   * matches the digit in its id.
   */
  @NonNull
  public final BLLinearLayout bl1;

  @NonNull
  public final BLLinearLayout bl2;

  @NonNull
  public final BLLinearLayout bl3;

  @NonNull
  public final BLLinearLayout bl4;

  @NonNull
  public final BLLinearLayout bl5;

  @NonNull
  public final ConstraintLayout clBadge;

  @NonNull
  public final ImageView ivBadgePreview;

  @NonNull
  public final ImageView ivClose;

  /**
   * Like bl1 to bl5, ivPrize1 to ivPrize5 and tvPrize1 to tvPrize5 follow their ids in number
   * order; ivPrize3 comes from iv_prize3 and tvPrize3 from tv_prize3.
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

  @NonNull
  public final AnimView mp4Imageview;

  @NonNull
  public final XProgressBar progressBar;

  /**
   * Not looked up by id. bind sets it to the root view itself, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvMagicBall;

  @NonNull
  public final SVGAImageView svgaMagic;

  @NonNull
  public final XTextView tvAccelerate;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final XTextView tvPrize;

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
   * Bound from the tv_title id of the com.hbb20 R class, not the app's own R, so the layout must
   * contain a view with that id.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup succeeded. It stores each argument unchanged, and
   * since the root arrives twice, rootView and root refer to one object.
   */
  private MagicBallDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLLinearLayout bl1, @NonNull BLLinearLayout bl2, @NonNull BLLinearLayout bl3,
      @NonNull BLLinearLayout bl4, @NonNull BLLinearLayout bl5, @NonNull ConstraintLayout clBadge,
      @NonNull ImageView ivBadgePreview, @NonNull ImageView ivClose, @NonNull ImageView ivPrize1,
      @NonNull ImageView ivPrize2, @NonNull ImageView ivPrize3, @NonNull ImageView ivPrize4,
      @NonNull ImageView ivPrize5, @NonNull ImageView ivRule, @NonNull AnimView mp4Imageview,
      @NonNull XProgressBar progressBar, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvMagicBall, @NonNull SVGAImageView svgaMagic,
      @NonNull XTextView tvAccelerate, @NonNull TextView tvCurrentLevel,
      @NonNull XTextView tvPrize, @NonNull TextView tvPrize1, @NonNull TextView tvPrize2,
      @NonNull TextView tvPrize3, @NonNull TextView tvPrize4, @NonNull TextView tvPrize5,
      @NonNull XTextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bl1 = bl1;
    this.bl2 = bl2;
    this.bl3 = bl3;
    this.bl4 = bl4;
    this.bl5 = bl5;
    this.clBadge = clBadge;
    this.ivBadgePreview = ivBadgePreview;
    this.ivClose = ivClose;
    this.ivPrize1 = ivPrize1;
    this.ivPrize2 = ivPrize2;
    this.ivPrize3 = ivPrize3;
    this.ivPrize4 = ivPrize4;
    this.ivPrize5 = ivPrize5;
    this.ivRule = ivRule;
    this.mp4Imageview = mp4Imageview;
    this.progressBar = progressBar;
    this.root = root;
    this.rvMagicBall = rvMagicBall;
    this.svgaMagic = svgaMagic;
    this.tvAccelerate = tvAccelerate;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvPrize = tvPrize;
    this.tvPrize1 = tvPrize1;
    this.tvPrize2 = tvPrize2;
    this.tvPrize3 = tvPrize3;
    this.tvPrize4 = tvPrize4;
    this.tvPrize5 = tvPrize5;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicBallDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicBallDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it while attaching is left to the
    // next step. attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.room_magic_ball_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind both checks and wraps the freshly inflated tree, so a layout lacking a required id
    // fails here rather than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static MagicBallDetailDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // The lookups run in the order below. A break on the first null skips all later lookups and
    // the constructor call, so only the first absent id is reported even when several are missing.
    missingId: {
      id = R.id.bl_prize1;
      // The cast is checked at run time: a view with this id but another type throws
      // ClassCastException rather than the missing-view exception.
      BLLinearLayout bl1 = (BLLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bl1 == null) {
        break missingId;
      }

      id = R.id.bl_prize2;
      BLLinearLayout bl2 = (BLLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bl2 == null) {
        break missingId;
      }

      id = R.id.bl_prize3;
      BLLinearLayout bl3 = (BLLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bl3 == null) {
        break missingId;
      }

      id = R.id.bl_prize4;
      BLLinearLayout bl4 = (BLLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bl4 == null) {
        break missingId;
      }

      id = R.id.bl_prize5;
      BLLinearLayout bl5 = (BLLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bl5 == null) {
        break missingId;
      }

      id = R.id.cl_badge;
      ConstraintLayout clBadge = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clBadge == null) {
        break missingId;
      }

      id = R.id.iv_badge_preview;
      ImageView ivBadgePreview = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBadgePreview == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_prize1;
      ImageView ivPrize1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPrize1 == null) {
        break missingId;
      }

      id = R.id.iv_prize2;
      ImageView ivPrize2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPrize2 == null) {
        break missingId;
      }

      id = R.id.iv_prize3;
      ImageView ivPrize3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPrize3 == null) {
        break missingId;
      }

      id = R.id.iv_prize4;
      ImageView ivPrize4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPrize4 == null) {
        break missingId;
      }

      id = R.id.iv_prize5;
      ImageView ivPrize5 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPrize5 == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.mp4_imageview;
      AnimView mp4Imageview = (AnimView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mp4Imageview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      XProgressBar progressBar = (XProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Assigned without a lookup and without changing id, so a later failure still reports the
      // failing view's id. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_magic_ball;
      RecyclerView rvMagicBall = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvMagicBall == null) {
        break missingId;
      }

      id = R.id.svga_magic;
      SVGAImageView svgaMagic = (SVGAImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (svgaMagic == null) {
        break missingId;
      }

      id = R.id.tv_accelerate;
      XTextView tvAccelerate = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerate == null) {
        break missingId;
      }

      id = R.id.tv_current_level;
      TextView tvCurrentLevel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tv_prize;
      XTextView tvPrize = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrize == null) {
        break missingId;
      }

      id = R.id.tv_prize1;
      TextView tvPrize1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrize1 == null) {
        break missingId;
      }

      id = R.id.tv_prize2;
      TextView tvPrize2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrize2 == null) {
        break missingId;
      }

      id = R.id.tv_prize3;
      TextView tvPrize3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrize3 == null) {
        break missingId;
      }

      id = R.id.tv_prize4;
      TextView tvPrize4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrize4 == null) {
        break missingId;
      }

      id = R.id.tv_prize5;
      TextView tvPrize5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrize5 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      XTextView tvProgress = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twenty-eight lookups found a view.
      id = com.hbb20.R.id.tv_title;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MagicBallDetailDialogBinding((ConstraintLayout) rootView, bl1, bl2, bl3, bl4, bl5,
          clBadge, ivBadgePreview, ivClose, ivPrize1, ivPrize2, ivPrize3, ivPrize4, ivPrize5,
          ivRule, mp4Imageview, progressBar, root, rvMagicBall, svgaMagic, tvAccelerate,
          tvCurrentLevel, tvPrize, tvPrize1, tvPrize2, tvPrize3, tvPrize4, tvPrize5, tvProgress,
          tvTitle);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    // An id unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
