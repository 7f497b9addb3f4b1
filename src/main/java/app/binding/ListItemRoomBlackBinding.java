/*
 * Holds typed references to the six views of the list_item_room_black row layout, plus a slot for
 * the chat-room member that row shows. Instances come from the static factories, which delegate to
 * ViewDataBinding with the default component. The concrete subclass behind this abstract type
 * handles rebinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.SquareImageView;

/**
 * Abstract, so the factories return the concrete subclass the library registers for
 * list_item_room_black.
 */
public abstract class ListItemRoomBlackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final SquareImageView avatar;
  @NonNull
  public final TextView nickName;
  @NonNull
  public final TextView account;
  @NonNull
  public final TextView time;
  @NonNull
  public final TextView level;

  /**
   * The member bound to this row; it remains null until a value is supplied through the concrete
   * binding.
   */
  protected ChatRoomMember mChatRoomMember;

  /**
   * Views are resolved before this point and kept in final fields for the binding's lifetime.
   */
  protected ListItemRoomBlackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, SquareImageView avatar, TextView nickName, TextView account,
      TextView time, TextView level) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatar = avatar;
    this.nickName = nickName;
    this.account = account;
    this.time = time;
    this.level = level;
  }

  @NonNull
  public static ListItemRoomBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemRoomBlackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemRoomBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, which suits a list adapter that adds the row
    // itself.
    return (ListItemRoomBlackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_room_black, null, false, component);
  }

  @Deprecated
  public static ListItemRoomBlackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from list_item_room_black for the library to return this binding type.
    return (ListItemRoomBlackBinding)ViewDataBinding.bind(component, view, R.layout.list_item_room_black);
  }
}
