/*
 * Binds the message settings screen: five switches and five setting rows, all looked up under the
 * layout root. `inflate` creates the layout detached, optionally adds it to the parent, and passes
 * its top view to `bind`. `bind` looks up the ten views in a fixed order and builds the binding
 * only if every one is found. Otherwise it throws, naming the first missing view.
 */
package com.ixrovio.tmxq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.kyleduo.switchbutton.SwitchButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.activity_message_setting.
 */
public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SwitchButton swMessageRestriction;
  @NonNull
  public final SwitchButton swBanRoomGift;
  @NonNull
  public final SwitchButton swBanGiftCar;
  @NonNull
  public final SwitchButton swAcceptCall;
  @NonNull
  public final SwitchButton swMessageRing;
  @NonNull
  public final RelativeLayout rlOnlyRecvFriendMsg;
  @NonNull
  public final RelativeLayout rlMsgGroup;
  @NonNull
  public final RelativeLayout rlRingOnMsgComing;
  @NonNull
  public final RelativeLayout rlGiftCarSetting;
  @NonNull
  public final RelativeLayout rlGiftSetting;

  /**
   * Stores the views as given; `bind` calls it only after every lookup has returned non-null.
   */
  private ActivityMessageSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton swMessageRestriction, @NonNull SwitchButton swBanRoomGift, @NonNull SwitchButton swBanGiftCar, @NonNull SwitchButton swAcceptCall, @NonNull SwitchButton swMessageRing, @NonNull RelativeLayout rlOnlyRecvFriendMsg, @NonNull RelativeLayout rlMsgGroup, @NonNull RelativeLayout rlRingOnMsgComing, @NonNull RelativeLayout rlGiftCarSetting, @NonNull RelativeLayout rlGiftSetting) {
    this.rootView = rootView;
    this.swMessageRestriction = swMessageRestriction;
    this.swBanRoomGift = swBanRoomGift;
    this.swBanGiftCar = swBanGiftCar;
    this.swAcceptCall = swAcceptCall;
    this.swMessageRing = swMessageRing;
    this.rlOnlyRecvFriendMsg = rlOnlyRecvFriendMsg;
    this.rlMsgGroup = rlMsgGroup;
    this.rlRingOnMsgComing = rlRingOnMsgComing;
    this.rlGiftCarSetting = rlGiftCarSetting;
    this.rlGiftSetting = rlGiftSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own top view comes back; the parent must be non-null when
    // `attachToParent` is true.
    View root = inflater.inflate(R.layout.activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    // `id` is assigned before each lookup, so after a failed lookup it still holds the ID that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a run with all
    // ten views found reaches the return inside it.
    missingId: {
      id = R.id.sw_message_restriction;
      SwitchButton swMessageRestriction = rootView.findViewById(id);
      if (swMessageRestriction == null) {
        break missingId;
      }
      id = R.id.sw_ban_room_gift;
      SwitchButton swBanRoomGift = rootView.findViewById(id);
      if (swBanRoomGift == null) {
        break missingId;
      }
      id = R.id.sw_ban_gift_car;
      SwitchButton swBanGiftCar = rootView.findViewById(id);
      if (swBanGiftCar == null) {
        break missingId;
      }
      id = R.id.sw_accept_call;
      SwitchButton swAcceptCall = rootView.findViewById(id);
      if (swAcceptCall == null) {
        break missingId;
      }
      id = R.id.sw_message_ring;
      SwitchButton swMessageRing = rootView.findViewById(id);
      if (swMessageRing == null) {
        break missingId;
      }
      id = R.id.rl_only_recv_friend_msg;
      RelativeLayout rlOnlyRecvFriendMsg = rootView.findViewById(id);
      if (rlOnlyRecvFriendMsg == null) {
        break missingId;
      }
      id = R.id.rl_msg_group;
      RelativeLayout rlMsgGroup = rootView.findViewById(id);
      if (rlMsgGroup == null) {
        break missingId;
      }
      id = R.id.rl_ring_on_msg_coming;
      RelativeLayout rlRingOnMsgComing = rootView.findViewById(id);
      if (rlRingOnMsgComing == null) {
        break missingId;
      }
      id = R.id.rl_gift_car_setting;
      RelativeLayout rlGiftCarSetting = rootView.findViewById(id);
      if (rlGiftCarSetting == null) {
        break missingId;
      }
      id = R.id.rl_gift_setting;
      RelativeLayout rlGiftSetting = rootView.findViewById(id);
      if (rlGiftSetting == null) {
        break missingId;
      }
      // The root must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new ActivityMessageSettingBinding((LinearLayout) rootView, swMessageRestriction, swBanRoomGift, swBanGiftCar, swAcceptCall, swMessageRing, rlOnlyRecvFriendMsg, rlMsgGroup, rlRingOnMsgComing, rlGiftCarSetting, rlGiftSetting);
    }
    // For example, if the five switches are found but `rl_only_recv_friend_msg` is not, `id` holds
    // that ID, and the message ends with its resource name; later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
