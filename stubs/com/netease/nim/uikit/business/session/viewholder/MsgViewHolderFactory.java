// Stand-in for NetEase NIM UIKit: which view holder shows which message: text, tips, images and voice by type, custom messages
// by the class of their attachment (as the app registers them through NimUIKit), anything else as unknown.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> BY_ATTACHMENT = new HashMap<>();
    private static final List<Class<? extends MsgViewHolderBase>> TYPES = new ArrayList<>();
    private static Class<? extends MsgViewHolderBase> tipHolder = MsgViewHolderTip.class;

    static {
        TYPES.add(MsgViewHolderUnknown.class);
        TYPES.add(MsgViewHolderText.class);
        TYPES.add(MsgViewHolderTip.class);
        TYPES.add(MsgViewHolderPicture.class);
        TYPES.add(MsgViewHolderAudio.class);
    }

    public static synchronized void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        BY_ATTACHMENT.put(attach, holder);
        if (!TYPES.contains(holder)) {
            TYPES.add(holder);
        }
    }

    public static synchronized void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> holder) {
        tipHolder = holder;
        if (!TYPES.contains(holder)) {
            TYPES.add(holder);
        }
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if (type == MsgTypeEnum.tip) {
            return tipHolder;
        }
        if (type == MsgTypeEnum.image) {
            return MsgViewHolderPicture.class;
        }
        if (type == MsgTypeEnum.audio) {
            return MsgViewHolderAudio.class;
        }
        // Video, location and notification messages have no view holder of their own in this stub,
        // so unless the app registers their attachment classes they fall through to the unknown
        // holder; the NIM UIKit registers its own holders for these.
        MsgAttachment attachment = message.getAttachment();
        for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = BY_ATTACHMENT.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return MsgViewHolderUnknown.class;
    }

    public static synchronized int getViewType(IMMessage message) {
        return TYPES.indexOf(getViewHolderByType(message));
    }

    public static synchronized MsgViewHolderBase create(int viewType, BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        Class<? extends MsgViewHolderBase> c = viewType >= 0 && viewType < TYPES.size() ? TYPES.get(viewType) : MsgViewHolderUnknown.class;
        try {
            return c.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the view holder " + c.getName(), e);
        }
    }
}
