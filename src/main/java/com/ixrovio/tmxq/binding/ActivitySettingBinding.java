/*
 * Abstract data binding base for the activity_setting layout. It exposes the layout's rows,
 * switches, labels and containers as final fields, plus a bindable click listener. The static
 * inflate and bind methods go through ViewDataBinding, which creates the concrete subclass
 * registered for this layout id. That subclass implements setClickListener and calls the protected
 * constructor with the mapped views.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout rowLayout1;

  @NonNull
  public final RelativeLayout rowLayout2;

  @NonNull
  public final RelativeLayout rowLayout3;

  @NonNull
  public final RelativeLayout rowLayout4;

  @NonNull
  public final RelativeLayout rowLayout5;

  @NonNull
  public final RelativeLayout rowLayout6;

  @NonNull
  public final RelativeLayout rowLayout7;

  @NonNull
  public final RelativeLayout rowLayout8;

  @NonNull
  public final RelativeLayout rowLayout9;

  @NonNull
  public final RelativeLayout rowLayout10;

  @NonNull
  public final RelativeLayout rowLayout11;

  @NonNull
  public final RelativeLayout rowLayout12;

  @NonNull
  public final RelativeLayout rowLayout13;

  @NonNull
  public final RelativeLayout rowLayout14;

  @NonNull
  public final SwitchButton switchButton1;

  @NonNull
  public final SwitchButton switchButton2;

  @NonNull
  public final SwitchButton switchButton3;

  @NonNull
  public final SwitchButton switchButton4;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  /**
   * Bindable click listener that setClickListener is declared to supply. The field is protected so
   * the implementing subclass can read and assign it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Parameters are positional, so reordering them here without changing the caller would assign
   * the wrong views. For example, textView is the second view argument and imageView the fifth.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, TextView textView, ImageView imageView2, ImageView imageView3,
      ImageView imageView, ImageView imageView4, LinearLayout containerLayout, LinearLayout footerLayout,
      RelativeLayout rowLayout1, RelativeLayout relativeLayout1, RelativeLayout rowLayout2,
      RelativeLayout rowLayout3, RelativeLayout rowLayout4, RelativeLayout rowLayout5,
      RelativeLayout relativeLayout2, RelativeLayout rowLayout6, RelativeLayout rowLayout7,
      RelativeLayout rowLayout8, RelativeLayout rowLayout9, RelativeLayout rowLayout10,
      RelativeLayout rowLayout11, RelativeLayout rowLayout12, RelativeLayout rowLayout13,
      RelativeLayout rowLayout14,
                                    SwitchButton switchButton1, SwitchButton switchButton2,
      SwitchButton switchButton3, SwitchButton switchButton4, ImageView imageView5,
      ImageView imageView6, TitleBar webTitleBar, TextView textView1, TextView tvLabel1,
      TextView tvLabel2, TextView tvLabel3) {
    // The base class receives the root view and the local field count before any field here is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.footerLayout = footerLayout;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowLayout7 = rowLayout7;
    this.rowLayout8 = rowLayout8;
    this.rowLayout9 = rowLayout9;
    this.rowLayout10 = rowLayout10;
    this.rowLayout11 = rowLayout11;
    this.rowLayout12 = rowLayout12;
    this.rowLayout13 = rowLayout13;
    this.rowLayout14 = rowLayout14;
    this.switchButton1 = switchButton1;
    this.switchButton2 = switchButton2;
    this.switchButton3 = switchButton3;
    this.switchButton4 = switchButton4;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, then returns the binding ViewDataBinding
    // creates for the layout's root. The generic type argument supplies the cast.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type, so view must come from the
    // activity_setting layout.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
