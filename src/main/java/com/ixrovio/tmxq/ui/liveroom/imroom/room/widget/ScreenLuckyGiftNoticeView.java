/*
 * Builds and plays a lucky-gift banner. showLuckyGiftNotice composes colored text from the
 * attachment. addLuckyGiftTips picks an SVGA asset by win multiplier, appends a BannerNoticeInfo
 * to the inherited noticeQueue and calls the base class's playNext. When the base class reaches
 * showNotice, the loaded entity and notice go to the listener. setLuckyGiftBitmap takes such an
 * entity plus a bitmap, injects the image and text into the animation, and plays it once.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment;
import com.pelridor.xchat_core.room.bean.BannerNoticeInfo;
import com.ixrovio.tmxq.R;

public class ScreenLuckyGiftNoticeView extends BaseScreenNoticeView {

    /**
     * Stays null until setOnLoadCompleteListener is called, and is reset to null on detach.
     */
    @Nullable
    private OnLuckyGiftLoadCompleteListener listener;

    public ScreenLuckyGiftNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_screen_notice_lucky;
    }

    public View getClickView() {
        return findViewById(R.id.click_jump_room);
    }

    @Override
    protected void showNotice(SVGAVideoEntity videoEntity, BannerNoticeInfo noticeInfo) {
        // With no listener set, the loaded notice is dropped here and nothing plays.
        if (listener != null) {
            listener.onLoadComplete(videoEntity, noticeInfo);
        }
    }

    public void setLuckyGiftBitmap(SVGAVideoEntity videoItem, Bitmap bitmap, BannerNoticeInfo noticeInfo) {
        LogUtil.d("ScreenLuckyGiftNoticeView-setLuckyGiftBitmap");
        setAnim(true);
        SVGADrawable drawable = new SVGADrawable(videoItem);
        SVGADynamicEntity dynamicEntity = drawable.getDynamicItem();
        // The bitmap replaces the animation's image slot named by the notice's avatar key.
        dynamicEntity.setDynamicImage(bitmap, noticeInfo.getAvatarKey());
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // TextPaint sizes are in pixels, so this is 18px whatever the screen density.
        textPaint.setTextSize(18);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // An Integer.MAX_VALUE width means the text is never wrapped to fit, so the content
        // renders on a single line unless it contains explicit line breaks.
        StaticLayout staticLayout = new StaticLayout(noticeInfo.getContentBuilder(), textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // The laid-out text fills the slot named by the notice's source key.
        dynamicEntity.setDynamicText(staticLayout, noticeInfo.getSourceKey());
        // If svgaView is null, the drawable is built but nothing is shown.
        if (svgaView != null) {
            svgaView.setLoops(1);
            svgaView.setImageDrawable(drawable);
            // Clears the view after the single loop so the last frame does not linger.
            svgaView.setClearsAfterStop(true);
            svgaView.startAnimation();
        }
    }

    public void showLuckyGiftNotice(Context context, LuckyGiftAttachment attachment) {
        String currencyNoticeText = context.getResources().getString(R.string.currency_return_notice);
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        //添加昵称信息
        String nickStr = StringUtils2.truncate(attachment.getNick(), 6);
        contentBuilder.append(nickStr).append(" ");
        // The span start skips back over the nick and its trailing space. For example, "Alice"
        // into an empty builder gives length 6, so the span covers 6-5-1=0 to 6.
        setColorSpan(context, contentBuilder, contentBuilder.toString().length() - nickStr.length() - 1,
                contentBuilder.toString().length(), R.color.color_FFFFF600);
        //添加赠送礼物信息
        String giftName = attachment.getGiftName();
        currencyNoticeText = context.getResources().getString(R.string.send_gift_to_win, giftName);
        contentBuilder.append(currencyNoticeText);
        setColorSpan(context, contentBuilder, contentBuilder.toString().length() - currencyNoticeText.length(),
                contentBuilder.toString().length(), R.color.white);
        //添加赚取倍数信息
        String proportion = String.valueOf((int) attachment.getProportion());
        contentBuilder.append(" ").append(proportion).append(" ");
        // Subtracting 2 reaches back over the leading space, and the end includes the trailing
        // one. For example, appending " 250 " to a 20-character builder gives 25, so the span runs
        // from 25-3-2=20 to 25.
        setColorSpan(context, contentBuilder, contentBuilder.toString().length() - proportion.length() - 2,
                contentBuilder.toString().length(), R.color.color_FFFFF600);
        //添加返还信息
        currencyNoticeText = context.getResources().getString(R.string.double_return_currency);
        contentBuilder.append(currencyNoticeText);
        setColorSpan(context, contentBuilder, contentBuilder.toString().length() - currencyNoticeText.length(),
                contentBuilder.toString().length(), R.color.white);
        //添加赚取金币数
        String gold = String.valueOf((int) attachment.getOutputGold());
        contentBuilder.append(" ").append(gold).append(" ");
        setColorSpan(context, contentBuilder, contentBuilder.toString().length() - gold.length() - 2,
                contentBuilder.toString().length(), R.color.color_FFFFF600);
        //添加金币信息
        gold = context.getResources().getString(R.string.gold);
        contentBuilder.append(gold);
        setColorSpan(context, contentBuilder, contentBuilder.toString().length() - gold.length(),
                contentBuilder.toString().length(), R.color.white);
        // The text is only queued if the multiplier reaches a tip tier.
        addLuckyGiftTips(contentBuilder, attachment);
    }

    protected void addLuckyGiftTips(SpannableStringBuilder builder, LuckyGiftAttachment attachment) {
        String savgFile;
        // Tiers are checked from highest down, so the largest matching threshold wins. A
        // multiplier of 600 picks the 500 file, and 99 leaves the name empty.
        if (attachment.getProportion() >= 1000) {
            savgFile = "lucky_gift_tips_1000.svga";
        } else if (attachment.getProportion() >= 500) {
            savgFile = "lucky_gift_tips_500.svga";
        } else if (attachment.getProportion() >= 250) {
            savgFile = "lucky_gift_tips_250.svga";
        } else if (attachment.getProportion() >= 100) {
            savgFile = "lucky_gift_tips_100.svga";
        } else {
            savgFile = "";
        }
        if (StringUtils2.isEmpty(savgFile)) {
            // Below 100, nothing is queued or played.
            return;
        }
        // Appends to the tail, so notices already waiting play first.
        noticeQueue.addLast(new BannerNoticeInfo(savgFile, "img_60", attachment.getAvatar(), "img_15", builder));
        try {
            // Any exception from playNext is printed and swallowed, so it never reaches the caller
            // of showLuckyGiftNotice.
            playNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener after detach keeps late load callbacks from reaching it.
        listener = null;
    }

    public void setOnLoadCompleteListener(@Nullable OnLuckyGiftLoadCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnLuckyGiftLoadCompleteListener {

        /**
         * 播放动画回调
         */
        void onLoadComplete(SVGAVideoEntity videoEntity, BannerNoticeInfo noticeInfo);
    }

}
