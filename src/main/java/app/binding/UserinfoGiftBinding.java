/*
 * Wraps one inflated user-info layout and hands out typed references to its child views, so
 * callers do not repeat id lookups. An instance comes either from inflate, which inflates the
 * layout resource and then delegates to bind, or from bind called directly on a view tree the
 * caller already holds. bind resolves each required id under the root in a fixed order. It then
 * either builds the binding from all the results or throws, naming the first id it could not find.
 * Every reference is final after construction, and nothing in this class sets text, images,
 * adapters or listeners on the views it holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.tencent.qgame.animplayer.AnimView;
import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.ProgressBarCustom;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this concrete layout.
 * The class is final and its constructor private, so the static inflate and bind methods below are
 * the only way to obtain an instance.
 */
public final class UserinfoGiftBinding implements ViewBinding {
  /**
   * The root is not found by id: bind receives it and casts it, so it is the very view that was
   * passed in or inflated. It stays private and is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Each public field from here on is final and points at a view inside the hierarchy under
   * rootLayout. bind constructs a binding only after every lookup has succeeded, so none of these
   * fields is null on a live instance.
   */
  @NonNull
  public final ImageView celebrityGiftBg;

  @NonNull
  public final ConstraintLayout clCelebrityGift;

  @NonNull
  public final ConstraintLayout clGuildInfo;

  @NonNull
  public final ConstraintLayout clHallFame;

  @NonNull
  public final ConstraintLayout clKeep;

  /**
   * Typed as the banner library's Banner. The lookup in bind assigns into this type, so the view
   * declared with id cp_layout must be a Banner or a subclass of it.
   */
  @NonNull
  public final Banner cpLayout;

  @NonNull
  public final Banner friendBanner;

  @NonNull
  public final ImageView friendshipBg;

  /**
   * Uses the app's own ProgressBarCustom type rather than a platform progress bar. Changing the
   * widget class in the layout requires changing this field, its constructor parameter and its
   * local in bind together.
   */
  @NonNull
  public final ProgressBarCustom gradientProgressBar;

  @NonNull
  public final ImageView hallOfFameBg;

  @NonNull
  public final CircleImageView imvTop1;

  @NonNull
  public final ImageView imvTopHeadwear1;

  @NonNull
  public final CircleImageView imvTop2;

  @NonNull
  public final CircleImageView imvTop3;

  @NonNull
  public final ImageView imvTopHeadwear2;

  @NonNull
  public final ImageView imvTopHeadwear3;

  @NonNull
  public final ImageView ivBadgeMore;

  @NonNull
  public final ImageView ivCelebrityGift;

  @NonNull
  public final ImageView ivCelebrityMedal;

  @NonNull
  public final ImageView ivCelebrityMore;

  @NonNull
  public final ImageView ivDianBg;

  @NonNull
  public final ImageView ivGiftMore;

  @NonNull
  public final ImageView ivGuildBg;

  /**
   * A Material ShapeableImageView rather than a plain ImageView. Callers can rely on its shape API
   * only because the lookup in bind enforces this type.
   */
  @NonNull
  public final ShapeableImageView ivGuildIcon;

  @NonNull
  public final ImageView ivHallMedal;

  @NonNull
  public final ImageView ivHallScore;

  @NonNull
  public final ImageView ivHeadwearMore;

  @NonNull
  public final ImageView ivLiangIc;

  @NonNull
  public final ImageView ivRideMore;

  @NonNull
  public final ConstraintLayout llGallery;

  @NonNull
  public final ConstraintLayout llGift;

  /**
   * Holds the animation player's AnimView. Like every typed field here, it is bound by a cast in
   * bind, so the layout must declare that class for mp4_play.
   */
  @NonNull
  public final AnimView mp4Play;

  @NonNull
  public final TextView rankOnclick;

  @NonNull
  public final ConstraintLayout rlBosonFriend;

  @NonNull
  public final RelativeLayout rltop1;

  @NonNull
  public final RelativeLayout rltop2;

  @NonNull
  public final RelativeLayout rltop3;

  @NonNull
  public final ConstraintLayout rltopsupper;

  /**
   * This class sets no adapter and no layout manager on any of the RecyclerView fields; whoever
   * holds the binding configures them.
   */
  @NonNull
  public final RecyclerView rvBadgeList;

  @NonNull
  public final RecyclerView rvCelebrityList;

  @NonNull
  public final RecyclerView rvGiftList;

  @NonNull
  public final RecyclerView rvHeadwearList;

  @NonNull
  public final RecyclerView rvMonthlyRank;

  @NonNull
  public final RecyclerView rvRideList;

  @NonNull
  public final ImageView supportBg;

  @NonNull
  public final HorizontalScrollView svInfo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBadgeSum;

  @NonNull
  public final TextView tvCelebrity;

  @NonNull
  public final TextView tvCelebrityGiftSum;

  /**
   * Declared as the UI library's DrawableTextView. A layout that used a plain TextView for
   * tv_celebrity_level would fail in bind, not later when this field is used.
   */
  @NonNull
  public final DrawableTextView tvCelebrityLevel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCp;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDianNick;

  @NonNull
  public final TextView tvFriendshipCount;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvGiftSum;

  @NonNull
  public final TextView tvGiftRule;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final TextView tvGuildLevel;

  @NonNull
  public final TextView tvGuildName;

  @NonNull
  public final TextView tvGuildPresidentId;

  @NonNull
  public final TextView tvGuildId;

  @NonNull
  public final TextView tvHallFame;

  @NonNull
  public final TextView tvHallRank;

  @NonNull
  public final TextView tvHallScore;

  @NonNull
  public final TextView tvHas;

  @NonNull
  public final TextView tvHas2;

  @NonNull
  public final TextView tvHeadwearSum;

  @NonNull
  public final TextView tvJindu1;

  @NonNull
  public final TextView tvJindu2;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonthlyRank;

  @NonNull
  public final TextView tvRideSum;

  @NonNull
  public final TextView tvSupporters;

  /**
   * Private, and called only from bind after every lookup succeeded. Arguments are positional: the
   * root comes first, then each child in the same order as the fields. Swapping two arguments of
   * the same type would still compile but would bind the wrong views.
   */
  private UserinfoGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView celebrityGiftBg,
      @NonNull ConstraintLayout clCelebrityGift, @NonNull ConstraintLayout clGuildInfo,
      @NonNull ConstraintLayout clHallFame, @NonNull ConstraintLayout clKeep,
      @NonNull Banner cpLayout, @NonNull Banner friendBanner, @NonNull ImageView friendshipBg,
      @NonNull ProgressBarCustom gradientProgressBar, @NonNull ImageView hallOfFameBg,
      @NonNull CircleImageView imvTop1, @NonNull ImageView imvTopHeadwear1,
      @NonNull CircleImageView imvTop2, @NonNull CircleImageView imvTop3,
      @NonNull ImageView imvTopHeadwear2, @NonNull ImageView imvTopHeadwear3,
      @NonNull ImageView ivBadgeMore, @NonNull ImageView ivCelebrityGift,
      @NonNull ImageView ivCelebrityMedal, @NonNull ImageView ivCelebrityMore,
      @NonNull ImageView ivDianBg, @NonNull ImageView ivGiftMore, @NonNull ImageView ivGuildBg,
      @NonNull ShapeableImageView ivGuildIcon, @NonNull ImageView ivHallMedal,
      @NonNull ImageView ivHallScore, @NonNull ImageView ivHeadwearMore,
      @NonNull ImageView ivLiangIc, @NonNull ImageView ivRideMore,
      @NonNull ConstraintLayout llGallery, @NonNull ConstraintLayout llGift,
      @NonNull AnimView mp4Play, @NonNull TextView rankOnclick,
      @NonNull ConstraintLayout rlBosonFriend, @NonNull RelativeLayout rltop1,
      @NonNull RelativeLayout rltop2, @NonNull RelativeLayout rltop3,
      @NonNull ConstraintLayout rltopsupper, @NonNull RecyclerView rvBadgeList,
      @NonNull RecyclerView rvCelebrityList, @NonNull RecyclerView rvGiftList,
      @NonNull RecyclerView rvHeadwearList, @NonNull RecyclerView rvMonthlyRank,
      @NonNull RecyclerView rvRideList, @NonNull ImageView supportBg,
      @NonNull HorizontalScrollView svInfo, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvBadgeSum, @NonNull TextView tvCelebrity,
      @NonNull TextView tvCelebrityGiftSum, @NonNull DrawableTextView tvCelebrityLevel,
      @NonNull TextView tvCount, @NonNull TextView tvCp, @NonNull TextView tvDetail,
      @NonNull TextView tvDianNick, @NonNull TextView tvFriendshipCount,
      @NonNull TextView tvGallery, @NonNull TextView tvGame, @NonNull TextView tvGift,
      @NonNull TextView tvGiftSum, @NonNull TextView tvGiftRule,
      @NonNull TextView tvNextLevel, @NonNull TextView tvGuildLevel, @NonNull TextView tvGuildName,
      @NonNull TextView tvGuildPresidentId, @NonNull TextView tvGuildId,
      @NonNull TextView tvHallFame, @NonNull TextView tvHallRank, @NonNull TextView tvHallScore,
      @NonNull TextView tvHas, @NonNull TextView tvHas2, @NonNull TextView tvHeadwearSum,
      @NonNull TextView tvJindu1, @NonNull TextView tvJindu2, @NonNull TextView tvMonth,
      @NonNull TextView tvMonthlyRank, @NonNull TextView tvRideSum,
      @NonNull TextView tvSupporters) {
    // Each parameter is stored in the field of the same name. The root goes into the private
    // field, and every child becomes a public one.
    this.rootLayout = rootView;
    this.celebrityGiftBg = celebrityGiftBg;
    this.clCelebrityGift = clCelebrityGift;
    this.clGuildInfo = clGuildInfo;
    this.clHallFame = clHallFame;
    this.clKeep = clKeep;
    this.cpLayout = cpLayout;
    this.friendBanner = friendBanner;
    this.friendshipBg = friendshipBg;
    this.gradientProgressBar = gradientProgressBar;
    this.hallOfFameBg = hallOfFameBg;
    this.imvTop1 = imvTop1;
    this.imvTopHeadwear1 = imvTopHeadwear1;
    this.imvTop2 = imvTop2;
    this.imvTop3 = imvTop3;
    this.imvTopHeadwear2 = imvTopHeadwear2;
    this.imvTopHeadwear3 = imvTopHeadwear3;
    this.ivBadgeMore = ivBadgeMore;
    this.ivCelebrityGift = ivCelebrityGift;
    this.ivCelebrityMedal = ivCelebrityMedal;
    this.ivCelebrityMore = ivCelebrityMore;
    this.ivDianBg = ivDianBg;
    this.ivGiftMore = ivGiftMore;
    this.ivGuildBg = ivGuildBg;
    this.ivGuildIcon = ivGuildIcon;
    this.ivHallMedal = ivHallMedal;
    this.ivHallScore = ivHallScore;
    this.ivHeadwearMore = ivHeadwearMore;
    this.ivLiangIc = ivLiangIc;
    this.ivRideMore = ivRideMore;
    this.llGallery = llGallery;
    this.llGift = llGift;
    this.mp4Play = mp4Play;
    this.rankOnclick = rankOnclick;
    this.rlBosonFriend = rlBosonFriend;
    this.rltop1 = rltop1;
    this.rltop2 = rltop2;
    this.rltop3 = rltop3;
    this.rltopsupper = rltopsupper;
    this.rvBadgeList = rvBadgeList;
    this.rvCelebrityList = rvCelebrityList;
    this.rvGiftList = rvGiftList;
    this.rvHeadwearList = rvHeadwearList;
    this.rvMonthlyRank = rvMonthlyRank;
    this.rvRideList = rvRideList;
    this.supportBg = supportBg;
    this.svInfo = svInfo;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBadgeSum = tvBadgeSum;
    this.tvCelebrity = tvCelebrity;
    this.tvCelebrityGiftSum = tvCelebrityGiftSum;
    this.tvCelebrityLevel = tvCelebrityLevel;
    this.tvCount = tvCount;
    this.tvCp = tvCp;
    this.tvDetail = tvDetail;
    this.tvDianNick = tvDianNick;
    this.tvFriendshipCount = tvFriendshipCount;
    this.tvGallery = tvGallery;
    this.tvGame = tvGame;
    this.tvGift = tvGift;
    this.tvGiftSum = tvGiftSum;
    this.tvGiftRule = tvGiftRule;
    this.tvNextLevel = tvNextLevel;
    this.tvGuildLevel = tvGuildLevel;
    this.tvGuildName = tvGuildName;
    this.tvGuildPresidentId = tvGuildPresidentId;
    this.tvGuildId = tvGuildId;
    this.tvHallFame = tvHallFame;
    this.tvHallRank = tvHallRank;
    this.tvHallScore = tvHallScore;
    this.tvHas = tvHas;
    this.tvHas2 = tvHas2;
    this.tvHeadwearSum = tvHeadwearSum;
    this.tvJindu1 = tvJindu1;
    this.tvJindu2 = tvJindu2;
    this.tvMonth = tvMonth;
    this.tvMonthlyRank = tvMonthlyRank;
    this.tvRideSum = tvRideSum;
    this.tvSupporters = tvSupporters;
  }

  /**
   * Returns the same root instance on every call; nothing here re-inflates or re-binds. This is
   * the view a caller adds to a parent or sets as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shortcut with no parent and no attachment. Without a parent the inflater has nothing to build
   * LayoutParams from, so the caller supplies layout params when it later adds the root.
   */
  @NonNull
  public static UserinfoGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes false for attachToParent, so the null parent is never dereferenced by the addView
    // step.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout resource, attaches it if asked, then hands the root to bind for the
   * lookups.
   */
  @NonNull
  public static UserinfoGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. parent is supplied only so the inflater can generate
    // layout params for the root. Attaching is done separately below so that root stays the
    // inflated layout itself rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.layout_userinfo_gift, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView. A layout lacking a required child therefore
    // throws here after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout containing all these ids, whether it
   * was inflated here or elsewhere.
   */
  @NonNull
  public static UserinfoGiftBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends the block with its id.
    int id;
    // id is assigned before each lookup instead of being passed inline. When a break occurs, the
    // code after the block reads the id that was just tried. Falling through the whole block is
    // the only path to the return statement.
    missingId: {
      id = R.id.celebrity_gift_bg;
      // findChildViewById searches the children of rootView and their descendants, so an id may
      // sit at any depth but never matches rootView itself. If rootView is not a ViewGroup, every
      // lookup yields null, so the error would name celebrity_gift_bg. The result type is inferred
      // from the local variable. A view found under this id but of another class throws
      // ClassCastException here instead of breaking out.
      ImageView celebrityGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (celebrityGiftBg == null) {
        break missingId;
      }

      id = R.id.cl_celebrity_gift;
      ConstraintLayout clCelebrityGift = ViewBindings.findChildViewById(rootView, id);
      if (clCelebrityGift == null) {
        break missingId;
      }

      id = R.id.clGuildInfo;
      ConstraintLayout clGuildInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGuildInfo == null) {
        break missingId;
      }

      id = R.id.cl_hall_fame;
      ConstraintLayout clHallFame = ViewBindings.findChildViewById(rootView, id);
      if (clHallFame == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported. If both cl_keep and tv_supporters were
      // absent, only cl_keep would appear in the exception, because the block is left at the first
      // null.
      id = R.id.cl_keep;
      ConstraintLayout clKeep = ViewBindings.findChildViewById(rootView, id);
      if (clKeep == null) {
        break missingId;
      }

      id = R.id.cp_layout;
      // Both Banner lookups rely on the assignment's cast, so the class check happens here, once,
      // rather than each time the field is read.
      Banner cpLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpLayout == null) {
        break missingId;
      }

      id = R.id.friend_banner;
      Banner friendBanner = ViewBindings.findChildViewById(rootView, id);
      if (friendBanner == null) {
        break missingId;
      }

      id = R.id.friendship_bg;
      ImageView friendshipBg = ViewBindings.findChildViewById(rootView, id);
      if (friendshipBg == null) {
        break missingId;
      }

      id = R.id.gradientProgressBar;
      // The layout must declare ProgressBarCustom, or a subclass of it, for gradientProgressBar.
      // Otherwise the implicit cast on this assignment fails at bind time.
      ProgressBarCustom gradientProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gradientProgressBar == null) {
        break missingId;
      }

      id = R.id.hall_of_fame_bg;
      ImageView hallOfFameBg = ViewBindings.findChildViewById(rootView, id);
      if (hallOfFameBg == null) {
        break missingId;
      }

      id = R.id.imvTop1;
      CircleImageView imvTop1 = ViewBindings.findChildViewById(rootView, id);
      if (imvTop1 == null) {
        break missingId;
      }

      id = R.id.imvTopHeadwear1;
      ImageView imvTopHeadwear1 = ViewBindings.findChildViewById(rootView, id);
      if (imvTopHeadwear1 == null) {
        break missingId;
      }

      // The id is spelled imvtop2 while the field is imvTop2. imvtop3, imvtopHeadwear2 and
      // imvtopHeadwear3 below follow the same pattern, so search the layout by these ids, not by
      // field names.
      id = R.id.imvtop2;
      CircleImageView imvTop2 = ViewBindings.findChildViewById(rootView, id);
      if (imvTop2 == null) {
        break missingId;
      }

      id = R.id.imvtop3;
      CircleImageView imvTop3 = ViewBindings.findChildViewById(rootView, id);
      if (imvTop3 == null) {
        break missingId;
      }

      // The three headwear lookups are interleaved with the avatar ones instead of grouped by
      // rank. Moving lines changes only which id is reported when several are missing.
      id = R.id.imvtopHeadwear2;
      ImageView imvTopHeadwear2 = ViewBindings.findChildViewById(rootView, id);
      if (imvTopHeadwear2 == null) {
        break missingId;
      }

      id = R.id.imvtopHeadwear3;
      ImageView imvTopHeadwear3 = ViewBindings.findChildViewById(rootView, id);
      if (imvTopHeadwear3 == null) {
        break missingId;
      }

      id = R.id.iv_badge_more;
      ImageView ivBadgeMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeMore == null) {
        break missingId;
      }

      id = R.id.iv_celebrity_gift;
      ImageView ivCelebrityGift = ViewBindings.findChildViewById(rootView, id);
      if (ivCelebrityGift == null) {
        break missingId;
      }

      id = R.id.iv_celebrity_medal;
      ImageView ivCelebrityMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivCelebrityMedal == null) {
        break missingId;
      }

      id = R.id.iv_celebrity_more;
      ImageView ivCelebrityMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCelebrityMore == null) {
        break missingId;
      }

      id = R.id.iv_dian_bg;
      ImageView ivDianBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDianBg == null) {
        break missingId;
      }

      id = R.id.iv_gift_more;
      ImageView ivGiftMore = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftMore == null) {
        break missingId;
      }

      id = R.id.ivGuildBg;
      ImageView ivGuildBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuildBg == null) {
        break missingId;
      }

      id = R.id.ivGuildIcon;
      ShapeableImageView ivGuildIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuildIcon == null) {
        break missingId;
      }

      id = R.id.iv_hall_medal;
      ImageView ivHallMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivHallMedal == null) {
        break missingId;
      }

      id = R.id.iv_hall_score;
      ImageView ivHallScore = ViewBindings.findChildViewById(rootView, id);
      if (ivHallScore == null) {
        break missingId;
      }

      id = R.id.iv_headwear_more;
      ImageView ivHeadwearMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadwearMore == null) {
        break missingId;
      }

      id = R.id.iv_liang_ic;
      ImageView ivLiangIc = ViewBindings.findChildViewById(rootView, id);
      if (ivLiangIc == null) {
        break missingId;
      }

      id = R.id.iv_ride_more;
      ImageView ivRideMore = ViewBindings.findChildViewById(rootView, id);
      if (ivRideMore == null) {
        break missingId;
      }

      id = R.id.ll_gallery;
      ConstraintLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      ConstraintLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.mp4_play;
      // Uses AnimView as the target type. Editing the layout widget for mp4_play without editing
      // this local, the field and the constructor parameter would fail here.
      AnimView mp4Play = ViewBindings.findChildViewById(rootView, id);
      if (mp4Play == null) {
        break missingId;
      }

      id = R.id.rank_onclick;
      TextView rankOnclick = ViewBindings.findChildViewById(rootView, id);
      if (rankOnclick == null) {
        break missingId;
      }

      id = R.id.rlBosonFriend;
      ConstraintLayout rlBosonFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlBosonFriend == null) {
        break missingId;
      }

      id = R.id.rltop1;
      RelativeLayout rltop1 = ViewBindings.findChildViewById(rootView, id);
      if (rltop1 == null) {
        break missingId;
      }

      id = R.id.rltop2;
      RelativeLayout rltop2 = ViewBindings.findChildViewById(rootView, id);
      if (rltop2 == null) {
        break missingId;
      }

      id = R.id.rltop3;
      RelativeLayout rltop3 = ViewBindings.findChildViewById(rootView, id);
      if (rltop3 == null) {
        break missingId;
      }

      id = R.id.rltopsupper;
      ConstraintLayout rltopsupper = ViewBindings.findChildViewById(rootView, id);
      if (rltopsupper == null) {
        break missingId;
      }

      id = R.id.rvBadgeList;
      RecyclerView rvBadgeList = ViewBindings.findChildViewById(rootView, id);
      if (rvBadgeList == null) {
        break missingId;
      }

      id = R.id.rvCelebrityList;
      RecyclerView rvCelebrityList = ViewBindings.findChildViewById(rootView, id);
      if (rvCelebrityList == null) {
        break missingId;
      }

      id = R.id.rvGiftList;
      RecyclerView rvGiftList = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftList == null) {
        break missingId;
      }

      id = R.id.rvHeadwearList;
      RecyclerView rvHeadwearList = ViewBindings.findChildViewById(rootView, id);
      if (rvHeadwearList == null) {
        break missingId;
      }

      id = R.id.rv_monthly_rank;
      RecyclerView rvMonthlyRank = ViewBindings.findChildViewById(rootView, id);
      if (rvMonthlyRank == null) {
        break missingId;
      }

      id = R.id.rvRideList;
      RecyclerView rvRideList = ViewBindings.findChildViewById(rootView, id);
      if (rvRideList == null) {
        break missingId;
      }

      id = R.id.support_bg;
      ImageView supportBg = ViewBindings.findChildViewById(rootView, id);
      if (supportBg == null) {
        break missingId;
      }

      id = R.id.sv_info;
      HorizontalScrollView svInfo = ViewBindings.findChildViewById(rootView, id);
      if (svInfo == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_badge_sum;
      TextView tvBadgeSum = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeSum == null) {
        break missingId;
      }

      id = R.id.tv_celebrity;
      TextView tvCelebrity = ViewBindings.findChildViewById(rootView, id);
      if (tvCelebrity == null) {
        break missingId;
      }

      id = R.id.tv_celebrity_gift_sum;
      TextView tvCelebrityGiftSum = ViewBindings.findChildViewById(rootView, id);
      if (tvCelebrityGiftSum == null) {
        break missingId;
      }

      id = R.id.tv_celebrity_level;
      DrawableTextView tvCelebrityLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCelebrityLevel == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_cp;
      TextView tvCp = ViewBindings.findChildViewById(rootView, id);
      if (tvCp == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_dian_nick;
      TextView tvDianNick = ViewBindings.findChildViewById(rootView, id);
      if (tvDianNick == null) {
        break missingId;
      }

      id = R.id.tv_friendship_count;
      TextView tvFriendshipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendshipCount == null) {
        break missingId;
      }

      id = R.id.tv_gallery;
      TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tv_game;
      TextView tvGame = ViewBindings.findChildViewById(rootView, id);
      if (tvGame == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_sum;
      TextView tvGiftSum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSum == null) {
        break missingId;
      }

      id = R.id.tv_gift_rule;
      TextView tvGiftRule = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftRule == null) {
        break missingId;
      }

      id = R.id.tv_next_level;
      TextView tvNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLevel == null) {
        break missingId;
      }

      id = R.id.tvGuildLevel;
      TextView tvGuildLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGuildLevel == null) {
        break missingId;
      }

      id = R.id.tvGuildName;
      TextView tvGuildName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuildName == null) {
        break missingId;
      }

      id = R.id.tvGuildPresidentId;
      TextView tvGuildPresidentId = ViewBindings.findChildViewById(rootView, id);
      if (tvGuildPresidentId == null) {
        break missingId;
      }

      // The id is tvGuildid with a lower-case d, while the field and local are tvGuildId; any
      // rename has to keep this pairing.
      id = R.id.tvGuildid;
      TextView tvGuildId = ViewBindings.findChildViewById(rootView, id);
      if (tvGuildId == null) {
        break missingId;
      }

      id = R.id.tv_hall_fame;
      TextView tvHallFame = ViewBindings.findChildViewById(rootView, id);
      if (tvHallFame == null) {
        break missingId;
      }

      id = R.id.tv_hall_rank;
      TextView tvHallRank = ViewBindings.findChildViewById(rootView, id);
      if (tvHallRank == null) {
        break missingId;
      }

      id = R.id.tv_hall_score;
      TextView tvHallScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHallScore == null) {
        break missingId;
      }

      id = R.id.tv_has;
      TextView tvHas = ViewBindings.findChildViewById(rootView, id);
      if (tvHas == null) {
        break missingId;
      }

      id = R.id.tv_has2;
      TextView tvHas2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHas2 == null) {
        break missingId;
      }

      id = R.id.tv_headwear_sum;
      TextView tvHeadwearSum = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadwearSum == null) {
        break missingId;
      }

      id = R.id.tv_jindu1;
      TextView tvJindu1 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu1 == null) {
        break missingId;
      }

      id = R.id.tv_jindu2;
      TextView tvJindu2 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu2 == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_monthly_rank;
      TextView tvMonthlyRank = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyRank == null) {
        break missingId;
      }

      id = R.id.tv_ride_sum;
      TextView tvRideSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRideSum == null) {
        break missingId;
      }

      // This is the final lookup. If it succeeds, no break has fired and control falls through to
      // the return that builds the binding.
      id = R.id.tv_supporters;
      TextView tvSupporters = ViewBindings.findChildViewById(rootView, id);
      if (tvSupporters == null) {
        break missingId;
      }

      // Reached only when all 80 lookups returned non-null, which is what justifies the @NonNull
      // annotations on the fields. The cast is the last check, and it concerns the root rather
      // than any child.
      return new UserinfoGiftBinding((ConstraintLayout) rootView, celebrityGiftBg,
          clCelebrityGift, clGuildInfo, clHallFame, clKeep, cpLayout, friendBanner, friendshipBg,
          gradientProgressBar, hallOfFameBg, imvTop1, imvTopHeadwear1, imvTop2, imvTop3,
          imvTopHeadwear2, imvTopHeadwear3, ivBadgeMore, ivCelebrityGift, ivCelebrityMedal,
          ivCelebrityMore, ivDianBg, ivGiftMore, ivGuildBg, ivGuildIcon, ivHallMedal, ivHallScore,
          ivHeadwearMore, ivLiangIc, ivRideMore, llGallery, llGift, mp4Play, rankOnclick,
          rlBosonFriend, rltop1, rltop2, rltop3, rltopsupper, rvBadgeList, rvCelebrityList,
          rvGiftList, rvHeadwearList, rvMonthlyRank, rvRideList, supportBg, svInfo, tv1, tv2,
          tvBadgeSum, tvCelebrity, tvCelebrityGiftSum, tvCelebrityLevel, tvCount, tvCp, tvDetail,
          tvDianNick, tvFriendshipCount, tvGallery, tvGame, tvGift, tvGiftSum, tvGiftRule, tvNextLevel,
          tvGuildLevel,
          tvGuildName, tvGuildPresidentId, tvGuildId, tvHallFame, tvHallRank, tvHallScore, tvHas,
          tvHas2, tvHeadwearSum, tvJindu1, tvJindu2, tvMonth, tvMonthlyRank, tvRideSum, tvSupporters);
    }
    // Reached only through a break, so id holds the first id in the sequence that resolved to
    // null. getResourceName turns that integer into the package:type/entry form, for example
    // something ending in :id/cl_keep, which can be matched directly against the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull promise on bind and both inflate
    // methods. A layout variant missing any of these ids fails at binding time instead of at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
