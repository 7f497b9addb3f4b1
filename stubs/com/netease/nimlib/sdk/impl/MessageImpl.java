// Stand-in for NetEase NIM SDK: the message object the in-process IM keeps and hands out.
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class MessageImpl implements IMMessage {
    private static final AtomicLong SERVER_IDS = new AtomicLong(1);

    String uuid = UUID.randomUUID().toString().replace("-", "");
    long serverId;
    String sessionId;
    SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    String fromAccount;
    String fromNick;
    MsgTypeEnum msgType = MsgTypeEnum.text;
    MsgStatusEnum status = MsgStatusEnum.sending;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    String content;
    long time = System.currentTimeMillis();
    MsgAttachment attachment;
    CustomMessageConfig config;
    Map<String, Object> remoteExtension;
    Map<String, Object> localExtension;
    String pushContent;
    Map<String, Object> pushPayload;
    boolean remoteRead;

    public MessageImpl() {
    }

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = ImHub.get().app().account();
    }

    /** The copy that the other side of a conversation keeps. */
    MessageImpl copyFor(MessageImpl m, String sessionId, MsgDirectionEnum direct, MsgAttachment attachment) {
        m.uuid = uuid;
        m.serverId = serverId;
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.msgType = msgType;
        m.status = direct == MsgDirectionEnum.In ? MsgStatusEnum.unread : status;
        m.direct = direct;
        m.attachStatus = attachment == null ? AttachStatusEnum.def : AttachStatusEnum.transferred;
        m.content = content;
        m.time = time;
        m.attachment = attachment;
        m.config = config;
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        m.pushContent = pushContent;
        m.pushPayload = pushPayload;
        return m;
    }

    void assignServerId() {
        serverId = SERVER_IDS.getAndIncrement();
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromNick() {
        if (fromNick == null && fromAccount != null) {
            UserImpl user = ImHub.get().user(fromAccount);
            return user != null ? user.getName() : null;
        }
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        this.attachStatus = status;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    @Override
    public boolean needMsgAck() {
        // Always false in this stub, unlike the NIM SDK, where it reports whether the sender asked
        // for a read receipt through setMsgAck.
        return false;
    }

    @Override
    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }
}
