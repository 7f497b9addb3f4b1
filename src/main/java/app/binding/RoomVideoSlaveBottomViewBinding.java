/*
 * Abstract data-binding base for the layout_room_video_slave_bottom_view layout. It holds final
 * fields for two SVGA animation views, five icons, a label and three containers. The static
 * inflate and bind methods go through the data binding library, which returns a concrete subclass
 * instance, cast here to this type. The overloads without a component use DataBindingUtil's
 * default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public abstract class RoomVideoSlaveBottomViewBinding extends ViewDataBinding {
  @NonNull public final SVGAImageView svgaPrimary;

  @NonNull public final AppCompatImageView iconOne;

  @NonNull public final AppCompatImageView iconTwo;

  @NonNull public final AppCompatImageView iconThree;

  @NonNull public final TextView label;

  @NonNull public final AppCompatImageView iconFour;

  @NonNull public final AppCompatImageView iconFive;

  @NonNull public final RelativeLayout containerOne;

  @NonNull public final RelativeLayout containerTwo;

  @NonNull public final RelativeLayout containerThree;

  @NonNull public final SVGAImageView svgaSecondary;

  /**
   * Subclasses pass views already resolved from the layout; _localFieldCount tells ViewDataBinding
   * how many observable fields to track.
   */
  protected RoomVideoSlaveBottomViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SVGAImageView svgaPrimary, AppCompatImageView iconOne,
      AppCompatImageView iconTwo, AppCompatImageView iconThree, TextView label,
      AppCompatImageView iconFour, AppCompatImageView iconFive, RelativeLayout containerOne,
      RelativeLayout containerTwo, RelativeLayout containerThree, SVGAImageView svgaSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgaPrimary = svgaPrimary;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.label = label;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.svgaSecondary = svgaSecondary;
  }

  @NonNull
  public static RoomVideoSlaveBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default binding component and delegates to the deprecated overload, which does
    // the actual inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomVideoSlaveBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return (RoomVideoSlaveBottomViewBinding)
        ViewDataBinding.inflateInternal(inflater, R.layout.layout_room_video_slave_bottom_view, null, false, _bindingComponent);
  }

  public static RoomVideoSlaveBottomViewBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overload above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomVideoSlaveBottomViewBinding bind(@NonNull View view, Object _bindingComponent) {
    // The library matches the view against this layout ID; the cast relies on it returning a
    // binding for that layout.
    return (RoomVideoSlaveBottomViewBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.layout_room_video_slave_bottom_view);
  }
}
