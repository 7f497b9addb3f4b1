/*
 * Converts the JSON text of custom IM messages into typed attachment objects, and builds that text
 * for outgoing messages. packData writes the two type codes and an optional payload. parse is the
 * hook the NetEase SDK's MsgAttachmentParser interface requires, and it hands the text to
 * parseCustomAttach. parseCustomAttach reads the codes, lets codes inside "data" override the
 * outer ones, and picks an attachment class from first and sometimes second. It then calls
 * fromJson on that attachment with the same "data" object. Unknown codes or a failure while
 * choosing the class yield null or a partly built attachment, so callers must handle null.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;

/**
 * Holds no instance state, so one parser object can serve every message and the static helpers can
 * be called without an instance.
 */
public class IMCustomAttachParser implements MsgAttachmentParser {

    private static final String TAG = "IMCustomAttachParser";

    /**
     * Builds the envelope that parseCustomAttach reads back, so its keys must match the ones read
     * there. For example, packData(3, 1, null) produces an object with first 3 and second 1 and no
     * "data" key, which parses back into a GiftAttachment.
     */
    public static String packData(int first, int second, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("first", first);
        object.put("second", second);
        // A null payload omits the key entirely rather than writing a JSON null, and
        // parseCustomAttach treats a missing "data" as null.
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        LogUtil.d("parse-json:" + json);
        return parseCustomAttach(json);
    }

    /**
     * Works in two stages. The switch picks and prepares an attachment, then fromJson fills it
     * from the payload. Each stage has its own try block so that a payload error in the second
     * stage still returns the chosen attachment.
     */
    public static CustomAttachment parseCustomAttach(String json) {
        LogUtil.d("parseCustomAttach-json:" + json);
        CustomAttachment attachment = null;
        JSONObject data;
        try {
            // Malformed text makes fastjson throw here, and the first catch then returns null
            // because no attachment exists yet.
            JSONObject object = JSON.parseObject(json);
            // A missing key falls back to 0, which matches no case and so ends in null. A key
            // present with a JSON null value returns a null Integer, whose unboxing throws into
            // the catch.
            int first = object.containsKey("first") ? object.getInteger("first") : 0;
            int second = object.containsKey("second") ? object.getInteger("second") : 0;
            // The payload stays null when the envelope has no "data" object. Cases that read
            // fields from it directly (74, 75, 100032, 100033 and 36 with second 36) then throw
            // before assigning attachment, and the result is null.
            data = object.getJSONObject("data");
            // Codes inside the payload take precedence over the envelope. For example, an envelope
            // with first 0 whose "data" holds first 9 and second 2 is dispatched as
            // FaceAttachment(9, 2).
            if (data != null) {
                if (data.containsKey("first")) {
                    first = data.getInteger("first");
                }
                if (data.containsKey("second")) {
                    second = data.getInteger("second");
                }
            }
            LogUtil.d("parseCustomAttach-" + "first:" + first + " second:" + second);
            // Dispatches on first, and some cases narrow further on second. Any code pair not
            // listed leaves attachment null, and the later fromJson step is then skipped.
            switch (first) {
                case 9:
                    attachment = new FaceAttachment(first, second);
                    break;
                case 160:
                case 161:
                case 162:
                case 163:
                    attachment = new CallStateAttachment(first, second);
                    break;
                case 21:
                    attachment = new RoomCharmAttachment(first, second);
                    break;
                case 15:
                    attachment = new PublicChatRoomAttachment(first, second);
                    break;
                case 3:
                case 14:
                    attachment = new GiftAttachment(first, second);
                    break;
                case 22:
                    attachment = new RoomPairAttachment(first, second);
                    break;
                case 12:
                    attachment = new MultiGiftAttachment(first, second);
                    break;
                case 10:
                    attachment = new NoticeAttachment(first, second);
                    break;
                case 2:
                    attachment = new RoomTipAttachment(first, second);
                    break;
                case 230:
                    attachment = new EnterRoomActivityAttachment(first, second);
                    LogUtil.d("EnterRoomActivityAttachment attachment");
                    break;
                case 6:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;
                case 240:
                    attachment = new PlayChargeAttachment(first, second);
                    LogUtil.d("PlayChargeAttachment attachment");
                    break;
                case 241:
                    attachment = new PlayVipAttachment(first, second);
                    LogUtil.d("PlayVipAttachment attachment");
                    break;
                case 8:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;
                case 61:
                    attachment = new SoundMatingMsgAttachment(first, second);
                    // setData stores the payload as received, which can be null when the envelope
                    // carried no "data".
                    attachment.setData(data);
                    break;
                case 75: {
                    MusicAttachment musicAttachment = new MusicAttachment(first, second);
                    // Reads musicId straight from the payload, so a missing "data" throws here
                    // while attachment is still null.
                    musicAttachment.setMusicId(data.getInteger("musicId"));
                    attachment = musicAttachment;
                    break;
                }
                case 74: {
                    ImageAttachment imageAttachment = new ImageAttachment(first, second);
                    imageAttachment.setImage(data.getString("image"));
                    attachment = imageAttachment;
                    break;
                }
                case 42:
                    // Only the pair 42/42 is recognised; any other second under first 42 yields
                    // null.
                    if (second == 42) {
                        attachment = new NoblePublicMsgAttachment(first, second);
                        attachment.setData(data);
                    }
                    break;
                case 45:
                    attachment = new NobleNotifyAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 43:
                    attachment = new OpenNobleNotifyAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 18:
                    attachment = new ShareFansAttachment(first, second);
                    break;
                case 100051:
                    attachment = new NewComerAttachment(first, second);
                    attachment.setData(data);
                    break;
                //房间PK
                case 100050:
                    // Only second 1 yields RoomPKAttachment. Every other value, listed or not,
                    // yields PKInfoAttachment, so attachment is never null when setData runs
                    // below.
                    if (second == 1) {
                        attachment = new RoomPKAttachment(first, second);
                    } else if (second == 2) {
                        attachment = new PKInfoAttachment(first, second);
                    } else if (second == 3) {
                        attachment = new PKInfoAttachment(first, second);
                    } else if (second == 4) {
                        attachment = new PKInfoAttachment(first, second);
                    } else {
                        attachment = new PKInfoAttachment(first, second);
                    }
                    attachment.setData(data);
                    break;
                case 100032:
                case 100033: {
                    RoomLvOrRoomStarLvUpGradeAttachment upGradeAttachment = new RoomLvOrRoomStarLvUpGradeAttachment(first, second);
                    // "self" and "msg" are objects keyed by the app language that LanguageUtils2
                    // reports. A missing nested object throws, while a missing language key only
                    // leaves the text null.
                    upGradeAttachment.setSelf(data.getJSONObject("self").getString(LanguageUtils2.getLanguage2(BasicConfig.INSTANCE.getAppContext())));
                    upGradeAttachment.setMsg(data.getJSONObject("msg").getString(LanguageUtils2.getLanguage2(BasicConfig.INSTANCE.getAppContext())));
                    // Fields here are read one after another, so a throw partway through leaves
                    // attachment unassigned and the method returns null.
                    upGradeAttachment.setRoomLv(data.getInteger("lv"));
                    upGradeAttachment.setPic(data.getString("pic"));
                    upGradeAttachment.setTitle(data.getString("title"));
                    upGradeAttachment.setRoomId(data.getLong("roomId"));
                    upGradeAttachment.setErbanNo(data.getString("erbanNo"));
                    upGradeAttachment.setRoomUid(data.getLong("roomUid"));
                    attachment = upGradeAttachment;
                    break;
                }
                case 100042:
                case 100043:
                case 100044:
                case 100045:
                case 100046:
                case 100047:
                    attachment = new InviteVideoAttachment(first, second);
                    break;
                case 100048:
                    attachment = new VideoCheckAttachment(first, second);
                    break;
                case 100074:
                    attachment = new HourRankUpDateAttachment(first, second);
                    LogUtil.d("HourRankUpDateAttachment attachment");
                    break;
                case 300:
                    attachment = new LotteryBannerAttachment(first, second);
                    break;
                case 100041:
                    attachment = new LuckyGiftAttachment(first, second);
                    break;
                case 100022:
                case 100023:
                case 100024:
                case 100025:
                case 100026:
                case 100027:
                    attachment = new RoomTurntableAttachment(first, second);
                    break;
                case 100028:
                    attachment = new WheelWinAttachment(first, second);
                    break;
                case 250:
                    attachment = new KingSeatAttachment(first, second);
                    break;
                case 100029:
                    attachment = new RoomGiftGoldUpdateAttachment(first, second);
                    break;
                case 100030:
                    attachment = new RoomTopThreeUpdateAttachment(first, second);
                    break;
                case 100038:
                case 100039:
                case 100040:
                    attachment = new CreateRoomValnoToAttachment(first, second);
                    break;
                case 40:
                    // Seconds 4 and 6 both map to the agree attachment. Any second outside 1 to 8
                    // leaves attachment null, which is why setData is guarded below.
                    if (second == 1) {
                        attachment = new GameLinkMacroInvitationAttachment(first, second);
                    } else if (second == 4) {
                        attachment = new GameLinkMacroAgreeAttachment(first, second);
                    } else if (second == 6) {
                        attachment = new GameLinkMacroAgreeAttachment(first, second);
                    } else if (second == 3) {
                        attachment = new GameLinkMacroRefuseAttachment(first, second);
                    } else if (second == 2) {
                        attachment = new GameLinkMacroCancelAttachment(first, second);
                    } else if (second == 5) {
                        attachment = new GameLinkMacroFinishAttachment(first, second);
                    } else if (second == 8) {
                        attachment = new GameLinkMacroBusyAttachment(first, second);
                    } else if (second == 7) {
                        attachment = new GameLinkMacroTimeOutAttachment(first, second);
                    }
                    if (attachment != null) {
                        attachment.setData(data);
                    }
                    break;
                case 34:
                    attachment = new AnnualRoomRankAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 41:
                    attachment = new ChanceMeetingMsgAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 238:
                    attachment = new PlayGameActivityAttachment(first, second);
                    LogUtil.d("PlayGameActivityAttachment attachment");
                    break;
                case 44:
                case 46:
                case 51:
                case 52:
                case 53:
                    attachment = new NotifyNoneAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 54:
                    attachment = new ShareEventAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 36:
                    if (second == 34) {
                        attachment = new MiniGameInvitedAttachment(first, second);
                    } else if (second == 35) {
                        attachment = new MiniGameInvitedAcceptAttachment(first, second);
                    } else if (second == 36) {
                        // getLongValue gives 0 when "oppUid" is absent. The result variant is then
                        // chosen by comparing it with the logged-in user's uid, and this needs a
                        // current account to exist.
                        long oppUid = data.getLongValue("oppUid");
                        // For example, with oppUid 0 (key absent) and a logged-in uid of 1001, the
                        // values differ and MiniGameResultAttachmentGone is chosen. Only a
                        // matching uid yields MiniGameResultAttachment.
                        if (oppUid != CoreNotifier.getCore(IAuthCore.class).getCurrentAccount().getUid()) {
                            attachment = new MiniGameResultAttachmentGone(first, second);
                        } else {
                            attachment = new MiniGameResultAttachment(first, second);
                        }
                    } else if (second == 37) {
                        attachment = new MiniGameCancelAttachment(first, second);
                    }
                    if (attachment != null) {
                        attachment.setData(data);
                    }
                    break;
                case 33:
                    attachment = new DetonateGiftAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 30:
                    attachment = new LoverUpMicAnimAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 49:
                    // Only second 3 is recognised under first 49; other values give null.
                    if (second == 3) {
                        attachment = new BosonFriendUpMicAnimAttachment(first, second);
                        attachment.setData(data);
                    }
                    break;
                case 66:
                    if (second == 1) {
                        attachment = new QmLikeAttachment(first, second);
                        attachment.setData(data);
                    }
                    break;
                case 70:
                    // No setData call is made for these blind-date variants, so the payload
                    // reaches them only through fromJson after the switch.
                    if (second == 2) {
                        attachment = new BlindDateJoinCountAttachment(first, second);
                    } else if (second == 1) {
                        attachment = new BlindDateStepAttachment(first, second);
                    } else if (second == 3) {
                        attachment = new BlindDateChooseAttachment(first, second);
                    } else if (second == 4) {
                        attachment = new BlindDateResultAttachment(first, second);
                    }
                    break;
                case 69:
                    // Second 4 gets the join-count attachment and seconds 1 to 3 share
                    // AuctionAttachment. Other values, and the payload, are handled as in the
                    // blind-date case.
                    if (second == 4) {
                        attachment = new AuctionJoinCountAttachment(first, second);
                    } else if (second == 2 || second == 1 || second == 3) {
                        attachment = new AuctionAttachment(first, second);
                    }
                    break;
                case 17:
                    attachment = new MicInListAttachment(first, second);
                    break;
                case 100075:
                    attachment = new OnMicCPAttachment(first, second);
                    break;
                case 50:
                    attachment = new RoomHotRankUpdateAttachment(first, second);
                    attachment.setData(data);
                    break;
                case 19:
                    attachment = new PkCustomAttachment(first, second);
                    break;
                case 48:
                    if (second == 1) {
                        attachment = new VisitorAttachment(first, second);
                        attachment.setData(data);
                    }
                    break;
                case 47:
                    if (second == 47) {
                        attachment = new LikeAttachment(first, second);
                        attachment.setData(data);
                    }
                    break;
                case 60:
                    // Seconds 1 to 5 each map to a quick-mating variant. Any other second gives
                    // null, so setData runs only after the null check.
                    if (second == 1) {
                        attachment = new QuickMatingAttachment(first, second);
                    } else if (second == 2) {
                        attachment = new QuickMatingActionAttachment(first, second);
                    } else if (second == 4) {
                        attachment = new QuickMatingFinishAttachment(first, second);
                    } else if (second == 3) {
                        attachment = new QuickMatingRenewAttachment(first, second);
                    } else if (second == 5) {
                        attachment = new QuickMatingAttentionAttachment(first, second);
                    }
                    if (attachment != null) {
                        attachment.setData(data);
                    }
                    break;
                case 64:
                    // Every branch assigns an attachment, so the unguarded setData below cannot
                    // meet null. Second 4 also parses the payload through parseData before setData
                    // stores it. Any second other than 3 or 4 falls back to CallUpAttachment.
                    if (second == 3) {
                        attachment = new ShareFansAttachment(first, second);
                    } else if (second == 4) {
                        attachment = new CallUpNumUpdateAttachment(first, second);
                        attachment.parseData(data);
                    } else {
                        attachment = new CallUpAttachment(first, second);
                    }
                    attachment.setData(data);
                    break;
                case 73:
                    attachment = new RoomWelcomeAttachment(first, second);
                    attachment.setData(data);
                    break;
                // types handled by the plain attachment
                case 1:
                case 29:
                case 35:
                case 62:
                case 63:
                case 65:
                case 67:
                case 68:
                case 71:
                case 100052:
                case 100073:
                    // The base class only keeps the codes and the raw payload; these types carry
                    // no extra typed fields set here.
                    attachment = new CustomAttachment(first, second);
                    attachment.setData(data);
                    break;
                // Unlisted first codes leave attachment null, and the method returns null without
                // calling fromJson.
                default:

            }
        } catch (Exception e) {
            // Returns whatever was assigned before the throw, which is usually null. When setData
            // or parseData is what threw, the result is an attachment that has already been
            // constructed but has not passed through fromJson.
            LogUtil.e("parseCustomAttach ERROR :" + e.getMessage() + " : " + json);
            return attachment;
        }
        try {
            // fromJson receives the same payload as setData, so it may see null. Cases that never
            // call setData get their payload only from this call.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            // Payload errors are logged but do not discard the attachment, so the caller still
            // receives an object with its codes set.
            LogUtil.e("parseCustomAttach ERROR :" + e.getMessage() + " : " + json);
        }
        return attachment;
    }
}
