/*
 * Renders a voice matching result as a centred card without a head image. The attachment's data
 * supplies two avatars, a match ratio and three text lines. inflateContentView caches the views
 * and fixes the container width once, and bindContentView fills them on each bind.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.im.custom.bean.SoundMatingBean;
import com.pelridor.xchat_core.im.custom.bean.SoundMatingMsgAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

public class MsgViewHolderSoundMating extends MsgViewHolderBase {

    private CircleImageView imvUser1;
    private CircleImageView imvUser2;
    private TextView imvMatingValue;
    private TextView tvContent1;
    private TextView tvContent2;
    private TextView tvContent3;

    public MsgViewHolderSoundMating(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        setMiddleItem(true);
        setShowHeadImage(false);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_sound_mating;
    }

    @Override
    protected void inflateContentView() {
        imvUser1 = findViewById(R.id.imvUser1);
        imvUser2 = findViewById(R.id.imvUser2);
        imvMatingValue = findViewById(R.id.imvMatingValue);
        tvContent1 = findViewById(R.id.tvContent1);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent3 = findViewById(R.id.tvContent3);

        // The container width is the display width minus 34 dp with a wrapped height. It is set
        // once at inflation, not on each bind.
        setLayoutParams(ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(34), LinearLayout.LayoutParams.WRAP_CONTENT, contentContainer);

    }

    @Override
    protected void bindContentView() {
        // Padding is cleared so the card reaches the container edges.
        contentContainer.setPadding(0, 0, 0, 0);

        SoundMatingMsgAttachment attachment = (SoundMatingMsgAttachment) message.getAttachment();
        // Without an attachment or its data, no view is filled.
        if (attachment != null && attachment.getDataInfo() != null) {
            SoundMatingBean infoBean = attachment.getDataInfo();

            // The target's avatar goes into the first slot and the data's own avatar into the
            // second; both fall back to the default head image.
            ImageLoadHelper.loadUrlWithPlaceholder(context, infoBean.getTargetAvatar(), imvUser1, R.drawable.default_user_head);
            ImageLoadHelper.loadUrlWithPlaceholder(context, infoBean.getAvatar(), imvUser2, R.drawable.default_user_head);

            // The ratio is formatted into the match_value string resource and the result is parsed
            // as HTML, so markup in that resource styles the text.
            imvMatingValue.setText(Html.fromHtml(context.getString(R.string.match_value, infoBean.getMatchRatio())));

            tvContent1.setText(infoBean.getIntroduce());
            tvContent2.setText(infoBean.getQuestion1());
            tvContent3.setText(infoBean.getQuestion2());

        }

    }
}
