// Stand-in for NetEase NIM UIKit: shows an image message: the picture from its local file, or from its URL once
// uploaded, sized within the bubble.
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import java.io.File;

public class MsgViewHolderPicture extends MsgViewHolderBase {
    protected ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.nim_message_item_thumb);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        Object source = !TextUtils.isEmpty(path) && new File(path).exists() ? new File(path) : attachment.getUrl();
        Glide.with(context.getApplicationContext()).load(source).placeholder(R.drawable.nim_uikit_bubble_left).into(thumbnail);
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }
}
