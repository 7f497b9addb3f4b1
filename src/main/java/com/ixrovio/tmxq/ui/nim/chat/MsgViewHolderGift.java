/*
 * Fills a chat bubble for a gift message from its GiftAttachment, showing the gift picture, its
 * name, a count and, for package gifts, a days line. inflateContentView must run before
 * bindContentView, because binding writes into the five view fields it looks up. The bubble
 * drawable and the colour of the name then depend on whether the message was received or sent.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class MsgViewHolderGift extends MsgViewHolderBase {

    private TextView number;
    private TextView giftName;
    private LinearLayout container;
    private ImageView avatar;
    private TextView tv_day;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        // Without receive info only the days line is hidden, so the picture, name and count keep
        // whatever an earlier bind left in them.
        if (attachment.getGiftRecieveInfo() != null) {
            // An empty URL in the attachment falls back to the local gift catalogue, looked up by
            // gift id. If that lookup returns null, the picture and name are left untouched.
            if (TextUtils.isEmpty(attachment.getGiftRecieveInfo().getGiftUrl())) {
                GiftInfo giftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(attachment.getGiftRecieveInfo().getGiftId());
                if (giftInfo != null) {
                    ImageLoadHelper.loadDefaultAvatar(avatar.getContext(), giftInfo.getGiftUrl(), avatar);
                    DisplayUtils.setGiftName(context, giftInfo, giftName);
                }
            } else {
                ImageLoadHelper.loadDefaultAvatar(avatar.getContext(), attachment.getGiftRecieveInfo().getGiftUrl(), avatar);
                DisplayUtils.setReceivedGiftName(context, attachment.getGiftRecieveInfo(), giftName);
            }
            // A gift count of 3 is shown as "X3".
            number.setText("X" + attachment.getGiftRecieveInfo().getGiftNum());
            // Only a positive package type shows the days line: "* " followed by the _days string
            // filled with the headwear date as text. A package type of zero or below hides it.
            if (attachment.getGiftRecieveInfo().getPackageType() > 0) {
                tv_day.setVisibility(View.VISIBLE);
                tv_day.setText(TextUtils.concat("* ", Html.fromHtml(tv_day.getResources().getString(R.string._days,
                        String.valueOf(attachment.getGiftRecieveInfo().getHeadwearDate())))));
            } else {
                tv_day.setVisibility(View.GONE);
            }
        } else {
            tv_day.setVisibility(View.GONE);
        }
        // The shared content container's background is cleared so that only the inner container's
        // left or right bubble drawable shows. Received bubbles get dark name text and sent ones
        // get white.
        contentContainer.setBackground(null);
        if (isReceivedMessage()) {
            container.setBackgroundResource(R.drawable.nim_message_content_left_bg);
            giftName.setTextColor(context.getResources().getColor(R.color.dy_333));
        } else {
            container.setBackgroundResource(R.drawable.nim_message_content_right_bg);
            giftName.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        number = findViewById(R.id.gift_number);
        container = findViewById(R.id.layout_container);
        giftName = findViewById(R.id.gift_name);
        tv_day = findViewById(R.id.tv_day);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_gift;
    }

}
