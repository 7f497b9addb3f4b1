/*
 * Filters incoming IM message batches down to the messages with a System session type. Each
 * non-empty result goes to ISysMsgCoreClient.onReceiveSystemMessage. Nothing is received until
 * registSystemMessageObserver(true) is called.
 */
package com.pelridor.xchat_core.im.sysmsg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the messages received from the system (messages outside person-to-person sessions) and
 * reports them to ISysMsgCoreClient.
 */
public class SysMsgCoreImpl extends BaseCoreManager implements ISysMsgCore {

    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // A batch may mix session types, and only the System ones are kept, in arrival order;
            // for example, three messages with one System message give a one-element list.
            List<IMMessage> systemMessages = new ArrayList<>();
            for (IMMessage message : messages) {
                if (message.getSessionType() == SessionTypeEnum.System) {
                    systemMessages.add(message);
                }
            }
            // A batch with no system messages raises no event.
            if (!systemMessages.isEmpty()) {
                notifyClients(ISysMsgCoreClient.class, "onReceiveSystemMessage", systemMessages);
            }
        }
    };

    @Override
    public void registSystemMessageObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }
}
