/*
 * Holds typed references to four views of layout_widget_event_room: an icon image, a round avatar,
 * a container layout and a scrolling text. A concrete subclass passes the views to the protected
 * constructor, which stores them in final fields. Callers get an instance through the static bind
 * or inflate methods, which use DataBindingUtil's default component and cast what the base class
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public abstract class EventRoomWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LinearLayout eventLayout;

  @NonNull
  public final MarqueeTextView marqueeText;

  protected EventRoomWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, CircleImageView avatarImage, LinearLayout eventLayout,
      MarqueeTextView marqueeText) {
    // _localFieldCount tells the base class how many observable fields it tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.eventLayout = eventLayout;
    this.marqueeText = marqueeText;
  }

  @Deprecated
  public static EventRoomWidgetBinding bindWith(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (EventRoomWidgetBinding)bind(bindingComponent, view, R.layout.layout_widget_event_room);
  }

  @Deprecated
  @NonNull
  public static EventRoomWidgetBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given and attachToParent is false, so the returned root has no layout params
    // from a container until the caller adds it somewhere.
    return (EventRoomWidgetBinding)inflateInternal(inflater, R.layout.layout_widget_event_room, null, false, bindingComponent);
  }

  public static EventRoomWidgetBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventRoomWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }
}
