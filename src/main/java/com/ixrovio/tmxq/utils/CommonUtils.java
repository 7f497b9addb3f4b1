package com.ixrovio.tmxq.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.tmxq.R;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.gift.GiftInfo;

/**
 * Small helpers the profile, room and gift screens share: the user's id (plain or pretty),
 * gift names in the app language, the clipboard and the lucky-bag switch.
 */
public final class CommonUtils {

    private static final int[] PRETTY_BG = {
            R.drawable.ic_pretty_id_level_1, R.drawable.ic_pretty_id_level_2, R.drawable.ic_pretty_id_level_3,
            R.drawable.ic_pretty_id_level_4, R.drawable.ic_pretty_id_level_5, R.drawable.ic_pretty_id_level_6};
    private static final int[] PRETTY_HEAD = {
            R.drawable.ic_pretty_id_level_1_head, R.drawable.ic_pretty_id_level_2_head, R.drawable.ic_pretty_id_level_3_head,
            R.drawable.ic_pretty_id_level_4_head, R.drawable.ic_pretty_id_level_5_head, R.drawable.ic_pretty_id_level_6_head};

    private CommonUtils() {
    }

    /**
     * The pretty id style (1 to 6) of a wealth level: one style per ten levels.
     */
    private static int prettyStyle(int experLevel) {
        return Math.max(0, Math.min(PRETTY_BG.length - 1, (experLevel - 1) / 10));
    }

    /**
     * A pretty id shows on its styled background; a plain id shows as plain text.
     */
    public static void showErbanNo(TextView prettyIdText, ImageView prettyBg, TextView normalIdText,
                                   long erbanNo, int experLevel, boolean pretty) {
        String id = String.valueOf(erbanNo);
        if (pretty) {
            prettyIdText.setText(id);
            prettyIdText.setVisibility(View.VISIBLE);
            prettyBg.setImageResource(PRETTY_BG[prettyStyle(experLevel)]);
            prettyBg.setVisibility(View.VISIBLE);
            normalIdText.setVisibility(View.GONE);
        } else {
            normalIdText.setText("ID:" + id);
            normalIdText.setVisibility(View.VISIBLE);
            prettyIdText.setVisibility(View.GONE);
            prettyBg.setVisibility(View.GONE);
        }
    }

    /**
     * The id with its mark in front: the pretty id badge of the wealth level for a pretty id, the
     * "ID" label otherwise.
     */
    public static void applyWealthLevelStyle(TextView idText, ImageView prettyIcon, TextView idLabel,
                                             long erbanNo, int experLevel, boolean pretty) {
        idText.setText(String.valueOf(erbanNo));
        if (pretty) {
            prettyIcon.setImageResource(PRETTY_HEAD[prettyStyle(experLevel)]);
            prettyIcon.setVisibility(View.VISIBLE);
            idLabel.setVisibility(View.GONE);
        } else {
            prettyIcon.setVisibility(View.GONE);
            idLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The gift's Arabic name in Arabic, when it has one; its name otherwise.
     */
    public static void setGiftName(Context context, GiftInfo giftInfo, TextView nameText) {
        if (giftInfo == null || nameText == null) {
            return;
        }
        if (LocaleUtils.isArabic(context) && !TextUtils.isEmpty(giftInfo.getGiftArName())) {
            nameText.setText(giftInfo.getGiftArName());
        } else {
            nameText.setText(giftInfo.getGiftName());
        }
    }

    public static void copyToClipboard(String text) {
        Context context = BasicConfig.INSTANCE.getAppContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static boolean isSmallScreen(Context context) {
        return DisplayUtils.isSmallScreen(context);
    }

    /**
     * Whether the server's client configuration turns the lucky bags on.
     */
    public static boolean isValnoToAllowed() {
        ClientConfigure config = DemoCache.readClientConfigure();
        return config != null && config.isValnoToSwitch();
    }
}
