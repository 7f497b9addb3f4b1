/*
 * Abstract data-binding base for the activity_setting layout, holding non-null references to its
 * rows, switches, arrows, labels, title bar and logout button. The static bind and inflate methods
 * pass the activity_setting layout id to ViewDataBinding, which builds the binding class the
 * data-binding library associates with that layout; the result is cast to this type. A subclass
 * fills every view through the protected constructor and must implement setClickHandler, with
 * mClickHandler as the protected field available to it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.ixrovio.tmxq.widget.TitleBar;

public abstract class SettingBinding extends ViewDataBinding {

  /**
   * This class never assigns this field. It is protected so a subclass's setClickHandler and
   * bindings can read and write it.
   */
  protected View.OnClickListener mClickHandler;

  @NonNull
  public final ImageView ivArrowFour;

  @NonNull
  public final ImageView ivArrowOne;

  @NonNull
  public final ImageView ivArrowThree;

  @NonNull
  public final ImageView ivArrowTwo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlItemEight;

  @NonNull
  public final RelativeLayout rlItemEighteen;

  @NonNull
  public final RelativeLayout rlItemEleven;

  @NonNull
  public final RelativeLayout rlItemFifteen;

  @NonNull
  public final RelativeLayout rlItemFive;

  @NonNull
  public final RelativeLayout rlItemFour;

  @NonNull
  public final RelativeLayout rlItemFourteen;

  @NonNull
  public final RelativeLayout rlItemNine;

  @NonNull
  public final RelativeLayout rlItemNineteen;

  @NonNull
  public final RelativeLayout rlItemOne;

  @NonNull
  public final RelativeLayout rlItemSeven;

  @NonNull
  public final RelativeLayout rlItemSeventeen;

  @NonNull
  public final RelativeLayout rlItemSix;

  @NonNull
  public final RelativeLayout rlItemSixteen;

  @NonNull
  public final RelativeLayout rlItemTen;

  @NonNull
  public final RelativeLayout rlItemThirteen;

  @NonNull
  public final RelativeLayout rlItemThree;

  @NonNull
  public final RelativeLayout rlItemTwelve;

  @NonNull
  public final RelativeLayout rlItemTwenty;

  @NonNull
  public final RelativeLayout rlItemTwentyOne;

  @NonNull
  public final RelativeLayout rlItemTwentyTwo;

  @NonNull
  public final RelativeLayout rlItemTwo;

  @NonNull
  public final SwitchButton swFour;

  @NonNull
  public final SwitchButton swOne;

  @NonNull
  public final SwitchButton swPush;

  @NonNull
  public final SwitchButton swThree;

  @NonNull
  public final SwitchButton swTwo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final DrawableTextView tvLogoutButton;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvVersion;

  /**
   * The parameter order is not the field declaration order: it starts with ivBack, tvAccount and
   * tvFive. A subclass must pass its views in exactly this sequence, or fields of the same type
   * get swapped silently. _localFieldCount goes to ViewDataBinding as the number of observed local
   * fields.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvAccount, TextView tvFive, SwitchButton swPush,
      RelativeLayout rlAbout, TextView tvSix, ImageView ivArrowOne, ImageView ivArrowTwo,
      ImageView ivArrowThree, ImageView ivArrowFour, RelativeLayout rlItemOne,
      RelativeLayout rlItemTwo, RelativeLayout rlItemThree, RelativeLayout rlItemFour,
      RelativeLayout rlItemFive, RelativeLayout rlItemSix, RelativeLayout rlItemSeven,
      RelativeLayout rlItemEight, RelativeLayout rlItemNine, RelativeLayout rlItemTen,
      RelativeLayout rlItemEleven, RelativeLayout rlItemTwelve, RelativeLayout rlItemThirteen,
      RelativeLayout rlItemFourteen, RelativeLayout rlItemFifteen, RelativeLayout rlItemSixteen,
      RelativeLayout rlItemSeventeen, RelativeLayout rlItemEighteen, RelativeLayout rlItemNineteen,
      RelativeLayout rlItemTwenty, RelativeLayout rlItemTwentyOne, RelativeLayout rlItemTwentyTwo,
      SwitchButton swOne, SwitchButton swTwo, SwitchButton swThree, SwitchButton swFour,
      ImageView ivOne, ImageView ivTwo, ImageView ivThree, TitleBar titleBar,
      TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour,
      DrawableTextView tvLogoutButton, TextView tvVersion) {
    // The superclass must be set up before any field is assigned. Java requires the super call to
    // come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowFour = ivArrowFour;
    this.ivArrowOne = ivArrowOne;
    this.ivArrowThree = ivArrowThree;
    this.ivArrowTwo = ivArrowTwo;
    this.ivBack = ivBack;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.rlAbout = rlAbout;
    this.rlItemEight = rlItemEight;
    this.rlItemEighteen = rlItemEighteen;
    this.rlItemEleven = rlItemEleven;
    this.rlItemFifteen = rlItemFifteen;
    this.rlItemFive = rlItemFive;
    this.rlItemFour = rlItemFour;
    this.rlItemFourteen = rlItemFourteen;
    this.rlItemNine = rlItemNine;
    this.rlItemNineteen = rlItemNineteen;
    this.rlItemOne = rlItemOne;
    this.rlItemSeven = rlItemSeven;
    this.rlItemSeventeen = rlItemSeventeen;
    this.rlItemSix = rlItemSix;
    this.rlItemSixteen = rlItemSixteen;
    this.rlItemTen = rlItemTen;
    this.rlItemThirteen = rlItemThirteen;
    this.rlItemThree = rlItemThree;
    this.rlItemTwelve = rlItemTwelve;
    this.rlItemTwenty = rlItemTwenty;
    this.rlItemTwentyOne = rlItemTwentyOne;
    this.rlItemTwentyTwo = rlItemTwentyTwo;
    this.rlItemTwo = rlItemTwo;
    this.swFour = swFour;
    this.swOne = swOne;
    this.swPush = swPush;
    this.swThree = swThree;
    this.swTwo = swTwo;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvLogoutButton = tvLogoutButton;
    this.tvOne = tvOne;
    this.tvSix = tvSix;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.tvVersion = tvVersion;
  }

  @Deprecated
  public static SettingBinding bind(@NonNull View view, Object _bindingComponent) {
    // The cast fails with ClassCastException if the binding built for the view's layout is not a
    // SettingBinding.
    return (SettingBinding) ViewDataBinding.bind(_bindingComponent, view,
        com.ixrovio.tmxq.R.layout.activity_setting);
  }

  public static SettingBinding bind(@NonNull View view) {
    // The default component may be null when no DataBindingComponent has been set, and it is
    // passed along as is.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component so callers need not supply one. The deprecated overload below
    // does the work.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflates with a null parent and attach false, so the root gets no layout params from a
    // parent and is not added to any hierarchy.
    return (SettingBinding) ViewDataBinding.inflateInternal(inflater,
        com.ixrovio.tmxq.R.layout.activity_setting, null, false, _bindingComponent);
  }

  /**
   * Declared abstract here, so every concrete subclass decides what happens to the listener it
   * receives.
   */
  public abstract void setClickHandler(View.OnClickListener clickHandler);
}
