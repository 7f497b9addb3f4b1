/*
 * Inflates or wraps the dialog_mycharge_rank view tree, whose root is a RelativeLayout, and keeps
 * typed references to sixteen of its descendants. Both inflate overloads pass the new tree to
 * bind. bind looks each view up by id in the same order as the fields and calls the private
 * constructor only when every lookup succeeded. Otherwise it throws a NullPointerException naming
 * the first absent id. The references are final, so a holder always points at the tree it was
 * built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;

public final class MyChargeRankDialogBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; it is the very view handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout giftLine;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivXh;

  @NonNull
  public final LinearLayout lineNi;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final RecyclerView rvSign;

  /**
   * svMedal1 to svMedal3 are found under sv_medal1 to sv_medal3 and are held as plain ImageView
   * references.
   */
  @NonNull
  public final ImageView svMedal1;

  @NonNull
  public final ImageView svMedal2;

  @NonNull
  public final ImageView svMedal3;

  /**
   * Found under the title id of the com.hbb20 R class, unlike the other fields, which use the
   * app's R.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final ImageView titleWen;

  @NonNull
  public final ShimmerTextView tvNick;

  @NonNull
  public final TextView tvXh;

  /**
   * Only bind calls this, after all sixteen lookups succeeded, so no argument is null here.
   */
  private MyChargeRankDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout giftLine, @NonNull ImageView ivBg,
      @NonNull ImageView ivBg2, @NonNull ImageView ivClose, @NonNull ImageView ivCountry,
      @NonNull ImageView ivXh, @NonNull LinearLayout lineNi, @NonNull LinearLayout llMedal,
      @NonNull RecyclerView rvSign, @NonNull ImageView svMedal1, @NonNull ImageView svMedal2,
      @NonNull ImageView svMedal3, @NonNull ImageView title, @NonNull ImageView titleWen,
      @NonNull ShimmerTextView tvNick, @NonNull TextView tvXh) {
    this.rootView = rootView;
    this.giftLine = giftLine;
    this.ivBg = ivBg;
    this.ivBg2 = ivBg2;
    this.ivClose = ivClose;
    this.ivCountry = ivCountry;
    this.ivXh = ivXh;
    this.lineNi = lineNi;
    this.llMedal = llMedal;
    this.rvSign = rvSign;
    this.svMedal1 = svMedal1;
    this.svMedal2 = svMedal2;
    this.svMedal3 = svMedal3;
    this.title = title;
    this.titleWen = titleWen;
    this.tvNick = tvNick;
    this.tvXh = tvXh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyChargeRankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyChargeRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching happens separately.
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_mycharge_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyChargeRankDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // Each break on a null lookup leaves this block and skips the constructor. A view of the wrong
    // type fails its cast with ClassCastException instead.
    missingId: {
      id = R.id.gift_line;
      LinearLayout giftLine = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (giftLine == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg2;
      ImageView ivBg2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_xh;
      ImageView ivXh = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivXh == null) {
        break missingId;
      }

      id = R.id.line_ni;
      LinearLayout lineNi = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineNi == null) {
        break missingId;
      }

      id = R.id.ll_medal;
      LinearLayout llMedal = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llMedal == null) {
        break missingId;
      }

      id = R.id.rv_sign;
      RecyclerView rvSign = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSign == null) {
        break missingId;
      }

      id = R.id.sv_medal1;
      ImageView svMedal1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (svMedal1 == null) {
        break missingId;
      }

      id = R.id.sv_medal2;
      ImageView svMedal2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (svMedal2 == null) {
        break missingId;
      }

      id = R.id.sv_medal3;
      ImageView svMedal3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (svMedal3 == null) {
        break missingId;
      }

      // id is reassigned before every lookup, so if this one fails, the message names the
      // com.hbb20 title id rather than an app id.
      id = com.hbb20.R.id.title;
      ImageView title = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_wen;
      ImageView titleWen = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleWen == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      ShimmerTextView tvNick = (ShimmerTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_xh;
      TextView tvXh = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvXh == null) {
        break missingId;
      }

      // Casting the root requires a RelativeLayout; any other root type throws ClassCastException
      // even though every child was found.
      return new MyChargeRankDialogBinding((RelativeLayout) rootView, giftLine, ivBg, ivBg2,
          ivClose, ivCountry, ivXh, lineNi, llMedal, rvSign, svMedal1, svMedal2, svMedal3, title,
          titleWen, tvNick, tvXh);
    }
    // The message uses the full resource name of the failed id; for example, a missing tv_nick is
    // reported under its package:id/tv_nick name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
