/*
 * Wraps the relation-gift dialog layout: it inflates it or takes an existing root, and resolves
 * eight child views by id. These are the dialog container, the indicator row and its magic
 * indicator, a type image, the become-cp and become-friend texts, a shadow view and an RTL-aware
 * view pager. Callers create it with inflate, or with bind on an existing view, then read the
 * public fields. bind throws a NullPointerException naming the first id it cannot find, so a
 * returned binding always has every field set.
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

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public final class DialogRelationGiftBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Indicator placed inside clIndicator. Callers connect it to viewPager themselves, because bind
   * does no wiring.
   */
  @NonNull
  public final MagicIndicator giftIndicator;

  @NonNull
  public final ConstraintLayout clDialog;

  /**
   * Despite the cl prefix, this is looked up and cast as a LinearLayout. The layout must declare
   * that type under this id.
   */
  @NonNull
  public final LinearLayout clIndicator;

  @NonNull
  public final ImageView dialogTypeView;

  @NonNull
  public final TextView becomeCpView;

  @NonNull
  public final TextView becomeFriendView;

  @NonNull
  public final View shadowView;

  /**
   * RTL-aware pager from the viewpager id. It is not the view_pager id used by other screens.
   */
  @NonNull
  public final RtlViewPager viewPager;

  private DialogRelationGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull LinearLayout clIndicator,
      @NonNull MagicIndicator giftIndicator, @NonNull ImageView dialogTypeView,
      @NonNull TextView becomeCpView, @NonNull TextView becomeFriendView,
      @NonNull View shadowView, @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.clIndicator = clIndicator;
    this.giftIndicator = giftIndicator;
    this.dialogTypeView = dialogTypeView;
    this.becomeCpView = becomeCpView;
    this.becomeFriendView = becomeFriendView;
    this.shadowView = shadowView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRelationGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRelationGiftBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent gives layout params only. The view is added
    // afterwards on request, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_relation_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRelationGiftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. Each writes its id first, so a break leaves id pointing at the
    // view that is missing.
    missingId: {
      id = R.id.cl_dialog;
      // Each lookup is cast to the type this binding expects. A view of another type under the
      // same id throws ClassCastException instead of the missing-view error.
      ConstraintLayout clDialog = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.cl_indicator;
      LinearLayout clIndicator = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clIndicator == null) {
        break missingId;
      }

      id = R.id.gift_indicator;
      MagicIndicator giftIndicator = (MagicIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (giftIndicator == null) {
        break missingId;
      }

      id = R.id.iv_dialog_type;
      ImageView dialogTypeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dialogTypeView == null) {
        break missingId;
      }

      id = R.id.tv_become_cp;
      TextView becomeCpView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (becomeCpView == null) {
        break missingId;
      }

      id = R.id.tv_become_friend;
      TextView becomeFriendView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (becomeFriendView == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      // Kept as a plain View with no cast, so the shadow can be any view type.
      View shadowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RtlViewPager viewPager = (RtlViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast last, after all eight children were found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogRelationGiftBinding((ConstraintLayout) rootView, clDialog, clIndicator,
          giftIndicator, dialogTypeView, becomeCpView, becomeFriendView, shadowView, viewPager);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
