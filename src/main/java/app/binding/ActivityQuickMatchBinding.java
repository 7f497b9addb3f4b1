/*
 * Holds typed references to the thirty required children of the activity_quick_match layout,
 * rooted in a ConstraintLayout. The inflate overloads build the layout, optionally add it to a
 * parent, and hand the root to bind. bind looks up each child by ID in constructor parameter order
 * and stops at the first one not found, throwing a NullPointerException that names it. Only when
 * every lookup succeeds does it call the private constructor, so each public field is non-null
 * once an instance exists. The fields are final, so the holder always points at the views found at
 * bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public final class ActivityQuickMatchBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers that need a more specific API must cast it themselves.
   */
  @NonNull
  public final View barrier;
  /**
   * Private; the argument order in bind must match this list exactly, because many neighbouring
   * parameters share a type and a swap would compile yet wire the wrong view to a field.
   */
  private ActivityQuickMatchBinding(@NonNull ConstraintLayout rootView, @NonNull View barrier,
      @NonNull ConstraintLayout clGirlPriceLayout, @NonNull ConstraintLayout clMatch,
      @NonNull ConstraintLayout clMatchLayout, @NonNull Group groupFree,
      @NonNull ImageView imvLiuxing1, @NonNull ImageView imvLiuxing2,
      @NonNull ImageView imvLiuxing3, @NonNull RoundedImageView ivAvatar,
      @NonNull ImageView ivCancelCall, @NonNull ImageView ivClose, @NonNull ImageView ivCover,
      @NonNull ImageView ivFreeIcon, @NonNull ImageView ivLive, @NonNull ImageView ivPea,
      @NonNull ImageView ivSelect, @NonNull LinearLayout llDiamond,
      @NonNull SVGAImageView svQuickMating, @NonNull TextView tvCallPrice,
      @NonNull TextView tvDiamond, @NonNull TextView tvFreeMatchNum, @NonNull TextView tvFreeNum,
      @NonNull TextView tvGoLive, @NonNull TextView tvGoLiveHint, @NonNull TextView tvMatchDesc,
      @NonNull TextView tvMatching, @NonNull TextView tvMatchingNum, @NonNull TextView tvPoint,
      @NonNull TextView tvPoint1, @NonNull TextView tvPriceMin) {
    // Assignments only copy references; the views stay part of the hierarchy rooted at rootView.
    this.rootView = rootView;
    this.barrier = barrier;
    this.clGirlPriceLayout = clGirlPriceLayout;
    this.clMatch = clMatch;
    this.clMatchLayout = clMatchLayout;
    this.groupFree = groupFree;
    this.imvLiuxing1 = imvLiuxing1;
    this.imvLiuxing2 = imvLiuxing2;
    this.imvLiuxing3 = imvLiuxing3;
    this.ivAvatar = ivAvatar;
    this.ivCancelCall = ivCancelCall;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivFreeIcon = ivFreeIcon;
    this.ivLive = ivLive;
    this.ivPea = ivPea;
    this.ivSelect = ivSelect;
    this.llDiamond = llDiamond;
    this.svQuickMating = svQuickMating;
    this.tvCallPrice = tvCallPrice;
    this.tvDiamond = tvDiamond;
    this.tvFreeMatchNum = tvFreeMatchNum;
    this.tvFreeNum = tvFreeNum;
    this.tvGoLive = tvGoLive;
    this.tvGoLiveHint = tvGoLiveHint;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatching = tvMatching;
    this.tvMatchingNum = tvMatchingNum;
    this.tvPoint = tvPoint;
    this.tvPoint1 = tvPoint1;
    this.tvPriceMin = tvPriceMin;
  }

  @NonNull
  public final ConstraintLayout clGirlPriceLayout;

  @NonNull
  public final ConstraintLayout clMatch;

  @NonNull
  public final ConstraintLayout clMatchLayout;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
   * views it references.
   */
  @NonNull
  public final Group groupFree;

  @NonNull
  public final ImageView imvLiuxing1;

  @NonNull
  public final ImageView imvLiuxing2;

  @NonNull
  public final ImageView imvLiuxing3;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivCancelCall;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFreeIcon;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivPea;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llDiamond;

  @NonNull
  public final SVGAImageView svQuickMating;

  @NonNull
  public final TextView tvCallPrice;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvFreeMatchNum;

  @NonNull
  public final TextView tvFreeNum;

  @NonNull
  public final TextView tvGoLive;

  @NonNull
  public final TextView tvGoLiveHint;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatching;

  @NonNull
  public final TextView tvMatchingNum;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPoint1;

  @NonNull
  public final TextView tvPriceMin;

  /**
   * Returns the ConstraintLayout cast from the root in bind, the same object the inflate overloads
   * created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and has no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickMatchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here; when attachToParent is set, the view is added afterwards so
    // bind still receives the layout root, not the parent.
    View view = inflater.inflate(R.layout.activity_quick_match, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityQuickMatchBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; after a break it still holds the ID that failed, e.g. a
    // missing ll_diamond leaves R.id.ll_diamond here for the message.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      // Unlike most lookups here, this ID comes from com.hbb20.R; the search still runs under
      // rootView.
      id = com.hbb20.R.id.barrier;
      View barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cl_girl_price_layout;
      // findChildViewById returns a generic type that is cast on assignment, so a view found under
      // this ID but of an incompatible class throws ClassCastException instead of breaking out.
      ConstraintLayout clGirlPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (clGirlPriceLayout == null) {
        break missingId;
      }

      id = R.id.cl_match;
      ConstraintLayout clMatch = ViewBindings.findChildViewById(rootView, id);
      if (clMatch == null) {
        break missingId;
      }

      id = R.id.cl_match_layout;
      ConstraintLayout clMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMatchLayout == null) {
        break missingId;
      }

      id = R.id.group_free;
      Group groupFree = ViewBindings.findChildViewById(rootView, id);
      if (groupFree == null) {
        break missingId;
      }

      id = R.id.imvLiuxing1;
      ImageView imvLiuxing1 = ViewBindings.findChildViewById(rootView, id);
      if (imvLiuxing1 == null) {
        break missingId;
      }

      id = R.id.imvLiuxing2;
      ImageView imvLiuxing2 = ViewBindings.findChildViewById(rootView, id);
      if (imvLiuxing2 == null) {
        break missingId;
      }

      id = R.id.imvLiuxing3;
      ImageView imvLiuxing3 = ViewBindings.findChildViewById(rootView, id);
      if (imvLiuxing3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cancel_call;
      ImageView ivCancelCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelCall == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_free_icon;
      ImageView ivFreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeIcon == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_pea;
      ImageView ivPea = ViewBindings.findChildViewById(rootView, id);
      if (ivPea == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Each check sets id before the lookup, so the error path always reports the view being
      // sought at the moment of failure.
      id = R.id.ll_diamond;
      LinearLayout llDiamond = ViewBindings.findChildViewById(rootView, id);
      if (llDiamond == null) {
        break missingId;
      }

      // The local is typed as SVGAImageView, so the element with this ID must be that class or a
      // subclass for the assignment to succeed.
      id = R.id.svQuickMating;
      SVGAImageView svQuickMating = ViewBindings.findChildViewById(rootView, id);
      if (svQuickMating == null) {
        break missingId;
      }

      id = R.id.tv_call_price;
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      id = R.id.tv_diamond;
      TextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tv_free_match_num;
      TextView tvFreeMatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMatchNum == null) {
        break missingId;
      }

      id = R.id.tv_free_num;
      TextView tvFreeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeNum == null) {
        break missingId;
      }

      id = R.id.tv_go_live;
      TextView tvGoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tv_go_live_hint;
      TextView tvGoLiveHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLiveHint == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_matching;
      TextView tvMatching = ViewBindings.findChildViewById(rootView, id);
      if (tvMatching == null) {
        break missingId;
      }

      id = R.id.tv_matching_num;
      TextView tvMatchingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingNum == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_point1;
      TextView tvPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint1 == null) {
        break missingId;
      }

      // Last lookup; a failure here reports tv_price_min, while success falls through to
      // construction.
      id = R.id.tv_price_min;
      TextView tvPriceMin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMin == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityQuickMatchBinding((ConstraintLayout) rootView, barrier,
          clGirlPriceLayout, clMatch, clMatchLayout, groupFree, imvLiuxing1, imvLiuxing2, imvLiuxing3,
          ivAvatar, ivCancelCall, ivClose, ivCover, ivFreeIcon, ivLive, ivPea, ivSelect, llDiamond,
          svQuickMating, tvCallPrice, tvDiamond, tvFreeMatchNum, tvFreeNum, tvGoLive, tvGoLiveHint,
          tvMatchDesc, tvMatching, tvMatchingNum, tvPoint, tvPoint1, tvPriceMin);
    }
    // Converts the failed numeric ID into its full package:type/entry resource name, so the
    // exception names the view instead of a raw number.
    String resourceName = rootView.getResources().getResourceName(id);
    // Lookups run in order, so only the first missing view is reported even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
