/*
 * Wraps an already inflated rank_list_dialog view tree and exposes its child views as typed final
 * fields, so callers reach them without their own findViewById calls. Both inflate overloads build
 * the tree with a LayoutInflater and hand it to bind. bind looks up each required child by id in a
 * fixed order, stops at the first one it cannot find, and reports that id in a
 * NullPointerException. When every lookup succeeds, bind passes all views to the private
 * constructor, which stores them once, and no field is reassigned afterwards. The root view is
 * held twice: as the private rootLayout returned by getRoot, and as the public dialogLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.DiaRankMedalLayout;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. A binding only holds references and adds no behaviour to the views, so listeners, text
 * and images are all set by the caller through the public fields.
 */
public final class RankListDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is the same object as dialogLayout, so
   * either reference reaches the root, but only this one is returned through getRoot for the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * First of nine banId containers: this one, day first and third, ml first, second and third, and
   * wl first, second and third. There is no day second entry among them, so code that walks these
   * slots cannot assume the same three positions in every group.
   */
  @NonNull
  public final ConstraintLayout banIdLayout;

  @NonNull
  public final ConstraintLayout banIdDayFirstLayout;

  @NonNull
  public final ConstraintLayout banIdDayThirdLayout;

  @NonNull
  public final ConstraintLayout banIdMlFirstLayout;

  @NonNull
  public final ConstraintLayout banIdMlSecondLayout;

  @NonNull
  public final ConstraintLayout banIdMlThirdLayout;

  @NonNull
  public final ConstraintLayout banIdWlFirstLayout;

  @NonNull
  public final ConstraintLayout banIdWlSecondLayout;

  @NonNull
  public final ConstraintLayout banIdWlThirdLayout;

  /**
   * Group container layouts. centerLayout, dlFirstLayout and dlThirdLayout sit beside the ml and
   * wl sets, each of which has its own center, first and third layout. None of the three groups
   * has a second layout field, while the avatar, medal and name fields below do have second
   * entries.
   */
  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final ConstraintLayout dlFirstLayout;

  @NonNull
  public final ConstraintLayout dlThirdLayout;

  @NonNull
  public final ConstraintLayout mlCenterLayout;

  @NonNull
  public final ConstraintLayout mlFirstLayout;

  @NonNull
  public final ConstraintLayout mlThirdLayout;

  @NonNull
  public final ConstraintLayout wlCenterLayout;

  @NonNull
  public final ConstraintLayout wlFirstLayout;

  @NonNull
  public final ConstraintLayout wlThirdLayout;

  /**
   * Plain ImageView found by the iv_close id. This class attaches no click handling, so any click
   * behaviour must be set by whoever owns the binding.
   */
  @NonNull
  public final ImageView closeImage;

  /**
   * One of three ImageViews, with monthPaiImage and weekPaiImage, looked up by iv_day_pai,
   * iv_month_pai and iv_week_pai. Their content is left to the caller.
   */
  @NonNull
  public final ImageView dayPaiImage;

  /**
   * Each of the nine rank slots (dl, ml and wl, each with First, Second and Third) has four views:
   * a CircleImageView avatar, an SVGAImageView, a RankMedalLayout named VipMedal and a
   * DiaRankMedalLayout named IconsMedal. That makes thirty-six fields, split around the monthPai,
   * prettyFlag and weekPai fields. Field order inside a slot varies, for example dlFirst lists
   * Svga before IconsMedal while dlSecond lists IconsMedal first, so match views by name, not by
   * position.
   */
  @NonNull
  public final CircleImageView dlFirstAvatar;

  /**
   * SVGAImageView comes from the svgaplayer library, which plays SVGA animation files. The binding
   * only holds the view, so loading and starting any animation is up to the caller.
   */
  @NonNull
  public final SVGAImageView dlFirstSvga;

  @NonNull
  public final RankMedalLayout dlFirstVipMedal;

  @NonNull
  public final DiaRankMedalLayout dlFirstIconsMedal;

  @NonNull
  public final CircleImageView dlSecondAvatar;

  @NonNull
  public final DiaRankMedalLayout dlSecondIconsMedal;

  @NonNull
  public final SVGAImageView dlSecondSvga;

  @NonNull
  public final RankMedalLayout dlSecondVipMedal;

  @NonNull
  public final CircleImageView dlThirdAvatar;

  @NonNull
  public final DiaRankMedalLayout dlThirdIconsMedal;

  @NonNull
  public final SVGAImageView dlThirdSvga;

  @NonNull
  public final RankMedalLayout dlThirdVipMedal;

  /**
   * The ml slots follow the same four-view pattern as the dl slots above, with the same name
   * suffixes.
   */
  @NonNull
  public final CircleImageView mlFirstAvatar;

  @NonNull
  public final DiaRankMedalLayout mlFirstIconsMedal;

  @NonNull
  public final SVGAImageView mlFirstSvga;

  @NonNull
  public final RankMedalLayout mlFirstVipMedal;

  @NonNull
  public final CircleImageView mlSecondAvatar;

  @NonNull
  public final DiaRankMedalLayout mlSecondIconsMedal;

  @NonNull
  public final SVGAImageView mlSecondSvga;

  @NonNull
  public final RankMedalLayout mlSecondVipMedal;

  @NonNull
  public final CircleImageView mlThirdAvatar;

  @NonNull
  public final DiaRankMedalLayout mlThirdIconsMedal;

  @NonNull
  public final SVGAImageView mlThirdSvga;

  @NonNull
  public final RankMedalLayout mlThirdVipMedal;

  @NonNull
  public final ImageView monthPaiImage;

  /**
   * Nine flag ImageViews keyed DayTop1, DayTop3, M1Top1 to M1Top3, Top2, and W1Top1 to W1Top3. The
   * same nine suffixes recur in the ErbanId and PrettyId text fields, so each flag has one
   * matching text view of each kind. The Top2 entry carries no Day, M1 or W1 prefix.
   */
  @NonNull
  public final ImageView prettyFlagDayTop1;

  @NonNull
  public final ImageView prettyFlagDayTop3;

  @NonNull
  public final ImageView prettyFlagM1Top1;

  @NonNull
  public final ImageView prettyFlagM1Top2;

  @NonNull
  public final ImageView prettyFlagM1Top3;

  @NonNull
  public final ImageView prettyFlagTop2;

  @NonNull
  public final ImageView prettyFlagW1Top1;

  @NonNull
  public final ImageView prettyFlagW1Top2;

  @NonNull
  public final ImageView prettyFlagW1Top3;

  @NonNull
  public final ImageView weekPaiImage;

  /**
   * The wl slots complete the four-view pattern, and their lookups run last among the slot views
   * in bind.
   */
  @NonNull
  public final CircleImageView wlFirstAvatar;

  @NonNull
  public final DiaRankMedalLayout wlFirstIconsMedal;

  @NonNull
  public final SVGAImageView wlFirstSvga;

  @NonNull
  public final RankMedalLayout wlFirstVipMedal;

  @NonNull
  public final CircleImageView wlSecondAvatar;

  @NonNull
  public final DiaRankMedalLayout wlSecondIconsMedal;

  @NonNull
  public final SVGAImageView wlSecondSvga;

  @NonNull
  public final RankMedalLayout wlSecondVipMedal;

  @NonNull
  public final CircleImageView wlThirdAvatar;

  @NonNull
  public final DiaRankMedalLayout wlThirdIconsMedal;

  @NonNull
  public final SVGAImageView wlThirdSvga;

  @NonNull
  public final RankMedalLayout wlThirdVipMedal;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same instance as
   * rootLayout and the value of getRoot.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  /**
   * dailyText, monthlyText and weeklyText are plain TextViews found by tv_daily, tv_monthly and
   * tv_weekly.
   */
  @NonNull
  public final TextView dailyText;

  /**
   * Nine name fields, one per rank slot, are declared as XTextView from the libcommon widget
   * package. The layout's views for these ids must be that class or a subclass, or the typed
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final XTextView dlFirstNameText;

  @NonNull
  public final XTextView dlSecondNameText;

  @NonNull
  public final XTextView dlThirdNameText;

  /**
   * Nine TextViews with the ErbanId suffix, using the same DayTop1 to W1Top3 keys as the flag
   * images.
   */
  @NonNull
  public final TextView dayTop1ErbanIdText;

  @NonNull
  public final TextView dayTop3ErbanIdText;

  @NonNull
  public final TextView m1Top1ErbanIdText;

  @NonNull
  public final TextView m1Top2ErbanIdText;

  @NonNull
  public final TextView m1Top3ErbanIdText;

  @NonNull
  public final TextView top2ErbanIdText;

  @NonNull
  public final TextView w1Top1ErbanIdText;

  @NonNull
  public final TextView w1Top2ErbanIdText;

  @NonNull
  public final TextView w1Top3ErbanIdText;

  /**
   * The ml name texts and, further down, the wl name texts complete the nine XTextView fields.
   * Their ids follow the tv, group, position, name pattern used for the dl ones.
   */
  @NonNull
  public final XTextView mlFirstNameText;

  @NonNull
  public final XTextView mlSecondNameText;

  @NonNull
  public final XTextView mlThirdNameText;

  @NonNull
  public final TextView monthlyText;

  /**
   * Nine PrettyId TextViews on the same keys. Together with the flag and ErbanId fields they form
   * three parallel sets of nine, joined only by a shared suffix.
   */
  @NonNull
  public final TextView dayTop1PrettyIdText;

  @NonNull
  public final TextView dayTop3PrettyIdText;

  @NonNull
  public final TextView m1Top1PrettyIdText;

  @NonNull
  public final TextView m1Top2PrettyIdText;

  @NonNull
  public final TextView m1Top3PrettyIdText;

  @NonNull
  public final TextView top2PrettyIdText;

  @NonNull
  public final TextView w1Top1PrettyIdText;

  @NonNull
  public final TextView w1Top2PrettyIdText;

  @NonNull
  public final TextView w1Top3PrettyIdText;

  /**
   * subTitleText and titleText are plain TextViews. titleText's id is read from a different
   * resource class than every other lookup, as noted in bind.
   */
  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView weeklyText;

  @NonNull
  public final XTextView wlFirstNameText;

  @NonNull
  public final XTextView wlSecondNameText;

  @NonNull
  public final XTextView wlThirdNameText;

  /**
   * Takes one argument per field, in the same order as the declarations, and stores each
   * unchanged. Many neighbouring parameters share a type. Swapping two of them in the call from
   * bind, say prettyFlagM1Top1 and prettyFlagM1Top2, still compiles and would silently put each
   * view in the other's field. Keep the argument list in bind and this parameter list in step when
   * adding or removing a view.
   */
  private RankListDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout banIdLayout, @NonNull ConstraintLayout banIdDayFirstLayout,
      @NonNull ConstraintLayout banIdDayThirdLayout, @NonNull ConstraintLayout banIdMlFirstLayout,
      @NonNull ConstraintLayout banIdMlSecondLayout, @NonNull ConstraintLayout banIdMlThirdLayout,
      @NonNull ConstraintLayout banIdWlFirstLayout, @NonNull ConstraintLayout banIdWlSecondLayout,
      @NonNull ConstraintLayout banIdWlThirdLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull ConstraintLayout dlFirstLayout, @NonNull ConstraintLayout dlThirdLayout,
      @NonNull ConstraintLayout mlCenterLayout, @NonNull ConstraintLayout mlFirstLayout,
      @NonNull ConstraintLayout mlThirdLayout, @NonNull ConstraintLayout wlCenterLayout,
      @NonNull ConstraintLayout wlFirstLayout, @NonNull ConstraintLayout wlThirdLayout,
      @NonNull ImageView closeImage, @NonNull ImageView dayPaiImage,
      @NonNull CircleImageView dlFirstAvatar, @NonNull SVGAImageView dlFirstSvga,
      @NonNull RankMedalLayout dlFirstVipMedal, @NonNull DiaRankMedalLayout dlFirstIconsMedal,
      @NonNull CircleImageView dlSecondAvatar, @NonNull DiaRankMedalLayout dlSecondIconsMedal,
      @NonNull SVGAImageView dlSecondSvga, @NonNull RankMedalLayout dlSecondVipMedal,
      @NonNull CircleImageView dlThirdAvatar, @NonNull DiaRankMedalLayout dlThirdIconsMedal,
      @NonNull SVGAImageView dlThirdSvga, @NonNull RankMedalLayout dlThirdVipMedal,
      @NonNull CircleImageView mlFirstAvatar, @NonNull DiaRankMedalLayout mlFirstIconsMedal,
      @NonNull SVGAImageView mlFirstSvga, @NonNull RankMedalLayout mlFirstVipMedal,
      @NonNull CircleImageView mlSecondAvatar, @NonNull DiaRankMedalLayout mlSecondIconsMedal,
      @NonNull SVGAImageView mlSecondSvga, @NonNull RankMedalLayout mlSecondVipMedal,
      @NonNull CircleImageView mlThirdAvatar, @NonNull DiaRankMedalLayout mlThirdIconsMedal,
      @NonNull SVGAImageView mlThirdSvga, @NonNull RankMedalLayout mlThirdVipMedal,
      @NonNull ImageView monthPaiImage, @NonNull ImageView prettyFlagDayTop1,
      @NonNull ImageView prettyFlagDayTop3, @NonNull ImageView prettyFlagM1Top1,
      @NonNull ImageView prettyFlagM1Top2, @NonNull ImageView prettyFlagM1Top3,
      @NonNull ImageView prettyFlagTop2, @NonNull ImageView prettyFlagW1Top1,
      @NonNull ImageView prettyFlagW1Top2, @NonNull ImageView prettyFlagW1Top3,
      @NonNull ImageView weekPaiImage, @NonNull CircleImageView wlFirstAvatar,
      @NonNull DiaRankMedalLayout wlFirstIconsMedal, @NonNull SVGAImageView wlFirstSvga,
      @NonNull RankMedalLayout wlFirstVipMedal, @NonNull CircleImageView wlSecondAvatar,
      @NonNull DiaRankMedalLayout wlSecondIconsMedal, @NonNull SVGAImageView wlSecondSvga,
      @NonNull RankMedalLayout wlSecondVipMedal, @NonNull CircleImageView wlThirdAvatar,
      @NonNull DiaRankMedalLayout wlThirdIconsMedal, @NonNull SVGAImageView wlThirdSvga,
      @NonNull RankMedalLayout wlThirdVipMedal, @NonNull ConstraintLayout dialogLayout,
      @NonNull TextView dailyText, @NonNull XTextView dlFirstNameText,
      @NonNull XTextView dlSecondNameText, @NonNull XTextView dlThirdNameText,
      @NonNull TextView dayTop1ErbanIdText, @NonNull TextView dayTop3ErbanIdText,
      @NonNull TextView m1Top1ErbanIdText, @NonNull TextView m1Top2ErbanIdText,
      @NonNull TextView m1Top3ErbanIdText, @NonNull TextView top2ErbanIdText,
      @NonNull TextView w1Top1ErbanIdText, @NonNull TextView w1Top2ErbanIdText,
      @NonNull TextView w1Top3ErbanIdText, @NonNull XTextView mlFirstNameText,
      @NonNull XTextView mlSecondNameText, @NonNull XTextView mlThirdNameText,
      @NonNull TextView monthlyText, @NonNull TextView dayTop1PrettyIdText,
      @NonNull TextView dayTop3PrettyIdText, @NonNull TextView m1Top1PrettyIdText,
      @NonNull TextView m1Top2PrettyIdText, @NonNull TextView m1Top3PrettyIdText,
      @NonNull TextView top2PrettyIdText, @NonNull TextView w1Top1PrettyIdText,
      @NonNull TextView w1Top2PrettyIdText, @NonNull TextView w1Top3PrettyIdText,
      @NonNull TextView subTitleText, @NonNull TextView titleText, @NonNull TextView weeklyText,
      @NonNull XTextView wlFirstNameText, @NonNull XTextView wlSecondNameText,
      @NonNull XTextView wlThirdNameText) {
    // Plain assignments, one per parameter. Nothing is checked here because bind has already
    // broken out on every null before it reaches the constructor call.
    this.rootLayout = rootLayout;
    this.banIdLayout = banIdLayout;
    this.banIdDayFirstLayout = banIdDayFirstLayout;
    this.banIdDayThirdLayout = banIdDayThirdLayout;
    this.banIdMlFirstLayout = banIdMlFirstLayout;
    this.banIdMlSecondLayout = banIdMlSecondLayout;
    this.banIdMlThirdLayout = banIdMlThirdLayout;
    this.banIdWlFirstLayout = banIdWlFirstLayout;
    this.banIdWlSecondLayout = banIdWlSecondLayout;
    this.banIdWlThirdLayout = banIdWlThirdLayout;
    this.centerLayout = centerLayout;
    this.dlFirstLayout = dlFirstLayout;
    this.dlThirdLayout = dlThirdLayout;
    this.mlCenterLayout = mlCenterLayout;
    this.mlFirstLayout = mlFirstLayout;
    this.mlThirdLayout = mlThirdLayout;
    this.wlCenterLayout = wlCenterLayout;
    this.wlFirstLayout = wlFirstLayout;
    this.wlThirdLayout = wlThirdLayout;
    this.closeImage = closeImage;
    this.dayPaiImage = dayPaiImage;
    this.dlFirstAvatar = dlFirstAvatar;
    this.dlFirstSvga = dlFirstSvga;
    this.dlFirstVipMedal = dlFirstVipMedal;
    this.dlFirstIconsMedal = dlFirstIconsMedal;
    this.dlSecondAvatar = dlSecondAvatar;
    this.dlSecondIconsMedal = dlSecondIconsMedal;
    this.dlSecondSvga = dlSecondSvga;
    this.dlSecondVipMedal = dlSecondVipMedal;
    this.dlThirdAvatar = dlThirdAvatar;
    this.dlThirdIconsMedal = dlThirdIconsMedal;
    this.dlThirdSvga = dlThirdSvga;
    this.dlThirdVipMedal = dlThirdVipMedal;
    this.mlFirstAvatar = mlFirstAvatar;
    this.mlFirstIconsMedal = mlFirstIconsMedal;
    this.mlFirstSvga = mlFirstSvga;
    this.mlFirstVipMedal = mlFirstVipMedal;
    this.mlSecondAvatar = mlSecondAvatar;
    this.mlSecondIconsMedal = mlSecondIconsMedal;
    this.mlSecondSvga = mlSecondSvga;
    this.mlSecondVipMedal = mlSecondVipMedal;
    this.mlThirdAvatar = mlThirdAvatar;
    this.mlThirdIconsMedal = mlThirdIconsMedal;
    this.mlThirdSvga = mlThirdSvga;
    this.mlThirdVipMedal = mlThirdVipMedal;
    this.monthPaiImage = monthPaiImage;
    this.prettyFlagDayTop1 = prettyFlagDayTop1;
    this.prettyFlagDayTop3 = prettyFlagDayTop3;
    this.prettyFlagM1Top1 = prettyFlagM1Top1;
    this.prettyFlagM1Top2 = prettyFlagM1Top2;
    this.prettyFlagM1Top3 = prettyFlagM1Top3;
    this.prettyFlagTop2 = prettyFlagTop2;
    this.prettyFlagW1Top1 = prettyFlagW1Top1;
    this.prettyFlagW1Top2 = prettyFlagW1Top2;
    this.prettyFlagW1Top3 = prettyFlagW1Top3;
    this.weekPaiImage = weekPaiImage;
    this.wlFirstAvatar = wlFirstAvatar;
    this.wlFirstIconsMedal = wlFirstIconsMedal;
    this.wlFirstSvga = wlFirstSvga;
    this.wlFirstVipMedal = wlFirstVipMedal;
    this.wlSecondAvatar = wlSecondAvatar;
    this.wlSecondIconsMedal = wlSecondIconsMedal;
    this.wlSecondSvga = wlSecondSvga;
    this.wlSecondVipMedal = wlSecondVipMedal;
    this.wlThirdAvatar = wlThirdAvatar;
    this.wlThirdIconsMedal = wlThirdIconsMedal;
    this.wlThirdSvga = wlThirdSvga;
    this.wlThirdVipMedal = wlThirdVipMedal;
    // Receives the same root reference that was stored in rootLayout, because bind passes the cast
    // rootView for both parameters.
    this.dialogLayout = dialogLayout;
    this.dailyText = dailyText;
    this.dlFirstNameText = dlFirstNameText;
    this.dlSecondNameText = dlSecondNameText;
    this.dlThirdNameText = dlThirdNameText;
    this.dayTop1ErbanIdText = dayTop1ErbanIdText;
    this.dayTop3ErbanIdText = dayTop3ErbanIdText;
    this.m1Top1ErbanIdText = m1Top1ErbanIdText;
    this.m1Top2ErbanIdText = m1Top2ErbanIdText;
    this.m1Top3ErbanIdText = m1Top3ErbanIdText;
    this.top2ErbanIdText = top2ErbanIdText;
    this.w1Top1ErbanIdText = w1Top1ErbanIdText;
    this.w1Top2ErbanIdText = w1Top2ErbanIdText;
    this.w1Top3ErbanIdText = w1Top3ErbanIdText;
    this.mlFirstNameText = mlFirstNameText;
    this.mlSecondNameText = mlSecondNameText;
    this.mlThirdNameText = mlThirdNameText;
    this.monthlyText = monthlyText;
    this.dayTop1PrettyIdText = dayTop1PrettyIdText;
    this.dayTop3PrettyIdText = dayTop3PrettyIdText;
    this.m1Top1PrettyIdText = m1Top1PrettyIdText;
    this.m1Top2PrettyIdText = m1Top2PrettyIdText;
    this.m1Top3PrettyIdText = m1Top3PrettyIdText;
    this.top2PrettyIdText = top2PrettyIdText;
    this.w1Top1PrettyIdText = w1Top1PrettyIdText;
    this.w1Top2PrettyIdText = w1Top2PrettyIdText;
    this.w1Top3PrettyIdText = w1Top3PrettyIdText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.weeklyText = weeklyText;
    this.wlFirstNameText = wlFirstNameText;
    this.wlSecondNameText = wlSecondNameText;
    this.wlThirdNameText = wlThirdNameText;
  }

  /**
   * Required by ViewBinding. Returns the view given to bind, which is the top of the inflated tree
   * and the view callers attach or set as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored reference, so no lookup or cast is repeated on each call.
    return rootLayout;
  }

  /**
   * Inflates without a parent. With a null parent, LayoutInflater cannot build layout params for
   * the root element, so the layout_ attributes on the XML root are ignored.
   */
  @NonNull
  public static RankListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and with attaching turned off.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates rank_list_dialog and binds it. parent may be null only when attachToParent is false.
   * With attachToParent true and a null parent, the addView call below throws a
   * NullPointerException before any view is bound.
   */
  @NonNull
  public static RankListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching is wanted. With attachToRoot false,
    // LayoutInflater still uses parent to build the root's layout params but returns the inflated
    // root itself. With true it would return parent, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.rank_list_dialog, parent, false);
    // Attaching is done by hand after inflation, so the view keeps the params built from parent.
    // addView with no index places it after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated trees go through the same bind as trees inflated elsewhere, so both are checked the
    // same way.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding, or throws if any is absent.
   * rootView must be the root of a rank_list_dialog tree and must be a ConstraintLayout. Lookups
   * use ViewBindings.findChildViewById, which searches rootView's descendants rather than rootView
   * itself. Each result is assigned to a typed local, so a view with the right id but a different
   * class causes a ClassCastException, not the NullPointerException used for absent ids.
   */
  @NonNull
  public static RankListDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and overwritten before every lookup. After a break it
    // therefore still holds the id whose lookup returned null.
    int id;
    // Labelled block used as a single exit for failures. Each null breaks out to the code after
    // the block, while the success path returns from inside it, so the code after the block runs
    // only after a break.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If several ids are absent,
      // only the first in this order is reported, and later ids are never looked up.
      id = R.id.cl_banId;
      ConstraintLayout banIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdLayout == null) {
        break missingId;
      }

      id = R.id.cl_banId_day_frist;
      ConstraintLayout banIdDayFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdDayFirstLayout == null) {
        break missingId;
      }

      id = R.id.cl_banId_day_third;
      ConstraintLayout banIdDayThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdDayThirdLayout == null) {
        break missingId;
      }

      // ml banId containers in first, second, third order; the wl ones follow in the same order.
      id = R.id.cl_banId_ml_first;
      ConstraintLayout banIdMlFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdMlFirstLayout == null) {
        break missingId;
      }

      id = R.id.cl_banId_ml_second;
      ConstraintLayout banIdMlSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdMlSecondLayout == null) {
        break missingId;
      }

      id = R.id.cl_banId_ml_third;
      ConstraintLayout banIdMlThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdMlThirdLayout == null) {
        break missingId;
      }

      id = R.id.cl_banId_wl_first;
      ConstraintLayout banIdWlFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdWlFirstLayout == null) {
        break missingId;
      }

      id = R.id.cl_banId_wl_second;
      ConstraintLayout banIdWlSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdWlSecondLayout == null) {
        break missingId;
      }

      id = R.id.cl_banId_wl_third;
      ConstraintLayout banIdWlThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (banIdWlThirdLayout == null) {
        break missingId;
      }

      // Group container layouts come next: the shared center, dl first and third, then center,
      // first and third for ml and for wl.
      id = R.id.cl_center;
      ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.cl_dl_first;
      ConstraintLayout dlFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlFirstLayout == null) {
        break missingId;
      }

      id = R.id.cl_dl_third;
      ConstraintLayout dlThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlThirdLayout == null) {
        break missingId;
      }

      id = R.id.cl_ml_center;
      ConstraintLayout mlCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlCenterLayout == null) {
        break missingId;
      }

      id = R.id.cl_ml_first;
      ConstraintLayout mlFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlFirstLayout == null) {
        break missingId;
      }

      id = R.id.cl_ml_third;
      ConstraintLayout mlThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlThirdLayout == null) {
        break missingId;
      }

      id = R.id.cl_wl_center;
      ConstraintLayout wlCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (wlCenterLayout == null) {
        break missingId;
      }

      id = R.id.cl_wl_first;
      ConstraintLayout wlFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (wlFirstLayout == null) {
        break missingId;
      }

      id = R.id.cl_wl_third;
      ConstraintLayout wlThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (wlThirdLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_day_pai;
      ImageView dayPaiImage = ViewBindings.findChildViewById(rootView, id);
      if (dayPaiImage == null) {
        break missingId;
      }

      // First-position dl views. The local types must match the classes the layout declares for
      // these ids, or the implicit cast throws before the null check is reached.
      id = R.id.iv_dl_first;
      CircleImageView dlFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dlFirstAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dl_first_svg;
      SVGAImageView dlFirstSvga = ViewBindings.findChildViewById(rootView, id);
      if (dlFirstSvga == null) {
        break missingId;
      }

      id = R.id.iv_dl_first_vip;
      RankMedalLayout dlFirstVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (dlFirstVipMedal == null) {
        break missingId;
      }

      id = R.id.iv_dl_frist_icons;
      DiaRankMedalLayout dlFirstIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (dlFirstIconsMedal == null) {
        break missingId;
      }

      // Second-position dl views. In this slot the icons id is looked up before svg and vip, while
      // the first slot looks up svg and vip before icons. The order decides which absent id is
      // reported first.
      id = R.id.iv_dl_second;
      CircleImageView dlSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dlSecondAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dl_second_icons;
      DiaRankMedalLayout dlSecondIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (dlSecondIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_dl_second_svg;
      SVGAImageView dlSecondSvga = ViewBindings.findChildViewById(rootView, id);
      if (dlSecondSvga == null) {
        break missingId;
      }

      id = R.id.iv_dl_second_vip;
      RankMedalLayout dlSecondVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (dlSecondVipMedal == null) {
        break missingId;
      }

      id = R.id.iv_dl_third;
      CircleImageView dlThirdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dlThirdAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dl_third_icons;
      DiaRankMedalLayout dlThirdIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (dlThirdIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_dl_third_svg;
      SVGAImageView dlThirdSvga = ViewBindings.findChildViewById(rootView, id);
      if (dlThirdSvga == null) {
        break missingId;
      }

      id = R.id.iv_dl_third_vip;
      RankMedalLayout dlThirdVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (dlThirdVipMedal == null) {
        break missingId;
      }

      // ml slot lookups use the same four ids per position as dl.
      id = R.id.iv_ml_first;
      CircleImageView mlFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mlFirstAvatar == null) {
        break missingId;
      }

      id = R.id.iv_ml_first_icons;
      DiaRankMedalLayout mlFirstIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (mlFirstIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_ml_first_svg;
      SVGAImageView mlFirstSvga = ViewBindings.findChildViewById(rootView, id);
      if (mlFirstSvga == null) {
        break missingId;
      }

      id = R.id.iv_ml_first_vip;
      RankMedalLayout mlFirstVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (mlFirstVipMedal == null) {
        break missingId;
      }

      id = R.id.iv_ml_second;
      CircleImageView mlSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mlSecondAvatar == null) {
        break missingId;
      }

      id = R.id.iv_ml_second_icons;
      DiaRankMedalLayout mlSecondIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (mlSecondIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_ml_second_svg;
      SVGAImageView mlSecondSvga = ViewBindings.findChildViewById(rootView, id);
      if (mlSecondSvga == null) {
        break missingId;
      }

      id = R.id.iv_ml_second_vip;
      RankMedalLayout mlSecondVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (mlSecondVipMedal == null) {
        break missingId;
      }

      id = R.id.iv_ml_third;
      CircleImageView mlThirdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mlThirdAvatar == null) {
        break missingId;
      }

      id = R.id.iv_ml_third_icons;
      DiaRankMedalLayout mlThirdIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (mlThirdIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_ml_third_svg;
      SVGAImageView mlThirdSvga = ViewBindings.findChildViewById(rootView, id);
      if (mlThirdSvga == null) {
        break missingId;
      }

      id = R.id.iv_ml_third_vip;
      RankMedalLayout mlThirdVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (mlThirdVipMedal == null) {
        break missingId;
      }

      id = R.id.iv_month_pai;
      ImageView monthPaiImage = ViewBindings.findChildViewById(rootView, id);
      if (monthPaiImage == null) {
        break missingId;
      }

      // The nine prettyFlag images are resolved in the order of their id names. That places Top2
      // after the M1 entries rather than next to the Day ones.
      id = R.id.ivPrettyFlag_day_top1;
      ImageView prettyFlagDayTop1 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagDayTop1 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_day_top3;
      ImageView prettyFlagDayTop3 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagDayTop3 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_m1_top1;
      ImageView prettyFlagM1Top1 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagM1Top1 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_m1_top2;
      ImageView prettyFlagM1Top2 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagM1Top2 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_m1_top3;
      ImageView prettyFlagM1Top3 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagM1Top3 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_top2;
      ImageView prettyFlagTop2 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagTop2 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_w1_top1;
      ImageView prettyFlagW1Top1 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagW1Top1 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_w1_top2;
      ImageView prettyFlagW1Top2 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagW1Top2 == null) {
        break missingId;
      }

      id = R.id.ivPrettyFlag_w1_top3;
      ImageView prettyFlagW1Top3 = ViewBindings.findChildViewById(rootView, id);
      if (prettyFlagW1Top3 == null) {
        break missingId;
      }

      id = R.id.iv_week_pai;
      ImageView weekPaiImage = ViewBindings.findChildViewById(rootView, id);
      if (weekPaiImage == null) {
        break missingId;
      }

      // wl slot lookups complete the thirty-six slot views.
      id = R.id.iv_wl_first;
      CircleImageView wlFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (wlFirstAvatar == null) {
        break missingId;
      }

      id = R.id.iv_wl_first_icons;
      DiaRankMedalLayout wlFirstIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (wlFirstIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_wl_first_svg;
      SVGAImageView wlFirstSvga = ViewBindings.findChildViewById(rootView, id);
      if (wlFirstSvga == null) {
        break missingId;
      }

      id = R.id.iv_wl_first_vip;
      RankMedalLayout wlFirstVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (wlFirstVipMedal == null) {
        break missingId;
      }

      id = R.id.iv_wl_second;
      CircleImageView wlSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (wlSecondAvatar == null) {
        break missingId;
      }

      id = R.id.iv_wl_second_icons;
      DiaRankMedalLayout wlSecondIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (wlSecondIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_wl_second_svg;
      SVGAImageView wlSecondSvga = ViewBindings.findChildViewById(rootView, id);
      if (wlSecondSvga == null) {
        break missingId;
      }

      id = R.id.iv_wl_second_vip;
      RankMedalLayout wlSecondVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (wlSecondVipMedal == null) {
        break missingId;
      }

      id = R.id.iv_wl_third;
      CircleImageView wlThirdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (wlThirdAvatar == null) {
        break missingId;
      }

      id = R.id.iv_wl_third_icons;
      DiaRankMedalLayout wlThirdIconsMedal = ViewBindings.findChildViewById(rootView, id);
      if (wlThirdIconsMedal == null) {
        break missingId;
      }

      id = R.id.iv_wl_third_svg;
      SVGAImageView wlThirdSvga = ViewBindings.findChildViewById(rootView, id);
      if (wlThirdSvga == null) {
        break missingId;
      }

      id = R.id.iv_wl_third_vip;
      RankMedalLayout wlThirdVipMedal = ViewBindings.findChildViewById(rootView, id);
      if (wlThirdVipMedal == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes dialogLayout. The cast runs only after every
      // earlier lookup has succeeded. A root that is not a ConstraintLayout fails here with a
      // ClassCastException when all ids before this point exist, and otherwise fails earlier with
      // the missing-id NullPointerException.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      // Text view lookups follow. Any later failure still breaks out, and the dialogLayout value
      // computed above is discarded.
      id = R.id.tv_daily;
      TextView dailyText = ViewBindings.findChildViewById(rootView, id);
      if (dailyText == null) {
        break missingId;
      }

      // dl name text lookups. The local type XTextView must match the layout's class for these
      // ids.
      id = R.id.tv_dl_first_name;
      XTextView dlFirstNameText = ViewBindings.findChildViewById(rootView, id);
      if (dlFirstNameText == null) {
        break missingId;
      }

      id = R.id.tv_dl_second_name;
      XTextView dlSecondNameText = ViewBindings.findChildViewById(rootView, id);
      if (dlSecondNameText == null) {
        break missingId;
      }

      id = R.id.tv_dl_third_name;
      XTextView dlThirdNameText = ViewBindings.findChildViewById(rootView, id);
      if (dlThirdNameText == null) {
        break missingId;
      }

      // ErbanId text lookups in the same key order as the flag images above, Top2 included after
      // M1.
      id = R.id.tvErbanId_day_top1;
      TextView dayTop1ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (dayTop1ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_day_top3;
      TextView dayTop3ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (dayTop3ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_m1_top1;
      TextView m1Top1ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (m1Top1ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_m1_top2;
      TextView m1Top2ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (m1Top2ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_m1_top3;
      TextView m1Top3ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (m1Top3ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_top2;
      TextView top2ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (top2ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_w1_top1;
      TextView w1Top1ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (w1Top1ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_w1_top2;
      TextView w1Top2ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (w1Top2ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tvErbanId_w1_top3;
      TextView w1Top3ErbanIdText = ViewBindings.findChildViewById(rootView, id);
      if (w1Top3ErbanIdText == null) {
        break missingId;
      }

      id = R.id.tv_ml_first_name;
      XTextView mlFirstNameText = ViewBindings.findChildViewById(rootView, id);
      if (mlFirstNameText == null) {
        break missingId;
      }

      id = R.id.tv_ml_second_name;
      XTextView mlSecondNameText = ViewBindings.findChildViewById(rootView, id);
      if (mlSecondNameText == null) {
        break missingId;
      }

      id = R.id.tv_ml_third_name;
      XTextView mlThirdNameText = ViewBindings.findChildViewById(rootView, id);
      if (mlThirdNameText == null) {
        break missingId;
      }

      id = R.id.tv_monthly;
      TextView monthlyText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyText == null) {
        break missingId;
      }

      // PrettyId text lookups on the same keys, completing the three parallel sets of nine.
      id = R.id.tvPrettyId_day_top1;
      TextView dayTop1PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (dayTop1PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_day_top3;
      TextView dayTop3PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (dayTop3PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_m1_top1;
      TextView m1Top1PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (m1Top1PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_m1_top2;
      TextView m1Top2PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (m1Top2PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_m1_top3;
      TextView m1Top3PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (m1Top3PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_top2;
      TextView top2PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (top2PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_w1_top1;
      TextView w1Top1PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (w1Top1PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_w1_top2;
      TextView w1Top2PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (w1Top2PrettyIdText == null) {
        break missingId;
      }

      id = R.id.tvPrettyId_w1_top3;
      TextView w1Top3PrettyIdText = ViewBindings.findChildViewById(rootView, id);
      if (w1Top3PrettyIdText == null) {
        break missingId;
      }

      // subTitleText uses the app's own id, unlike titleText just below.
      id = R.id.tv_sub_title;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      // The title id comes from the country-code-picker library's resources
      id = com.hbb20.R.id.tv_title;
      // findChildViewById compares ids as plain integers. The layout's title view must carry
      // exactly the value this constant holds; a view whose id resolves to a different value is
      // reported as missing.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // weeklyText is looked up after the title, then the wl names close the sequence.
      id = R.id.tv_weekly;
      TextView weeklyText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyText == null) {
        break missingId;
      }

      id = R.id.tv_wl_first_name;
      XTextView wlFirstNameText = ViewBindings.findChildViewById(rootView, id);
      if (wlFirstNameText == null) {
        break missingId;
      }

      id = R.id.tv_wl_second_name;
      XTextView wlSecondNameText = ViewBindings.findChildViewById(rootView, id);
      if (wlSecondNameText == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, every local holds a non-null view, so the constructor call
      // below receives no null.
      id = R.id.tv_wl_third_name;
      XTextView wlThirdNameText = ViewBindings.findChildViewById(rootView, id);
      if (wlThirdNameText == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. rootView is cast again for the first parameter, so
      // rootLayout and dialogLayout refer to one object. The argument order must match the
      // constructor's parameter list exactly.
      return new RankListDialogBinding((ConstraintLayout) rootView, banIdLayout,
          banIdDayFirstLayout, banIdDayThirdLayout, banIdMlFirstLayout, banIdMlSecondLayout,
          banIdMlThirdLayout, banIdWlFirstLayout, banIdWlSecondLayout, banIdWlThirdLayout,
          centerLayout, dlFirstLayout, dlThirdLayout, mlCenterLayout, mlFirstLayout, mlThirdLayout,
          wlCenterLayout, wlFirstLayout, wlThirdLayout, closeImage, dayPaiImage, dlFirstAvatar,
          dlFirstSvga, dlFirstVipMedal, dlFirstIconsMedal, dlSecondAvatar, dlSecondIconsMedal,
          dlSecondSvga, dlSecondVipMedal, dlThirdAvatar, dlThirdIconsMedal, dlThirdSvga,
          dlThirdVipMedal, mlFirstAvatar, mlFirstIconsMedal, mlFirstSvga, mlFirstVipMedal,
          mlSecondAvatar, mlSecondIconsMedal, mlSecondSvga, mlSecondVipMedal, mlThirdAvatar,
          mlThirdIconsMedal, mlThirdSvga, mlThirdVipMedal, monthPaiImage, prettyFlagDayTop1,
          prettyFlagDayTop3, prettyFlagM1Top1, prettyFlagM1Top2, prettyFlagM1Top3, prettyFlagTop2,
          prettyFlagW1Top1, prettyFlagW1Top2, prettyFlagW1Top3, weekPaiImage, wlFirstAvatar,
          wlFirstIconsMedal, wlFirstSvga, wlFirstVipMedal, wlSecondAvatar, wlSecondIconsMedal,
          wlSecondSvga, wlSecondVipMedal, wlThirdAvatar, wlThirdIconsMedal, wlThirdSvga,
          wlThirdVipMedal, dialogLayout, dailyText, dlFirstNameText, dlSecondNameText, dlThirdNameText,
          dayTop1ErbanIdText, dayTop3ErbanIdText, m1Top1ErbanIdText, m1Top2ErbanIdText, m1Top3ErbanIdText,
          top2ErbanIdText, w1Top1ErbanIdText, w1Top2ErbanIdText, w1Top3ErbanIdText, mlFirstNameText,
          mlSecondNameText, mlThirdNameText, monthlyText, dayTop1PrettyIdText, dayTop3PrettyIdText,
          m1Top1PrettyIdText, m1Top2PrettyIdText, m1Top3PrettyIdText, top2PrettyIdText,
          w1Top1PrettyIdText, w1Top2PrettyIdText, w1Top3PrettyIdText, subTitleText, titleText,
          weeklyText, wlFirstNameText, wlSecondNameText, wlThirdNameText);
    }
    // Only reached through a break, with id still holding the failed lookup. getResourceName turns
    // it into the full resource name in package:type/entry form, for example a name ending in
    // id/tv_daily when the daily text is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so crash reports
    // carry the absent id in the message. In the tv_daily case, the message is the fixed prefix
    // followed by that full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
