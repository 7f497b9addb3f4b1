/*
 * Static helpers for the UI layer with no shared state. They map level numbers to drawable
 * resources and language tags to display names, format numbers, check screen size, gate features
 * and build lists from the cached client configuration, and bind the room ID, wealth badge and
 * pretty-ID views. The config-driven methods read DemoCache and the logged-in user on every call,
 * so their results follow whatever is cached at that moment. The binding methods switch paired
 * views so that the plain room ID and the badge or pretty-ID form replace each other.
 */
package com.ixrovio.tmxq.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.bean.RoomGameInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DisplayUtils {


    /**
     * Puts content on the system clipboard as plain text under a fixed label, using the
     * application context, and always shows the copy-success toast afterwards.
     */
    public static void copyText(String content){
        Context appContext = BasicConfig.INSTANCE.getAppContext();
        ClipboardManager cmb = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label",content));

        AnyExtKt.toast(appContext.getString(R.string.copy_seccess));
    }

    /**
     * Levels 2 to 7 pick their own icon. Every other value, including 1, 0, negatives and anything
     * above 7, keeps the initial big_ic1.
     */
    public static int getBigIconRes(int wealthLv) {
        int roomLevelId = R.drawable.big_ic1;
        switch (wealthLv) {
            case 7:
                roomLevelId = R.drawable.big_ic7;
                break;
            case 6:
                roomLevelId = R.drawable.big_ic6;
                break;
            case 5:
                roomLevelId = R.drawable.big_ic5;
                break;
            case 4:
                roomLevelId = R.drawable.big_ic4;
                break;
            case 3:
                roomLevelId = R.drawable.big_ic3;
                break;
            case 2:
                roomLevelId = R.drawable.big_ic2;
                break;
        }
        return roomLevelId;
    }


    /**
     * Same pattern as getBigIconRes: 2 to 7 map directly, and any other level yields liang_bg1.
     */
    public static int getLiangBgRes(int experLevel) {
        int res = R.drawable.liang_bg1;
        switch (experLevel) {
            case 7:
                res = R.drawable.liang_bg7;
                break;
            case 6:
                res = R.drawable.liang_bg6;
                break;
            case 5:
                res = R.drawable.liang_bg5;
                break;
            case 4:
                res = R.drawable.liang_bg4;
                break;
            case 3:
                res = R.drawable.liang_bg3;
                break;
            case 2:
                res = R.drawable.liang_bg2;
                break;
        }
        return res;
    }

    /**
     * Same pattern: 2 to 7 map directly, and any other level yields keep_gift_wall_bg_lv1.
     */
    public static int getGiftWallBgRes(int giftWallLev) {
        int res = R.drawable.keep_gift_wall_bg_lv1;
        switch (giftWallLev) {
            case 7:
                res = R.drawable.keep_gift_wall_bg_lv7;
                break;
            case 6:
                res = R.drawable.keep_gift_wall_bg_lv6;
                break;
            case 5:
                res = R.drawable.keep_gift_wall_bg_lv5;
                break;
            case 4:
                res = R.drawable.keep_gift_wall_bg_lv4;
                break;
            case 3:
                res = R.drawable.keep_gift_wall_bg_lv3;
                break;
            case 2:
                res = R.drawable.keep_gift_wall_bg_lv2;
                break;
        }
        return res;
    }

    /**
     * Same pattern: 2 to 7 map directly, and any other level yields keep_lv1.
     */
    public static int getKeepLevelRes(int level) {
        int res = R.drawable.keep_lv1;
        switch (level) {
            case 7:
                res = R.drawable.keep_lv7;
                break;
            case 6:
                res = R.drawable.keep_lv6;
                break;
            case 5:
                res = R.drawable.keep_lv5;
                break;
            case 4:
                res = R.drawable.keep_lv4;
                break;
            case 3:
                res = R.drawable.keep_lv3;
                break;
            case 2:
                res = R.drawable.keep_lv2;
                break;
        }
        return res;
    }

    /**
     * Unlike the helpers above, this one has no fallback drawable. Levels 1 to 7 map to keep_lv_1
     * through keep_lv_7, and anything else returns 0, so callers must treat 0 as no image before
     * using it.
     */
    public static int getKeepLvRes(int level) {
        int resId = 0;
        switch (level) {
            case 7:
                resId = R.drawable.keep_lv_7;
                break;
            case 6:
                resId = R.drawable.keep_lv_6;
                break;
            case 5:
                resId = R.drawable.keep_lv_5;
                break;
            case 4:
                resId = R.drawable.keep_lv_4;
                break;
            case 3:
                resId = R.drawable.keep_lv_3;
                break;
            case 2:
                resId = R.drawable.keep_lv_2;
                break;
            case 1:
                resId = R.drawable.keep_lv_1;
                break;
        }
        return resId;
    }


    /**
     * Maps a language tag to its localized name. Matching is exact and case-sensitive, so a tag
     * such as en_GB or de, or any other unlisted tag, gets the English label through the default
     * branch. A null tag throws NullPointerException, because a switch on a null String does.
     */
    public static String getLanguageLabel(Context context, String tag) {
        int id = 0;
        switch (tag) {
            case "ar":
                id = R.string.language_arabic;
                break;
            case "id":
                id = R.string.language_indonesia;
                break;
            case "vi":
                id = R.string.vietnamese;
                break;
            case "es":
                id = R.string.language_spain;
                break;
            case "en":
            case "en_US":
            // The position of default among the cases does not affect matching; the cases after it
            // still match their own tags.
            default:
                id = R.string.language_english;
                break;
            case "fa":
                id = R.string.fa;
                break;
            case "fr":
                id = R.string.fr;
                break;
            case "tr":
                id = R.string.trq;
                break;
            case "pt":
                id = R.string.pt;
                break;
            case "hi":
                id = R.string.hi;
                break;

        }
        return context.getString(id);
    }

    /**
     * Uses the default locale's grouping. For 1234567 an English locale gives 1,234,567, while
     * other locales use their own separators and digits.
     */
    public static String formatNumber(int num) {
        // 获取格式化对象
        NumberFormat nf = NumberFormat.getNumberInstance();
        // 返回数字格式化后的结果
        return nf.format(num);
    }

    /**
     * Estimates the physical screen diagonal in inches from the real pixel size and the per-axis
     * DPI, then reports whether it falls below a fixed threshold.
     */
    public static boolean isSmallScreen(Context context) {
        boolean isSmall = false;

        WindowManager wm = (WindowManager)  context.getSystemService(Context.WINDOW_SERVICE);

        //获取屏幕分辨率
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes the areas covered by system bars, so the result is the size of the
        // whole panel.
        display.getRealSize(point);
        //横向分辨率
        int w = point.x;
        //纵向分辨率
        int h = point.y;
        // Example: 720 x 1280 pixels at 320 dpi gives 2.25 and 4 inches per side, a diagonal of
        // about 4.59, so the screen counts as small. 1080 x 2340 at 400 dpi gives about 6.44,
        // which does not.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //获取横向DPI
        float xdpi = displayMetrics.xdpi;
        //获取纵向DPI
        float ydpi = displayMetrics.ydpi;
        //获取物理尺寸
        double screenInches = Math.sqrt(Math.pow((w/xdpi),2) + Math.pow((h/ydpi),2));
        LogUtil.d("MainDisplay.screenInches===="+screenInches);
        // The comparison is strict, so a diagonal of exactly 5.7 is not small.
        if (screenInches < 5.7) {
            isSmall = true;
        }
        return isSmall;
    }



    /**
     * 检查福袋是否能够展示
     *
     * @return true 能展示
     */
    public static boolean canShowValnoTo() {
        // Checks run in order. Cached init info whose turing check is set hides the feature
        // outright. Otherwise the wealth threshold applies only when both the client configuration
        // and the cached login user exist; if either is missing the method returns true.
        if (DemoCache.readInitInfo() != null && DemoCache.readInitInfo().getTuringCheck()) {
            return false;
        }
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();

        // 判断财富等级
        ClientConfigure configure = DemoCache.readClientConfigure();
        if (configure != null && userInfo != null) {
            int valnoToWealthLv = configure.getValnoToWealthLv();
            // Example: with a threshold of 10, experLevel 9 returns false and experLevel 10 falls
            // through to true.
            if (userInfo.getExperLevel() < valnoToWealthLv) {
                return false;
            }
        }
        LogUtil.d("valnoToCheck return true");
        return true;
    }

    /**
     * Returns the enabled games the user may see, ordered by ascending sort value. The list is
     * empty when there is no configuration or game list, when userInfo is null (nothing passes the
     * check below), or when anything inside the try throws.
     */
    public static List<RoomGameInfo> getSortedGameList(UserInfo userInfo) {
        ClientConfigure configure = DemoCache.readClientConfigure();
        List<RoomGameInfo> gameInfoList = new ArrayList<>();

        if (configure != null && configure.getGameConfigList() != null && !configure.getGameConfigList().isEmpty()) {

            try {
                List<RoomGameInfo> gameConfigList = configure.getGameConfigList();
                List<RoomGameInfo> filterGameList = new ArrayList<>();
                // Users with guild info see every enabled game regardless of level. Others see an
                // enabled game only when its limitLv is at most their experLevel; for example,
                // limitLv 5 passes for level 5 but not for level 4.
                if (userInfo != null && userInfo.getGuildInfo() != null) {
                    for (int i = 0; i < gameConfigList.size(); i++) {
                        if (gameConfigList.get(i).isStatus()) {
                            filterGameList.add(gameConfigList.get(i));
                        }
                    }

                } else {
                    for (int i = 0; i < gameConfigList.size(); i++) {
                        if (gameConfigList.get(i).isStatus() && (userInfo != null && gameConfigList.get(i).getLimitLv() <= userInfo.getExperLevel())) {
                            filterGameList.add(gameConfigList.get(i));
                        }
                    }
                }
                // Clears the list obtained from the configuration object, not a copy made here.
                // filterGameList keeps its own references, so the result built below is
                // unaffected.
                gameConfigList.clear();

                // Collections.sort is stable, so games with equal sort values keep their
                // configured order.
                Collections.sort(filterGameList, new Comparator<RoomGameInfo>() {
                    @Override
                    public int compare(RoomGameInfo o1, RoomGameInfo o2) {
                        return Integer.compare(o1.getSort(), o2.getSort());
                    }
                });
                gameInfoList.addAll(filterGameList);
            } catch (Exception e) {

                LogUtil.i("RoomGameFuncDialog gameConfigList is null");
            }
        }
        return gameInfoList;
    }

    /**
     * 设置礼物的名字
     *
     * @param giftInfo
     */
    public static void setGiftName(Context context, GiftInfo giftInfo, TextView tvName) {
        // A null gift leaves the TextView unchanged. The Arabic name is used only when the
        // context's language is Arabic and that name is non-empty; otherwise the default name is
        // shown.
        if (giftInfo != null) {

            if (LanguageUtils2.isArabic(context) && !TextUtils.isEmpty(giftInfo.getGiftArName())) {
                tvName.setText(giftInfo.getGiftArName());
            } else {
                tvName.setText(giftInfo.getGiftName());
            }
        }
    }

    /**
     * 设置接收礼物的名字
     *
     * @param giftInfo
     */
    public static void setReceivedGiftName(Context context, GiftReceiveInfo giftInfo, TextView tvName) {
        // Same rule as setGiftName, applied to a received-gift record.
        if (giftInfo != null) {
            if (LanguageUtils2.isArabic(context) && !TextUtils.isEmpty(giftInfo.getGiftArName())) {
                tvName.setText(giftInfo.getGiftArName());
            } else {
                tvName.setText(giftInfo.getGiftName());
            }
        }
    }

    /**
     * Fills both room-ID views with the same HTML-parsed room_id string. It then either shows
     * giftRoomId on a badge background chosen by wealth level, or hides it and shows the plain
     * tvRoomId. linghaoText is always hidden here.
     */
    public static void setRoomIdAndWealthBadge(TextView giftRoomId, ImageView linghaoText, TextView tvRoomId, long roomId, int wealthLevel, boolean wealthLinhao){
        LogUtil.d("财富等级为：" + wealthLevel);
        LogUtil.d("财富等级是否有靓号：" + wealthLinhao);
        // Visibility is reset first; only the default branch of the final switch flips the two
        // room-ID views back.
        giftRoomId.setVisibility(View.VISIBLE);
        linghaoText.setVisibility(View.GONE);
        tvRoomId.setVisibility(View.GONE);
        tvRoomId.setText(Html.fromHtml(tvRoomId.getContext().getResources().getString(R.string.room_id, String.valueOf(roomId))));
        giftRoomId.setText(Html.fromHtml(giftRoomId.getContext().getResources().getString(R.string.room_id, String.valueOf(roomId))));
        int level = 0;
        // Without the flag, level stays 0. With it, the wealth level falls into bands of 15: below
        // 25 gives 1, 25 to 40 gives 2, 41 to 55 gives 3, and so on up to 131 to 145 giving 9,
        // with anything above 145 giving 10. For example, 70 gives 4 and 71 gives 5.
        if (wealthLinhao) {
            if (wealthLevel < 25) {
                level = 1;
            } else if (wealthLevel >= 25 && wealthLevel <= 40) {
                level = 2;
            } else if (wealthLevel > 40 && wealthLevel <= 55) {
                level = 3;
            } else if (wealthLevel > 55 && wealthLevel <= 70) {
                level = 4;
            } else if (wealthLevel > 70 && wealthLevel <= 85) {
                level = 5;
            } else if (wealthLevel > 85 && wealthLevel <= 100) {
                level = 6;
            } else if (wealthLevel > 100 && wealthLevel <= 115) {
                level = 7;
            } else if (wealthLevel > 115 && wealthLevel <= 130) {
                level = 8;
            } else if (wealthLevel > 130 && wealthLevel <= 145) {
                level = 9;
            } else if (wealthLevel > 145) {
                level = 10;
            }
        } else {
            level = 0;
        }

        // setPaddingRelative takes pixels and start/end edges. The 28 goes on the end edge for
        // Arabic and on the start edge otherwise.
        if (LanguageUtils2.isArabic(giftRoomId.getContext())) {
            giftRoomId.setPaddingRelative(0, 0, 28, 0);
        }else {
            giftRoomId.setPaddingRelative(28, 0, 0, 0);
        }
        giftRoomId.setGravity(Gravity.CENTER);
        // The cast requires giftRoomId's layout params to be ConstraintLayout params; any other
        // type raises ClassCastException. The size, 92 by 30 dp converted to pixels, is written
        // onto the params object the view already holds.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) giftRoomId.getLayoutParams();
        layoutParams.width = DensityUtils.toPx(giftRoomId.getContext(), 92.0F);
        layoutParams.height = DensityUtils.toPx(giftRoomId.getContext(), 30.0F);
        giftRoomId.setTextColor(Color.parseColor("#ffffff"));

        // Level 0, reached whenever wealthLinhao is false, lands in default, which hides the badge
        // view and shows the plain room ID instead.
        switch (level) {
            case 1:
                giftRoomId.setBackgroundResource(R.drawable.linghao1);
                break;

            case 2:
                giftRoomId.setBackgroundResource(R.drawable.linghao2);
                break;

            case 3:
                giftRoomId.setBackgroundResource(R.drawable.linghao3);
                break;

            case 4:
                giftRoomId.setBackgroundResource(R.drawable.linghao4);
                break;

            case 5:
                giftRoomId.setBackgroundResource(R.drawable.linghao5);
                break;

            case 6:
                giftRoomId.setBackgroundResource(R.drawable.linghao6);
                break;

            case 7:
                giftRoomId.setBackgroundResource(R.drawable.linghao7);
                break;

            case 8:
                giftRoomId.setBackgroundResource(R.drawable.linghao8);
                break;

            case 9:
                giftRoomId.setBackgroundResource(R.drawable.linghao9);
                break;

            case 10:
                giftRoomId.setBackgroundResource(R.drawable.linghao10);
                break;

            default:
                giftRoomId.setVisibility(View.GONE);
                tvRoomId.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the pretty-ID view when the user has one and hides it otherwise. A null idView makes
     * both branches do nothing.
     */
    public static void bindVipId(VipIdView idView,long erbanNo,int experL, int userBadge, boolean hasLinghao, int vipLv) {
        if (hasLinghao) {
            int idType = 1;
            // idType comes from the badge first: badge 1 or 2 always gives type 1. Otherwise the
            // experience level picks it by threshold: 55 and up gives 2, 45 to 54 gives 3, 35 to
            // 44 gives 4, 25 to 34 gives 5, and below 25 gives 6. For example, badge 0 with level
            // 50 gives 3.
            if (userBadge == 2 || userBadge == 1) {
                idType = 1;
            } else {
                if (experL >= 55) {
                    idType = 2;
                } else if (experL >= 45) {
                    idType = 3;
                } else if (experL >= 35) {
                    idType = 4;
                } else if (experL >= 25) {
                    idType = 5;
                } else {
                    idType = 6;
                }
            }

            if (idView != null) {
                idView.setPrettyId(vipLv, idType, erbanNo);
                idView.setVisibility(View.VISIBLE);
            }

        } else {
            if (idView != null) {
                idView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same idType rules as bindVipId. When there is no pretty ID, it falls back to
     * tvRoomId showing erbanNo through the room_id format string. Each view is touched only if
     * non-null.
     */
    public static void bindVipIdOrRoomId(VipIdView idView,TextView tvRoomId,long erbanNo,int experL, int userBadge, boolean hasLinghao, int vipLv) {
        if (hasLinghao) {
            int idType = 1;
            if (userBadge == 2 || userBadge == 1) {
                idType = 1;
            } else {
                if (experL >= 55) {
                    idType = 2;
                } else if (experL >= 45) {
                    idType = 3;
                } else if (experL >= 35) {
                    idType = 4;
                } else if (experL >= 25) {
                    idType = 5;
                } else {
                    idType = 6;
                }
            }

            if (idView != null) {
                idView.setPrettyId(vipLv, idType, erbanNo);
                idView.setVisibility(View.VISIBLE);
            }
            if (tvRoomId != null) {
                tvRoomId.setVisibility(View.GONE);
            }
        } else {
            if(tvRoomId != null){
                // Unlike setRoomIdAndWealthBadge, the string goes through String.format and is set
                // as plain text, without HTML parsing.
                tvRoomId.setText(String.format(tvRoomId.getContext().getResources().getString(R.string.room_id), String.valueOf(erbanNo)));
                tvRoomId.setVisibility(View.VISIBLE);
            }

            if (idView != null) {
                idView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like bindVipIdOrRoomId, but passes isHidden on to the masked pretty-ID call and uses
     * it to replace the plain number with six asterisks.
     */
    public static void bindVipIdWithHidden(VipIdView idView,TextView tvRoomId,long erbanNo,int experL, int userBadge, boolean hasLinghao, int vipLv,Boolean isHidden) {
        if (hasLinghao) {
            int idType = 1;
            if (userBadge == 2 || userBadge == 1) {
                idType = 1;
            } else {
                if (experL >= 55) {
                    idType = 2;
                } else if (experL >= 45) {
                    idType = 3;
                } else if (experL >= 35) {
                    idType = 4;
                } else if (experL >= 25) {
                    idType = 5;
                } else {
                    idType = 6;
                }
            }

            if (idView != null) {
                idView.setPrettyIdMasked(vipLv, idType, erbanNo,isHidden);
                idView.setVisibility(View.VISIBLE);
            }
            if (tvRoomId != null) {
                tvRoomId.setVisibility(View.GONE);
            }
        } else {
            if(tvRoomId != null){
                // isHidden is a boxed Boolean, and this negation unboxes it, so a null value
                // throws NullPointerException here when tvRoomId is non-null. The pretty-ID branch
                // passes it through unchanged.
                if(!isHidden){
                    tvRoomId.setText(String.format(tvRoomId.getContext().getResources().getString(R.string.room_id), String.valueOf(erbanNo)));
                }else{
                    tvRoomId.setText(String.format(tvRoomId.getContext().getResources().getString(R.string.room_id), "******"));
                }
                tvRoomId.setVisibility(View.VISIBLE);
            }

            if (idView != null) {
                idView.setVisibility(View.GONE);
            }
        }
    }
}
