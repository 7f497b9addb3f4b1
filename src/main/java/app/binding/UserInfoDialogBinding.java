/*
 * Inflates the user info dialog layout and holds a typed reference to each view this class names,
 * so callers reach those views through fields instead of looking them up. Control runs inflate,
 * then inflateAttached, then bind: the first two create the view tree, and bind looks up each
 * required id beneath the root in a fixed order before passing all results to the private
 * constructor. An instance holds nothing but these references, which are set once and never
 * reassigned. When a lookup finds nothing, bind stops at once with an exception naming that id, so
 * a binding either has every view or is never built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.noober.background.view.BLTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.widget.AutoRunRecyclerView;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.LevelView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public final class UserInfoDialogBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ConstraintLayout avatarLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ConstraintLayout clExclusive;

    @NonNull
    public final ConstraintLayout clGuildInfo;

    @NonNull
    public final ConstraintLayout clInfo;

    /**
     * Refers to the same object that getRoot() returns: bind casts the root itself rather than
     * looking it up, so changing padding or visibility through this field changes the whole
     * inflated tree.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayout idLayout;

    @NonNull
    public final ImageView imvGameLevel;

    @NonNull
    public final ImageView imvSex;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivAt;

    @NonNull
    public final ImageView ivAttention;

    @NonNull
    public final CircleImageView ivAvatarWear;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBgVip;

    @NonNull
    public final ImageView ivBigIc;

    @NonNull
    public final ImageView ivChat;

    @NonNull
    public final ImageView ivCollapse;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final ImageView ivCpLink;

    @NonNull
    public final ImageView ivGame;

    @NonNull
    public final AnimView ivGameMp4;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final ImageView ivGuildBg;

    @NonNull
    public final CircleImageView ivGuildIcon;

    @NonNull
    public final ImageView ivVipModel;

    @NonNull
    public final ImageView ivVipTou;

    /**
     * The field is levelInfo but bind finds it under the id level_info_user_dialog. Renaming the
     * id in the layout means changing that lookup, not this field.
     */
    @NonNull
    public final LevelView levelInfo;

    @NonNull
    public final LinearLayout llLevelName;

    @NonNull
    public final LinearLayout llModel;

    @NonNull
    public final LinearLayout llSexAge;

    @NonNull
    public final LinearLayout medalLayoutParent;

    @NonNull
    public final AnimView mp4Imageview;

    @NonNull
    public final TextView nick;

    /**
     * Declared as ImageView although the name ends in Text, so the layout must place an ImageView
     * or a subclass under report_text. Any other class there makes bind fail with
     * ClassCastException.
     */
    @NonNull
    public final ImageView reportText;

    @NonNull
    public final RecyclerView rvGift;

    @NonNull
    public final RecyclerView rvUserAvatar;

    /**
     * Typed as AutoRunRecyclerView, so the layout entry under rv_wealth_rank must be that class or
     * a subclass, while rvGift and rvUserAvatar accept any RecyclerView.
     */
    @NonNull
    public final AutoRunRecyclerView rvWealthRank;

    @NonNull
    public final ImageView signDayCardBg;

    @NonNull
    public final SVGAImageView spAvatarWear;

    /**
     * The medal slots are five separate fields rather than a list, so code that fills them must
     * address each by name. Adding a sixth needs a new field, a constructor parameter and
     * assignment, a lookup and an argument.
     */
    @NonNull
    public final ImageView svMedal1;

    @NonNull
    public final ImageView svMedal2;

    @NonNull
    public final ImageView svMedal3;

    @NonNull
    public final ImageView svMedal4;

    @NonNull
    public final ImageView svMedal5;

    @NonNull
    public final SVGAImageView svgaMagic;

    @NonNull
    public final SVGAImageView svgaVip;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final VipIdView tvBeautifulId;

    @NonNull
    public final BLTextView tvBigRank;

    @NonNull
    public final DrawableTextView tvExclusiveEdit;

    @NonNull
    public final MarqueeTextView tvExclusiveTitle;

    @NonNull
    public final TextView tvGuildLevel;

    @NonNull
    public final TextView tvGuildName;

    @NonNull
    public final TextView tvGuildid;

    @NonNull
    public final TextView tvNormalId;

    @NonNull
    public final MarqueeTextView tvSignDays;

    @NonNull
    public final DrawableTextView tvTime;

    /**
     * Held as a plain View, so only View methods are available through this field, whatever widget
     * the layout places under vPwdTip.
     */
    @NonNull
    public final View vPwdTip;

    /**
     * Returned by getRoot() to satisfy the ViewBinding contract. contentRoot exposes the very same
     * object publicly.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private UserInfoDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView avatarImage, @NonNull ConstraintLayout avatarLayout,
            @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout clExclusive,
            @NonNull ConstraintLayout clGuildInfo, @NonNull ConstraintLayout clInfo,
            @NonNull ConstraintLayout contentRoot, @NonNull ImageView closeImage,
            @NonNull LinearLayout idLayout, @NonNull ImageView imvGameLevel,
            @NonNull ImageView imvSex, @NonNull ImageView ivArrow, @NonNull ImageView ivAt,
            @NonNull ImageView ivAttention, @NonNull CircleImageView ivAvatarWear,
            @NonNull ImageView ivBg, @NonNull ImageView ivBgVip, @NonNull ImageView ivBigIc,
            @NonNull ImageView ivChat, @NonNull ImageView ivCollapse,
            @NonNull ImageView ivCopy, @NonNull ImageView ivCountry,
            @NonNull ImageView ivCpLink, @NonNull ImageView ivGame, @NonNull AnimView ivGameMp4,
            @NonNull ImageView ivGift, @NonNull ImageView ivGuildBg,
            @NonNull CircleImageView ivGuildIcon, @NonNull ImageView ivVipModel,
            @NonNull ImageView ivVipTou, @NonNull LevelView levelInfo,
            @NonNull LinearLayout llLevelName, @NonNull LinearLayout llModel,
            @NonNull LinearLayout llSexAge, @NonNull LinearLayout medalLayoutParent,
            @NonNull AnimView mp4Imageview, @NonNull TextView nick,
            @NonNull ImageView reportText, @NonNull RecyclerView rvGift,
            @NonNull RecyclerView rvUserAvatar, @NonNull AutoRunRecyclerView rvWealthRank,
            @NonNull ImageView signDayCardBg, @NonNull SVGAImageView spAvatarWear,
            @NonNull ImageView svMedal1, @NonNull ImageView svMedal2, @NonNull ImageView svMedal3,
            @NonNull ImageView svMedal4, @NonNull ImageView svMedal5,
            @NonNull SVGAImageView svgaMagic, @NonNull SVGAImageView svgaVip, @NonNull TextView tvAge,
            @NonNull VipIdView tvBeautifulId, @NonNull BLTextView tvBigRank,
            @NonNull DrawableTextView tvExclusiveEdit,
            @NonNull MarqueeTextView tvExclusiveTitle, @NonNull TextView tvGuildLevel,
            @NonNull TextView tvGuildName, @NonNull TextView tvGuildid,
            @NonNull TextView tvNormalId, @NonNull MarqueeTextView tvSignDays,
            @NonNull DrawableTextView tvTime, @NonNull View vPwdTip) {
        // Stores each argument unchanged. Many parameters share a type, with dozens of them
        // ImageView, so swapping two arguments in the call inside bind still compiles but wires
        // the wrong view to a field. Keep that call's order matched to this parameter list.
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.avatarLayout = avatarLayout;
        this.bottomLayout = bottomLayout;
        this.clExclusive = clExclusive;
        this.clGuildInfo = clGuildInfo;
        this.clInfo = clInfo;
        this.contentRoot = contentRoot;
        this.closeImage = closeImage;
        this.idLayout = idLayout;
        this.imvGameLevel = imvGameLevel;
        this.imvSex = imvSex;
        this.ivArrow = ivArrow;
        this.ivAt = ivAt;
        this.ivAttention = ivAttention;
        this.ivAvatarWear = ivAvatarWear;
        this.ivBg = ivBg;
        this.ivBgVip = ivBgVip;
        this.ivBigIc = ivBigIc;
        this.ivChat = ivChat;
        this.ivCollapse = ivCollapse;
        this.ivCopy = ivCopy;
        this.ivCountry = ivCountry;
        this.ivCpLink = ivCpLink;
        this.ivGame = ivGame;
        this.ivGameMp4 = ivGameMp4;
        this.ivGift = ivGift;
        this.ivGuildBg = ivGuildBg;
        this.ivGuildIcon = ivGuildIcon;
        this.ivVipModel = ivVipModel;
        this.ivVipTou = ivVipTou;
        this.levelInfo = levelInfo;
        this.llLevelName = llLevelName;
        this.llModel = llModel;
        this.llSexAge = llSexAge;
        this.medalLayoutParent = medalLayoutParent;
        this.mp4Imageview = mp4Imageview;
        this.nick = nick;
        this.reportText = reportText;
        this.rvGift = rvGift;
        this.rvUserAvatar = rvUserAvatar;
        this.rvWealthRank = rvWealthRank;
        this.signDayCardBg = signDayCardBg;
        this.spAvatarWear = spAvatarWear;
        this.svMedal1 = svMedal1;
        this.svMedal2 = svMedal2;
        this.svMedal3 = svMedal3;
        this.svMedal4 = svMedal4;
        this.svMedal5 = svMedal5;
        this.svgaMagic = svgaMagic;
        this.svgaVip = svgaVip;
        this.tvAge = tvAge;
        this.tvBeautifulId = tvBeautifulId;
        this.tvBigRank = tvBigRank;
        this.tvExclusiveEdit = tvExclusiveEdit;
        this.tvExclusiveTitle = tvExclusiveTitle;
        this.tvGuildLevel = tvGuildLevel;
        this.tvGuildName = tvGuildName;
        this.tvGuildid = tvGuildid;
        this.tvNormalId = tvNormalId;
        this.tvSignDays = tvSignDays;
        this.tvTime = tvTime;
        this.vPwdTip = vPwdTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast from the inflated root. It is the identical
        // instance held in contentRoot, so either can be used.
        return rootView;
    }

    @NonNull
    public static UserInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned root has no parent and no
        // layout params generated from a container. The caller decides where it goes.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static UserInfoDialogBinding inflateAttached(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false for attaching even when attachToParent is true. When parent is non-null the
        // inflater still builds layout params from it, but it returns the inflated root rather
        // than parent, and attaching is then done by hand below.
        View root = inflater.inflate(R.layout.dialog_user_info, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly. Passing null with true throws NullPointerException before any lookup runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before bind, so when a view is missing the exception is thrown after
        // the root already sits inside parent.
        return bind(root);
    }

    @NonNull
    public static UserInfoDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // The labelled block lets each failed lookup jump past the constructor call straight to
        // the throw below. Normal completion never falls out of the block, because its last
        // statement returns.
        missingId: {
            // findChildViewById searches beneath the root and returns null when nothing there has
            // the id. Its generic result is cast to the declared local type, so a view of another
            // class under this id raises ClassCastException instead of reaching the null check.
            id = R.id.avatar;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.avatar_layout;
            ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cl_exclusive;
            ConstraintLayout clExclusive = ViewBindings.findChildViewById(rootView, id);
            if (clExclusive == null) {
                break missingId;
            }

            id = R.id.clGuildInfo;
            ConstraintLayout clGuildInfo = ViewBindings.findChildViewById(rootView, id);
            if (clGuildInfo == null) {
                break missingId;
            }

            id = R.id.cl_info;
            ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
            if (clInfo == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so the layout's top element must be a
            // ConstraintLayout or this line throws ClassCastException. The cast runs after the
            // first six lookups, so a missing avatar, for example, is reported before the cast is
            // ever tried.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = R.id.close_image;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.id_layout;
            LinearLayout idLayout = ViewBindings.findChildViewById(rootView, id);
            if (idLayout == null) {
                break missingId;
            }

            id = R.id.imvGameLevel;
            ImageView imvGameLevel = ViewBindings.findChildViewById(rootView, id);
            if (imvGameLevel == null) {
                break missingId;
            }

            id = R.id.imvSex;
            ImageView imvSex = ViewBindings.findChildViewById(rootView, id);
            if (imvSex == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_at;
            ImageView ivAt = ViewBindings.findChildViewById(rootView, id);
            if (ivAt == null) {
                break missingId;
            }

            id = R.id.iv_attention;
            ImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
            if (ivAttention == null) {
                break missingId;
            }

            id = R.id.iv_avatar_wear;
            CircleImageView ivAvatarWear = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarWear == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_bg_vip;
            ImageView ivBgVip = ViewBindings.findChildViewById(rootView, id);
            if (ivBgVip == null) {
                break missingId;
            }

            id = R.id.iv_big_ic;
            ImageView ivBigIc = ViewBindings.findChildViewById(rootView, id);
            if (ivBigIc == null) {
                break missingId;
            }

            // Worked case: if the layout lacks iv_chat, every earlier lookup succeeds, id is
            // overwritten with R.id.iv_chat here, the null check breaks out, and the exception
            // names iv_chat. The views already found are dropped along with the locals.
            id = R.id.iv_chat;
            ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
            if (ivChat == null) {
                break missingId;
            }

            id = R.id.iv_collapse;
            ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapse == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_country;
            ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.iv_cp_link;
            ImageView ivCpLink = ViewBindings.findChildViewById(rootView, id);
            if (ivCpLink == null) {
                break missingId;
            }

            id = R.id.iv_game;
            ImageView ivGame = ViewBindings.findChildViewById(rootView, id);
            if (ivGame == null) {
                break missingId;
            }

            id = R.id.iv_game_mp4;
            AnimView ivGameMp4 = ViewBindings.findChildViewById(rootView, id);
            if (ivGameMp4 == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.ivGuildBg;
            ImageView ivGuildBg = ViewBindings.findChildViewById(rootView, id);
            if (ivGuildBg == null) {
                break missingId;
            }

            id = R.id.ivGuildIcon;
            CircleImageView ivGuildIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGuildIcon == null) {
                break missingId;
            }

            id = R.id.iv_vip_model;
            ImageView ivVipModel = ViewBindings.findChildViewById(rootView, id);
            if (ivVipModel == null) {
                break missingId;
            }

            id = R.id.iv_vip_tou;
            ImageView ivVipTou = ViewBindings.findChildViewById(rootView, id);
            if (ivVipTou == null) {
                break missingId;
            }

            id = R.id.level_info_user_dialog;
            LevelView levelInfo = ViewBindings.findChildViewById(rootView, id);
            if (levelInfo == null) {
                break missingId;
            }

            id = R.id.ll_level_name;
            LinearLayout llLevelName = ViewBindings.findChildViewById(rootView, id);
            if (llLevelName == null) {
                break missingId;
            }

            id = R.id.ll_model;
            LinearLayout llModel = ViewBindings.findChildViewById(rootView, id);
            if (llModel == null) {
                break missingId;
            }

            id = R.id.ll_sex_age;
            LinearLayout llSexAge = ViewBindings.findChildViewById(rootView, id);
            if (llSexAge == null) {
                break missingId;
            }

            id = R.id.medal_layout_parent;
            LinearLayout medalLayoutParent = ViewBindings.findChildViewById(rootView, id);
            if (medalLayoutParent == null) {
                break missingId;
            }

            id = R.id.mp4_imageview;
            AnimView mp4Imageview = ViewBindings.findChildViewById(rootView, id);
            if (mp4Imageview == null) {
                break missingId;
            }

            id = R.id.nick;
            TextView nick = ViewBindings.findChildViewById(rootView, id);
            if (nick == null) {
                break missingId;
            }

            id = R.id.report_text;
            ImageView reportText = ViewBindings.findChildViewById(rootView, id);
            if (reportText == null) {
                break missingId;
            }

            id = R.id.rv_gift;
            RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
            if (rvGift == null) {
                break missingId;
            }

            id = R.id.rv_user_avatar;
            RecyclerView rvUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rvUserAvatar == null) {
                break missingId;
            }

            id = R.id.rv_wealth_rank;
            AutoRunRecyclerView rvWealthRank = ViewBindings.findChildViewById(rootView, id);
            if (rvWealthRank == null) {
                break missingId;
            }

            id = R.id.sign_day_card_bg;
            ImageView signDayCardBg = ViewBindings.findChildViewById(rootView, id);
            if (signDayCardBg == null) {
                break missingId;
            }

            // Together with ivAvatarWear this gives two separate views, of different classes, for
            // avatar wear, and bind requires both to exist in the layout.
            id = R.id.sp_avatar_wear;
            SVGAImageView spAvatarWear = ViewBindings.findChildViewById(rootView, id);
            if (spAvatarWear == null) {
                break missingId;
            }

            id = R.id.sv_medal1;
            ImageView svMedal1 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal1 == null) {
                break missingId;
            }

            id = R.id.sv_medal2;
            ImageView svMedal2 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal2 == null) {
                break missingId;
            }

            id = R.id.sv_medal3;
            ImageView svMedal3 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal3 == null) {
                break missingId;
            }

            id = R.id.sv_medal4;
            ImageView svMedal4 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal4 == null) {
                break missingId;
            }

            id = R.id.sv_medal5;
            ImageView svMedal5 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal5 == null) {
                break missingId;
            }

            id = R.id.svga_magic;
            SVGAImageView svgaMagic = ViewBindings.findChildViewById(rootView, id);
            if (svgaMagic == null) {
                break missingId;
            }

            id = R.id.svga_vip;
            SVGAImageView svgaVip = ViewBindings.findChildViewById(rootView, id);
            if (svgaVip == null) {
                break missingId;
            }

            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_beautiful_id;
            VipIdView tvBeautifulId = ViewBindings.findChildViewById(rootView, id);
            if (tvBeautifulId == null) {
                break missingId;
            }

            id = R.id.tv_big_rank;
            BLTextView tvBigRank = ViewBindings.findChildViewById(rootView, id);
            if (tvBigRank == null) {
                break missingId;
            }

            id = R.id.tv_exclusive_edit;
            DrawableTextView tvExclusiveEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvExclusiveEdit == null) {
                break missingId;
            }

            id = R.id.tv_exclusive_title;
            MarqueeTextView tvExclusiveTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExclusiveTitle == null) {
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

            id = R.id.tvGuildid;
            TextView tvGuildid = ViewBindings.findChildViewById(rootView, id);
            if (tvGuildid == null) {
                break missingId;
            }

            id = R.id.tv_normal_id;
            TextView tvNormalId = ViewBindings.findChildViewById(rootView, id);
            if (tvNormalId == null) {
                break missingId;
            }

            id = R.id.tv_sign_days;
            MarqueeTextView tvSignDays = ViewBindings.findChildViewById(rootView, id);
            if (tvSignDays == null) {
                break missingId;
            }

            id = R.id.tv_time;
            DrawableTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Adding a view means a field, a constructor parameter and assignment, a lookup block
            // inside the labelled block, and an argument in the matching slot below. A lookup
            // placed after the return is unreachable and will not compile.
            id = R.id.vPwdTip;
            View vPwdTip = ViewBindings.findChildViewById(rootView, id);
            if (vPwdTip == null) {
                break missingId;
            }

            // contentRoot is passed twice, first for the private rootView and again for the public
            // contentRoot field, so both refer to one object. This line is reached only when every
            // lookup above has returned a non-null view of the expected class.
            return new UserInfoDialogBinding(contentRoot, avatarImage, avatarLayout,
                    bottomLayout, clExclusive, clGuildInfo, clInfo, contentRoot,
                    closeImage, idLayout, imvGameLevel, imvSex,
                    ivArrow, ivAt, ivAttention, ivAvatarWear,
                    ivBg, ivBgVip, ivBigIc, ivChat,
                    ivCollapse, ivCopy, ivCountry, ivCpLink,
                    ivGame, ivGameMp4, ivGift, ivGuildBg,
                    ivGuildIcon, ivVipModel, ivVipTou, levelInfo,
                    llLevelName, llModel, llSexAge, medalLayoutParent,
                    mp4Imageview, nick, reportText, rvGift,
                    rvUserAvatar, rvWealthRank, signDayCardBg, spAvatarWear,
                    svMedal1, svMedal2, svMedal3, svMedal4,
                    svMedal5, svgaMagic, svgaVip, tvAge,
                    tvBeautifulId, tvBigRank, tvExclusiveEdit, tvExclusiveTitle,
                    tvGuildLevel, tvGuildName, tvGuildid, tvNormalId,
                    tvSignDays, tvTime, vPwdTip);
        }
        // Reached only through a break, so id holds the resource id of the first lookup that found
        // nothing. getResourceName turns it into the full package:type/entry form, which is more
        // useful in a crash report than a bare integer.
        String resourceName = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of bind, inflate and inflateAttached need no try
        // block but crash with the missing id named. For an absent iv_chat the message is the
        // fixed prefix followed by a name ending in id/iv_chat.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
