/*
 * Wires the NIM UIKit for private chat in one static call. init starts the UIKit and registers the
 * parser that turns custom message payloads into the app's attachment classes. It then maps each
 * of those classes to a view holder, installs the common P2P customization with its action list,
 * and routes avatar and notice clicks. Parser and holder registration go together: a message
 * parsed into an attachment class is drawn by the holder registered for that class.
 */
package com.ixrovio.tmxq.ui.nim;

import android.content.Context;

import com.ixrovio.tmxq.ui.nim.actions.CPAction;
import com.ixrovio.tmxq.ui.nim.actions.GiftAction;
import com.ixrovio.tmxq.ui.nim.actions.RelationAction;
import com.ixrovio.tmxq.ui.nim.chat.DataAction;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderCPInvite;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderChanceMeeting;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderContent;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderFreeCard;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGameLinkMacroAgree;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGameLinkMacroBusy;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGameLinkMacroCancel;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGameLinkMacroFinish;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGameLinkMacroInvitation;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGameLinkMacroRefuse;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGameLinkMacroTimeOut;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderGift;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderLike;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameCancel;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameInvited;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameResult;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameResultGone;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderNone;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderQmLike;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderShareEvent;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderSoundMating;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderVideoCall;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFriendInvite;
import com.netease.nim.uikit.router.Router;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.im.custom.bean.CPInviteAttachment;
import com.pelridor.xchat_core.im.custom.bean.CallStateAttachment;
import com.pelridor.xchat_core.im.custom.bean.ChanceMeetingMsgAttachment;
import com.pelridor.xchat_core.im.custom.bean.FreeCardAttachment;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroAgreeAttachment;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroBusyAttachment;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroCancelAttachment;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroFinishAttachment;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroInvitationAttachment;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroRefuseAttachment;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroTimeOutAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachParser;
import com.pelridor.xchat_core.im.custom.bean.LikeAttachment;
import com.pelridor.xchat_core.im.custom.bean.MiniGameCancelAttachment;
import com.pelridor.xchat_core.im.custom.bean.MiniGameInvitedAttachment;
import com.pelridor.xchat_core.im.custom.bean.MiniGameResultAttachment;
import com.pelridor.xchat_core.im.custom.bean.MiniGameResultAttachmentGone;
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment;
import com.pelridor.xchat_core.im.custom.bean.NotifyNoneAttachment;
import com.pelridor.xchat_core.im.custom.bean.QmLikeAttachment;
import com.pelridor.xchat_core.im.custom.bean.ShareEventAttachment;
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment;
import com.pelridor.xchat_core.im.custom.bean.SoundMatingMsgAttachment;
import com.pelridor.xchat_core.preview.PreviewLiveManage;

import json.JsonResponse;
import room.ui.RoomEntryService;

/**
 * Sets up the one-to-one chat once at start: the UIKit, the parser of the app's custom messages, the view holder of
 * each custom message, the actions of every chat, where a chat opens a profile and the video preview its chats use. P2PMessageActivity reads the actions by place: 1 gift, 2 the data action its requests go through,
 * 3 relation, 4 CP.
 */
public class SessionHelper {

    public static void init(Context context) {
        // The UIKit is started before the registrations that follow it.
        NimUIKit.init(context);
        // Incoming custom messages are decoded by IMCustomAttachParser into the attachment classes
        // that registerViewHolders pairs with holders.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new IMCustomAttachParser());
        registerViewHolders();
        SessionCustomization customization = new SessionCustomization();
        // One DataAction instance fills both place 0 and place 2 of the list, so the data action
        // P2PMessageActivity reads at place 2 is the same object as the first entry. Inserting or
        // removing an action shifts the gift, relation and CP places it relies on.
        DataAction dataAction = new DataAction();
        customization.actions.add(dataAction);
        customization.actions.add(new GiftAction());
        customization.actions.add(dataAction);
        customization.actions.add(new RelationAction());
        customization.actions.add(new CPAction());
        // Every one-to-one chat gets this customization, so all of them share the same action list
        // and the same DataAction.
        NimUIKit.setCommonP2PSessionCustomization(customization);
        // The chat's profile button and a message's avatar open that account's profile, through the UIKit's router;
        // a room invite card's button enters the room its params name (ShareFansActivity).
        Router.register(Router.UserInfoClass, UserInfoActivity.class);
        // The listener is set on the UIKit itself, so it handles avatar and notice clicks in every
        // chat.
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context ctx, IMMessage message) {
                // The sender account of the tapped message chooses whose profile opens, through
                // the UserInfoActivity registered with the router above.
                Router.startUserActivity(ctx, message.getFromAccount());
            }

            @Override
            public void onGoSysNoticeClicked(Context ctx, IMMessage message) {
                // Only a room invite card acts on this click; other attachments are ignored. Its
                // params are JSON, and the room is entered with the uid read by getLong and the
                // type read by getInt.
                if (message.getAttachment() instanceof ShareFansAttachment) {
                    JsonResponse params = new JsonResponse(((ShareFansAttachment) message.getAttachment()).getParams());
                    RoomEntryService.getInstance().enterRoom(ctx, params.getLong("uid"), params.getInt("type"));
                }
            }
        });
        // The preview manager makes the video preview every chat (and profile) hands its work to: without it a chat
        // learns nothing of its partner (pretty number, CP, friend level) and previews no live video.
        PreviewLiveManage.Companion.getInstance();
    }

    /**
     * Maps each custom attachment class to the view holder that draws it in the chat, 23 pairs
     * with one holder class per attachment class. Most holders are the app's own. The ShareFans
     * room invite uses the UIKit's MsgViewHolderFriendInvite, and NoticeAttachment is drawn by the
     * generic content holder.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(CPInviteAttachment.class, MsgViewHolderCPInvite.class);
        NimUIKit.registerMsgItemViewHolder(ChanceMeetingMsgAttachment.class, MsgViewHolderChanceMeeting.class);
        NimUIKit.registerMsgItemViewHolder(QmLikeAttachment.class, MsgViewHolderQmLike.class);
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        NimUIKit.registerMsgItemViewHolder(FreeCardAttachment.class, MsgViewHolderFreeCard.class);
        NimUIKit.registerMsgItemViewHolder(LikeAttachment.class, MsgViewHolderLike.class);
        NimUIKit.registerMsgItemViewHolder(SoundMatingMsgAttachment.class, MsgViewHolderSoundMating.class);
        // The four mini-game attachments (invited, cancel, result and result gone) each have a
        // holder of their own.
        NimUIKit.registerMsgItemViewHolder(MiniGameInvitedAttachment.class, MsgViewHolderMiniGameInvited.class);
        NimUIKit.registerMsgItemViewHolder(MiniGameCancelAttachment.class, MsgViewHolderMiniGameCancel.class);
        NimUIKit.registerMsgItemViewHolder(MiniGameResultAttachment.class, MsgViewHolderMiniGameResult.class);
        NimUIKit.registerMsgItemViewHolder(MiniGameResultAttachmentGone.class, MsgViewHolderMiniGameResultGone.class);
        NimUIKit.registerMsgItemViewHolder(ShareEventAttachment.class, MsgViewHolderShareEvent.class);
        NimUIKit.registerMsgItemViewHolder(ShareFansAttachment.class, MsgViewHolderFriendInvite.class);
        NimUIKit.registerMsgItemViewHolder(CallStateAttachment.class, MsgViewHolderVideoCall.class);
        NimUIKit.registerMsgItemViewHolder(NotifyNoneAttachment.class, MsgViewHolderNone.class);
        // The seven game-link attachments, from invitation to finish, each get the matching
        // holder.
        NimUIKit.registerMsgItemViewHolder(GameLinkMacroInvitationAttachment.class, MsgViewHolderGameLinkMacroInvitation.class);
        NimUIKit.registerMsgItemViewHolder(GameLinkMacroAgreeAttachment.class, MsgViewHolderGameLinkMacroAgree.class);
        NimUIKit.registerMsgItemViewHolder(GameLinkMacroRefuseAttachment.class, MsgViewHolderGameLinkMacroRefuse.class);
        NimUIKit.registerMsgItemViewHolder(GameLinkMacroBusyAttachment.class, MsgViewHolderGameLinkMacroBusy.class);
        NimUIKit.registerMsgItemViewHolder(GameLinkMacroCancelAttachment.class, MsgViewHolderGameLinkMacroCancel.class);
        NimUIKit.registerMsgItemViewHolder(GameLinkMacroTimeOutAttachment.class, MsgViewHolderGameLinkMacroTimeOut.class);
        NimUIKit.registerMsgItemViewHolder(GameLinkMacroFinishAttachment.class, MsgViewHolderGameLinkMacroFinish.class);
    }
}
