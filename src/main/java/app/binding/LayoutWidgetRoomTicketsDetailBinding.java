/*
 * Gives typed access to the single title text view of the layout_widget_room_tickets_detail
 * layout, with bind and inflate going through the data binding runtime and, in the shorter
 * overloads, DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class LayoutWidgetRoomTicketsDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  protected LayoutWidgetRoomTicketsDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView titleText) {
    // The root and the binding component must reach the base class before the title field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  @Deprecated
  public static LayoutWidgetRoomTicketsDetailBinding bind(@NonNull View view,
      Object component) {
    // The cast narrows the binding that the runtime returns for this layout id.
    return (LayoutWidgetRoomTicketsDetailBinding)bind(component, view, R.layout.layout_widget_room_tickets_detail);
  }

  @NonNull
  public static LayoutWidgetRoomTicketsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWidgetRoomTicketsDetailBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the root goes.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_widget_room_tickets_detail, null, false, component);
  }

  @NonNull
  public static LayoutWidgetRoomTicketsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
