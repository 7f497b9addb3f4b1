package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.widget.AutoRunRecyclerView;
import com.ixrovio.tmxq.widget.Banner;
import com.ixrovio.tmxq.widget.MarqueeTextView;
import com.ixrovio.tmxq.widget.ObservableScrollView;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

/**
 * Data-binding base for R.layout.activity_user_info. Every view field is final and set once in the
 * constructor. The variable setters are abstract, so a concrete subclass decides how each value
 * reaches the views.
 */
public abstract class ActivityUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    
    @NonNull
    public final Banner banner;
    
    @NonNull
    public final ConstraintLayout layoutTop;
    
    @NonNull
    public final ConstraintLayout layoutMiddle;
    
    @NonNull
    public final ConstraintLayout layoutBottom;
    
    @NonNull
    public final BLFrameLayout frameContainer;
    
    @NonNull
    public final FrameLayout frameLayout;
    
    @NonNull
    public final CardView cardView;
    
    @NonNull
    public final Guideline guideline;
    
    @NonNull
    public final ImageView imageAvatar;
    
    @NonNull
    public final ImageView imageFrame;
    
    @NonNull
    public final ImageView imageBadge;
    
    @NonNull
    public final ImageView imageGender;
    
    @NonNull
    public final ImageView imageLevel;
    
    @NonNull
    public final ImageView imageCover;
    
    @NonNull
    public final ShapeableImageView imageShapeAvatar;
    
    @NonNull
    public final ImageView imageStar;
    
    @NonNull
    public final ImageView imageRoom;
    
    @NonNull
    public final ImageView imageNotice;
    
    @NonNull
    public final ImageView imageEdit;
    
    @NonNull
    public final ImageView imageMore;
    
    @NonNull
    public final ImageView imageShare;
    
    @NonNull
    public final RCImageView imageRounded;
    
    @NonNull
    public final ImageView imageCharm;
    
    @NonNull
    public final ImageView imageWealth;
    
    @NonNull
    public final ImageView imageDecor;
    
    @NonNull
    public final ImageView imageTag;
    
    @NonNull
    public final AnimView animPlayer;
    
    @NonNull
    public final ImageView imageCar;
    
    @NonNull
    public final ImageView imageHeadwear;
    
    @NonNull
    public final ImageView imageHat;
    
    @NonNull
    public final TextView textNickname;
    
    @NonNull
    public final XTextView textUserId;
    
    @NonNull
    public final LinearLayout layoutTags;
    
    @NonNull
    public final ConstraintLayout layoutInfo;
    
    @NonNull
    public final LinearLayout layoutStats;
    
    @NonNull
    public final LinearLayout layoutFollow;
    
    @NonNull
    public final LinearLayout layoutFans;
    
    @NonNull
    public final LinearLayout layoutGifts;
    
    @NonNull
    public final ImageView imageMedal;
    
    @NonNull
    public final LinearLayout layoutActions;
    
    @NonNull
    public final AnimView animEntrance;
    
    @NonNull
    public final ConstraintLayout layoutProfile;
    
    @NonNull
    public final RelativeLayout layoutRelative;
    
    @NonNull
    public final ConstraintLayout layoutAlbum;
    
    @NonNull
    public final RelativeLayout layoutFooter;
    
    @NonNull
    public final RecyclerView recyclerGifts;
    
    @NonNull
    public final AutoRunRecyclerView recyclerAutoRun;
    
    @NonNull
    public final ObservableScrollView scrollView;
    
    @NonNull
    public final ImageView imageRank;
    
    @NonNull
    public final Space spaceFiller;
    
    @NonNull
    public final CardView cardPhotos;
    
    @NonNull
    public final ImageView imageVerified;
    
    @NonNull
    public final ImageView imageCrown;
    
    @NonNull
    public final ImageView imageFlag;
    
    @NonNull
    public final ImageView imageNoble;
    
    @NonNull
    public final ImageView imageSvgaBadge;
    
    @NonNull
    public final SVGAImageView svgaGift;
    
    @NonNull
    public final SVGAImageView svgaEntrance;
    
    @NonNull
    public final SVGAImageView svgaAvatar;
    
    @NonNull
    public final MagicIndicator tabIndicator;
    
    @NonNull
    public final TextView textFans;
    
    @NonNull
    public final TextView textFollowCount;
    
    @NonNull
    public final BLTextView textSignature;
    
    @NonNull
    public final TextView textAge;
    
    @NonNull
    public final DrawableTextView textFollowButton;
    
    @NonNull
    public final DrawableTextView textChatButton;
    
    @NonNull
    public final MarqueeTextView textMarquee;
    
    @NonNull
    public final TextView textCity;
    
    @NonNull
    public final DrawableTextView textGiftButton;
    
    @NonNull
    public final TextView textConstellation;
    
    @NonNull
    public final DrawableTextView textMessageButton;
    
    @NonNull
    public final VipIdView vipIdView;
    
    @NonNull
    public final TextView textLevel;
    
    @NonNull
    public final DrawableTextView textReportButton;
    
    @NonNull
    public final MarqueeTextView textTitle;
    
    @NonNull
    public final TextView textRoom;
    
    @NonNull
    public final DrawableTextView textShareButton;
    
    @NonNull
    public final ShimmerTextView textShimmer;
    
    @NonNull
    public final View viewDivider;
    
    @NonNull
    public final RtlViewPager pagerProfile;
    
    /**
     * These variables start out null until a subclass assigns them. The Boolean and Integer ones
     * are boxed, so null is a distinct state from false or 0.
     */
    protected UserInfo mUserInfo;
    
    protected Boolean mVip;
    
    protected Boolean mOnline;
    
    protected Boolean mFollowed;
    
    protected Integer mPageIndex;
    
    protected View.OnClickListener mClickHandler;

    /**
     * The view arguments must arrive in exactly this order. Many neighbouring parameters share a
     * type, such as ImageView, ConstraintLayout or DrawableTextView, so a swap would still compile
     * but would wire the wrong view to a field. _localFieldCount is handed to ViewDataBinding
     * unchanged.
     */
    protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, Banner banner, ConstraintLayout layoutTop, ConstraintLayout layoutMiddle, ConstraintLayout layoutBottom, BLFrameLayout frameContainer, FrameLayout frameLayout, CardView cardView, Guideline guideline, ImageView imageAvatar, ImageView imageFrame, ImageView imageBadge, ImageView imageGender, ImageView imageLevel, ImageView imageCover, ShapeableImageView imageShapeAvatar, ImageView imageStar, ImageView imageRoom, ImageView imageNotice, ImageView imageEdit, ImageView imageMore, ImageView imageShare, RCImageView imageRounded, ImageView imageCharm, ImageView imageWealth, ImageView imageDecor, ImageView imageTag, AnimView animPlayer, ImageView imageCar, ImageView imageHeadwear, ImageView imageHat, TextView textNickname, XTextView textUserId, LinearLayout layoutTags, ConstraintLayout layoutInfo, LinearLayout layoutStats, LinearLayout layoutFollow, LinearLayout layoutFans, LinearLayout layoutGifts, ImageView imageMedal, LinearLayout layoutActions, AnimView animEntrance, ConstraintLayout layoutProfile, RelativeLayout layoutRelative, ConstraintLayout layoutAlbum, RelativeLayout layoutFooter, RecyclerView recyclerGifts, AutoRunRecyclerView recyclerAutoRun, ObservableScrollView scrollView, ImageView imageRank, Space spaceFiller, CardView cardPhotos, ImageView imageVerified, ImageView imageCrown, ImageView imageFlag, ImageView imageNoble, ImageView imageSvgaBadge, SVGAImageView svgaGift, SVGAImageView svgaEntrance, SVGAImageView svgaAvatar, MagicIndicator tabIndicator, TextView textFans, TextView textFollowCount, BLTextView textSignature, TextView textAge, DrawableTextView textFollowButton, DrawableTextView textChatButton, MarqueeTextView textMarquee, TextView textCity, DrawableTextView textGiftButton, TextView textConstellation, DrawableTextView textMessageButton, VipIdView vipIdView, TextView textLevel, DrawableTextView textReportButton, MarqueeTextView textTitle, TextView textRoom, DrawableTextView textShareButton, ShimmerTextView textShimmer, View viewDivider, RtlViewPager pagerProfile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.banner = banner;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.frameContainer = frameContainer;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.guideline = guideline;
        this.imageAvatar = imageAvatar;
        this.imageFrame = imageFrame;
        this.imageBadge = imageBadge;
        this.imageGender = imageGender;
        this.imageLevel = imageLevel;
        this.imageCover = imageCover;
        this.imageShapeAvatar = imageShapeAvatar;
        this.imageStar = imageStar;
        this.imageRoom = imageRoom;
        this.imageNotice = imageNotice;
        this.imageEdit = imageEdit;
        this.imageMore = imageMore;
        this.imageShare = imageShare;
        this.imageRounded = imageRounded;
        this.imageCharm = imageCharm;
        this.imageWealth = imageWealth;
        this.imageDecor = imageDecor;
        this.imageTag = imageTag;
        this.animPlayer = animPlayer;
        this.imageCar = imageCar;
        this.imageHeadwear = imageHeadwear;
        this.imageHat = imageHat;
        this.textNickname = textNickname;
        this.textUserId = textUserId;
        this.layoutTags = layoutTags;
        this.layoutInfo = layoutInfo;
        this.layoutStats = layoutStats;
        this.layoutFollow = layoutFollow;
        this.layoutFans = layoutFans;
        this.layoutGifts = layoutGifts;
        this.imageMedal = imageMedal;
        this.layoutActions = layoutActions;
        this.animEntrance = animEntrance;
        this.layoutProfile = layoutProfile;
        this.layoutRelative = layoutRelative;
        this.layoutAlbum = layoutAlbum;
        this.layoutFooter = layoutFooter;
        this.recyclerGifts = recyclerGifts;
        this.recyclerAutoRun = recyclerAutoRun;
        this.scrollView = scrollView;
        this.imageRank = imageRank;
        this.spaceFiller = spaceFiller;
        this.cardPhotos = cardPhotos;
        this.imageVerified = imageVerified;
        this.imageCrown = imageCrown;
        this.imageFlag = imageFlag;
        this.imageNoble = imageNoble;
        this.imageSvgaBadge = imageSvgaBadge;
        this.svgaGift = svgaGift;
        this.svgaEntrance = svgaEntrance;
        this.svgaAvatar = svgaAvatar;
        this.tabIndicator = tabIndicator;
        this.textFans = textFans;
        this.textFollowCount = textFollowCount;
        this.textSignature = textSignature;
        this.textAge = textAge;
        this.textFollowButton = textFollowButton;
        this.textChatButton = textChatButton;
        this.textMarquee = textMarquee;
        this.textCity = textCity;
        this.textGiftButton = textGiftButton;
        this.textConstellation = textConstellation;
        this.textMessageButton = textMessageButton;
        this.vipIdView = vipIdView;
        this.textLevel = textLevel;
        this.textReportButton = textReportButton;
        this.textTitle = textTitle;
        this.textRoom = textRoom;
        this.textShareButton = textShareButton;
        this.textShimmer = textShimmer;
        this.viewDivider = viewDivider;
        this.pagerProfile = pagerProfile;
    }

    public abstract void setUserInfo(UserInfo userInfo);

    public abstract void setVip(Boolean vip);

    /**
     * Returns the stored Boolean as is. Auto-unboxing a null result, for instance in an if
     * condition, throws NullPointerException.
     */
    public Boolean getVip() {
        return mVip;
    }

    public abstract void setOnline(Boolean online);

    public abstract void setFollowed(Boolean followed);

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * Deprecated path that lets the caller supply its own binding component. The cast is needed
     * because the shared bind helper returns the general ViewDataBinding type.
     */
    @Deprecated
    public static ActivityUserInfoBinding bindWithComponent(@NonNull View view,
           Object component) {
        return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
    }

    @Deprecated
    @NonNull
    public static ActivityUserInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
           Object component) {
        // With a null parent and attach false, the root is inflated without a parent. Layout
        // attributes on the XML root tag are therefore not resolved against any container, which
        // is standard LayoutInflater behaviour.
        return inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
    }

    /**
     * Binds with whatever default component DataBindingUtil currently holds, so results match any
     * component installed there.
     */
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same default component as bind, so views inflated here behave like views bound later.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
