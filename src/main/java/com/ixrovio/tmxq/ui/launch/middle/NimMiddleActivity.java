/*
 * Handles a tap on a NIM SDK message notification by reading the messages the notification
 * carried, acting on only the last one, and then always closing itself. A custom message with
 * first code 6 enters the room of the attachment's uid. A custom message with codes 3 and 31 in a
 * one-to-one session opens that private chat. Plain text, audio and image messages open the
 * private chat keyed by the message's session id. Any other message, an empty list or a missing
 * extra leads straight to finish.
 */
package com.ixrovio.tmxq.ui.launch.middle;

import android.os.Bundle;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.OpenRoomNotiAttachment;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import room.ui.RoomEntryService;

import java.util.ArrayList;

/**
 * 用于云信消息通知
 */
public class NimMiddleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("onCreate-云信消息通知跳转");
        // 在此进行逻辑判断和跳转
        if (getIntent() != null) {
            // If the extra is absent, note stays null and the activity simply finishes.
            ArrayList<IMMessage> note = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (note != null && note.size() > 0) {
                // With several queued messages, for example three, index 2 is used, so only the
                // newest one decides where to go.
                IMMessage imMessage = note.get(note.size() - 1);
                //执行跳转->取最后一条数据
                if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                    // This assumes every custom message's attachment is a CustomAttachment,
                    // because the cast is unchecked.
                    CustomAttachment customAttachment = (CustomAttachment) imMessage.getAttachment();
                    // First code 6 is handled as an open-room notice, whose attachment is the
                    // OpenRoomNotiAttachment subclass.
                    if (customAttachment.getFirst() == 6) {
                        OpenRoomNotiAttachment openRoomNotiAttachment = (OpenRoomNotiAttachment) customAttachment;
                        // A uid of 0 or below means there is no room to enter, so nothing opens.
                        if (openRoomNotiAttachment.getUid() > 0) {
                            RoomEntryService.getInstance().enterRoom(this,
                                    openRoomNotiAttachment.getUid(), openRoomNotiAttachment.getRoomType());
                        }
                    } else if (customAttachment.getFirst() == 3) {
                        // The 3/31 pair opens a chat only for P2P sessions; in any other session
                        // type it is ignored.
                        if (customAttachment.getSecond() == 31) {
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                LogUtil.d("onCreate-私聊-礼物消息");
                                NimUIKit.startP2PSession(this, imMessage.getSessionId());
                            }
                        }
                    }
                } else if (imMessage.getMsgType() != MsgTypeEnum.notification
                        && imMessage.getMsgType() != MsgTypeEnum.tip
                        && imMessage.getMsgType() != MsgTypeEnum.custom) {
                    //表示-消息
                    if (imMessage.getMsgType() == MsgTypeEnum.text
                            || imMessage.getMsgType() == MsgTypeEnum.audio
                            || imMessage.getMsgType() == MsgTypeEnum.image) {
                        // Only these three types open the chat; other ordinary message types fall
                        // through to finish.
                        LogUtil.d("onCreate-私聊-文本|图片|音频消息");
                        NimUIKit.startP2PSession(this, imMessage.getSessionId());
                    }
                }

            }
        }

        // This runs on every path, so this activity never stays open after dispatching.
        finish();
    }


}
