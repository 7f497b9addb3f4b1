/*
 * View binding for the leaderboard reward item. inflate builds R.layout.fragment_rank_reward_item,
 * and bind looks up 59 required child views by id: the weekly podium, the monthly podium and the
 * reward slots. It then wraps them with the LinearLayout root. Each lookup stops at the first
 * null, so a layout lacking any of these ids fails as a whole with a NullPointerException naming
 * that id. The binding holds only final references; setting images and texts is left to the
 * caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.fragment_rank_reward_item: the weekly and monthly top three of a leaderboard with
 * their rewards, the period titles and backgrounds, and the nine reward slots.
 */
public final class FragmentRankRewardItemBinding implements ViewBinding {
  /**
   * The layout root. getRoot returns it, and bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four background images: bgTop and bgTopMonthly for the two top-three blocks, bgWeeklyReward
   * and bgMonthlyReward for the two reward areas.
   */
  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final ImageView bgTopMonthly;

  @NonNull
  public final ImageView bgWeeklyReward;

  @NonNull
  public final ImageView bgMonthlyReward;

  /**
   * Four titles, in the same weekly and monthly order as the four backgrounds above.
   */
  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvTopMonthlyTitle;

  @NonNull
  public final TextView tvWeeklyTitle;

  @NonNull
  public final TextView tvMonthlyTitle;

  /**
   * Weekly first place uses six views: avatar, headwear, top-1 image, nickname, days text and
   * gift. Second and third place repeat the same six.
   */
  @NonNull
  public final ImageView imvFirst;

  @NonNull
  public final ImageView ivFirstHeadwear;

  @NonNull
  public final ImageView ivFirstTop1;

  @NonNull
  public final TextView tvFirstNick;

  @NonNull
  public final TextView tvFirstDays;

  @NonNull
  public final ImageView ivFirstGift;

  /**
   * Weekly second place, with the same six views as first place.
   */
  @NonNull
  public final ImageView imvSecond;

  @NonNull
  public final ImageView ivSecondHeadwear;

  @NonNull
  public final ImageView ivSecondTop2;

  @NonNull
  public final TextView tvSecondNick;

  @NonNull
  public final TextView tvSecondDays;

  @NonNull
  public final ImageView ivSecondGift;

  /**
   * Weekly third place, with the same six views again.
   */
  @NonNull
  public final ImageView imvThird;

  @NonNull
  public final ImageView ivThirdHeadwear;

  @NonNull
  public final ImageView ivThirdTop3;

  @NonNull
  public final TextView tvThirdNick;

  @NonNull
  public final TextView tvThirdDays;

  @NonNull
  public final ImageView ivThirdGift;

  /**
   * Monthly first place has the six weekly-style views plus one more gift and days pair, OtherGift
   * and OtherDays, making eight views.
   */
  @NonNull
  public final ImageView imvMonthlyFirst;

  @NonNull
  public final ImageView ivMonthlyFirstHeadwear;

  @NonNull
  public final ImageView ivMonthlyFirstTop1;

  @NonNull
  public final TextView tvMonthlyFirstNick;

  @NonNull
  public final TextView tvMonthlyFirstDays;

  @NonNull
  public final ImageView ivMonthlyFirstGift;

  @NonNull
  public final ImageView ivMonthlyFirstOtherGift;

  @NonNull
  public final TextView tvMonthlyFirstOtherDays;

  /**
   * Monthly second place, with the same eight views as monthly first.
   */
  @NonNull
  public final ImageView imvMonthlySecond;

  @NonNull
  public final ImageView ivMonthlySecondHeadwear;

  @NonNull
  public final ImageView ivMonthlySecondTop2;

  @NonNull
  public final TextView tvMonthlySecondNick;

  @NonNull
  public final TextView tvMonthlySecondDays;

  @NonNull
  public final ImageView ivMonthlySecondGift;

  @NonNull
  public final ImageView ivMonthlySecondOtherGift;

  @NonNull
  public final TextView tvMonthlySecondOtherDays;

  /**
   * Monthly third place, with the same eight views.
   */
  @NonNull
  public final ImageView imvMonthlyThird;

  @NonNull
  public final ImageView ivMonthlyThirdHeadwear;

  @NonNull
  public final ImageView ivMonthlyThirdTop3;

  @NonNull
  public final TextView tvMonthlyThirdNick;

  @NonNull
  public final TextView tvMonthlyThirdDays;

  @NonNull
  public final ImageView ivMonthlyThirdGift;

  @NonNull
  public final ImageView ivMonthlyThirdOtherGift;

  @NonNull
  public final TextView tvMonthlyThirdOtherDays;

  /**
   * Nine reward-slot backgrounds, numbered 1 to 9 to match iv_reward_bg_1 to iv_reward_bg_9.
   */
  @NonNull
  public final ImageView ivRewardBg1;

  @NonNull
  public final ImageView ivRewardBg2;

  @NonNull
  public final ImageView ivRewardBg3;

  @NonNull
  public final ImageView ivRewardBg4;

  @NonNull
  public final ImageView ivRewardBg5;

  @NonNull
  public final ImageView ivRewardBg6;

  @NonNull
  public final ImageView ivRewardBg7;

  @NonNull
  public final ImageView ivRewardBg8;

  @NonNull
  public final ImageView ivRewardBg9;

  /**
   * Private, so only bind creates instances, and bind does so only after every view is found; no
   * field here is ever null.
   */
  private FragmentRankRewardItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgTop,
      @NonNull ImageView bgTopMonthly,
      @NonNull ImageView bgWeeklyReward,
      @NonNull ImageView bgMonthlyReward,
      @NonNull TextView tvTopTitle,
      @NonNull TextView tvTopMonthlyTitle,
      @NonNull TextView tvWeeklyTitle,
      @NonNull TextView tvMonthlyTitle,
      @NonNull ImageView imvFirst,
      @NonNull ImageView ivFirstHeadwear,
      @NonNull ImageView ivFirstTop1,
      @NonNull TextView tvFirstNick,
      @NonNull TextView tvFirstDays,
      @NonNull ImageView ivFirstGift,
      @NonNull ImageView imvSecond,
      @NonNull ImageView ivSecondHeadwear,
      @NonNull ImageView ivSecondTop2,
      @NonNull TextView tvSecondNick,
      @NonNull TextView tvSecondDays,
      @NonNull ImageView ivSecondGift,
      @NonNull ImageView imvThird,
      @NonNull ImageView ivThirdHeadwear,
      @NonNull ImageView ivThirdTop3,
      @NonNull TextView tvThirdNick,
      @NonNull TextView tvThirdDays,
      @NonNull ImageView ivThirdGift,
      @NonNull ImageView imvMonthlyFirst,
      @NonNull ImageView ivMonthlyFirstHeadwear,
      @NonNull ImageView ivMonthlyFirstTop1,
      @NonNull TextView tvMonthlyFirstNick,
      @NonNull TextView tvMonthlyFirstDays,
      @NonNull ImageView ivMonthlyFirstGift,
      @NonNull ImageView ivMonthlyFirstOtherGift,
      @NonNull TextView tvMonthlyFirstOtherDays,
      @NonNull ImageView imvMonthlySecond,
      @NonNull ImageView ivMonthlySecondHeadwear,
      @NonNull ImageView ivMonthlySecondTop2,
      @NonNull TextView tvMonthlySecondNick,
      @NonNull TextView tvMonthlySecondDays,
      @NonNull ImageView ivMonthlySecondGift,
      @NonNull ImageView ivMonthlySecondOtherGift,
      @NonNull TextView tvMonthlySecondOtherDays,
      @NonNull ImageView imvMonthlyThird,
      @NonNull ImageView ivMonthlyThirdHeadwear,
      @NonNull ImageView ivMonthlyThirdTop3,
      @NonNull TextView tvMonthlyThirdNick,
      @NonNull TextView tvMonthlyThirdDays,
      @NonNull ImageView ivMonthlyThirdGift,
      @NonNull ImageView ivMonthlyThirdOtherGift,
      @NonNull TextView tvMonthlyThirdOtherDays,
      @NonNull ImageView ivRewardBg1,
      @NonNull ImageView ivRewardBg2,
      @NonNull ImageView ivRewardBg3,
      @NonNull ImageView ivRewardBg4,
      @NonNull ImageView ivRewardBg5,
      @NonNull ImageView ivRewardBg6,
      @NonNull ImageView ivRewardBg7,
      @NonNull ImageView ivRewardBg8,
      @NonNull ImageView ivRewardBg9) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.bgTopMonthly = bgTopMonthly;
    this.bgWeeklyReward = bgWeeklyReward;
    this.bgMonthlyReward = bgMonthlyReward;
    this.tvTopTitle = tvTopTitle;
    this.tvTopMonthlyTitle = tvTopMonthlyTitle;
    this.tvWeeklyTitle = tvWeeklyTitle;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.imvFirst = imvFirst;
    this.ivFirstHeadwear = ivFirstHeadwear;
    this.ivFirstTop1 = ivFirstTop1;
    this.tvFirstNick = tvFirstNick;
    this.tvFirstDays = tvFirstDays;
    this.ivFirstGift = ivFirstGift;
    this.imvSecond = imvSecond;
    this.ivSecondHeadwear = ivSecondHeadwear;
    this.ivSecondTop2 = ivSecondTop2;
    this.tvSecondNick = tvSecondNick;
    this.tvSecondDays = tvSecondDays;
    this.ivSecondGift = ivSecondGift;
    this.imvThird = imvThird;
    this.ivThirdHeadwear = ivThirdHeadwear;
    this.ivThirdTop3 = ivThirdTop3;
    this.tvThirdNick = tvThirdNick;
    this.tvThirdDays = tvThirdDays;
    this.ivThirdGift = ivThirdGift;
    this.imvMonthlyFirst = imvMonthlyFirst;
    this.ivMonthlyFirstHeadwear = ivMonthlyFirstHeadwear;
    this.ivMonthlyFirstTop1 = ivMonthlyFirstTop1;
    this.tvMonthlyFirstNick = tvMonthlyFirstNick;
    this.tvMonthlyFirstDays = tvMonthlyFirstDays;
    this.ivMonthlyFirstGift = ivMonthlyFirstGift;
    this.ivMonthlyFirstOtherGift = ivMonthlyFirstOtherGift;
    this.tvMonthlyFirstOtherDays = tvMonthlyFirstOtherDays;
    this.imvMonthlySecond = imvMonthlySecond;
    this.ivMonthlySecondHeadwear = ivMonthlySecondHeadwear;
    this.ivMonthlySecondTop2 = ivMonthlySecondTop2;
    this.tvMonthlySecondNick = tvMonthlySecondNick;
    this.tvMonthlySecondDays = tvMonthlySecondDays;
    this.ivMonthlySecondGift = ivMonthlySecondGift;
    this.ivMonthlySecondOtherGift = ivMonthlySecondOtherGift;
    this.tvMonthlySecondOtherDays = tvMonthlySecondOtherDays;
    this.imvMonthlyThird = imvMonthlyThird;
    this.ivMonthlyThirdHeadwear = ivMonthlyThirdHeadwear;
    this.ivMonthlyThirdTop3 = ivMonthlyThirdTop3;
    this.tvMonthlyThirdNick = tvMonthlyThirdNick;
    this.tvMonthlyThirdDays = tvMonthlyThirdDays;
    this.ivMonthlyThirdGift = ivMonthlyThirdGift;
    this.ivMonthlyThirdOtherGift = ivMonthlyThirdOtherGift;
    this.tvMonthlyThirdOtherDays = tvMonthlyThirdOtherDays;
    this.ivRewardBg1 = ivRewardBg1;
    this.ivRewardBg2 = ivRewardBg2;
    this.ivRewardBg3 = ivRewardBg3;
    this.ivRewardBg4 = ivRewardBg4;
    this.ivRewardBg5 = ivRewardBg5;
    this.ivRewardBg6 = ivRewardBg6;
    this.ivRewardBg7 = ivRewardBg7;
    this.ivRewardBg8 = ivRewardBg8;
    this.ivRewardBg9 = ivRewardBg9;
  }

  /**
   * Typed as LinearLayout, narrower than ViewBinding's View, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied until the caller adds it to a
   * container.
   */
  @NonNull
  public static FragmentRankRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, because inflate with attach set to true would return the parent
    // instead of the new root, and bind must search the new root.
    View root = inflater.inflate(R.layout.fragment_rank_reward_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankRewardItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path. Reaching the return means
    // all 59 views were found.
    missingId: {
      id = R.id.bg_top;
      // findChildViewById searches only the descendants of rootView, so each id must belong to a
      // view inside this layout, not to the root itself.
      ImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      // Example: if bg_top is absent, id still equals R.id.bg_top here, the block is left, and the
      // exception message ends with that resource's name.
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.bg_top_monthly;
      ImageView bgTopMonthly = ViewBindings.findChildViewById(rootView, id);
      if (bgTopMonthly == null) {
        break missingId;
      }

      id = R.id.bg_weekly_reward;
      ImageView bgWeeklyReward = ViewBindings.findChildViewById(rootView, id);
      if (bgWeeklyReward == null) {
        break missingId;
      }

      id = R.id.bg_monthly_reward;
      ImageView bgMonthlyReward = ViewBindings.findChildViewById(rootView, id);
      if (bgMonthlyReward == null) {
        break missingId;
      }

      // The four titles are looked up next, in the same order as their fields.
      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_monthly_title;
      TextView tvTopMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.tv_weekly_title;
      TextView tvWeeklyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_title;
      TextView tvMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyTitle == null) {
        break missingId;
      }

      // Weekly first place: six lookups, in the order avatar, headwear, top-1 image, nickname,
      // days and gift.
      id = R.id.imv_first;
      ImageView imvFirst = ViewBindings.findChildViewById(rootView, id);
      if (imvFirst == null) {
        break missingId;
      }

      id = R.id.iv_first_headwear;
      ImageView ivFirstHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstHeadwear == null) {
        break missingId;
      }

      id = R.id.iv_first_top_1;
      ImageView ivFirstTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstTop1 == null) {
        break missingId;
      }

      id = R.id.tv_first_nick;
      TextView tvFirstNick = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNick == null) {
        break missingId;
      }

      id = R.id.tv_first_days;
      TextView tvFirstDays = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDays == null) {
        break missingId;
      }

      id = R.id.iv_first_gift;
      ImageView ivFirstGift = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstGift == null) {
        break missingId;
      }

      // Weekly second place repeats the same six lookups.
      id = R.id.imv_second;
      ImageView imvSecond = ViewBindings.findChildViewById(rootView, id);
      if (imvSecond == null) {
        break missingId;
      }

      id = R.id.iv_second_headwear;
      ImageView ivSecondHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondHeadwear == null) {
        break missingId;
      }

      id = R.id.iv_second_top_2;
      ImageView ivSecondTop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondTop2 == null) {
        break missingId;
      }

      id = R.id.tv_second_nick;
      TextView tvSecondNick = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondNick == null) {
        break missingId;
      }

      id = R.id.tv_second_days;
      TextView tvSecondDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondDays == null) {
        break missingId;
      }

      id = R.id.iv_second_gift;
      ImageView ivSecondGift = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondGift == null) {
        break missingId;
      }

      // Weekly third place, the last of the weekly podium.
      id = R.id.imv_third;
      ImageView imvThird = ViewBindings.findChildViewById(rootView, id);
      if (imvThird == null) {
        break missingId;
      }

      id = R.id.iv_third_headwear;
      ImageView ivThirdHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdHeadwear == null) {
        break missingId;
      }

      id = R.id.iv_third_top_3;
      ImageView ivThirdTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdTop3 == null) {
        break missingId;
      }

      id = R.id.tv_third_nick;
      TextView tvThirdNick = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdNick == null) {
        break missingId;
      }

      id = R.id.tv_third_days;
      TextView tvThirdDays = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdDays == null) {
        break missingId;
      }

      id = R.id.iv_third_gift;
      ImageView ivThirdGift = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdGift == null) {
        break missingId;
      }

      // Monthly first place: eight lookups, the six weekly-style ones followed by the other-gift
      // and other-days pair.
      id = R.id.imv_monthly_first;
      ImageView imvMonthlyFirst = ViewBindings.findChildViewById(rootView, id);
      if (imvMonthlyFirst == null) {
        break missingId;
      }

      id = R.id.iv_monthly_first_headwear;
      ImageView ivMonthlyFirstHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyFirstHeadwear == null) {
        break missingId;
      }

      id = R.id.iv_monthly_first_top_1;
      ImageView ivMonthlyFirstTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyFirstTop1 == null) {
        break missingId;
      }

      id = R.id.tv_monthly_first_nick;
      TextView tvMonthlyFirstNick = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyFirstNick == null) {
        break missingId;
      }

      id = R.id.tv_monthly_first_days;
      TextView tvMonthlyFirstDays = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyFirstDays == null) {
        break missingId;
      }

      id = R.id.iv_monthly_first_gift;
      ImageView ivMonthlyFirstGift = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyFirstGift == null) {
        break missingId;
      }

      // This pair exists only in the monthly blocks; there is no weekly equivalent.
      id = R.id.iv_monthly_first_other_gift;
      ImageView ivMonthlyFirstOtherGift = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyFirstOtherGift == null) {
        break missingId;
      }

      id = R.id.tv_monthly_first_other_days;
      TextView tvMonthlyFirstOtherDays = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyFirstOtherDays == null) {
        break missingId;
      }

      // Monthly second place repeats the eight monthly lookups.
      id = R.id.imv_monthly_second;
      ImageView imvMonthlySecond = ViewBindings.findChildViewById(rootView, id);
      if (imvMonthlySecond == null) {
        break missingId;
      }

      id = R.id.iv_monthly_second_headwear;
      ImageView ivMonthlySecondHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlySecondHeadwear == null) {
        break missingId;
      }

      id = R.id.iv_monthly_second_top_2;
      ImageView ivMonthlySecondTop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlySecondTop2 == null) {
        break missingId;
      }

      id = R.id.tv_monthly_second_nick;
      TextView tvMonthlySecondNick = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlySecondNick == null) {
        break missingId;
      }

      id = R.id.tv_monthly_second_days;
      TextView tvMonthlySecondDays = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlySecondDays == null) {
        break missingId;
      }

      id = R.id.iv_monthly_second_gift;
      ImageView ivMonthlySecondGift = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlySecondGift == null) {
        break missingId;
      }

      id = R.id.iv_monthly_second_other_gift;
      ImageView ivMonthlySecondOtherGift = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlySecondOtherGift == null) {
        break missingId;
      }

      id = R.id.tv_monthly_second_other_days;
      TextView tvMonthlySecondOtherDays = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlySecondOtherDays == null) {
        break missingId;
      }

      // Monthly third place, the last podium block.
      id = R.id.imv_monthly_third;
      ImageView imvMonthlyThird = ViewBindings.findChildViewById(rootView, id);
      if (imvMonthlyThird == null) {
        break missingId;
      }

      id = R.id.iv_monthly_third_headwear;
      ImageView ivMonthlyThirdHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyThirdHeadwear == null) {
        break missingId;
      }

      id = R.id.iv_monthly_third_top_3;
      ImageView ivMonthlyThirdTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyThirdTop3 == null) {
        break missingId;
      }

      id = R.id.tv_monthly_third_nick;
      TextView tvMonthlyThirdNick = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyThirdNick == null) {
        break missingId;
      }

      id = R.id.tv_monthly_third_days;
      TextView tvMonthlyThirdDays = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyThirdDays == null) {
        break missingId;
      }

      id = R.id.iv_monthly_third_gift;
      ImageView ivMonthlyThirdGift = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyThirdGift == null) {
        break missingId;
      }

      id = R.id.iv_monthly_third_other_gift;
      ImageView ivMonthlyThirdOtherGift = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyThirdOtherGift == null) {
        break missingId;
      }

      id = R.id.tv_monthly_third_other_days;
      TextView tvMonthlyThirdOtherDays = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyThirdOtherDays == null) {
        break missingId;
      }

      // The nine reward-slot backgrounds follow, from 1 to 9.
      id = R.id.iv_reward_bg_1;
      ImageView ivRewardBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg1 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg_2;
      ImageView ivRewardBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg2 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg_3;
      ImageView ivRewardBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg3 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg_4;
      ImageView ivRewardBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg4 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg_5;
      ImageView ivRewardBg5 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg5 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg_6;
      ImageView ivRewardBg6 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg6 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg_7;
      ImageView ivRewardBg7 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg7 == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg_8;
      ImageView ivRewardBg8 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg8 == null) {
        break missingId;
      }

      // The last lookup. If it passes, every view in the layout was found.
      id = R.id.iv_reward_bg_9;
      ImageView ivRewardBg9 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg9 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many of them share a
      // type, so a swapped pair would still compile and would place the views in the wrong fields.
      return new FragmentRankRewardItemBinding((LinearLayout) rootView, bgTop, bgTopMonthly, bgWeeklyReward, bgMonthlyReward, tvTopTitle, tvTopMonthlyTitle, tvWeeklyTitle, tvMonthlyTitle, imvFirst, ivFirstHeadwear, ivFirstTop1, tvFirstNick, tvFirstDays, ivFirstGift, imvSecond, ivSecondHeadwear, ivSecondTop2, tvSecondNick, tvSecondDays, ivSecondGift, imvThird, ivThirdHeadwear, ivThirdTop3, tvThirdNick, tvThirdDays, ivThirdGift, imvMonthlyFirst, ivMonthlyFirstHeadwear, ivMonthlyFirstTop1, tvMonthlyFirstNick, tvMonthlyFirstDays, ivMonthlyFirstGift, ivMonthlyFirstOtherGift, tvMonthlyFirstOtherDays, imvMonthlySecond, ivMonthlySecondHeadwear, ivMonthlySecondTop2, tvMonthlySecondNick, tvMonthlySecondDays, ivMonthlySecondGift, ivMonthlySecondOtherGift, tvMonthlySecondOtherDays, imvMonthlyThird, ivMonthlyThirdHeadwear, ivMonthlyThirdTop3, tvMonthlyThirdNick, tvMonthlyThirdDays, ivMonthlyThirdGift, ivMonthlyThirdOtherGift, tvMonthlyThirdOtherDays, ivRewardBg1, ivRewardBg2, ivRewardBg3, ivRewardBg4, ivRewardBg5, ivRewardBg6, ivRewardBg7, ivRewardBg8, ivRewardBg9);
    }
    // getResourceName turns the int id into its full package:type/name string for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked, so callers need no try block, and the error surfaces
    // at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
