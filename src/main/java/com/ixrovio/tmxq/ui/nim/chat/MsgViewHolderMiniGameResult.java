/*
 * Renders a chat message that carries a mini game result. The attachment's data supplies the game
 * name, a background image and the opponent's avatar, and its result code picks one of three
 * status cards. getContentResId and bindContentView both read the attachment into info.
 * inflateContentView caches the views that bindContentView later fills. The three static helpers
 * resize a view in place, and every branch of the binding uses them.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.pelridor.erban.libcommon.utils.SizeUtils;
import com.pelridor.xchat_core.bean.MiniGameResult;
import com.pelridor.xchat_core.im.custom.bean.MiniGameResultAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class MsgViewHolderMiniGameResult extends MsgViewHolderBase {

    /**
     * Result data of the message being shown; it is reassigned from the attachment on each
     * getContentResId and bindContentView call.
     */
    private MiniGameResult info;

    private RelativeLayout rlPlayerStatusBg;
    private ImageView imvGameBg;
    private TextView tvGameName;
    private ImageView imvImage;//对手头像

    public MsgViewHolderMiniGameResult(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Changes only the height and keeps the other layout params. A view that has no layout params
     * yet, such as one not added to a parent, is left unchanged.
     */
    public static void setLayoutHeight(View view, int v) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null == layoutParams) {
            return;
        }
        layoutParams.height = v;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    public static void setLayoutWidth(View view, int v) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null == layoutParams) {
            return;
        }
        layoutParams.width = v;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    /**
     * Sets width first and height second; each step reapplies the params and requests a layout, so
     * one call makes two requests.
     */
    public static void setLayoutWidthAndHeight(View view, int v, int h) {
        setLayoutWidth(view, v);
        setLayoutHeight(view, h);

    }

    @Override
    protected int getContentResId() {
        // The cast requires the attachment to be a MiniGameResultAttachment; any other type throws
        // ClassCastException here.
        MiniGameResultAttachment miniGameResultAttachment = (MiniGameResultAttachment) message.getAttachment();
        info = miniGameResultAttachment.getDataInfo();
        return R.layout.view_minigame_chat_result;
    }

    @Override
    protected void inflateContentView() {
        rlPlayerStatusBg = findViewById(R.id.rlPlayerStatusBg);
        imvGameBg = findViewById(R.id.imvGameBg);
        tvGameName = findViewById(R.id.tvGameName);
        imvImage = findViewById(R.id.imvImage);
    }

    @Override
    protected void bindContentView() {
        // Padding is cleared so the status card reaches the edges of the content container.
        contentContainer.setPadding(0, 0, 0, 0);

        MiniGameResultAttachment miniGameResultAttachment = (MiniGameResultAttachment) message.getAttachment();
        info = miniGameResultAttachment.getDataInfo();

        tvGameName.setText(info.getGameName());

        ImageLoadHelper.loadUrl(context, info.getGameBgImage(), imvGameBg);//图片
        ImageLoadHelper.loadUrl(context, info.getOppAvatar(), imvImage);//对手头像

        // Each branch sets gravity, top margin, padding, both sizes and the background, so a
        // reused holder keeps no value from an earlier message. The lose and draw branches share
        // one geometry: a 55 dp avatar in a 100 by 88 dp card with a 10 dp top margin. They differ
        // only in the drawable. Any result code other than 0 or 1 gets the draw card.
        if (info.getResult() == 0) {//失败
            // The top margin is written straight into the params object without setLayoutParams.
            // It takes effect because setLayoutWidthAndHeight below reapplies those params and
            // requests a layout. The cast needs the parent to be a RelativeLayout.
            rlPlayerStatusBg.setGravity(Gravity.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) rlPlayerStatusBg.getLayoutParams()).topMargin = SizeUtils.dp2px(context, 10);

            rlPlayerStatusBg.setPadding(SizeUtils.dp2px(context, 5), SizeUtils.dp2px(context, 6), 0, 0);

            setLayoutWidthAndHeight(imvImage, SizeUtils.dp2px(context, 55), SizeUtils.dp2px(context, 55));
            setLayoutWidthAndHeight(rlPlayerStatusBg, SizeUtils.dp2px(context, 100), SizeUtils.dp2px(context, 88));

            rlPlayerStatusBg.setBackgroundResource(R.drawable.ic_minigame_chat_shibai);
        } else if (info.getResult() == 1) {//胜利

            //设置RelativeLayout内容居中
            rlPlayerStatusBg.setGravity(Gravity.CENTER);
            ((RelativeLayout.LayoutParams) rlPlayerStatusBg.getLayoutParams()).topMargin = 0;
            // The win card is larger, 125 by 104 dp, with a 52 dp avatar, no top margin and
            // content centred on both axes.
            rlPlayerStatusBg.setPadding(SizeUtils.dp2px(context, 2), 0, 0, 0);

            setLayoutWidthAndHeight(imvImage, SizeUtils.dp2px(context, 52), SizeUtils.dp2px(context, 52));
            setLayoutWidthAndHeight(rlPlayerStatusBg, SizeUtils.dp2px(context, 125), SizeUtils.dp2px(context, 104));

            rlPlayerStatusBg.setBackgroundResource(R.drawable.ic_minigame_chat_shengli);
        } else {//和局
            rlPlayerStatusBg.setGravity(Gravity.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) rlPlayerStatusBg.getLayoutParams()).topMargin = SizeUtils.dp2px(context, 10);

            rlPlayerStatusBg.setPadding(SizeUtils.dp2px(context, 5), SizeUtils.dp2px(context, 6), 0, 0);

            setLayoutWidthAndHeight(imvImage, SizeUtils.dp2px(context, 55), SizeUtils.dp2px(context, 55));
            setLayoutWidthAndHeight(rlPlayerStatusBg, SizeUtils.dp2px(context, 100), SizeUtils.dp2px(context, 88));

            rlPlayerStatusBg.setBackgroundResource(R.drawable.ic_minigame_chat_heju);
        }

        rlPlayerStatusBg.requestLayout();
        rlPlayerStatusBg.invalidate();
    }

}
