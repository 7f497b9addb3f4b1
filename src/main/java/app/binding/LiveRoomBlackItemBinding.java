/*
 * Declares the typed views of the list_item_liveroom_black data-binding layout: an avatar, an info
 * container and five text views for name, level, ID, time and status. It also declares a protected
 * IMRoomMember field for subclass code. Instances come from the static inflate and bind methods,
 * which go through ViewDataBinding with the layout ID and cast the result to this abstract type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;

public abstract class LiveRoomBlackItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  /**
   * Nothing in this class reads or writes it; being protected, it is set from a subclass or from
   * code in the same package.
   */
  protected IMRoomMember mRoomMember;

  protected LiveRoomBlackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ShapeableImageView avatar, LinearLayout infoLayout,
      TextView nameText, TextView levelText, TextView idText, TextView timeText,
      TextView statusText) {
    // _localFieldCount is handed to ViewDataBinding unchanged; each view argument is stored as
    // given.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.levelText = levelText;
    this.idText = idText;
    this.timeText = timeText;
    this.statusText = statusText;
  }

  @Deprecated
  @NonNull
  public static LiveRoomBlackItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is given, so the item root carries no layout params from a container until the
    // caller adds it to one.
    return (LiveRoomBlackItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_liveroom_black, null, false, component);
  }

  @NonNull
  public static LiveRoomBlackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveRoomBlackItemBinding bindWithComponent(@NonNull View view,
      Object component) {
    return (LiveRoomBlackItemBinding) ViewDataBinding.bind(component, view, R.layout.list_item_liveroom_black);
  }

  /**
   * Passes the default component; the layout ID tells ViewDataBinding which binding to build for
   * view.
   */
  public static LiveRoomBlackItemBinding bind(@NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
