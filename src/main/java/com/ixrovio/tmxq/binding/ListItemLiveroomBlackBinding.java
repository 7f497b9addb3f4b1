/*
 * Data-binding class for the list_item_liveroom_black row. It exposes a container, a
 * SquareImageView avatar and four TextViews, plus a bindable IMRoomMember variable held in
 * mMember. The static bind and inflate methods pass the layout id to ViewDataBinding to get the
 * concrete subclass. The one-argument forms use DataBindingUtil's default component.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.SquareImageView;

public abstract class ListItemLiveroomBlackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SquareImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  @Bindable
  protected IMRoomMember mMember;

  protected ListItemLiveroomBlackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, SquareImageView avatar, TextView nameText,
      TextView idText, TextView statusText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatar = avatar;
    this.nameText = nameText;
    this.idText = idText;
    this.statusText = statusText;
    this.actionText = actionText;
  }

  @Deprecated
  public static ListItemLiveroomBlackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemLiveroomBlackBinding) ViewDataBinding.bind(component, view, R.layout.list_item_liveroom_black);
  }

  public static ListItemLiveroomBlackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemLiveroomBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and left unattached, so the caller decides where the row
    // view goes and which layout params it gets.
    return (ListItemLiveroomBlackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_liveroom_black, null, false, component);
  }

  @NonNull
  public static ListItemLiveroomBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
