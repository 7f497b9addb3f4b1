package com.ixrovio.tmxq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixrovio.tmxq.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for R.layout.activity_message_setting: the message, gift-animation, call and ring switches and the rows that hold them.
 */
public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout rlMsgGroup;
  @NonNull
  public final RelativeLayout rlOnlyRecvFriendMsg;
  @NonNull
  public final SwitchButton swMessageRestriction;
  @NonNull
  public final RelativeLayout rlRingOnMsgComing;
  @NonNull
  public final SwitchButton swMessageRing;
  @NonNull
  public final RelativeLayout rlGiftSetting;
  @NonNull
  public final SwitchButton swBanRoomGift;
  @NonNull
  public final RelativeLayout rlGiftCarSetting;
  @NonNull
  public final SwitchButton swBanGiftCar;
  @NonNull
  public final SwitchButton swAcceptCall;

  private ActivityMessageSettingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rlMsgGroup = rootView.findViewById(R.id.rl_msg_group);
    this.rlOnlyRecvFriendMsg = rootView.findViewById(R.id.rl_only_recv_friend_msg);
    this.swMessageRestriction = rootView.findViewById(R.id.sw_message_restriction);
    this.rlRingOnMsgComing = rootView.findViewById(R.id.rl_ring_on_msg_coming);
    this.swMessageRing = rootView.findViewById(R.id.sw_message_ring);
    this.rlGiftSetting = rootView.findViewById(R.id.rl_gift_setting);
    this.swBanRoomGift = rootView.findViewById(R.id.sw_ban_room_gift);
    this.rlGiftCarSetting = rootView.findViewById(R.id.rl_gift_car_setting);
    this.swBanGiftCar = rootView.findViewById(R.id.sw_ban_gift_car);
    this.swAcceptCall = rootView.findViewById(R.id.sw_accept_call);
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
    View root = inflater.inflate(R.layout.activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    return new ActivityMessageSettingBinding((LinearLayout) rootView);
  }
}
