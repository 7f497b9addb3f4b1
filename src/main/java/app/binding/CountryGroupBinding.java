/*
 * Declares the data-binding holder for the country_group layout: a root ConstraintLayout, five
 * icons and one label. The static inflate and bind methods delegate to ViewDataBinding, which
 * returns the concrete subclass. The one-argument forms pass DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class CountryGroupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;
  protected CountryGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView icon1, ImageView icon2, ImageView icon3,
      ImageView icon4, ImageView icon5, TextView label) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.label = label;
  }

  @NonNull
  public static CountryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryGroupBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Null parent and no attachment, so the view comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.country_group, null, false, component);
  }

  public static CountryGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryGroupBinding bind(@NonNull View view, Object component) {
    // Uses the layout ID to pick the binding for an already inflated view; the cast assumes that
    // ID maps to this type.
    return (CountryGroupBinding) ViewDataBinding.bind(component, view, R.layout.country_group);
  }

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final TextView label;
}
