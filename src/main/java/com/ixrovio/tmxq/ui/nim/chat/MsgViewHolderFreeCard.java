/*
 * Shows a free-card message as an avatar next to a line of tip text, and opens a web page when
 * tapped. inflateContentView caches the avatar, text and container views from
 * layout_msg_view_holder_free_card. bindContentView fills them from the FreeCardAttachment and
 * attaches a debounced click listener. That listener opens the address returned by
 * UrlConstants.getchatTicket in CommonWebViewActivity.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.xchat_core.im.custom.bean.FreeCardAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.ImageLoader;

import com.pelridor.erban.libcommon.listener.DebouncedClickListener;

public class MsgViewHolderFreeCard extends MsgViewHolderBase {

    private ImageView avatar;
    private TextView content;
    private LinearLayout container;

    public MsgViewHolderFreeCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        FreeCardAttachment attachment = (FreeCardAttachment) message.getAttachment();
        // With a null attachment nothing is rebound, so a recycled holder keeps the previous text,
        // avatar and listener.
        if (attachment != null) {
            content.setText(attachment.getMessage());
            LogUtil.d("attachment==" + attachment.toString());
            LogUtil.d("attachment.getAvatar==" + attachment.getAvatar());
            ImageLoader.loadAvatarWithStyle(avatar.getContext(),attachment.getAvatar(), avatar, true);
            // Each bind installs a fresh listener in place of the old one. The page address is
            // fetched when the tap happens, not at bind time.
            container.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    CommonWebViewActivity.start(content.getContext(), UrlConstants.getchatTicket());
                }
            });
        }
    }


    /**
     * 必须继承实现
     */
    @Override
    protected void inflateContentView() {
        // These ids must exist in layout_msg_view_holder_free_card.
        avatar = (ImageView) findViewById(R.id.avatar);
        content = (TextView) findViewById(R.id.tip_text);
        container = (LinearLayout) findViewById(R.id.layout_container);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_free_card;
    }
}
