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

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.fragment_rank_reward_item.
 */
public final class FragmentRankRewardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView bgMonthlyReward;
  @NonNull
  public final ImageView bgTop;
  @NonNull
  public final ImageView bgTopMonthly;
  @NonNull
  public final ImageView bgWeeklyReward;
  @NonNull
  public final ImageView imvFirst;
  @NonNull
  public final ImageView imvMonthlyFirst;
  @NonNull
  public final ImageView imvMonthlySecond;
  @NonNull
  public final ImageView imvMonthlyThird;
  @NonNull
  public final ImageView imvSecond;
  @NonNull
  public final ImageView imvThird;
  @NonNull
  public final ImageView ivFirstGift;
  @NonNull
  public final ImageView ivFirstHeadwear;
  @NonNull
  public final ImageView ivFirstTop1;
  @NonNull
  public final ImageView ivMonthlyFirstGift;
  @NonNull
  public final ImageView ivMonthlyFirstHeadwear;
  @NonNull
  public final ImageView ivMonthlyFirstOtherGift;
  @NonNull
  public final ImageView ivMonthlyFirstTop1;
  @NonNull
  public final ImageView ivMonthlySecondGift;
  @NonNull
  public final ImageView ivMonthlySecondHeadwear;
  @NonNull
  public final ImageView ivMonthlySecondOtherGift;
  @NonNull
  public final ImageView ivMonthlySecondTop2;
  @NonNull
  public final ImageView ivMonthlyThirdGift;
  @NonNull
  public final ImageView ivMonthlyThirdHeadwear;
  @NonNull
  public final ImageView ivMonthlyThirdOtherGift;
  @NonNull
  public final ImageView ivMonthlyThirdTop3;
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
  @NonNull
  public final ImageView ivSecondGift;
  @NonNull
  public final ImageView ivSecondHeadwear;
  @NonNull
  public final ImageView ivSecondTop2;
  @NonNull
  public final ImageView ivThirdGift;
  @NonNull
  public final ImageView ivThirdHeadwear;
  @NonNull
  public final ImageView ivThirdTop3;
  @NonNull
  public final TextView tvFirstDays;
  @NonNull
  public final TextView tvFirstNick;
  @NonNull
  public final TextView tvMonthlyFirstDays;
  @NonNull
  public final TextView tvMonthlyFirstNick;
  @NonNull
  public final TextView tvMonthlyFirstOtherDays;
  @NonNull
  public final TextView tvMonthlySecondDays;
  @NonNull
  public final TextView tvMonthlySecondNick;
  @NonNull
  public final TextView tvMonthlySecondOtherDays;
  @NonNull
  public final TextView tvMonthlyThirdDays;
  @NonNull
  public final TextView tvMonthlyThirdNick;
  @NonNull
  public final TextView tvMonthlyThirdOtherDays;
  @NonNull
  public final TextView tvMonthlyTitle;
  @NonNull
  public final TextView tvSecondDays;
  @NonNull
  public final TextView tvSecondNick;
  @NonNull
  public final TextView tvThirdDays;
  @NonNull
  public final TextView tvThirdNick;
  @NonNull
  public final TextView tvTopMonthlyTitle;
  @NonNull
  public final TextView tvTopTitle;
  @NonNull
  public final TextView tvWeeklyTitle;

  private FragmentRankRewardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgMonthlyReward, @NonNull ImageView bgTop, @NonNull ImageView bgTopMonthly, @NonNull ImageView bgWeeklyReward, @NonNull ImageView imvFirst, @NonNull ImageView imvMonthlyFirst, @NonNull ImageView imvMonthlySecond, @NonNull ImageView imvMonthlyThird, @NonNull ImageView imvSecond, @NonNull ImageView imvThird, @NonNull ImageView ivFirstGift, @NonNull ImageView ivFirstHeadwear, @NonNull ImageView ivFirstTop1, @NonNull ImageView ivMonthlyFirstGift, @NonNull ImageView ivMonthlyFirstHeadwear, @NonNull ImageView ivMonthlyFirstOtherGift, @NonNull ImageView ivMonthlyFirstTop1, @NonNull ImageView ivMonthlySecondGift, @NonNull ImageView ivMonthlySecondHeadwear, @NonNull ImageView ivMonthlySecondOtherGift, @NonNull ImageView ivMonthlySecondTop2, @NonNull ImageView ivMonthlyThirdGift, @NonNull ImageView ivMonthlyThirdHeadwear, @NonNull ImageView ivMonthlyThirdOtherGift, @NonNull ImageView ivMonthlyThirdTop3, @NonNull ImageView ivRewardBg1, @NonNull ImageView ivRewardBg2, @NonNull ImageView ivRewardBg3, @NonNull ImageView ivRewardBg4, @NonNull ImageView ivRewardBg5, @NonNull ImageView ivRewardBg6, @NonNull ImageView ivRewardBg7, @NonNull ImageView ivRewardBg8, @NonNull ImageView ivRewardBg9, @NonNull ImageView ivSecondGift, @NonNull ImageView ivSecondHeadwear, @NonNull ImageView ivSecondTop2, @NonNull ImageView ivThirdGift, @NonNull ImageView ivThirdHeadwear, @NonNull ImageView ivThirdTop3, @NonNull TextView tvFirstDays, @NonNull TextView tvFirstNick, @NonNull TextView tvMonthlyFirstDays, @NonNull TextView tvMonthlyFirstNick, @NonNull TextView tvMonthlyFirstOtherDays, @NonNull TextView tvMonthlySecondDays, @NonNull TextView tvMonthlySecondNick, @NonNull TextView tvMonthlySecondOtherDays, @NonNull TextView tvMonthlyThirdDays, @NonNull TextView tvMonthlyThirdNick, @NonNull TextView tvMonthlyThirdOtherDays, @NonNull TextView tvMonthlyTitle, @NonNull TextView tvSecondDays, @NonNull TextView tvSecondNick, @NonNull TextView tvThirdDays, @NonNull TextView tvThirdNick, @NonNull TextView tvTopMonthlyTitle, @NonNull TextView tvTopTitle, @NonNull TextView tvWeeklyTitle) {
    this.rootView = rootView;
    this.bgMonthlyReward = bgMonthlyReward;
    this.bgTop = bgTop;
    this.bgTopMonthly = bgTopMonthly;
    this.bgWeeklyReward = bgWeeklyReward;
    this.imvFirst = imvFirst;
    this.imvMonthlyFirst = imvMonthlyFirst;
    this.imvMonthlySecond = imvMonthlySecond;
    this.imvMonthlyThird = imvMonthlyThird;
    this.imvSecond = imvSecond;
    this.imvThird = imvThird;
    this.ivFirstGift = ivFirstGift;
    this.ivFirstHeadwear = ivFirstHeadwear;
    this.ivFirstTop1 = ivFirstTop1;
    this.ivMonthlyFirstGift = ivMonthlyFirstGift;
    this.ivMonthlyFirstHeadwear = ivMonthlyFirstHeadwear;
    this.ivMonthlyFirstOtherGift = ivMonthlyFirstOtherGift;
    this.ivMonthlyFirstTop1 = ivMonthlyFirstTop1;
    this.ivMonthlySecondGift = ivMonthlySecondGift;
    this.ivMonthlySecondHeadwear = ivMonthlySecondHeadwear;
    this.ivMonthlySecondOtherGift = ivMonthlySecondOtherGift;
    this.ivMonthlySecondTop2 = ivMonthlySecondTop2;
    this.ivMonthlyThirdGift = ivMonthlyThirdGift;
    this.ivMonthlyThirdHeadwear = ivMonthlyThirdHeadwear;
    this.ivMonthlyThirdOtherGift = ivMonthlyThirdOtherGift;
    this.ivMonthlyThirdTop3 = ivMonthlyThirdTop3;
    this.ivRewardBg1 = ivRewardBg1;
    this.ivRewardBg2 = ivRewardBg2;
    this.ivRewardBg3 = ivRewardBg3;
    this.ivRewardBg4 = ivRewardBg4;
    this.ivRewardBg5 = ivRewardBg5;
    this.ivRewardBg6 = ivRewardBg6;
    this.ivRewardBg7 = ivRewardBg7;
    this.ivRewardBg8 = ivRewardBg8;
    this.ivRewardBg9 = ivRewardBg9;
    this.ivSecondGift = ivSecondGift;
    this.ivSecondHeadwear = ivSecondHeadwear;
    this.ivSecondTop2 = ivSecondTop2;
    this.ivThirdGift = ivThirdGift;
    this.ivThirdHeadwear = ivThirdHeadwear;
    this.ivThirdTop3 = ivThirdTop3;
    this.tvFirstDays = tvFirstDays;
    this.tvFirstNick = tvFirstNick;
    this.tvMonthlyFirstDays = tvMonthlyFirstDays;
    this.tvMonthlyFirstNick = tvMonthlyFirstNick;
    this.tvMonthlyFirstOtherDays = tvMonthlyFirstOtherDays;
    this.tvMonthlySecondDays = tvMonthlySecondDays;
    this.tvMonthlySecondNick = tvMonthlySecondNick;
    this.tvMonthlySecondOtherDays = tvMonthlySecondOtherDays;
    this.tvMonthlyThirdDays = tvMonthlyThirdDays;
    this.tvMonthlyThirdNick = tvMonthlyThirdNick;
    this.tvMonthlyThirdOtherDays = tvMonthlyThirdOtherDays;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.tvSecondDays = tvSecondDays;
    this.tvSecondNick = tvSecondNick;
    this.tvThirdDays = tvThirdDays;
    this.tvThirdNick = tvThirdNick;
    this.tvTopMonthlyTitle = tvTopMonthlyTitle;
    this.tvTopTitle = tvTopTitle;
    this.tvWeeklyTitle = tvWeeklyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rank_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankRewardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_monthly_reward;
      ImageView bgMonthlyReward = rootView.findViewById(id);
      if (bgMonthlyReward == null) {
        break missingId;
      }
      id = R.id.bg_top;
      ImageView bgTop = rootView.findViewById(id);
      if (bgTop == null) {
        break missingId;
      }
      id = R.id.bg_top_monthly;
      ImageView bgTopMonthly = rootView.findViewById(id);
      if (bgTopMonthly == null) {
        break missingId;
      }
      id = R.id.bg_weekly_reward;
      ImageView bgWeeklyReward = rootView.findViewById(id);
      if (bgWeeklyReward == null) {
        break missingId;
      }
      id = R.id.imv_first;
      ImageView imvFirst = rootView.findViewById(id);
      if (imvFirst == null) {
        break missingId;
      }
      id = R.id.imv_monthly_first;
      ImageView imvMonthlyFirst = rootView.findViewById(id);
      if (imvMonthlyFirst == null) {
        break missingId;
      }
      id = R.id.imv_monthly_second;
      ImageView imvMonthlySecond = rootView.findViewById(id);
      if (imvMonthlySecond == null) {
        break missingId;
      }
      id = R.id.imv_monthly_third;
      ImageView imvMonthlyThird = rootView.findViewById(id);
      if (imvMonthlyThird == null) {
        break missingId;
      }
      id = R.id.imv_second;
      ImageView imvSecond = rootView.findViewById(id);
      if (imvSecond == null) {
        break missingId;
      }
      id = R.id.imv_third;
      ImageView imvThird = rootView.findViewById(id);
      if (imvThird == null) {
        break missingId;
      }
      id = R.id.iv_first_gift;
      ImageView ivFirstGift = rootView.findViewById(id);
      if (ivFirstGift == null) {
        break missingId;
      }
      id = R.id.iv_first_headwear;
      ImageView ivFirstHeadwear = rootView.findViewById(id);
      if (ivFirstHeadwear == null) {
        break missingId;
      }
      id = R.id.iv_first_top1;
      ImageView ivFirstTop1 = rootView.findViewById(id);
      if (ivFirstTop1 == null) {
        break missingId;
      }
      id = R.id.iv_monthly_first_gift;
      ImageView ivMonthlyFirstGift = rootView.findViewById(id);
      if (ivMonthlyFirstGift == null) {
        break missingId;
      }
      id = R.id.iv_monthly_first_headwear;
      ImageView ivMonthlyFirstHeadwear = rootView.findViewById(id);
      if (ivMonthlyFirstHeadwear == null) {
        break missingId;
      }
      id = R.id.iv_monthly_first_other_gift;
      ImageView ivMonthlyFirstOtherGift = rootView.findViewById(id);
      if (ivMonthlyFirstOtherGift == null) {
        break missingId;
      }
      id = R.id.iv_monthly_first_top1;
      ImageView ivMonthlyFirstTop1 = rootView.findViewById(id);
      if (ivMonthlyFirstTop1 == null) {
        break missingId;
      }
      id = R.id.iv_monthly_second_gift;
      ImageView ivMonthlySecondGift = rootView.findViewById(id);
      if (ivMonthlySecondGift == null) {
        break missingId;
      }
      id = R.id.iv_monthly_second_headwear;
      ImageView ivMonthlySecondHeadwear = rootView.findViewById(id);
      if (ivMonthlySecondHeadwear == null) {
        break missingId;
      }
      id = R.id.iv_monthly_second_other_gift;
      ImageView ivMonthlySecondOtherGift = rootView.findViewById(id);
      if (ivMonthlySecondOtherGift == null) {
        break missingId;
      }
      id = R.id.iv_monthly_second_top2;
      ImageView ivMonthlySecondTop2 = rootView.findViewById(id);
      if (ivMonthlySecondTop2 == null) {
        break missingId;
      }
      id = R.id.iv_monthly_third_gift;
      ImageView ivMonthlyThirdGift = rootView.findViewById(id);
      if (ivMonthlyThirdGift == null) {
        break missingId;
      }
      id = R.id.iv_monthly_third_headwear;
      ImageView ivMonthlyThirdHeadwear = rootView.findViewById(id);
      if (ivMonthlyThirdHeadwear == null) {
        break missingId;
      }
      id = R.id.iv_monthly_third_other_gift;
      ImageView ivMonthlyThirdOtherGift = rootView.findViewById(id);
      if (ivMonthlyThirdOtherGift == null) {
        break missingId;
      }
      id = R.id.iv_monthly_third_top3;
      ImageView ivMonthlyThirdTop3 = rootView.findViewById(id);
      if (ivMonthlyThirdTop3 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg1;
      ImageView ivRewardBg1 = rootView.findViewById(id);
      if (ivRewardBg1 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg2;
      ImageView ivRewardBg2 = rootView.findViewById(id);
      if (ivRewardBg2 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg3;
      ImageView ivRewardBg3 = rootView.findViewById(id);
      if (ivRewardBg3 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg4;
      ImageView ivRewardBg4 = rootView.findViewById(id);
      if (ivRewardBg4 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg5;
      ImageView ivRewardBg5 = rootView.findViewById(id);
      if (ivRewardBg5 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg6;
      ImageView ivRewardBg6 = rootView.findViewById(id);
      if (ivRewardBg6 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg7;
      ImageView ivRewardBg7 = rootView.findViewById(id);
      if (ivRewardBg7 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg8;
      ImageView ivRewardBg8 = rootView.findViewById(id);
      if (ivRewardBg8 == null) {
        break missingId;
      }
      id = R.id.iv_reward_bg9;
      ImageView ivRewardBg9 = rootView.findViewById(id);
      if (ivRewardBg9 == null) {
        break missingId;
      }
      id = R.id.iv_second_gift;
      ImageView ivSecondGift = rootView.findViewById(id);
      if (ivSecondGift == null) {
        break missingId;
      }
      id = R.id.iv_second_headwear;
      ImageView ivSecondHeadwear = rootView.findViewById(id);
      if (ivSecondHeadwear == null) {
        break missingId;
      }
      id = R.id.iv_second_top2;
      ImageView ivSecondTop2 = rootView.findViewById(id);
      if (ivSecondTop2 == null) {
        break missingId;
      }
      id = R.id.iv_third_gift;
      ImageView ivThirdGift = rootView.findViewById(id);
      if (ivThirdGift == null) {
        break missingId;
      }
      id = R.id.iv_third_headwear;
      ImageView ivThirdHeadwear = rootView.findViewById(id);
      if (ivThirdHeadwear == null) {
        break missingId;
      }
      id = R.id.iv_third_top3;
      ImageView ivThirdTop3 = rootView.findViewById(id);
      if (ivThirdTop3 == null) {
        break missingId;
      }
      id = R.id.tv_first_days;
      TextView tvFirstDays = rootView.findViewById(id);
      if (tvFirstDays == null) {
        break missingId;
      }
      id = R.id.tv_first_nick;
      TextView tvFirstNick = rootView.findViewById(id);
      if (tvFirstNick == null) {
        break missingId;
      }
      id = R.id.tv_monthly_first_days;
      TextView tvMonthlyFirstDays = rootView.findViewById(id);
      if (tvMonthlyFirstDays == null) {
        break missingId;
      }
      id = R.id.tv_monthly_first_nick;
      TextView tvMonthlyFirstNick = rootView.findViewById(id);
      if (tvMonthlyFirstNick == null) {
        break missingId;
      }
      id = R.id.tv_monthly_first_other_days;
      TextView tvMonthlyFirstOtherDays = rootView.findViewById(id);
      if (tvMonthlyFirstOtherDays == null) {
        break missingId;
      }
      id = R.id.tv_monthly_second_days;
      TextView tvMonthlySecondDays = rootView.findViewById(id);
      if (tvMonthlySecondDays == null) {
        break missingId;
      }
      id = R.id.tv_monthly_second_nick;
      TextView tvMonthlySecondNick = rootView.findViewById(id);
      if (tvMonthlySecondNick == null) {
        break missingId;
      }
      id = R.id.tv_monthly_second_other_days;
      TextView tvMonthlySecondOtherDays = rootView.findViewById(id);
      if (tvMonthlySecondOtherDays == null) {
        break missingId;
      }
      id = R.id.tv_monthly_third_days;
      TextView tvMonthlyThirdDays = rootView.findViewById(id);
      if (tvMonthlyThirdDays == null) {
        break missingId;
      }
      id = R.id.tv_monthly_third_nick;
      TextView tvMonthlyThirdNick = rootView.findViewById(id);
      if (tvMonthlyThirdNick == null) {
        break missingId;
      }
      id = R.id.tv_monthly_third_other_days;
      TextView tvMonthlyThirdOtherDays = rootView.findViewById(id);
      if (tvMonthlyThirdOtherDays == null) {
        break missingId;
      }
      id = R.id.tv_monthly_title;
      TextView tvMonthlyTitle = rootView.findViewById(id);
      if (tvMonthlyTitle == null) {
        break missingId;
      }
      id = R.id.tv_second_days;
      TextView tvSecondDays = rootView.findViewById(id);
      if (tvSecondDays == null) {
        break missingId;
      }
      id = R.id.tv_second_nick;
      TextView tvSecondNick = rootView.findViewById(id);
      if (tvSecondNick == null) {
        break missingId;
      }
      id = R.id.tv_third_days;
      TextView tvThirdDays = rootView.findViewById(id);
      if (tvThirdDays == null) {
        break missingId;
      }
      id = R.id.tv_third_nick;
      TextView tvThirdNick = rootView.findViewById(id);
      if (tvThirdNick == null) {
        break missingId;
      }
      id = R.id.tv_top_monthly_title;
      TextView tvTopMonthlyTitle = rootView.findViewById(id);
      if (tvTopMonthlyTitle == null) {
        break missingId;
      }
      id = R.id.tv_top_title;
      TextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }
      id = R.id.tv_weekly_title;
      TextView tvWeeklyTitle = rootView.findViewById(id);
      if (tvWeeklyTitle == null) {
        break missingId;
      }
      return new FragmentRankRewardItemBinding((LinearLayout) rootView, bgMonthlyReward, bgTop, bgTopMonthly, bgWeeklyReward, imvFirst, imvMonthlyFirst, imvMonthlySecond, imvMonthlyThird, imvSecond, imvThird, ivFirstGift, ivFirstHeadwear, ivFirstTop1, ivMonthlyFirstGift, ivMonthlyFirstHeadwear, ivMonthlyFirstOtherGift, ivMonthlyFirstTop1, ivMonthlySecondGift, ivMonthlySecondHeadwear, ivMonthlySecondOtherGift, ivMonthlySecondTop2, ivMonthlyThirdGift, ivMonthlyThirdHeadwear, ivMonthlyThirdOtherGift, ivMonthlyThirdTop3, ivRewardBg1, ivRewardBg2, ivRewardBg3, ivRewardBg4, ivRewardBg5, ivRewardBg6, ivRewardBg7, ivRewardBg8, ivRewardBg9, ivSecondGift, ivSecondHeadwear, ivSecondTop2, ivThirdGift, ivThirdHeadwear, ivThirdTop3, tvFirstDays, tvFirstNick, tvMonthlyFirstDays, tvMonthlyFirstNick, tvMonthlyFirstOtherDays, tvMonthlySecondDays, tvMonthlySecondNick, tvMonthlySecondOtherDays, tvMonthlyThirdDays, tvMonthlyThirdNick, tvMonthlyThirdOtherDays, tvMonthlyTitle, tvSecondDays, tvSecondNick, tvThirdDays, tvThirdNick, tvTopMonthlyTitle, tvTopTitle, tvWeeklyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
