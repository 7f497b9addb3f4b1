/*
 * Declares the view and variable contract for the user profile layout as an abstract
 * ViewDataBinding. The protected constructor resolves every view once with findViewById on the
 * inflated root and keeps it in a final public field, so callers reach views directly instead of
 * searching again. Four nullable variables live in protected fields; their setters are abstract,
 * and this class only reads them back through getters. The static inflate and bind entry points go
 * through DataBindingUtil, which maps R.layout.activity_user_info to its concrete binding class
 * and returns that object as this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.user.other.PinnedViewPager;
import com.ixrovio.tmxq.widget.Banner;
import com.ixrovio.tmxq.widget.ObservableScrollView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.user.bean.UserInfo;

/**
 * Data-binding base for R.layout.activity_user_info: one final field per view the profile screen
 * (UserInfoActivity) reads, found by id when the binding is made, and the four variables the screen
 * sets. The concrete binding (UserProfileBinding) decides how the variables reach the views.
 */
public abstract class ActivityUserInfoBinding extends ViewDataBinding {

    @NonNull
    public final ObservableScrollView scrollView;

    @NonNull
    public final Banner photoBanner;

    @NonNull
    public final ImageView ivAvatarBg;

    @NonNull
    public final RelativeLayout rlVideoPreview;

    @NonNull
    public final FrameLayout flVideoPreview;

    /**
     * Declared as a plain View, so only View members such as visibility are reachable without a
     * cast, whatever widget the layout places under spin_kit.
     */
    @NonNull
    public final View spinKit;

    @NonNull
    public final TextView tvNick;

    @NonNull
    public final ImageView ivVipMedal;

    @NonNull
    public final TextView tvUserState;

    @NonNull
    public final LinearLayout llGenderAge;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final TextView tvErbanNoLabel;

    @NonNull
    public final ImageView ivErbanNoIcon;

    @NonNull
    public final TextView tvErbanNo;

    @NonNull
    public final ImageView ivExperLevel;

    @NonNull
    public final ImageView ivGrowingLevel;

    @NonNull
    public final ImageView ivCharmLevel;

    @NonNull
    public final TextView tvUserDesc;

    @NonNull
    public final LinearLayout llTryListen;

    @NonNull
    public final ImageView ivVoice;

    @NonNull
    public final TextView tvVoiceDuration;

    @NonNull
    public final LinearLayout llAttention;

    @NonNull
    public final LinearLayout llFans;

    @NonNull
    public final LinearLayout llMedal;

    @NonNull
    public final RecyclerView rvMedal;

    @NonNull
    public final LinearLayout llGuild;

    @NonNull
    public final ImageView ivGuild;

    @NonNull
    public final TextView tvGuildName;

    @NonNull
    public final TextView tvGuildLevel;

    @NonNull
    public final LinearLayout llCp;

    @NonNull
    public final RelativeLayout rlCpInfo;

    @NonNull
    public final ImageView ivCpSelfAvatar;

    @NonNull
    public final ImageView ivCpSelfHeadwear;

    @NonNull
    public final SVGAImageView svgaCpSelfHeadwear;

    @NonNull
    public final ImageView ivCpLevel;

    @NonNull
    public final ImageView ivCpLoverAvatar;

    @NonNull
    public final ImageView ivCpLoverHeadwear;

    @NonNull
    public final SVGAImageView svgaCpLoverHeadwear;

    /**
     * Avatar and frame fields come in numbered pairs from 1 to 3. Each avatar has the frame field
     * with the same number, resolved from ids with the matching suffix.
     */
    @NonNull
    public final ImageView ivRankAvatar1;

    @NonNull
    public final ImageView ivRankFrame1;

    @NonNull
    public final ImageView ivRankAvatar2;

    @NonNull
    public final ImageView ivRankFrame2;

    @NonNull
    public final ImageView ivRankAvatar3;

    @NonNull
    public final ImageView ivRankFrame3;

    @NonNull
    public final LinearLayout llTaHome;

    @NonNull
    public final ImageView ivTaHomeLock;

    @NonNull
    public final LinearLayout llFindTa;

    @NonNull
    public final ImageView ivFindTaLock;

    @NonNull
    public final LinearLayout llTabBar;

    /**
     * The tab bar holds three label and indicator pairs: ride, prop and gift. Each TextView pairs
     * with the View declared right after it, and both are looked up from ids sharing the same
     * stem.
     */
    @NonNull
    public final TextView tvRideTab;

    @NonNull
    public final View vRideIndicator;

    @NonNull
    public final TextView tvPropTab;

    @NonNull
    public final View vPropIndicator;

    @NonNull
    public final TextView tvGiftTab;

    @NonNull
    public final View vGiftIndicator;

    @NonNull
    public final PinnedViewPager viewPager;

    @NonNull
    public final SVGAImageView svgaCar;

    @NonNull
    public final RelativeLayout rlTitleBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitleNick;

    @NonNull
    public final TextView tvTitleAction;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout llBottomActions;

    @NonNull
    public final LinearLayout llSendMsg;

    @NonNull
    public final TextView tvCallText;

    @NonNull
    public final TextView tvCallPrice;

    /**
     * The variable fields are not final and nothing in this class assigns them, so they stay null
     * until a subclass writes them.
     */
    @Nullable
    protected UserInfo mUserInfo;
    /**
     * A boxed Boolean has three states: null, TRUE and FALSE. This holds here and for mMuted, and
     * a reader that unboxes either one without a null check throws NullPointerException while it
     * is unset.
     */
    @Nullable
    protected Boolean mFollowed;
    @Nullable
    protected Boolean mMuted;
    /**
     * One listener reference is held for the whole binding, and this class keeps no per-view split
     * of it.
     */
    @Nullable
    protected View.OnClickListener mClickListener;

    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding, which sizes its array of local
     * field listeners from it. The subclass supplies the count matching the variables it observes.
     */
    protected ActivityUserInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // Lookups run exactly once, here. findViewById returns the first view with that id in a
        // depth-first search from root, so an id repeated inside the layout binds only its first
        // occurrence. The generic return narrows to each field's type, so a view of another class
        // under the id fails here with ClassCastException.
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.photoBanner = root.findViewById(R.id.photo_banner);
        this.ivAvatarBg = root.findViewById(R.id.iv_avatar_bg);
        this.rlVideoPreview = root.findViewById(R.id.rl_video_preview);
        this.flVideoPreview = root.findViewById(R.id.fl_video_preview);
        this.spinKit = root.findViewById(R.id.spin_kit);
        this.tvNick = root.findViewById(R.id.tv_nick);
        this.ivVipMedal = root.findViewById(R.id.iv_vip_medal);
        this.tvUserState = root.findViewById(R.id.tv_user_state);
        this.llGenderAge = root.findViewById(R.id.ll_gender_age);
        this.tvAge = root.findViewById(R.id.tv_age);
        this.ivCountry = root.findViewById(R.id.iv_country);
        this.tvErbanNoLabel = root.findViewById(R.id.tv_erban_no_label);
        this.ivErbanNoIcon = root.findViewById(R.id.iv_erban_no_icon);
        this.tvErbanNo = root.findViewById(R.id.tv_erban_no);
        this.ivExperLevel = root.findViewById(R.id.iv_exper_level);
        this.ivGrowingLevel = root.findViewById(R.id.iv_growing_level);
        this.ivCharmLevel = root.findViewById(R.id.iv_charm_level);
        this.tvUserDesc = root.findViewById(R.id.tv_user_desc);
        // This id, and the ids for llTaHome and llFindTa, are camelCase in R, unlike the
        // snake_case ids around them. Each constant must match its android:id in the layout
        // exactly.
        this.llTryListen = root.findViewById(R.id.llTryListen);
        this.ivVoice = root.findViewById(R.id.iv_voice);
        this.tvVoiceDuration = root.findViewById(R.id.tv_voice_duration);
        this.llAttention = root.findViewById(R.id.ll_attention);
        this.llFans = root.findViewById(R.id.ll_fans);
        this.llMedal = root.findViewById(R.id.ll_medal);
        this.rvMedal = root.findViewById(R.id.rv_medal);
        this.llGuild = root.findViewById(R.id.ll_guild);
        this.ivGuild = root.findViewById(R.id.iv_guild);
        this.tvGuildName = root.findViewById(R.id.tv_guild_name);
        this.tvGuildLevel = root.findViewById(R.id.tv_guild_level);
        this.llCp = root.findViewById(R.id.ll_cp);
        this.rlCpInfo = root.findViewById(R.id.rl_cp_info);
        this.ivCpSelfAvatar = root.findViewById(R.id.iv_cp_self_avatar);
        this.ivCpSelfHeadwear = root.findViewById(R.id.iv_cp_self_headwear);
        this.svgaCpSelfHeadwear = root.findViewById(R.id.svga_cp_self_headwear);
        this.ivCpLevel = root.findViewById(R.id.iv_cp_level);
        this.ivCpLoverAvatar = root.findViewById(R.id.iv_cp_lover_avatar);
        this.ivCpLoverHeadwear = root.findViewById(R.id.iv_cp_lover_headwear);
        this.svgaCpLoverHeadwear = root.findViewById(R.id.svga_cp_lover_headwear);
        this.ivRankAvatar1 = root.findViewById(R.id.iv_rank_avatar1);
        this.ivRankFrame1 = root.findViewById(R.id.iv_rank_frame1);
        this.ivRankAvatar2 = root.findViewById(R.id.iv_rank_avatar2);
        this.ivRankFrame2 = root.findViewById(R.id.iv_rank_frame2);
        this.ivRankAvatar3 = root.findViewById(R.id.iv_rank_avatar3);
        this.ivRankFrame3 = root.findViewById(R.id.iv_rank_frame3);
        this.llTaHome = root.findViewById(R.id.llTaHome);
        this.ivTaHomeLock = root.findViewById(R.id.iv_ta_home_lock);
        this.llFindTa = root.findViewById(R.id.llFindTa);
        this.ivFindTaLock = root.findViewById(R.id.iv_find_ta_lock);
        this.llTabBar = root.findViewById(R.id.ll_tab_bar);
        this.tvRideTab = root.findViewById(R.id.tv_ride_tab);
        this.vRideIndicator = root.findViewById(R.id.v_ride_indicator);
        this.tvPropTab = root.findViewById(R.id.tv_prop_tab);
        this.vPropIndicator = root.findViewById(R.id.v_prop_indicator);
        this.tvGiftTab = root.findViewById(R.id.tv_gift_tab);
        this.vGiftIndicator = root.findViewById(R.id.v_gift_indicator);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.svgaCar = root.findViewById(R.id.svga_car);
        this.rlTitleBar = root.findViewById(R.id.rl_title_bar);
        this.ivBack = root.findViewById(R.id.iv_back);
        this.tvTitleNick = root.findViewById(R.id.tv_title_nick);
        this.tvTitleAction = root.findViewById(R.id.tv_title_action);
        this.ivMore = root.findViewById(R.id.iv_more);
        this.llBottomActions = root.findViewById(R.id.ll_bottom_actions);
        this.llSendMsg = root.findViewById(R.id.ll_send_msg);
        this.tvCallText = root.findViewById(R.id.tv_call_text);
        this.tvCallPrice = root.findViewById(R.id.tv_call_price);
    }

    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    /**
     * Returns the field as it is. This class never writes it, so it reads null until a subclass
     * sets it.
     */
    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public abstract void setFollowed(@Nullable Boolean followed);

    /**
     * Returns the boxed field unchanged, null included. Boolean.TRUE.equals(getFollowed())
     * therefore treats an unset value as false without throwing.
     */
    @Nullable
    public Boolean getFollowed() {
        return mFollowed;
    }

    /**
     * True on the signed-in user's own profile, where the chat, follow and call bar is not shown.
     */
    public abstract void setMuted(@Nullable Boolean muted);

    @Nullable
    public Boolean getMuted() {
        return mMuted;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Returns the stored reference itself, not a wrapper, or null when no listener has been set.
     */
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Inflates with a null parent and without attaching, so the root gets no layout params from a
     * parent and the caller must attach getRoot() itself. DataBindingUtil picks the concrete class
     * for this layout id, and the generic result is cast to this type at the call.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_user_info, null, false);
    }

    /**
     * Binds an already inflated activity_user_info tree using DataBindingUtil's default component,
     * which stays null unless setDefaultComponent was called. The explicit cast needs the binding
     * returned for this layout id to extend this class, or it throws ClassCastException.
     */
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return (ActivityUserInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_info);
    }
}
