/*
 * Renders a notice attachment as a centered picture-and-text card with no avatar, and routes taps
 * on it. The base class inflates the layout named by getContentResId, inflateContentView caches
 * the four views, and bindContentView fills them from the NoticeAttachment of the bound message.
 * Because isShowBubble returns false, the card draws its own left or right background instead of
 * the standard bubble. onClick reads the same attachment plus the message push payload to choose
 * between entering a room and opening a web page.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.Map;

import app.config2.ContextUtils;
import room.ui.RoomEntryService;

/**
 * 图文通知公共模板
 *
 */

public class MsgViewHolderContent extends MsgViewHolderBase implements View.OnClickListener {

    /**
     * Shown only when the attachment carries a picture URL; otherwise collapsed with GONE so the
     * text moves up.
     */
    private ImageView bg;
    private TextView title;
    private TextView desc;
    private LinearLayout llContainer;

    /**
     * Hiding the head image and marking the item as a middle item here applies to every message
     * this holder binds.
     */
    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        setShowHeadImage(false);
        // 设置通知栏样式, 是否居中
        setMiddleItem(true);
    }

    @Override
    protected void bindContentView() {

        // The cast assumes this holder is only bound to messages whose attachment is a
        // NoticeAttachment.
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();

        if (!StringUtil.isEmpty(attachment.getPicUrl())) {
            // Visibility is set in both branches because holders are recycled and may still show
            // an earlier message's picture.
            bg.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlWithPlaceholder(bg.getContext(), attachment.getPicUrl(),
                    bg, R.drawable.bg_default_cover_round_placehold_5);
        } else {
            bg.setVisibility(View.GONE);
        }

        title.setText(attachment.getTitle());
        desc.setText(attachment.getDesc());
        // The holder itself is the listener, so onClick always reads whichever message is bound at
        // tap time.
        llContainer.setOnClickListener(this);

        // 消息框背景
        contentContainer.setBackground(null);

        // 消息框显示背景
        if (isReceivedMessage()) {
            // The card's own background follows the message side, since the bubble and container
            // background are turned off.
            llContainer.setBackgroundResource(R.drawable.nim_message_content_left_bg);
        } else {
            llContainer.setBackgroundResource(R.drawable.nim_message_content_right_bg);
        }


        // 内容居中
        if (ContextUtils.isContextUsable(llContainer.getContext())) {
            // Width changes only when the container's parent uses FrameLayout params. For example,
            // a 1080 px screen at density 3 gives 1080 - 90 = 990 px, which is 30dp narrower than
            // the screen.
            if (llContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) llContainer.getLayoutParams());
                layoutParams.width = DensityUtils.getScreenWidth(llContainer.getContext()) - DensityUtils.dip2px(llContainer.getContext(), 30f);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 必须继承实现
     */
    @Override
    protected void inflateContentView() {
        // Runs before bindContentView; the ids must exist in layout_msg_view_holder_content.
        bg = (ImageView) findViewById(R.id.bg_image);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_content;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A second fast tap on the same view id is ignored.
        if (DoubleClickUtils.isFastDoubleClickById(v.getId())) {
            return;
        }

        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        try {
            // With skiptype 2, the web URL field is read as a room id. Any other skiptype, or no
            // skiptype key, opens the URL as a web page if it is non-empty.
            Map<String, Object> map = message.getPushPayload();
            if (map != null && map.containsKey("skiptype")) {
                // A non-Integer value makes the cast throw, and a null value makes the unboxing
                // throw; both land in the catch branch.
                Integer skiptypeObj = (Integer) map.get("skiptype");
                int skipType = skiptypeObj;
                if (skipType == 2) {
                    // For example, a web URL of "12345" enters room 12345. Text that is not a
                    // number makes Long.parseLong throw, and the catch branch handles it.
                    RoomEntryService.getInstance().enterRoom(context, Long.parseLong(attachment.getWebUrl()), 5);
                } else if (!StringUtil.isEmpty(attachment.getWebUrl())) {
                    CommonWebViewActivity.start(context, attachment.getWebUrl());
                }
            } else {
                if (!StringUtil.isEmpty(attachment.getWebUrl())) {
                    CommonWebViewActivity.start(context, attachment.getWebUrl());
                }
            }
        } catch (Exception e) {
            LogUtil.e("MsgViewHolderContent click: ", e.getMessage());
            // Unlike the branches above, this fallback opens the web view without checking the URL
            // for emptiness.
            CommonWebViewActivity.start(context, attachment.getWebUrl());
        }
    }
}
