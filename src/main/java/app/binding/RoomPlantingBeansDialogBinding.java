/*
 * View binding for the room_planting_beans_dialog layout, a ConstraintLayout root holding images,
 * text views, two LinearLayout rows and two SVGAImageView players. Inflating hands the root to
 * bind, which looks up eighteen children by ID in a fixed order and takes the root itself as
 * clRoot. It builds the holder only when all lookups succeed, so none of the twenty stored views
 * is null. Several field names differ from their layout IDs, and a failure is reported under the
 * ID, not the field.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public final class RoomPlantingBeansDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivPen;

  /**
   * Bound from the ID iv_rank even though it is a TextView; the same holds for tvRecord, tvReward
   * and tvRoulette with iv_record, iv_rewar and iv_roule.
   */
  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvRoulette;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Bound from the ID line_chongz.
   */
  @NonNull
  public final LinearLayout lineRecharge;

  @NonNull
  public final LinearLayout lineSelect;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * svgPrimary and svgSecondary are bound from the IDs svg and svg2 respectively.
   */
  @NonNull
  public final SVGAImageView svgPrimary;

  @NonNull
  public final SVGAImageView svgSecondary;

  @NonNull
  public final TextView tvBi;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvCz;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime10;

  @NonNull
  public final TextView tvTime50;

  private RoomPlantingBeansDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivGift, @NonNull ImageView ivPen,
      @NonNull TextView tvRank, @NonNull TextView tvRecord, @NonNull TextView tvReward,
      @NonNull TextView tvRoulette, @NonNull ImageView ivSelect, @NonNull LinearLayout lineRecharge,
      @NonNull LinearLayout lineSelect, @NonNull ConstraintLayout clRoot,
      @NonNull SVGAImageView svgPrimary, @NonNull SVGAImageView svgSecondary, @NonNull TextView tvBi,
      @NonNull TextView tvClose, @NonNull TextView tvCz, @NonNull TextView tvTime1,
      @NonNull TextView tvTime10, @NonNull TextView tvTime50) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivGift = ivGift;
    this.ivPen = ivPen;
    this.tvRank = tvRank;
    this.tvRecord = tvRecord;
    this.tvReward = tvReward;
    this.tvRoulette = tvRoulette;
    this.ivSelect = ivSelect;
    this.lineRecharge = lineRecharge;
    this.lineSelect = lineSelect;
    this.clRoot = clRoot;
    this.svgPrimary = svgPrimary;
    this.svgSecondary = svgSecondary;
    this.tvBi = tvBi;
    this.tvClose = tvClose;
    this.tvCz = tvCz;
    this.tvTime1 = tvTime1;
    this.tvTime10 = tvTime10;
    this.tvTime50 = tvTime50;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPlantingBeansDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPlantingBeansDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so the bound root is the inflated
    // view rather than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.room_planting_beans_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPlantingBeansDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID name.
    int id;
    // Lookups run in the order below; the first that returns null breaks out with id still set to
    // that ID. A successful run returns inside the block, so the code after it handles only the
    // failure case.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = ViewBindings.findChildViewById(rootView, id);
      if (ivPen == null) {
        break missingId;
      }

      // A TextView is expected under this iv_ ID; a different view type there would fail the
      // assignment with a ClassCastException.
      id = R.id.iv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.iv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // A missing view here is reported as iv_rewar, the ID name, not as tvReward.
      id = R.id.iv_rewar;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.iv_roule;
      TextView tvRoulette = ViewBindings.findChildViewById(rootView, id);
      if (tvRoulette == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line_chongz;
      LinearLayout lineRecharge = ViewBindings.findChildViewById(rootView, id);
      if (lineRecharge == null) {
        break missingId;
      }

      id = R.id.line_select;
      LinearLayout lineSelect = ViewBindings.findChildViewById(rootView, id);
      if (lineSelect == null) {
        break missingId;
      }

      // clRoot is the root itself, not a lookup, because findChildViewById searches only below the
      // root. It is taken between line_select and svg, so a root that is not a ConstraintLayout
      // throws ClassCastException only after the first ten lookups pass.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.svg;
      SVGAImageView svgPrimary = ViewBindings.findChildViewById(rootView, id);
      if (svgPrimary == null) {
        break missingId;
      }

      id = R.id.svg2;
      SVGAImageView svgSecondary = ViewBindings.findChildViewById(rootView, id);
      if (svgSecondary == null) {
        break missingId;
      }

      id = R.id.tv_bi;
      TextView tvBi = ViewBindings.findChildViewById(rootView, id);
      if (tvBi == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_cz;
      TextView tvCz = ViewBindings.findChildViewById(rootView, id);
      if (tvCz == null) {
        break missingId;
      }

      // tv_time1, tv_time10 and tv_time50 are three separate lookups, each with its own field.
      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time10;
      TextView tvTime10 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime10 == null) {
        break missingId;
      }

      id = R.id.tv_time50;
      TextView tvTime50 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime50 == null) {
        break missingId;
      }

      // rootView and clRoot receive the same ConstraintLayout.
      return new RoomPlantingBeansDialogBinding((ConstraintLayout) rootView, ivBg, ivGift, ivPen,
          tvRank, tvRecord, tvReward, tvRoulette, ivSelect, lineRecharge, lineSelect, clRoot,
          svgPrimary, svgSecondary, tvBi, tvClose, tvCz, tvTime1, tvTime10, tvTime50);
    }
    // If only tv_time50 is absent, all seventeen earlier lookups pass, id stays R.id.tv_time50,
    // and the message ends in its qualified name, such as package:id/tv_time50.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
