/*
 * Binds the game ranking dialog's views. `inflate` creates the layout detached, optionally adds it
 * to the parent, and binds from the view with ID `root_layout` found within it. The constructor
 * fills every field by a direct lookup under that view: the close button, the coin and bean tabs,
 * three podium places (a frame image, an avatar icon, a nickname and a total each) and five prize
 * rows (an icon and a text each).
 */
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
 * Binding for R.layout.room_game_rank_dialog: the coin and bean tabs, the top three players with their amounts, and the five prizes.
 */
public final class RoomGameRankDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final TextView tvCoins;
  @NonNull
  public final TextView tvPea;
  @NonNull
  public final ImageView ivFirst;
  @NonNull
  public final ImageView ivFirstIcon;
  @NonNull
  public final TextView tvFirstNick;
  @NonNull
  public final TextView tvFirstTotal;
  @NonNull
  public final ImageView ivSecond;
  @NonNull
  public final ImageView ivSecondIcon;
  @NonNull
  public final TextView tvSecondNick;
  @NonNull
  public final TextView tvSecondTotal;
  @NonNull
  public final ImageView ivThird;
  @NonNull
  public final ImageView ivThirdIcon;
  @NonNull
  public final TextView tvThirdNick;
  @NonNull
  public final TextView tvThirdTotal;
  @NonNull
  public final ImageView ivOneIcon;
  @NonNull
  public final TextView tvOneGift;
  @NonNull
  public final ImageView ivTwoIcon;
  @NonNull
  public final TextView tvTwoGift;
  @NonNull
  public final ImageView ivThreeIcon;
  @NonNull
  public final TextView tvThreeGift;
  @NonNull
  public final ImageView ivFourIcon;
  @NonNull
  public final TextView tvFourGift;
  @NonNull
  public final ImageView ivFiveIcon;
  @NonNull
  public final TextView tvFiveGift;

  /**
   * None of these 25 lookups is checked; an ID missing from the layout leaves its field null.
   */
  private RoomGameRankDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.tvCoins = rootView.findViewById(R.id.tv_coins);
    this.tvPea = rootView.findViewById(R.id.tv_pea);
    this.ivFirst = rootView.findViewById(R.id.iv_first);
    this.ivFirstIcon = rootView.findViewById(R.id.iv_first_icon);
    this.tvFirstNick = rootView.findViewById(R.id.tv_first_nick);
    this.tvFirstTotal = rootView.findViewById(R.id.tv_first_total);
    this.ivSecond = rootView.findViewById(R.id.iv_second);
    this.ivSecondIcon = rootView.findViewById(R.id.iv_second_icon);
    this.tvSecondNick = rootView.findViewById(R.id.tv_second_nick);
    this.tvSecondTotal = rootView.findViewById(R.id.tv_second_total);
    this.ivThird = rootView.findViewById(R.id.iv_third);
    this.ivThirdIcon = rootView.findViewById(R.id.iv_third_icon);
    this.tvThirdNick = rootView.findViewById(R.id.tv_third_nick);
    this.tvThirdTotal = rootView.findViewById(R.id.tv_third_total);
    this.ivOneIcon = rootView.findViewById(R.id.iv_one_icon);
    this.tvOneGift = rootView.findViewById(R.id.tv_one_gift);
    this.ivTwoIcon = rootView.findViewById(R.id.iv_two_icon);
    this.tvTwoGift = rootView.findViewById(R.id.tv_two_gift);
    this.ivThreeIcon = rootView.findViewById(R.id.iv_three_icon);
    this.tvThreeGift = rootView.findViewById(R.id.tv_three_gift);
    this.ivFourIcon = rootView.findViewById(R.id.iv_four_icon);
    this.tvFourGift = rootView.findViewById(R.id.tv_four_gift);
    this.ivFiveIcon = rootView.findViewById(R.id.iv_five_icon);
    this.tvFiveGift = rootView.findViewById(R.id.tv_five_gift);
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
  public static RoomGameRankDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the inflater returns the layout's top view, which is then searched; the
    // parent must be non-null when `attachToParent` is true.
    View root = inflater.inflate(R.layout.room_game_rank_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // `findViewById` matches the view it is called on too, so `root_layout` is found whether it is
    // the top view or a descendant, and it becomes the binding's root.
    return bind(root.findViewById(R.id.root_layout));
  }

  /** The view must be the root_layout view of R.layout.room_game_rank_dialog. */
  @NonNull
  public static RoomGameRankDialogBinding bind(@NonNull View rootView) {
    // Throws `ClassCastException` unless the view is a `LinearLayout`.
    return new RoomGameRankDialogBinding((LinearLayout) rootView);
  }
}
