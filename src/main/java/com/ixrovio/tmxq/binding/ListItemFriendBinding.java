/*
 * Abstract data-binding class for the list_item_friend layout. It exposes the avatar, container,
 * divider and name views as fields, plus a bindable userInfo variable. Its static helpers inflate
 * or bind the layout through ViewDataBinding and cast the result to this type. The two
 * non-deprecated helpers forward to the component variants using DataBindingUtil's default
 * component.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public abstract class ListItemFriendBinding extends ViewDataBinding {
    @Bindable
    protected UserInfo userInfo;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView nameText;

    /**
     * The views arrive already found by the subclass; this class only stores them.
     */
    protected ListItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatar, RelativeLayout container, View divider, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.divider = divider;
        this.nameText = nameText;
    }

    @Deprecated
    public static ListItemFriendBinding bindWithComponent(@NonNull View root,
                                                          @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from list_item_friend. ViewDataBinding.bind
        // returns the binding the library maps to that layout id.
        return (ListItemFriendBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.list_item_friend);
    }


    @Deprecated
    @NonNull
    public static ListItemFriendBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                             @Nullable Object bindingComponent) {

        // Inflates with no parent and no attachment, so the caller places the root.
        return (ListItemFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_friend, null, false,
                bindingComponent);
    }

    public static ListItemFriendBinding bind(@NonNull View root) {
        // getDefaultComponent can return null when no default component has been set.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
