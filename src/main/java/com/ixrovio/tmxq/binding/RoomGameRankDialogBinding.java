package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.room_game_rank_dialog.
 */
public final class RoomGameRankDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView ivFirst;
  @NonNull
  public final ImageView ivFirstIcon;
  @NonNull
  public final ImageView ivFiveIcon;
  @NonNull
  public final ImageView ivFourIcon;
  @NonNull
  public final ImageView ivOneIcon;
  @NonNull
  public final ImageView ivSecond;
  @NonNull
  public final ImageView ivSecondIcon;
  @NonNull
  public final ImageView ivThird;
  @NonNull
  public final ImageView ivThirdIcon;
  @NonNull
  public final ImageView ivThreeIcon;
  @NonNull
  public final ImageView ivTwoIcon;
  @NonNull
  public final TextView tvCoins;
  @NonNull
  public final TextView tvFirstNick;
  @NonNull
  public final TextView tvFirstTotal;
  @NonNull
  public final TextView tvFiveGift;
  @NonNull
  public final TextView tvFourGift;
  @NonNull
  public final TextView tvOneGift;
  @NonNull
  public final TextView tvPea;
  @NonNull
  public final TextView tvSecondNick;
  @NonNull
  public final TextView tvSecondTotal;
  @NonNull
  public final TextView tvThirdNick;
  @NonNull
  public final TextView tvThirdTotal;
  @NonNull
  public final TextView tvThreeGift;
  @NonNull
  public final TextView tvTwoGift;

  private RoomGameRankDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivFirst, @NonNull ImageView ivFirstIcon, @NonNull ImageView ivFiveIcon, @NonNull ImageView ivFourIcon, @NonNull ImageView ivOneIcon, @NonNull ImageView ivSecond, @NonNull ImageView ivSecondIcon, @NonNull ImageView ivThird, @NonNull ImageView ivThirdIcon, @NonNull ImageView ivThreeIcon, @NonNull ImageView ivTwoIcon, @NonNull TextView tvCoins, @NonNull TextView tvFirstNick, @NonNull TextView tvFirstTotal, @NonNull TextView tvFiveGift, @NonNull TextView tvFourGift, @NonNull TextView tvOneGift, @NonNull TextView tvPea, @NonNull TextView tvSecondNick, @NonNull TextView tvSecondTotal, @NonNull TextView tvThirdNick, @NonNull TextView tvThirdTotal, @NonNull TextView tvThreeGift, @NonNull TextView tvTwoGift) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFirst = ivFirst;
    this.ivFirstIcon = ivFirstIcon;
    this.ivFiveIcon = ivFiveIcon;
    this.ivFourIcon = ivFourIcon;
    this.ivOneIcon = ivOneIcon;
    this.ivSecond = ivSecond;
    this.ivSecondIcon = ivSecondIcon;
    this.ivThird = ivThird;
    this.ivThirdIcon = ivThirdIcon;
    this.ivThreeIcon = ivThreeIcon;
    this.ivTwoIcon = ivTwoIcon;
    this.tvCoins = tvCoins;
    this.tvFirstNick = tvFirstNick;
    this.tvFirstTotal = tvFirstTotal;
    this.tvFiveGift = tvFiveGift;
    this.tvFourGift = tvFourGift;
    this.tvOneGift = tvOneGift;
    this.tvPea = tvPea;
    this.tvSecondNick = tvSecondNick;
    this.tvSecondTotal = tvSecondTotal;
    this.tvThirdNick = tvThirdNick;
    this.tvThirdTotal = tvThirdTotal;
    this.tvThreeGift = tvThreeGift;
    this.tvTwoGift = tvTwoGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGameRankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGameRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_game_rank_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGameRankDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_first;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }
      id = R.id.iv_first_icon;
      ImageView ivFirstIcon = rootView.findViewById(id);
      if (ivFirstIcon == null) {
        break missingId;
      }
      id = R.id.iv_five_icon;
      ImageView ivFiveIcon = rootView.findViewById(id);
      if (ivFiveIcon == null) {
        break missingId;
      }
      id = R.id.iv_four_icon;
      ImageView ivFourIcon = rootView.findViewById(id);
      if (ivFourIcon == null) {
        break missingId;
      }
      id = R.id.iv_one_icon;
      ImageView ivOneIcon = rootView.findViewById(id);
      if (ivOneIcon == null) {
        break missingId;
      }
      id = R.id.iv_second;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }
      id = R.id.iv_second_icon;
      ImageView ivSecondIcon = rootView.findViewById(id);
      if (ivSecondIcon == null) {
        break missingId;
      }
      id = R.id.iv_third;
      ImageView ivThird = rootView.findViewById(id);
      if (ivThird == null) {
        break missingId;
      }
      id = R.id.iv_third_icon;
      ImageView ivThirdIcon = rootView.findViewById(id);
      if (ivThirdIcon == null) {
        break missingId;
      }
      id = R.id.iv_three_icon;
      ImageView ivThreeIcon = rootView.findViewById(id);
      if (ivThreeIcon == null) {
        break missingId;
      }
      id = R.id.iv_two_icon;
      ImageView ivTwoIcon = rootView.findViewById(id);
      if (ivTwoIcon == null) {
        break missingId;
      }
      id = R.id.tv_coins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }
      id = R.id.tv_first_nick;
      TextView tvFirstNick = rootView.findViewById(id);
      if (tvFirstNick == null) {
        break missingId;
      }
      id = R.id.tv_first_total;
      TextView tvFirstTotal = rootView.findViewById(id);
      if (tvFirstTotal == null) {
        break missingId;
      }
      id = R.id.tv_five_gift;
      TextView tvFiveGift = rootView.findViewById(id);
      if (tvFiveGift == null) {
        break missingId;
      }
      id = R.id.tv_four_gift;
      TextView tvFourGift = rootView.findViewById(id);
      if (tvFourGift == null) {
        break missingId;
      }
      id = R.id.tv_one_gift;
      TextView tvOneGift = rootView.findViewById(id);
      if (tvOneGift == null) {
        break missingId;
      }
      id = R.id.tv_pea;
      TextView tvPea = rootView.findViewById(id);
      if (tvPea == null) {
        break missingId;
      }
      id = R.id.tv_second_nick;
      TextView tvSecondNick = rootView.findViewById(id);
      if (tvSecondNick == null) {
        break missingId;
      }
      id = R.id.tv_second_total;
      TextView tvSecondTotal = rootView.findViewById(id);
      if (tvSecondTotal == null) {
        break missingId;
      }
      id = R.id.tv_third_nick;
      TextView tvThirdNick = rootView.findViewById(id);
      if (tvThirdNick == null) {
        break missingId;
      }
      id = R.id.tv_third_total;
      TextView tvThirdTotal = rootView.findViewById(id);
      if (tvThirdTotal == null) {
        break missingId;
      }
      id = R.id.tv_three_gift;
      TextView tvThreeGift = rootView.findViewById(id);
      if (tvThreeGift == null) {
        break missingId;
      }
      id = R.id.tv_two_gift;
      TextView tvTwoGift = rootView.findViewById(id);
      if (tvTwoGift == null) {
        break missingId;
      }
      return new RoomGameRankDialogBinding((LinearLayout) rootView, ivClose, ivFirst, ivFirstIcon, ivFiveIcon, ivFourIcon, ivOneIcon, ivSecond, ivSecondIcon, ivThird, ivThirdIcon, ivThreeIcon, ivTwoIcon, tvCoins, tvFirstNick, tvFirstTotal, tvFiveGift, tvFourGift, tvOneGift, tvPea, tvSecondNick, tvSecondTotal, tvThirdNick, tvThirdTotal, tvThreeGift, tvTwoGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
