/*
 * Shows a bottom-sheet profile card for one user and turns its buttons into room actions. onCreate
 * finds the views, wires clicks, reads the cached UserInfo and the current uid, and asks the
 * praise core whether the target is already followed. It then calls bindUserInfo to fill the
 * avatar, headwear, nick, ids, gender and age, guild, levels, country, medals and VIP styling.
 * While the dialog is attached it is registered with CoreManager. onRequestUserInfo rebinds the
 * card when fresh data for the target arrives, and the praise callbacks keep the praised flag and
 * the attention icon in step. Clicks post LiveEventBus events, open a profile page, copy the id,
 * follow or unfollow, or start a P2P chat, and most of them dismiss the sheet.
 */
package com.ixrovio.tmxq.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.noober.background.drawable.DrawableCreator;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.cipher.CipherUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.chat.entity.RemindUserBean;
import com.ixrovio.tmxq.ui.me.noble.NobleUtils;
import com.ixrovio.tmxq.ui.user.other.NewUserInfoActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.CommonUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.LevelView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p> 用户信息弹窗 </p>
 *
 */
public class UserInfoDialog extends BottomSheetDialog implements View.OnClickListener {
    private Context context;
    private ImageView closeImage;
    private CircleImageView avatarImage;
    private CircleImageView headwearImage;
    private SVGAImageView headwearSvga;
    private TextView nickText;
    private TextView normalIdText;
    private TextView beautifulIdText;
    private ImageView beautifulBgImage;
    private ImageView reportTextView;
    private LevelView levelView;
    /**
     * Uid of the profile being shown. It is fixed at construction and is used to filter
     * onRequestUserInfo callbacks and to pick between real and noble-adjusted display values.
     */
    private long targetUid;
    /**
     * Uid of the logged-in user, read in onCreate. It equals targetUid when someone views their
     * own card.
     */
    private long currentUid;
    /**
     * Profile data for targetUid. It stays null until the cache or a later onRequestUserInfo
     * supplies it, and while it is null every click handler except the avatar one does nothing.
     */
    private UserInfo userInfo;
    private LinearLayout medalLayout;
    private ImageView guildIconImage;
    private TextView guildNameText;
    private TextView guildLevelText;
    private View guildInfoView;
    private ImageView vipMedalImage;
    private ImageView vipHeadBgImage;
    private ImageView attentionImage;
    private RelativeLayout bgLayout;
    private ImageView bgImage;
    private LinearLayout sexAgeLayout;
    private ImageView sexImage;
    private TextView ageText;
    /**
     * Whether the current user already follows the target. Only the praise callbacks set it, and
     * the attention click reads it to choose between praise and cancelPraise.
     */
    private boolean praised;

    public UserInfoDialog(Context context, long targetUid) {
        super(context, R.style.ErbanUserInfoDialog);
        this.context = context;
        this.targetUid = targetUid;

        // The owner Activity is recorded only for an Activity context, and show() refuses to
        // display without a live owner.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the dialog with CoreManager so the @CoreClientMethod callbacks below reach it.
        // onDetachedFromWindow undoes this, so both steps must stay paired.
        CoreManager.addClient(this);
        this.setContentView(R.layout.dialog_user_info);
        this.setCanceledOnTouchOutside(true);

        closeImage = findViewById(R.id.close_image);
        reportTextView = findViewById(R.id.report_text);
        avatarImage = findViewById(R.id.avatar);
        headwearImage = findViewById(R.id.iv_avatar_wear);
        headwearSvga = findViewById(R.id.sp_avatar_wear);
        nickText = findViewById(R.id.nick);
        normalIdText = findViewById(R.id.tv_normal_id);
        beautifulIdText = findViewById(R.id.tv_beautiful_id);
        beautifulBgImage = findViewById(R.id.iv_beautiful_bg);
        // copyImage, atImage, chatImage, giftImage and bottomLayout stay local because they are
        // needed only for listener wiring or the self check below.
        ImageView copyImage = findViewById(R.id.iv_copy);
        bgLayout = findViewById(R.id.rl_bg);
        bgImage = findViewById(R.id.iv_bg);
        levelView = findViewById(R.id.level_info_user_dialog);
        medalLayout = findViewById(R.id.medal_layout_parent);
        guildIconImage = findViewById(R.id.ivGuildIcon);
        guildNameText = findViewById(R.id.tvGuildName);
        guildLevelText = findViewById(R.id.tvGuildLevel);
        guildInfoView = findViewById(R.id.clGuildInfo);

        vipMedalImage = findViewById(R.id.iv_vip_model);
        vipHeadBgImage = findViewById(R.id.iv_head_vip_bg);

        sexAgeLayout = findViewById(R.id.ll_sex_age);
        sexImage = findViewById(R.id.imvSex);
        ageText = findViewById(R.id.tvAge);

        ImageView atImage = findViewById(R.id.iv_at);
        attentionImage = findViewById(R.id.iv_attention);
        ImageView chatImage = findViewById(R.id.iv_chat);
        ImageView giftImage = findViewById(R.id.iv_gift);
        LinearLayout bottomLayout = findViewById(R.id.bottom_layout);

        avatarImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        reportTextView.setOnClickListener(this);
        copyImage.setOnClickListener(this);
        atImage.setOnClickListener(this);
        attentionImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        giftImage.setOnClickListener(this);

        // Stretches the sheet window to full width and to the screen height reported by
        // DensityUtils.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.getScreenHeight(context);
        window.setAttributes(lp);

        // The cached value may be null. In that case bindUserInfo skips all binding and
        // updateManageButton returns at once, so the card is filled later by onRequestUserInfo.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid, true);
        currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // On one's own card the bottom action row is hidden and no follow-state query is sent. For
        // anyone else the answer arrives later through onIsLiked.
        if (targetUid == currentUid) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            CoreManager.getCore(IPraiseCore.class).isPraised(currentUid, targetUid);
        }
        bindUserInfo();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops CoreManager from delivering user and praise callbacks once the dialog leaves the
        // window.
        CoreManager.removeClient(this);
    }

    /**
     * Runs from onCreate and again each time onRequestUserInfo delivers data for the target. Every
     * section sits in one try block, so an exception in any section is printed and stops the
     * sections after it. updateManageButton runs afterwards in every case.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches", "UseCompatLoadingForDrawables"})
    private void bindUserInfo() {
        try {
            if (userInfo != null) {
                String headwearUrl = userInfo.getHeadwearUrl();
                String portraitPath, nickStr;
                long erbanNo;
                // The room owner and the viewer's own card show the stored avatar, nick and id.
                // Every other user shows what NobleUtils derives from the VIP id, invisibility
                // flag and VIP date, so the shown values can differ from the stored ones.
                if (AvRoomDataManager.get().isRoomOwner(targetUid) || targetUid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    portraitPath = userInfo.getAvatar();
                    nickStr = userInfo.getNick();
                    erbanNo = userInfo.getErbanNo();
                    context.getResources().getColor(R.color.text_1A1A1A);

                } else {
                    portraitPath = NobleUtils.getDisplayAvatar(userInfo.getVipId(),
                            userInfo.getIsInvisible(), userInfo.getVipDate(), userInfo.getAvatar());
                    erbanNo = NobleUtils.getDisplayErbanNo(userInfo.getVipId(),
                            userInfo.getIsInvisible(), userInfo.getVipDate(), userInfo.getInvisibleUid(), userInfo.getErbanNo());
                    nickStr = NobleUtils.getDisplayNick(userInfo.getVipId(), userInfo.getIsInvisible(), userInfo.getVipDate(), userInfo.getNick());
                    NobleUtils.getNickColor(userInfo.getVipId(), userInfo.getVipDate(), userInfo.getIsInvisible(),
                            context.getResources().getColor(R.color.text_1A1A1A));
                }

                // The avatar uses portraitPath chosen above, so an invisible noble's display
                // avatar replaces the real one for other viewers.
                GlideImageUtils.loadAvatar(getContext(), portraitPath, avatarImage, true);
                // Headwear is drawn only when a URL exists. If isHasVggPic is false it is loaded
                // as a static image with Glide. Otherwise the URL goes through CipherUtils.decode
                // with CipherUtils.KEY and the result plays as SVGA in headwearSvga.
                if (!TextUtils.isEmpty(headwearUrl)) {
                    //物品装扮
                    if (!userInfo.isHasVggPic()) {
                        GlideImageUtils.loadHeadwear(context, headwearUrl, headwearImage);
                    } else {// SVGA 动画
                        String encodeUrl;
                        // A decode exception, or a null result rejected by requireNonNull, is
                        // printed here and leaves the headwear empty without stopping the rest of
                        // the binding.
                        try {
                            encodeUrl = CipherUtils.decode(headwearUrl, CipherUtils.KEY);
                            SvpExtKt.playSvpFromUrl(Objects.requireNonNull(encodeUrl), headwearSvga, result -> null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                nickText.setText(nickStr);
                // Gender 1 gets the male icon and the first badge color. Any other value,
                // including 0, gets the other icon and color. Both badges use 22dp corners.
                if (userInfo.getGender() == 1) {
                    sexAgeLayout.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dpToPx(getContext(), 22))
                            .setSolidColor(Color.parseColor("#2FD2F9"))
                            .build());
                    sexImage.setImageResource(R.drawable.icon_male);
                } else {
                    sexAgeLayout.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dpToPx(getContext(), 22))
                            .setSolidColor(Color.parseColor("#FD7BB3"))
                            .build());
                    sexImage.setImageResource(R.drawable.icon_gril);
                }
                ageText.setText(String.valueOf(userInfo.getAge()));
                // The id rendering is handed to CommonUtils.showErbanNo with the display id
                // computed above, not the stored getErbanNo value.
                boolean prettyErbanNo = userInfo.hasPrettyErbanNo;
                CommonUtils.showErbanNo(beautifulIdText, beautifulBgImage, normalIdText, erbanNo, userInfo.getExperLevel(), prettyErbanNo);
                // The guild block is visible for guild managers and anchors. Its name and level
                // are filled only when guild info is also present, and its icon only when the icon
                // URL is non-empty, so a visible block can keep the layout's defaults.
                if (userInfo.isGuildManager()
                        || userInfo.isAnchor()) {
                    guildInfoView.setVisibility(View.VISIBLE);
                } else {
                    guildInfoView.setVisibility(View.GONE);
                }
                if ((userInfo.isGuildManager()
                        || userInfo.isAnchor())
                        && userInfo.getGuildInfo() != null) {
                    if (!TextUtils.isEmpty(userInfo.getGuildInfo().getGuildUrl())) {
                        GlideImageUtils.loadImageWithPlaceholder(context, userInfo.getGuildInfo().getGuildUrl(),
                                guildIconImage, R.drawable.ic_bosonfriend_level_default);
                    }
                    guildNameText.setText(userInfo.getGuildInfo().getName());
                    guildLevelText.setText(context.getString(R.string.guild_level,
                            String.valueOf(userInfo.getGuildInfo().getLv())));
                }
                levelView.setExperLevel(userInfo.getExperLevel());
                levelView.setCharmLevel(userInfo.getCharmLevel());
                // Hidden when both experience and charm levels are 0, as on an account at 0/0.
                if (userInfo.getExperLevel() == 0
                        && userInfo.getCharmLevel() == 0) {
                    levelView.setVisibility(View.GONE);
                }

                // The country view is looked up here rather than in onCreate, and its icon is
                // loaded only when country info exists.
                ImageView imgCountry = findViewById(R.id.iv_country);
                if (userInfo.getCountryInfo() != null) {
                    GlideImageUtils.loadImage(context,userInfo.getCountryInfo().getCountryIcon(),imgCountry);
                }

                //勋章
                RealmList<MedalBean> medalBeans = userInfo.getWearList();
                // The medal row appears only if at least one worn medal has an alias or SVGA URL
                // (see hasNoVisibleMedal). Otherwise the row is hidden.
                if (medalBeans != null && !hasNoVisibleMedal(medalBeans)) {
                    medalLayout.setVisibility(View.VISIBLE);
                    // Entry i is shown in child i of medalLayout, for i from 0 to 4. A list of 7
                    // medals fills children 0 to 4 and leaves the last two unshown. Those children
                    // must be SVGAImageViews, or the cast throws and the outer catch ends binding.
                    List<MedalBean> medalList = new ArrayList<>(medalBeans);
                    // Each slot prefers the SVGA URL, then falls back to loading the alias as an
                    // image with Glide. The slot is hidden when both are empty.
                    if (medalList.size() > 0) {
                        MedalBean medalBeanTemp = medalList.get(0);
                        SVGAImageView svgaImageViewTemp = (SVGAImageView) medalLayout.getChildAt(0);
                        svgaImageViewTemp.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(medalBeanTemp.getSvgUrl())) {
                            SvpExtKt.playSvpFromUrl(medalBeanTemp.getSvgUrl(), svgaImageViewTemp);
                        } else if (!TextUtils.isEmpty(medalBeanTemp.getAlias())) {
                            GlideImageUtils.loadImage(getContext(), medalBeanTemp.getAlias(), svgaImageViewTemp);
                        } else {
                            svgaImageViewTemp.setVisibility(View.GONE);
                        }
                    }
                    if (medalList.size() > 1) {
                        MedalBean medalBeanTemp = medalList.get(1);
                        SVGAImageView svgaImageViewTemp = (SVGAImageView) medalLayout.getChildAt(1);
                        svgaImageViewTemp.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(medalBeanTemp.getSvgUrl())) {
                            SvpExtKt.playSvpFromUrl(medalBeanTemp.getSvgUrl(), svgaImageViewTemp);
                        } else if (!TextUtils.isEmpty(medalBeanTemp.getAlias())) {
                            GlideImageUtils.loadImage(getContext(), medalBeanTemp.getAlias(), svgaImageViewTemp);
                        } else {
                            svgaImageViewTemp.setVisibility(View.GONE);
                        }
                    }
                    if (medalList.size() > 2) {
                        MedalBean medalBeanTemp = medalList.get(2);
                        SVGAImageView svgaImageViewTemp = (SVGAImageView) medalLayout.getChildAt(2);
                        svgaImageViewTemp.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(medalBeanTemp.getSvgUrl())) {
                            SvpExtKt.playSvpFromUrl(medalBeanTemp.getSvgUrl(), svgaImageViewTemp);
                        } else if (!TextUtils.isEmpty(medalBeanTemp.getAlias())) {
                            GlideImageUtils.loadImage(getContext(), medalBeanTemp.getAlias(), svgaImageViewTemp);
                        } else {
                            svgaImageViewTemp.setVisibility(View.GONE);
                        }
                    }
                    if (medalList.size() > 3) {
                        MedalBean medalBeanTemp = medalList.get(3);
                        SVGAImageView svgaImageViewTemp = (SVGAImageView) medalLayout.getChildAt(3);
                        svgaImageViewTemp.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(medalBeanTemp.getSvgUrl())) {
                            SvpExtKt.playSvpFromUrl(medalBeanTemp.getSvgUrl(), svgaImageViewTemp);
                        } else if (!TextUtils.isEmpty(medalBeanTemp.getAlias())) {
                            GlideImageUtils.loadImage(getContext(), medalBeanTemp.getAlias(), svgaImageViewTemp);
                        } else {
                            svgaImageViewTemp.setVisibility(View.GONE);
                        }
                    }
                    // The fifth slot is the last one handled, so entries past index 4 never
                    // appear.
                    if (medalList.size() > 4) {
                        MedalBean medalBeanTemp = medalList.get(4);
                        SVGAImageView svgaImageViewTemp = (SVGAImageView) medalLayout.getChildAt(4);
                        svgaImageViewTemp.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(medalBeanTemp.getSvgUrl())) {
                            SvpExtKt.playSvpFromUrl(medalBeanTemp.getSvgUrl(), svgaImageViewTemp);
                        } else if (!TextUtils.isEmpty(medalBeanTemp.getAlias())) {
                            GlideImageUtils.loadImage(getContext(), medalBeanTemp.getAlias(), svgaImageViewTemp);
                        } else {
                            svgaImageViewTemp.setVisibility(View.GONE);
                        }
                    }
                } else {
                    medalLayout.setVisibility(View.GONE);
                }
                // The VIP medal is shown from its URL with Glide's dontAnimate, which skips the
                // load animation, and hidden when the URL is empty.
                if (!TextUtils.isEmpty(userInfo.getVipMedal())) {
                    vipMedalImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(userInfo.getVipMedal()).dontAnimate().into(vipMedalImage);
                } else {
                    vipMedalImage.setVisibility(View.GONE);
                }
                // vipId 1 to 6 select the matching head frame, header image and gradient. 0 hides
                // the head frame and uses the plain dialog background. Any other value, such as 7
                // or -1, falls to default, which uses the 7 resources; default is listed first but
                // Java takes it only when no case label matches.
                switch (userInfo.getVipId()) {
                    default:
                        vipHeadBgImage.setVisibility(View.VISIBLE);
                        vipHeadBgImage.setImageResource(R.drawable.vip_head_bg_7);
                        bgImage.setBackgroundResource(R.drawable.user_info_bg_vip7);
                        // Each gradient runs from the level's own color into two white stops over
                        // a background with 8dp corners.
                        bgLayout.setBackground(new DrawableCreator.Builder()
                                .setCornersRadius(DensityUtils.dpToPx(getContext(), 8))
                                .setGradientColor(Color.parseColor("#FFD0D0"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                                .build());
                        break;
                    case 6:
                        vipHeadBgImage.setVisibility(View.VISIBLE);
                        vipHeadBgImage.setImageResource(R.drawable.vip_head_bg_6);
                        bgImage.setBackgroundResource(R.drawable.user_info_bg_vip6);
                        bgLayout.setBackground(new DrawableCreator.Builder()
                                .setCornersRadius(DensityUtils.dpToPx(getContext(), 8))
                                .setGradientColor(Color.parseColor("#FAE1CA"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                                .build());
                        break;
                    case 5:
                        vipHeadBgImage.setVisibility(View.VISIBLE);
                        vipHeadBgImage.setImageResource(R.drawable.vip_head_bg_5);
                        bgImage.setBackgroundResource(R.drawable.user_info_bg_vip5);
                        bgLayout.setBackground(new DrawableCreator.Builder()
                                .setCornersRadius(DensityUtils.dpToPx(getContext(), 8))
                                .setGradientColor(Color.parseColor("#D2E4FF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                                .build());
                        break;
                    case 4:
                        vipHeadBgImage.setVisibility(View.VISIBLE);
                        vipHeadBgImage.setImageResource(R.drawable.vip_head_bg_4);
                        bgImage.setBackgroundResource(R.drawable.user_info_bg_vip4);
                        bgLayout.setBackground(new DrawableCreator.Builder()
                                .setCornersRadius(DensityUtils.dpToPx(getContext(), 8))
                                .setGradientColor(Color.parseColor("#F3E2FF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                                .build());
                        break;
                    case 3:
                        vipHeadBgImage.setVisibility(View.VISIBLE);
                        vipHeadBgImage.setImageResource(R.drawable.vip_head_bg_3);
                        bgImage.setBackgroundResource(R.drawable.user_info_bg_vip3);
                        bgLayout.setBackground(new DrawableCreator.Builder()
                                .setCornersRadius(DensityUtils.dpToPx(getContext(), 8))
                                .setGradientColor(Color.parseColor("#FFF6DB"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                                .build());
                        break;
                    case 2:
                        vipHeadBgImage.setVisibility(View.VISIBLE);
                        vipHeadBgImage.setImageResource(R.drawable.vip_head_bg_2);
                        bgImage.setBackgroundResource(R.drawable.user_info_bg_vip2);
                        bgLayout.setBackground(new DrawableCreator.Builder()
                                .setCornersRadius(DensityUtils.dpToPx(getContext(), 8))
                                .setGradientColor(Color.parseColor("#DBFFFE"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                                .build());
                        break;
                    case 1:
                        vipHeadBgImage.setVisibility(View.VISIBLE);
                        vipHeadBgImage.setImageResource(R.drawable.vip_head_bg_1);
                        bgImage.setBackgroundResource(R.drawable.user_info_bg_vip1);
                        bgLayout.setBackground(new DrawableCreator.Builder()
                                .setCornersRadius(DensityUtils.dpToPx(getContext(), 8))
                                .setGradientColor(Color.parseColor("#F1FFE4"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
                                .build());
                        break;
                    // For vipId 0 bgImage keeps whatever background it already had; only the
                    // layout background changes.
                    case 0:
                        vipHeadBgImage.setVisibility(View.GONE);
                        bgLayout.setBackgroundResource(R.drawable.bg_user_info_dialog);
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        // Runs even when userInfo is null or binding threw, and returns early on its own when
        // there is no user.
        updateManageButton();
    }

    /**
     * Returns true for a null or empty list, or when every medal has both alias and SVGA URL
     * empty. One medal with either field set is enough to return false.
     */
    private boolean hasNoVisibleMedal(RealmList<MedalBean> medalBeans) {
        if (medalBeans == null) {
            return true;
        }
        for (MedalBean medalBean : medalBeans) {
            if (!TextUtils.isEmpty(medalBean.getAlias())
                    || !TextUtils.isEmpty(medalBean.getSvgUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * closeImage serves as the room-management entry and is made visible only when the viewer may
     * manage the target; it is never hidden here. On the viewer's own card nothing changes. The
     * room owner gets it for any other user. An admin gets it only for targets that are neither
     * admin nor owner, so an admin opening another admin's card leaves it as the layout set it.
     */
    private void updateManageButton() {
        if (userInfo == null) {
            return;
        }

        boolean isRoomManager = false;
        // Both uids are turned into strings because RoomDataManager's role checks take account
        // strings.
        String targetId = String.valueOf(userInfo.getUid());
        String myAccount = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        isRoomManager = RoomDataManager.get().isRoomAdmin(targetId);
        boolean isRoomOwner = RoomDataManager.get().isRoomOwner(targetId);
        boolean isManager = RoomDataManager.get().isRoomAdmin(myAccount);
        boolean myOwner = RoomDataManager.get().isRoomOwner(myAccount);
        if (targetId.equals(myAccount)) {
            return;
        } else if (myOwner) {//房主能管理所有角色
            closeImage.setVisibility(View.VISIBLE);
        } else if (isManager) {
            if (!isRoomManager && !isRoomOwner) {
                closeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * IUserClient delivers user info for any uid. Info for other users is ignored, and a match
     * replaces userInfo and rebinds the whole card.
     */
    @CoreClientMethod(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo info) {
        if (info.getUid() == targetUid) {
            userInfo = info;
            bindUserInfo();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                if (userInfo == null) {
                    return;
                }

                // Packs the target's account and nick into an IMRoomMember for listeners of
                // ACTION_ROOM_OPERATE_OF_USER, then closes the sheet.
                IMRoomMember imRoomMember = new IMRoomMember();
                imRoomMember.setAccount(String.valueOf(userInfo.getUid()));
                imRoomMember.setNick(userInfo.getNick());
                LiveEventBus.get("ACTION_ROOM_OPERATE_OF_USER").post(imRoomMember);
                dismiss();
                break;
            case R.id.avatar:
                // The profile uid follows the same owner-or-self rule as bindUserInfo, so other
                // users may be opened by the NobleUtils display uid instead of targetUid. Video
                // rooms open NewUserInfoActivity, all other rooms open UserInfoActivity. The sheet
                // is dismissed even when userInfo is null.
                if (null != userInfo) {
                    long userId = targetUid;
                    if (AvRoomDataManager.get().isRoomOwner(targetUid) || targetUid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                        userId = targetUid;
                    } else {
                        userId = NobleUtils.getDisplayUid(userInfo.getVipId(), userInfo.getVipDate(), userInfo.getIsInvisible(), userInfo.getInvisibleUid(), targetUid);
                    }
                    if (RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().isVideoRoom()) {
                        NewUserInfoActivity.launch(context, userId);
                    } else {
                        UserInfoActivity.start(context, userId);
                    }
                }
                dismiss();
                break;
            case R.id.report_text:
                if (userInfo == null) {
                    return;
                }
                // Posts the uid for reporting and, unlike most actions, keeps the dialog open.
                LiveEventBus.get("ACTION_ROOM_REPORT_USER_EVENT").post(userInfo.getUid());
                break;
            case R.id.iv_copy:
                if (userInfo == null) {
                    return;
                }
                // Copies the stored erbanNo, not the noble-adjusted number that bindUserInfo may
                // show on the card.
                CommonUtils.copyToClipboard(String.valueOf(userInfo.getErbanNo()));
                break;

            case R.id.iv_at://被艾特
                if (userInfo == null) {
                    return;
                }
                // Sends uid and nick as a RemindUserBean on ACTION_ROOM_SEND_MSG_TO_USER, then
                // closes.
                LiveEventBus.get("ACTION_ROOM_SEND_MSG_TO_USER").post(
                        new RemindUserBean(userInfo.getUid(), userInfo.getNick()));
                dismiss();
                break;

            case R.id.iv_attention:
                if (userInfo != null) {
                    // Unfollowing swaps the icon at once, and praised is cleared later in
                    // onCanceledPraise. Following leaves the icon and flag to onPraise. An
                    // invisible noble cannot be followed: a toast is shown and nothing is sent.
                    if (praised) {
                        CoreManager.getCore(IPraiseCore.class).cancelPraise(userInfo.getUid());
                        attentionImage.setImageResource(R.drawable.icon_attention);
                    } else {
                        boolean invisiable = NobleUtils.isInvisible(userInfo.getVipId(), userInfo.getIsInvisible(), userInfo.getVipDate());
                        if (invisiable) {
                            BasicConfig config = BasicConfig.INSTANCE;
                            ToastUtils.showToast(config.getAppContext(), config.getAppContext().getResources().getString(R.string.user_info_dialog_invisiable_atten_tips), Toast.LENGTH_SHORT);
                            return;
                        }
                        CoreManager.getCore(IPraiseCore.class).praise(userInfo.getUid());
                    }
                }
                break;
            case R.id.iv_chat:
                if (userInfo == null) {
                    return;
                }

                // startChat may finish asynchronously after the sheet is dismissed. Its callback
                // uses the stored context, not the dialog.
                startChat();
                dismiss();
                break;
            case R.id.iv_gift:
                if (userInfo == null) {
                    return;
                }
                // Posts the target uid on ACTION_ROOM_SEND_GIFT_TO_USER, then closes the sheet.
                LiveEventBus.get("ACTION_ROOM_SEND_GIFT_TO_USER").post(userInfo.getUid());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Expects the field userInfo to be non-null, which the click handler checks first. The local
     * NimUserInfo shadows that field, so the message-restriction check reads this.userInfo.
     */
    private void startChat() {
        final long uid = userInfo.getUid();
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(uid + "");
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(uid + "");
        // Restriction value 1 with a target who is not a NIM friend blocks the chat with a toast.
        // Friends, or any other restriction value, go on to the session step.
        if (this.userInfo != null && this.userInfo.getMessageRestriction() == 1 && !isFriend) {
            AnyExtKt.toast(context.getString(R.string.only_recv_friend_msg_tips));
            return;
        }

        // If NIM's cache already holds the user, the P2P session starts right away. Otherwise the
        // user is fetched remotely; result code 200 starts the session and any other code shows a
        // retry toast.
        if (userInfo != null) {
            NimUIKit.startP2PSession(context, uid + "");
        } else {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(uid + "", new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int code, NimUserInfo result, Throwable exception) {
                    if (code == 200) {
                        NimUIKit.startP2PSession(context, uid + "");
                    } else {
                        AnyExtKt.toast(context.getResources().getString(R.string.network_error_retry));
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        // Shows only when an owner Activity exists and is neither finishing nor destroyed;
        // otherwise the call is dropped without notice. A dialog built from a non-Activity context
        // gets no owner from the constructor.
        if ((getOwnerActivity() != null) && (!getOwnerActivity().isFinishing())
                && (!getOwnerActivity().isDestroyed())) {
            super.show();
        }
    }

    @CoreClientMethod(coreClientClass = IPraiseClient.class)
    public void onIsLiked(Boolean isPraised, long uid) {
        praised = isPraised;
        if (isPraised) {
            attentionImage.setImageResource(R.drawable.icon_attentioned);
        } else {
            attentionImage.setImageResource(R.drawable.icon_attention);
        }
    }

    @CoreClientMethod(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        praised = true;
        attentionImage.setImageResource(R.drawable.icon_attentioned);
        ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), getContext().getString(R.string.followed), Toast.LENGTH_SHORT);
    }

    @CoreClientMethod(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid) {
        praised = false;
    }
}
