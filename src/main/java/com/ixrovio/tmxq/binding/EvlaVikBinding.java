/*
 * Binds the item_charge_agent layout, a ConstraintLayout with an avatar, a chat button, a name and
 * an online label, to public final fields. Callers either inflate the layout, optionally adding it
 * to a parent, or pass an existing view to bind. Both routes end in bind, which fetches the four
 * children by id in order and throws a NullPointerException naming the first one that is absent.
 * The fields are set once in the private constructor from views found under the same root.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class EvlaVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final XTextView chatButton;

  @NonNull
  public final XTextView nameText;

  @NonNull
  public final XTextView onlineText;

  private EvlaVikBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
      @NonNull XTextView chatButton, @NonNull XTextView nameText, @NonNull XTextView onlineText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatButton = chatButton;
    this.nameText = nameText;
    this.onlineText = onlineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvlaVikBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no layout parameters from a container until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvlaVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item's own root; passing the parent still
    // lets its layout parameters be applied.
    View root = inflater.inflate(R.layout.item_charge_agent, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvlaVikBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The order avatar, chat button, name, online label decides which id is reported when more
    // than one is missing.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView avatar = (CircleImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      XTextView chatButton = (XTextView) rootView.findViewById(id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      XTextView nameText = (XTextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_online;
      XTextView onlineText = (XTextView) rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root other than a ConstraintLayout throws
      // ClassCastException here, after all four children were found.
      return new EvlaVikBinding((ConstraintLayout) rootView, avatar, chatButton, nameText,
          onlineText);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
