/*
 * Builds the action menu shown when a chat-room member is tapped, and carries out each action.
 * Items are chosen by the viewer's role (owner, admin or guest) and by the target's role and mic
 * state, read from the RoomDataManager and AvRoomDataManager singletons. Each DialogButton wraps a
 * lambda or listener that later runs one private step. These steps invite to a free mic, pick a
 * kick length and then confirm twice before the SDK kick, confirm and post a blacklist, change
 * admin status through AdminChangeCallback, or open a four-choice report menu that posts to the
 * report URL. Several steps show dialogs only when the context is a BaseMvpActivity.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.ServerUserMemberInfo;
import com.pelridor.xchat_core.room.model.RoomBaseModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.EventTracker;
import json.JsonResponse;
import app.stats.UserStatsHelper;
import app.ui.popup.DialogButton;
import params.CommonParams;
import app.color.RoomStyleHelper;

/**
 * 聊天室成员菜单构建器
 *
 */
public class RoomMemberMenus {
	/**
	 * Log tag written when a kick succeeds; getTag returns it to the rest of the package.
	 */
	private static final String TAG = "u";


	/**
	 * Returns the items for account, or null when no room is current or the account is empty.
	 * buildOperationList also returns null when it opens a profile dialog itself, so a null result
	 * means no list should be shown.
	 */
	public static List<DialogButton> buildMenuItems(Context context, String account) {
		RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
		if (roomInfo == null) {
			return null;
		}

		if (TextUtils.isEmpty(account)) {
			return null;
		}
		List<DialogButton> items = new ArrayList<>();
		RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
		// This member may be null; buildOperationList, the kick step and the blacklist step each
		// check for that before using it.
		ChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(account);

		// The room id travels on as text; changeAdmin and blacklisting later parse it back with
		// Long.valueOf.
		return buildOperationList(context, account, items, currentRoomInfo, String.valueOf(currentRoomInfo.getRoomId()), member);
	}

	/**
	 * isSelf chooses the full profile activity over the profile dialog; every call in
	 * buildOperationList passes false.
	 */
	public static DialogButton createDetailItem(Context context, String account, boolean isSelf) {
		return new DialogButton(context.getString(R.string.detail), () -> {
			showUserDetail(isSelf, context, account);
		});
	}
	
	/**
	 * The label comes from the application context, so no caller context is needed here.
	 */
	public static DialogButton createEmbraceMicItem(String account) {
		return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(R.string.embrace_up_mic), () -> {
			inviteToMic(account);
		});
	}
	
	/**
	 * Clicking requires context to be a BaseMvpActivity, because showKickOutDialog casts it to
	 * reach the dialog manager.
	 */
	public static DialogButton createKickItem(Context context, ChatRoomMember roomMember, String roomId, String account) {
		return new DialogButton(context.getString(R.string.kick_out), () -> {
			showKickOutDialog(context, roomMember, roomId, account);
		});
	}
	
	/**
	 * The confirm dialog opens only for a non-null member and a BaseMvpActivity context.
	 */
	public static DialogButton createBlackListItem(Context context, ChatRoomMember roomMember, String roomId) {
		LogUtil.d("createMarkBlackListItem", "create");
		return new DialogButton(context.getResources().getString(R.string.add_user_to_room_black), () -> {
			showAddBlackListDialog(roomMember, context, roomId);
		});
	}

    /**
     * isAdd selects both the label (set_manager or remove_manager) and whether changeAdmin adds or
     * removes. buildOperationList passes isGuestPosition, so a guest is offered promotion and an
     * admin is offered demotion.
     */
    public static DialogButton createAdminItem(String roomId, String account, boolean isAdd, ChatRoomMember roomMember) {
        return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(isAdd ? R.string.set_manager : R.string.remove_manager), () -> {
        	changeAdmin(roomId, account, isAdd);
        });
    }
	
	public static DialogButton createActionItem(String title, MenuAction menuAction) {
		return new DialogButton(title, () -> {
			runMenuAction(menuAction);
		});
	}

	/**
	 * The title is passed through so showReportDialog can record a userinfo_report event when it
	 * equals the user_info_report string.
	 */
	public static DialogButton createReportItem(Context context, String title, int type, long account) {
		return new DialogButton(title, () -> {
            showReportDialog(context, title, type, account);
		});
	}

    public static DialogButton createActivityTipsItem(Context context, String account, int vipId, int vipDate, boolean isInvisible) {
        return new DialogButton(context.getString(R.string.room_dialog_activity_tips_3), () -> {
        	showActivityTips(context, account, vipId, vipDate, isInvisible);
        });
    }
    
    /**
     * Completion handler for the mic invite: the sent invite message is added to the local message
     * list at once only when no error came back; on error nothing is added.
     */
    private static void addMessageOnSent(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
        if (throwable == null) {
            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
        }
    }
	
	private static void inviteToMic(String account) {
		// findFreePosition reports that no seat is free with Integer.MIN_VALUE, which is checked
		// before any invite is sent.
		int freePosition = RoomDataManager.get().findFreePosition();
		LogUtil.d("upMicroPhone", "freePosition:" + freePosition);
        if (freePosition == Integer.MIN_VALUE) {
        	ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(R.string.no_empty_mic));
            return;
        }
        // The account text is converted with NumberFormatUtils.toLong for the SDK invite. The
        // returned Rx source is subscribed with a (message, error) pair that addMessageOnSent
        // handles.
        IMNetEaseManager.get().inviteMicroPhoneBySdk(NumberFormatUtils.toLong(account), freePosition)
                .subscribe((chatRoomMessage, throwable) -> addMessageOnSent(chatRoomMessage, throwable));
	}
	
	/**
	 * Shows the kick lengths as a list. Each item forwards the same member, room id and account to
	 * kickMemberFromRoom with the day string "1", "3" or "7".
	 */
	private static void showKickOutDialog(Context context, ChatRoomMember roomMember, String roomId, String account) {
		List<DialogButton> items = new ArrayList<>();
		// 1天
		DialogButton item1 = new DialogButton(context.getString(R.string.kick_out_1_day), () -> {
			kickForOneDay(context, roomMember, roomId, account);
		});
	
		// 3天
		DialogButton item3 = new DialogButton(context.getString(R.string.kick_out_3_days), () -> {
			kickForThreeDays(context, roomMember, roomId, account);
		});
	
		// 7天
		DialogButton item7 = new DialogButton(context.getString(R.string.kick_out_7_days), () -> {
			kickForSevenDays(context, roomMember, roomId, account);
		});
	
		// Items are added in the order 1, 3, 7 days.
		items.add(item1);
		items.add(item3);
		items.add(item7);
		((BaseMvpActivity) context).getDialogManager().showList(items);
	}
	
	private static void kickForOneDay(Context context, ChatRoomMember roomMember, String roomId, String account) {
		kickMemberFromRoom(context, roomMember, roomId, account, "1");
	}
	
	private static void kickForThreeDays(Context context, ChatRoomMember roomMember, String roomId, String account) {
		kickMemberFromRoom(context, roomMember, roomId, account, "3");
	}
	
	private static void kickForSevenDays(Context context, ChatRoomMember roomMember, String roomId, String account) {
        kickMemberFromRoom(context, roomMember, roomId, account, "7");
    }
	
	private static void showAddBlackListDialog(ChatRoomMember roomMember, Context context, String roomId) {
		LogUtil.d("createMarkBlackListItem", "onClick");
		// A null member only logs and opens no dialog.
		if (roomMember == null) {
			LogUtil.d("incomingChatObserver", "无用户信息");
			return;
		} else {
			BlackListAction action = new BlackListAction(context, roomMember, roomId);
			if (context instanceof BaseMvpActivity) {
				BaseMvpActivity baseMvpActivity = (BaseMvpActivity) context;
				// The prompt is the add_user_to_room_black_tips string with the member's nickname,
				// parsed as HTML; BlackListAction runs the blacklist on confirm. A context that is
				// not a BaseMvpActivity shows nothing.
				baseMvpActivity.getDialogManager().showConfirmDialog(Html.fromHtml(baseMvpActivity.getResources().getString(R.string.add_user_to_room_black_tips, roomMember.getNick())), true, action);
				
			}
		}
	}
	
	/**
	 * Pairs the request with an AdminChangeCallback that carries the same direction and account,
	 * so the local manager list follows the server only on success.
	 */
	private static void changeAdmin(String roomId, String account, boolean isAdd) {
		HttpManager.HttpCallback<ServiceResult<ServerUserMemberInfo>> callback = new AdminChangeCallback(isAdd, account);
		updateAdminList(roomId, account, isAdd, callback);
	}
	
	private static void runMenuAction(MenuAction action) {
		action.execute();
	}
	
	private static void showReportDialog(Context context, String title, int type, long account) {
        // A null context returns before any event is recorded or dialog is built.
        if (context == null) {
            return;
        }
        // Only a non-empty title equal to the user_info_report string records the userinfo_report
        // analytics event, using the stats params.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(context.getResources().getString(R.string.user_info_report))) {
                Map<String, String> param = UserStatsHelper.getInstance().getStatParams(context);
                EventTracker.getInstance().onEvent(context, "userinfo_report", param);
            }
        }

        //举报内容弹窗
        List<DialogButton> dialogButtons = new ArrayList<>();
        // Each choice has its own listener that fixes the reportType sent: political 1, erotic 2,
        // advertising 3, attack 4.
        DialogButton politicalItem = new DialogButton(context.getString(R.string.political_content), new ReportPoliticalListener(context, type, account));
        DialogButton eroticItem = new DialogButton(context.getString(R.string.erotic_content), new ReportEroticListener(context, type, account));
        DialogButton advertisingItem = new DialogButton(context.getString(R.string.advertising_content), new ReportAdvertisingListener(context, type, account));
        DialogButton attack = new DialogButton(context.getString(R.string.attack_content), new ReportAttackListener(context, type, account));
        dialogButtons.add(politicalItem);
        dialogButtons.add(eroticItem);
        dialogButtons.add(advertisingItem);
        dialogButtons.add(attack);
        CommonDialog dialogManager = null;
        // The list appears through whichever dialog manager the activity type provides. Any other
        // context type builds the items but shows nothing.
        if (context instanceof BaseMvpActivity) {
			dialogManager = ((BaseMvpActivity)context).getDialogManager();
        } else if (context instanceof BaseActivity) {
            dialogManager = ((BaseActivity)context).getDialogManager();
        }
        
        if (dialogManager != null) {
        	dialogManager.showListWithTitle(dialogButtons, context.getString(R.string.cancel));
        }
	}

	
	private static void showActivityTips(Context context, String account, int vipId, int vipDate, boolean isInvisible) {
		showMemberDialog(context, account, vipId, vipDate, isInvisible);
	}
	
	/**
	 * Both ids are parsed with Long.valueOf, so a non-numeric account or room id throws
	 * NumberFormatException before any request is made.
	 */
	private static void updateAdminList(String roomId, String account, boolean isAdd, HttpManager.HttpCallback<ServiceResult<ServerUserMemberInfo>> callback) {
		RoomBaseModel roomBaseModel = new RoomBaseModel();
		if (isAdd) {
			roomBaseModel.addUserToAdminList(Long.valueOf(account), Long.valueOf(roomId), callback);
		} else {
			roomBaseModel.removeUserFromAdminList(Long.valueOf(account), Long.valueOf(roomId), callback);
		}
	}

	private static void showMemberDialog(Context context, String account, int vipId, int vipDate, boolean isInvisible) {
	}

    public static void submitReport(Context context, int type, int reportType, long reportedUid) {
        // The report_tips toast is shown before the request is sent, and only for a
        // BaseMvpActivity or BaseActivity context, so it does not depend on the server reply.
        if (context != null) {
            if (context instanceof BaseMvpActivity) {
                ((BaseMvpActivity) context).toast(context.getResources().getString(R.string.report_tips));
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).toast(context.getResources().getString(R.string.report_tips));
            }
        }
        // Besides the default common params, the POST sends reportType, type, the reporter's
        // phone, the reporter's uid as reportUid, the reported uid as uid and the auth ticket;
        // numbers are turned into text by concatenation, for example reportType 3 becomes "3".
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("reportType", "" + reportType);
        params.put("type", "" + type);
        UserInfo cacheLoginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // When no login user is cached, phoneNo is sent as an empty string.
        String phone = cacheLoginUserInfo == null ? "" : cacheLoginUserInfo.getPhone();
        params.put("phoneNo", phone);
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("reportUid", currentUid + "");
        params.put("uid", reportedUid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // Errors are only printed, and a response is only logged.
        HttpManager.getInstance().postCall(UrlConstants.reportUserUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(JsonResponse json) {
            	LogUtil.d("reportCommit-onResponse json:" + json);
            }
        });
    }
	
	/**
	 * Two confirmations guard the kick. The first shows kick_out_tips for the chosen day count.
	 * Its confirm builds a second prompt from the cached profile, and only that second confirm
	 * performs the kick. Nothing happens for a null member or a context that is not a
	 * BaseMvpActivity.
	 */
	private static void kickMemberFromRoom(Context context, ChatRoomMember member, String roomId, String account, String day) {
		if (member == null) {
			return;
		} else {
			if (context instanceof BaseMvpActivity) {
				CommonDialog dialogManager = ((BaseMvpActivity) context).getDialogManager();
				
				CommonDialog.DialogActionAdapter dialogAction = new CommonDialog.DialogActionAdapter() {
					
					@Override
					public void onConfirm() {
						if (member == null) {
							return;
						} else {
							if (context instanceof BaseMvpActivity) {
								// Long.parseLong throws on a non-numeric account. When no cached
								// profile exists, the second prompt is never shown and the kick
								// stops here.
								UserInfo cacheUserInfoByUid = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(Long.parseLong(account), true);
								if (null == cacheUserInfoByUid) {
									return;
								}
								String tips = String.format(context.getString(R.string.kick_out_tips), cacheUserInfoByUid.getErbanNo() + "", day);
								
								// For a day value of "1", the word days in the filled text becomes
								// day, giving a singular reading.
								if (day.equals("1")) {
									tips = tips.replace("days", "day");
								}
								((BaseMvpActivity) context).getDialogManager().showConfirmDefault(tips, true, new CommonDialog.DialogActionAdapter() {
                                    @Override
                                    public void onConfirm() {
                                        // The vip values default to 0 and the invisibility flag to
                                        // false when the extension or a key is missing. These
                                        // values go to the SDK kick.
                                        Map<String, Object> memberExt = member.getExtension();
                                        int vipId = 0, vipDate = 0;
                                        boolean isInvisible = false;
                                        if (null != memberExt) {
                                            if (memberExt.containsKey("vipId")) {
                                                vipId = (int) memberExt.get("vipId");
                                            }
                                            if (memberExt.containsKey("vipDate")) {
                                                vipDate = (int) memberExt.get("vipDate");
                                            }
                                            if (memberExt.containsKey("isInvisible")) {
                                                // isInvisible is true only when the stored number
                                                // equals 1.
                                                isInvisible = ((int) memberExt.get("isInvisible") == 1) ? true : false;
                                            }
                                            // A member with an active king noble tier cannot be
                                            // kicked: a notice dialog is shown and no request is
                                            // sent.
                                            if (RoomStyleHelper.isKingNobleActive(vipId, vipDate)) {
                                                ((BaseMvpActivity) context).getDialogManager().showOkCancelDialog(context.getString(R.string.room_kick_off_kings_tips), context.getString(R.string.sure), null, false, null);
                                                return;
                                            }
                                        }
                                        // Every kick sends the reason and the acting user's uid.
                                        // micPosition and account are added only for a member who
                                        // is on a mic.
                                        Map<String, Object> params = new HashMap<>(2);
                                        params.put("reason", "kick");
                                        params.put("administratorsUid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
                                        // A member on a mic is taken down from that position
                                        // before the kick request is sent.
                                        if (RoomDataManager.get().isOnMic(NumberFormatUtils.toLong(account))) {
                                            int position = RoomDataManager.get().getMicPosition(NumberFormatUtils.toLong(account));
                                            params.put("micPosition", position);
                                            params.put("account", account);
                                            IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
                                        }
                                        // mMicInListMap is keyed by the numeric account, and a
                                        // member found there is also removed from that list.
                                        // Integer.parseInt throws on an account that is not a
                                        // valid int.
                                        JsonResponse object = AvRoomDataManager.get().mMicInListMap.get(Integer.parseInt(member.getAccount()));
                                        if (object != null) {
                                            IMNetEaseManager.get().removeMicInList(member.getAccount(), roomId, null);
                                        }
                                        // On an SDK error, the error message is shown as a toast.
                                        // On success, the result is logged and
                                        // noticeKickOutChatMember is called with the account.
                                        IMNetEaseManager.get().kickMemberFromRoomBySdk(NumberFormatUtils.toLong(roomId), NumberFormatUtils.toLong(account), params, vipId, vipDate, isInvisible, member.getNick()).subscribe((result, throwable) -> {
                                            if (throwable != null) {
                                                ToastUtils2.showLongToastWithContext(BasicConfig.INSTANCE.getAppContext(), throwable.getMessage());
                                            } else {
                                                LogUtil.e(RoomMemberMenus.TAG, "kick out mic and room: " + result);
                                                IMNetEaseManager.get().noticeKickOutChatMember(null, account);
                                            }
                                        });
                                    }
                                });

							}
						}
					}
				};
				
				// This first prompt fills the format with the member's account; the second prompt
				// uses the erbanNo from the cached profile.
				String tips = String.format(context.getString(R.string.kick_out_tips), member.getAccount() + "", day);
				
				if (day.equals("1")) {
					tips = tips.replace("days", "day");
				}

                dialogManager.showConfirmDefault(tips, true, dialogAction);
			}
		}
	}
	
	/**
	 * Package-level entry used by BlackListAction to reach the private blacklist step.
	 */
	static void blackListMember(Context context, ChatRoomMember member, String roomId) {
		addMemberToBlackList(context, member, roomId);
	}

	/**
	 * Reads the same vip and invisibility extension values as the kick path, and applies the same
	 * 1-means-invisible rule.
	 */
	private static void addMemberToBlackList(Context context, ChatRoomMember member, String roomId) {
		Map<String, Object> memberExt = member.getExtension();
		int vipId = 0, vipDate = 0;
		boolean isInvisible = false;
		long invisibleUid = 0;
		if (null != memberExt) {
			if (memberExt.containsKey("vipId")) {
				vipId = (int) memberExt.get("vipId");
			}
			if (memberExt.containsKey("vipDate")) {
				vipDate = (int) memberExt.get("vipDate");
			}
			if (memberExt.containsKey("isInvisible")) {
				isInvisible = ((int) memberExt.get("isInvisible") == 1) ? true : false;
			}
			if (memberExt.containsKey("invisibleUid")) {
				invisibleUid = (long) memberExt.get("invisibleUid");
			}
		}
		// An active king noble tier blocks blacklisting. A notice dialog appears only in a
		// BaseMvpActivity, and no request is sent.
		if (RoomStyleHelper.isKingNobleActive(vipId, vipDate)) {
			if (context instanceof BaseMvpActivity) {
				((BaseMvpActivity) context).getDialogManager().showSimpleDialog(context.getString(R.string.room_black_kings_tips), null);
			}
			return;
		}

		// Account and room id are parsed with Long.valueOf, so non-numeric text throws before the
		// request.
		new RoomBaseModel().addUserToBlackList(Long.valueOf(member.getAccount()), Long.valueOf(roomId), new HttpManager.HttpCallback<ServiceResult<String>>() {
			@Override
			public void onError(Exception e) {
				e.printStackTrace();
				ToastUtils2.showLongToastText(e.getMessage());
			}
			
			@Override
			public void onResponse(ServiceResult<String> response) {
				// After a successful blacklist, the member is removed from the mic queue list if
				// present, then taken down from the mic position RoomDataManager reports for the
				// account.
				if (response != null && response.isSuccess()) {
					//黑名单，强制抱下麦
					JsonResponse object = AvRoomDataManager.get().mMicInListMap.get(Integer.parseInt(member.getAccount()));
					if (object != null) {
						IMNetEaseManager.get().removeMicInList(member.getAccount(), roomId, null);
					}
					
					int position = RoomDataManager.get().getMicPosition(member.getAccount());
					IMNetEaseManager.get().downMicroPhoneBySdk(position).subscribe();
					
					if (context != null && context instanceof BaseMvpActivity) {
						BaseMvpActivity activity = (BaseMvpActivity) context;
						
					}
				} else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
					// A failed response that carries a message shows it as a toast; a null
					// response or an empty message shows nothing.
					ToastUtils2.showLongToastText(response.getMessage());
				}
			}
		});
	}

	/**
	 * 创建成员菜单项。
	 */
	private static List<DialogButton> buildOperationList(Context context, String account, List<DialogButton> chatRoomMemberOpItems, RoomInfo roomInfo, String roomId, ChatRoomMember member) {
        //身份标志
		boolean isCurrentUser = RoomDataManager.get().isUserSelf(account);
		// These flags describe the tapped member; the no-argument RoomDataManager calls further
		// down describe the current user.
		boolean isGuestPosition = RoomDataManager.get().isGuess(account);
		boolean isMemberAdmin = RoomDataManager.get().isRoomAdmin(account);
		boolean isMemberOwner = RoomDataManager.get().isRoomOwner(account);
		boolean isMemberOnMic = RoomDataManager.get().isOnMic(account);
		//从extension 取皇族，有效期，隐身
		int vipId = 0, vipDate = 0;
		boolean isInvisible = false;
		// The vip values default to 0 and the flag to false when the member, its extension or a
		// key is missing. The casts expect Integer values in the extension.
		if (null != member) {
			Map<String, Object> memberExt = member.getExtension();
			if (null != memberExt) {
				if (memberExt.containsKey("vipId")) {
					vipId = (int) memberExt.get("vipId");
				}
				if (memberExt.containsKey("vipDate")) {
					vipDate = (int) memberExt.get("vipDate");
				}
				if (memberExt.containsKey("isInvisible")) {
					isInvisible = ((int) memberExt.get("isInvisible") == 1) ? true : false;
				}
			}
		}

		// Owner viewer. Tapping the owner opens the profile dialog and returns null. Tapping an
		// admin or a guest builds activity tips, detail, invite to mic, kick, admin toggle and
		// blacklist, so a guest off a mic gets six items, the admin one reading set_manager. Any
		// other target gets an empty list.
		if (RoomDataManager.get().isRoomOwner()) {
			//房主
			if (isMemberOwner) {
				//房主点击房主
				new UserInfoDialog(context, NumberFormatUtils.toLong(account)).show();
				return null;
			} else if (isMemberAdmin || isGuestPosition) {
				//操作列表
				//活动提示
				chatRoomMemberOpItems.add(createActivityTipsItem(context, account, vipId, vipDate, isInvisible));
				//详情
				chatRoomMemberOpItems.add(createDetailItem(context, account, false));
				// Inviting to a mic is offered only when the member is not already on one.
				if (!isMemberOnMic) {
					//抱上麦
					chatRoomMemberOpItems.add(createEmbraceMicItem(account));
				}
				//踢出房间
				chatRoomMemberOpItems.add(createKickItem(context, member, roomId, account));
				//管理员
				chatRoomMemberOpItems.add(createAdminItem(roomId, account, isGuestPosition, member));
				//拉黑
				chatRoomMemberOpItems.add(createBlackListItem(context, member, roomId));
			}
		} else if (RoomDataManager.get().isRoomAdmin()) {
			//管理员
			if (isCurrentUser) {
				//管理员点击自己
				new UserInfoDialog(context, NumberFormatUtils.toLong(account)).show();
				return null;
			} else if (isMemberAdmin || isMemberOwner) {
				//是管理员或房主
				if (isMemberOnMic) {
					// Admin viewer tapping another admin or the owner: if that target is on a mic,
					// the profile dialog opens and null is returned; otherwise no item is added
					// and an empty list is returned.
					new UserInfoDialog(context, NumberFormatUtils.toLong(account)).show();
					return null;
				}
			} else if (!isMemberAdmin && !isMemberOwner && isGuestPosition) {
				//活动提示
				chatRoomMemberOpItems.add(createActivityTipsItem(context, account, vipId, vipDate, isInvisible));
				//详情
				chatRoomMemberOpItems.add(createDetailItem(context, account, false));
				// Admin viewer tapping a guest gets the owner's items without the admin toggle, so
				// a guest off a mic gets five items.
				if (!isMemberOnMic) {
					//抱上麦
					chatRoomMemberOpItems.add(createEmbraceMicItem(account));
				}
				//踢出房间
				chatRoomMemberOpItems.add(createKickItem(context, member, roomId, account));
				//拉黑
				chatRoomMemberOpItems.add(createBlackListItem(context, member, roomId));
			}
		} else if (RoomDataManager.get().isGuess()) {
			//游客
			if ((CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "").equals(account)) {
				//游客点击自己
				new UserInfoDialog(context, NumberFormatUtils.toLong(account)).show();
			} else {
				//游客点击其他成员
				showMemberDialog(context, account, vipId, vipDate, isInvisible);
			}
			// A guest viewer never gets a list: tapping self opens the profile dialog, and null is
			// returned in both cases.
			return null;
		} else {
			// A viewer with none of the three roles gets the empty list.
			return chatRoomMemberOpItems;
		}
		// Owner and admin branches that did not return early end here, possibly with an empty
		// list.
		return chatRoomMemberOpItems;
	}

	/**
	 * Both targets take the account converted with NumberFormatUtils.toLong.
	 */
	private static void showUserDetail(boolean isSelf, Context context, String account) {
		if (isSelf) {
			UserInfoActivity.start(context, NumberFormatUtils.toLong(account));
		} else {
			new UserInfoDialog(context, NumberFormatUtils.toLong(account)).show();
		}
	}
	
	/**
	 * Action run when a button built by createActionItem is clicked.
	 */
	public interface MenuAction {
		void execute();
	}
	
    static String getTag() {
		return TAG;
	}
}
