/*
 * Binds the item_charge_agent layout: inflate turns the layout into a view tree, optionally adds
 * it to a parent, and hands it to bind. bind looks up the avatar image and seven text views by id
 * and keeps them in final fields. Binding is all or nothing: either every view is found and an
 * instance is returned, or bind throws naming the first absent id, so a returned instance never
 * holds a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.item_charge_agent.
 */
public final class ItemEvlaVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivAvatar;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvOnline;
  @NonNull
  public final TextView tvDays;
  @NonNull
  public final TextView tvCoins;
  @NonNull
  public final TextView tvCallCount;
  @NonNull
  public final TextView tvOrderCount;
  @NonNull
  public final TextView tvRoomInfo;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemEvlaVikBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvOnline, @NonNull TextView tvDays, @NonNull TextView tvCoins, @NonNull TextView tvCallCount, @NonNull TextView tvOrderCount, @NonNull TextView tvRoomInfo) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvDays = tvDays;
    this.tvCoins = tvCoins;
    this.tvCallCount = tvCallCount;
    this.tvOrderCount = tvOrderCount;
    this.tvRoomInfo = tvRoomInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvlaVikBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout parameters built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvlaVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself rather than the parent,
    // which is what bind needs; the parent still shapes the layout parameters. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_charge_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvlaVikBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was absent.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_online;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }
      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }
      id = R.id.tv_coins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }
      id = R.id.tv_call_count;
      TextView tvCallCount = rootView.findViewById(id);
      if (tvCallCount == null) {
        break missingId;
      }
      id = R.id.tv_order_count;
      TextView tvOrderCount = rootView.findViewById(id);
      if (tvOrderCount == null) {
        break missingId;
      }
      id = R.id.tv_room_info;
      TextView tvRoomInfo = rootView.findViewById(id);
      if (tvRoomInfo == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout; any other type makes this cast throw.
      return new ItemEvlaVikBinding((ConstraintLayout) rootView, ivAvatar, tvName, tvOnline, tvDays, tvCoins, tvCallCount, tvOrderCount, tvRoomInfo);
    }
    // Example: if tv_days is absent, the first three lookups succeed, id is left at R.id.tv_days,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
