/*
 * Renders a shared event invite as a wide centred card with no head image and no bubble. The
 * attachment provides an optional picture, a title, a date and a room uid, while the heading texts
 * come from string resources. bindContentView styles the card by message direction, stretches it
 * to nearly the screen width and registers the holder as the card's click listener. A tap opens
 * the room named by the room uid through RoomEntryService, and quick repeat taps on the same view
 * are ignored.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.im.custom.bean.ShareEventAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import room.ui.RoomEntryService;

import app.config2.ContextUtils;

public class MsgViewHolderShareEvent extends MsgViewHolderBase implements View.OnClickListener{

    private ImageView bg;

    private TextView title;

    private TextView tv_check;

    private TextView desc;

    private TextView tv_time;

    private LinearLayout llContainer;

    private TextView tv_agency;

    public MsgViewHolderShareEvent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        setShowHeadImage(false);
        setMiddleItem(true);
    }

    @Override
    protected void inflateContentView() {
        bg = findViewById(R.id.bg_image);
        title = findViewById(R.id.title);
        tv_check = findViewById(R.id.tv_check);
        desc = findViewById(R.id.desc);
        tv_time = findViewById(R.id.tv_time);
        llContainer = findViewById(R.id.llContainer);
        tv_agency = findViewById(R.id.tv_agency);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_share_event;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void bindContentView() {
        // There is no null check, so the attachment must be a non-null ShareEventAttachment or
        // binding throws.
        ShareEventAttachment shareEventAttachment = (ShareEventAttachment) message.getAttachment();
        // Without a picture the image is set to GONE, so a reused card does not keep an earlier
        // message's cover.
        if (!StringUtil.isEmpty(shareEventAttachment.getPic())){
            bg.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrlWithPlaceholder(bg.getContext(), shareEventAttachment.getPic(), bg, R.drawable.bg_default_cover_round_placehold_5);
        }else {
            bg.setVisibility(View.GONE);
        }
        // The heading label and title are fixed strings; only desc and tv_time carry data from the
        // message.
        tv_agency.setText(tv_agency.getContext().getString(R.string.events));
        title.setText(tv_agency.getContext().getString(R.string.invite_ent));
        desc.setText(shareEventAttachment.getTitle());
        tv_time.setText(shareEventAttachment.getDate());
        llContainer.setOnClickListener(this);
        // The container background is removed so that only llContainer's drawable shows as the
        // bubble.
        contentContainer.setBackground(null);
        // Received messages get the left bubble with dark text, and sent ones get the right bubble
        // with white text. Context.getColor(int) needs API level 23.
        if (isReceivedMessage()) {
            llContainer.setBackgroundResource(R.drawable.nim_message_content_left_bg);
            title.setTextColor(title.getContext().getColor(R.color.dy_333));
            desc.setTextColor(title.getContext().getColor(R.color.dy_333));
            tv_check.setTextColor(title.getContext().getColor(R.color.dy_333));
        } else {
            llContainer.setBackgroundResource(R.drawable.nim_message_content_right_bg);
            title.setTextColor(title.getContext().getColor(R.color.dy_white));
            desc.setTextColor(title.getContext().getColor(R.color.dy_white));
            tv_check.setTextColor(title.getContext().getColor(R.color.dy_white));
        }
        // The width changes only when the context is usable and the card's params are FrameLayout
        // params; otherwise the layout's own width stays. Example: if dp2px gives 90 px for 30 dp
        // on a 1080 px wide screen, the card becomes 990 px wide.
        if (ContextUtils.isContextUsable(llContainer.getContext())) {
            if (llContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
                layoutParams.width = DensityUtils.getScreenWidth(llContainer.getContext()) - DensityUtils.dp2px(llContainer.getContext(), 30);
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                llContainer.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat taps on the same view id within the helper's interval are dropped.
        if (DoubleClickUtils.isFastDoubleClickById(v.getId())) {
            return;
        }
        ShareEventAttachment shareEventAttachment = (ShareEventAttachment) message.getAttachment();
        // A room uid that is null or not a number makes parseLong throw. That exception, like any
        // thrown by enterRoom, is caught, and the tap then does nothing.
        try {
            RoomEntryService.getInstance().enterRoom(context, Long.parseLong(shareEventAttachment.getRoomuid()), 5);
        } catch (Exception e) {

        }
    }

}
