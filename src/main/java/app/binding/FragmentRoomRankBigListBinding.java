/*
 * Wraps the room rank layout and exposes 29 child views as final fields, many grouped per place by
 * First/Second/Third or 1/2/3 in their names. They include ButtonPayList views, CircleImageView,
 * ImageView, RankMedalLayout and MarqueeTextView views, and a RecyclerView and NestedScrollView.
 * Both inflate overloads end in bind, which looks up every child by id in declared order. The
 * first one not found stops the lookup and is reported by resource name in a NullPointerException.
 * A successful bind yields one immutable holder whose root is the cast ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.ButtonPayList;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

/**
 * {@link ViewBinding} for {@code fragment_room_rank_big_list.xml}.
 */
public final class FragmentRoomRankBigListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The three ButtonPayList fields come from bu_tab_all, bu_tab_day and bu_tab_week and are
   * checked first in bind, so a layout lacking all of them reports bu_tab_all.
   */
  @NonNull
  public final ButtonPayList buTabAll;

  @NonNull
  public final ButtonPayList buTabDay;

  @NonNull
  public final ButtonPayList buTabWeek;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * The three CircleImageView fields come from the ids imvFirst, imvSecond and imvThird; the
   * layout must declare that widget class for each, or the typed assignment in bind throws.
   */
  @NonNull
  public final CircleImageView imvFirst;

  @NonNull
  public final CircleImageView imvSecond;

  @NonNull
  public final CircleImageView imvThird;

  /**
   * ivRank1 to ivRank3 are bound from the ids iv1, iv2 and iv3, not from ids matching the field
   * names; search for those ids when editing the layout.
   */
  @NonNull
  public final ImageView ivRank1;

  @NonNull
  public final ImageView ivRank2;

  @NonNull
  public final ImageView ivRank3;

  @NonNull
  public final ImageView ivBg;

  /**
   * Bound as ConstraintLayout, and the assignment in bind casts to that type. A layout that
   * declares another view class under llFirst, llSecond or llThird therefore fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llFirst;

  @NonNull
  public final ConstraintLayout llSecond;

  @NonNull
  public final BLLinearLayout llTab;

  @NonNull
  public final ConstraintLayout llThird;

  /**
   * Only the view is held here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPayIncomeList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The topN fields come in pairs, a RankMedalLayout and a MarqueeTextView for places 1 to 3, each
   * found under its own top1_, top2_ or top3_ id.
   */
  @NonNull
  public final RankMedalLayout top1Icons;

  @NonNull
  public final MarqueeTextView top1TvExclusive;

  @NonNull
  public final RankMedalLayout top2Icons;

  @NonNull
  public final MarqueeTextView top2TvExclusive;

  @NonNull
  public final RankMedalLayout top3Icons;

  @NonNull
  public final MarqueeTextView top3TvExclusive;

  /**
   * tvCoin and tvUserName fields each hold three TextViews ordered first to third; the binding
   * only stores them and sets no text.
   */
  @NonNull
  public final TextView tvCoinFirst;

  @NonNull
  public final TextView tvCoinSecond;

  @NonNull
  public final TextView tvCoinThird;

  @NonNull
  public final TextView tvUserNameFirst;

  @NonNull
  public final TextView tvUserNameSecond;

  @NonNull
  public final TextView tvUserNameThird;

  /**
   * Only bind calls this, after all 29 lookups succeeded, so every argument is non-null. The
   * argument order must match the call in bind: many neighbouring parameters share a type, so a
   * swap still compiles and silently exchanges views.
   */
  private FragmentRoomRankBigListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ButtonPayList buTabAll, @NonNull ButtonPayList buTabDay,
      @NonNull ButtonPayList buTabWeek, @NonNull ConstraintLayout clTop,
      @NonNull CircleImageView imvFirst, @NonNull CircleImageView imvSecond,
      @NonNull CircleImageView imvThird, @NonNull ImageView ivRank1, @NonNull ImageView ivRank2,
      @NonNull ImageView ivRank3, @NonNull ImageView ivBg, @NonNull ConstraintLayout llFirst,
      @NonNull ConstraintLayout llSecond, @NonNull BLLinearLayout llTab,
      @NonNull ConstraintLayout llThird, @NonNull RecyclerView rvPayIncomeList,
      @NonNull NestedScrollView scrollView, @NonNull RankMedalLayout top1Icons,
      @NonNull MarqueeTextView top1TvExclusive, @NonNull RankMedalLayout top2Icons,
      @NonNull MarqueeTextView top2TvExclusive, @NonNull RankMedalLayout top3Icons,
      @NonNull MarqueeTextView top3TvExclusive, @NonNull TextView tvCoinFirst,
      @NonNull TextView tvCoinSecond, @NonNull TextView tvCoinThird,
      @NonNull TextView tvUserNameFirst, @NonNull TextView tvUserNameSecond,
      @NonNull TextView tvUserNameThird) {
    this.rootLayout = rootLayout;
    this.buTabAll = buTabAll;
    this.buTabDay = buTabDay;
    this.buTabWeek = buTabWeek;
    this.clTop = clTop;
    this.imvFirst = imvFirst;
    this.imvSecond = imvSecond;
    this.imvThird = imvThird;
    this.ivRank1 = ivRank1;
    this.ivRank2 = ivRank2;
    this.ivRank3 = ivRank3;
    this.ivBg = ivBg;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llTab = llTab;
    this.llThird = llThird;
    this.rvPayIncomeList = rvPayIncomeList;
    this.scrollView = scrollView;
    this.top1Icons = top1Icons;
    this.top1TvExclusive = top1TvExclusive;
    this.top2Icons = top2Icons;
    this.top2TvExclusive = top2TvExclusive;
    this.top3Icons = top3Icons;
    this.top3TvExclusive = top3TvExclusive;
    this.tvCoinFirst = tvCoinFirst;
    this.tvCoinSecond = tvCoinSecond;
    this.tvCoinThird = tvCoinThird;
    this.tvUserNameFirst = tvUserNameFirst;
    this.tvUserNameSecond = tvUserNameSecond;
    this.tvUserNameThird = tvUserNameThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRoomRankBigListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no LayoutParams until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomRankBigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root, which bind requires; attaching happens
    // below instead. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_room_rank_big_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomRankBigListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Every lookup sets id first, so breaking out leaves the failed id for the message. Lookups
    // run in field order; for example, if both iv_bg and tv_coin_first are absent, iv_bg is
    // reported because it is looked up earlier.
    missingId: {
      id = R.id.bu_tab_all;
      ButtonPayList buTabAll = ViewBindings.findChildViewById(rootView, id);
      if (buTabAll == null) {
        break missingId;
      }

      id = R.id.bu_tab_day;
      ButtonPayList buTabDay = ViewBindings.findChildViewById(rootView, id);
      if (buTabDay == null) {
        break missingId;
      }

      id = R.id.bu_tab_week;
      ButtonPayList buTabWeek = ViewBindings.findChildViewById(rootView, id);
      if (buTabWeek == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.imvFirst;
      CircleImageView imvFirst = ViewBindings.findChildViewById(rootView, id);
      if (imvFirst == null) {
        break missingId;
      }

      id = R.id.imvSecond;
      CircleImageView imvSecond = ViewBindings.findChildViewById(rootView, id);
      if (imvSecond == null) {
        break missingId;
      }

      id = R.id.imvThird;
      CircleImageView imvThird = ViewBindings.findChildViewById(rootView, id);
      if (imvThird == null) {
        break missingId;
      }

      // These three ids fill ivRank1 to ivRank3 in that order; exchanging two ids here would
      // exchange the rank images without any error.
      id = R.id.iv1;
      ImageView ivRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView ivRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView ivRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank3 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llFirst;
      ConstraintLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.llSecond;
      ConstraintLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      BLLinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.llThird;
      ConstraintLayout llThird = ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.rv_pay_income_list;
      RecyclerView rvPayIncomeList = ViewBindings.findChildViewById(rootView, id);
      if (rvPayIncomeList == null) {
        break missingId;
      }

      // scroll_view must be a NestedScrollView in the layout; a plain ScrollView makes this typed
      // assignment throw ClassCastException.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top1_icons;
      RankMedalLayout top1Icons = ViewBindings.findChildViewById(rootView, id);
      if (top1Icons == null) {
        break missingId;
      }

      id = R.id.top1_tv_exclusive;
      MarqueeTextView top1TvExclusive = ViewBindings.findChildViewById(rootView, id);
      if (top1TvExclusive == null) {
        break missingId;
      }

      id = R.id.top2_icons;
      RankMedalLayout top2Icons = ViewBindings.findChildViewById(rootView, id);
      if (top2Icons == null) {
        break missingId;
      }

      id = R.id.top2_tv_exclusive;
      MarqueeTextView top2TvExclusive = ViewBindings.findChildViewById(rootView, id);
      if (top2TvExclusive == null) {
        break missingId;
      }

      id = R.id.top3_icons;
      RankMedalLayout top3Icons = ViewBindings.findChildViewById(rootView, id);
      if (top3Icons == null) {
        break missingId;
      }

      id = R.id.top3_tv_exclusive;
      MarqueeTextView top3TvExclusive = ViewBindings.findChildViewById(rootView, id);
      if (top3TvExclusive == null) {
        break missingId;
      }

      id = R.id.tv_coin_first;
      TextView tvCoinFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinFirst == null) {
        break missingId;
      }

      id = R.id.tv_coin_second;
      TextView tvCoinSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSecond == null) {
        break missingId;
      }

      id = R.id.tv_coin_third;
      TextView tvCoinThird = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinThird == null) {
        break missingId;
      }

      // These three ids are spelled in camel case, unlike tv_coin_first and its siblings, and
      // renaming them in the layout means changing these constants too.
      id = R.id.tvUserNameFirst;
      TextView tvUserNameFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameFirst == null) {
        break missingId;
      }

      id = R.id.tvUserNameSecond;
      TextView tvUserNameSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameSecond == null) {
        break missingId;
      }

      id = R.id.tvUserNameThird;
      TextView tvUserNameThird = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameThird == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view
      // NullPointerException.
      return new FragmentRoomRankBigListBinding((ConstraintLayout) rootView, buTabAll, buTabDay,
          buTabWeek, clTop, imvFirst, imvSecond, imvThird, ivRank1, ivRank2, ivRank3, ivBg, llFirst,
          llSecond, llTab, llThird, rvPayIncomeList, scrollView, top1Icons, top1TvExclusive,
          top2Icons, top2TvExclusive, top3Icons, top3TvExclusive, tvCoinFirst, tvCoinSecond,
          tvCoinThird, tvUserNameFirst, tvUserNameSecond, tvUserNameThird);
    }
    // Resolves the failed id to its resource name, for example the tvUserNameThird entry when that
    // is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
