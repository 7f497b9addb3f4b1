/*
 * Backs the room gift panel: it builds the gift category pages and their tab labels, loads the
 * activity rank and the wallet, and sends gifts by three routes (headwear, several recipients, one
 * recipient). The page list and the tab list are built separately, twelve entries each, in the
 * same category order, so a category added, removed or moved in one needs the same change in the
 * other. Every network callback checks that a view is still attached before touching it. After a
 * send succeeds, the spent debris or gold is first deducted in the pay core and then pushed to the
 * view, followed by the updated package count.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift;

import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.MultiActivityRankBean;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.gift.RoomGiftModel;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

import java.util.ArrayList;
import java.util.List;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import data.pay.PayModel;

public class RoomGiftPresenter extends BasePresenter<GiftView> {

    /**
     * Each presenter creates its own gift, room and pay models; nothing here shares them with
     * other presenters.
     */
    private RoomGiftModel giftModel = new RoomGiftModel();
    private AvRoomModel avRoomModel = new AvRoomModel();
    private PayModel walletModel = new PayModel();

    /**
     * Description: 获得礼物分类列表fragment
     */
    public List<RoomGiftListFragment> getGiftListFragments(boolean isInSingleBroadcast) {
        // Order here is the tab order: index 0 is the collect page and index 11 the friendship
        // page, matching the labels built in getTabInfos.
        List<RoomGiftListFragment> roomGiftListFragmentList = new ArrayList<>();

        //添加直播间礼物type
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Collect, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Package, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Normal, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Celebrity, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Box, isInSingleBroadcast));

        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Cp, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Honor, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Debris, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Country, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Agency, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.Exclusive, isInSingleBroadcast));
        roomGiftListFragmentList.add(RoomGiftListFragment.newInstance(GiftType.BosomFriend, isInSingleBroadcast));
        return roomGiftListFragmentList;
    }

    public int getGiftTypePosition(GiftType giftType) {
        // The index is computed by the gift model, not read from the fragment list above, so that
        // model's ordering has to agree with this list.
        return giftModel.getGiftTypePosition(giftType);
    }


    public void loadTopRank() {
        avRoomModel.getActivityTopRank(new HttpManager.HttpCallback<MultiActivityRankBean>() {
            @Override
            public void onResponse(MultiActivityRankBean json) {

                if (getMvpView() == null) {
                    return;
                }
                // Only a non-null body with code 200 counts as success; any other code reaches the
                // view as null, so onRankLoaded must treat null as "no rank".
                if (json != null && json.getCode() == 200) {
                    getMvpView().onRankLoaded(json);
                } else {
                    getMvpView().onRankLoaded(null);
                }
            }

            @Override
            public void onError(Exception e) {
                // Logs the message only when it is non-empty. The view is still told, with null,
                // once it is attached, so success and failure both end in onRankLoaded.
                e.printStackTrace();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.d("获取周星排行榜 异常" + e.getMessage());
                }
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().onRankLoaded(null);
            }
        });
    }


    /**
     * Description: 获得Tabs信息
     */
    public List<TabInfo> getTabInfos() {

        // Tab ids are not sequential and do not match list positions; for example the fifth tab
        // (index 4) has id 0 and the twelfth has id 2.
        List<TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new TabInfo(-3, XChatApplication.Companion.getString2(R.string.collect)));
        tabInfos.add(new TabInfo(-2, XChatApplication.Companion.getString2(R.string.gift_type_pkg)));
        tabInfos.add(new TabInfo(-1, XChatApplication.Companion.getString2(R.string.gift_type_normal)));
        tabInfos.add(new TabInfo(6, XChatApplication.Companion.getString2(R.string.celebrity)));
        tabInfos.add(new TabInfo(0, XChatApplication.Companion.getString2(R.string.gift_type_box)));

        tabInfos.add(new TabInfo(12, XChatApplication.Companion.getString2(R.string.cp)));
        tabInfos.add(new TabInfo(15, XChatApplication.Companion.getString2(R.string.honor)));
        tabInfos.add(new TabInfo(14, XChatApplication.Companion.getString2(R.string.debris)));
        tabInfos.add(new TabInfo(11, XChatApplication.Companion.getString2(R.string.country)));
        tabInfos.add(new TabInfo(13, XChatApplication.Companion.getString2(R.string.agency)));
        tabInfos.add(new TabInfo(1, XChatApplication.Companion.getString2(R.string.gift_type_exclusive)));
        tabInfos.add(new TabInfo(2, XChatApplication.Companion.getString2(R.string.friendship_crystal)));
        return tabInfos;
    }

    /**
     * Description: 获得麦上的头像
     *
     * @param includeLord 是否包含房主
     */
    public List<MicMemberInfo> getTopUserAvatars(boolean isSingleRoom, long singleMicUid, int queueCount, int selectType, boolean includeLord) {
        // Passes every argument straight to the gift model, which builds the avatar list.
        return giftModel.getTopUserAvatarList(isSingleRoom, singleMicUid, queueCount, selectType, includeLord);
    }

    /**
     * Description: 赠送礼物-头饰
     */
    public void sendHeadwearGift(GiftInfo giftInfo, long mGiftReceiveTargetUid,
                                 List<Long> mMultiMicUids, int userSelectedMicCount) {
        giftModel.sendHeadwear(giftInfo, mGiftReceiveTargetUid, mMultiMicUids, userSelectedMicCount,
                new ResultCallback<GiftReceiveInfo>() {
                    @Override
                    public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                        if (getMvpView() != null && giftReceiveInfo != null) {
                            // Unlike the other two send paths, headwear also takes the debris
                            // branch when the gift's package type is above zero, even if the
                            // server does not flag debris.
                            if (giftReceiveInfo.getIsDebris() == 1 || giftInfo.getPackageType() > 0) {
                                //扣除碎片
                                CoreNotifier.getCore(IPayCore.class).minusDebris(giftReceiveInfo.getUseDebrisNum());
                                getMvpView().sendGiftUpdateMinusDebrisCount(giftReceiveInfo.getUseDebrisNum());
                            } else {
                                //正常金额发送
                                CoreNotifier.getCore(IPayCore.class).minusGold(giftReceiveInfo.getUseGiftPurseGold());
                                getMvpView().sendGiftUpdateMinusGoldCount(giftReceiveInfo.getUseGiftPurseGold());
                            }
                            // The local package count always drops by exactly one here, whatever
                            // the server reports; for example 3 becomes 2, and the view is
                            // refreshed every time.
                            giftInfo.setUserGiftPurseNum(giftInfo.getUserGiftPurseNum() - 1);
                            getMvpView().sendGiftUpdatePacketGiftCount(giftInfo);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (getMvpView() != null) {
                            getMvpView().sendGiftErrorToast(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * Description: 赠送礼物-多人礼物
     */
    public void sendMultiGift(GiftInfo giftInfo, long receiveUid,
                              List<Long> targetUids, int userSelectedMicCount, boolean isAllMic, boolean isSingleRoom) {
        giftModel.sendRoomMultiGift(giftInfo, receiveUid, targetUids, userSelectedMicCount, isAllMic, isSingleRoom,
                new ResultCallback<GiftReceiveInfo>() {
                    @Override
                    public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                        if (getMvpView() != null && giftReceiveInfo != null) {
                            // The server's debris flag alone chooses between deducting debris and
                            // deducting gold.
                            if (giftReceiveInfo.getIsDebris() == 1) {
                                //扣除碎片
                                CoreNotifier.getCore(IPayCore.class).minusDebris(giftReceiveInfo.getUseDebrisNum());
                                getMvpView().sendGiftUpdateMinusDebrisCount(giftReceiveInfo.getUseDebrisNum());
                            } else {
                                //正常金额发送
                                CoreNotifier.getCore(IPayCore.class).minusGold(giftReceiveInfo.getUseGiftPurseGold());
                                getMvpView().sendGiftUpdateMinusGoldCount(giftReceiveInfo.getUseGiftPurseGold());
                            }

                            // The package count is taken from the server response, and the view is
                            // refreshed only when it differs; for example local 5 and server 2
                            // sets 2 and refreshes, while 2 and 2 does nothing.
                            if (giftInfo.getUserGiftPurseNum() != giftReceiveInfo.getUserGiftPurseNum()) {
                                giftInfo.setUserGiftPurseNum(giftReceiveInfo.getUserGiftPurseNum());
                                getMvpView().sendGiftUpdatePacketGiftCount(giftInfo);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (getMvpView() != null) {
                            getMvpView().sendGiftErrorToast(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * Description: 赠送礼物-单人礼物
     *
     * @param singleMicUid 单人房需要带（主播的Uid）
     */
    public void sendSingleGift(GiftInfo giftInfo, long receiveUid, long singleMicUid, int userSelectedMicCount) {
        // Sends to one recipient; the deduction and package-count handling match sendMultiGift,
        // with the server's count replacing the local one.
        giftModel.sendRoomSingleRoomGift(giftInfo, receiveUid, singleMicUid, userSelectedMicCount,
                new ResultCallback<GiftReceiveInfo>() {
                    @Override
                    public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                        if (getMvpView() != null && giftReceiveInfo != null) {
                            if (giftReceiveInfo.getIsDebris() == 1) {
                                //扣除碎片
                                CoreNotifier.getCore(IPayCore.class).minusDebris(giftReceiveInfo.getUseDebrisNum());
                                getMvpView().sendGiftUpdateMinusDebrisCount(giftReceiveInfo.getUseDebrisNum());
                            } else {
                                //正常金额发送
                                CoreNotifier.getCore(IPayCore.class).minusGold(giftReceiveInfo.getUseGiftPurseGold());
                                getMvpView().sendGiftUpdateMinusGoldCount(giftReceiveInfo.getUseGiftPurseGold());
                            }

                            if (giftInfo.getUserGiftPurseNum() != giftReceiveInfo.getUserGiftPurseNum()) {
                                giftInfo.setUserGiftPurseNum(giftReceiveInfo.getUserGiftPurseNum());
                                getMvpView().sendGiftUpdatePacketGiftCount(giftInfo);

                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (getMvpView() != null) {
                            getMvpView().sendGiftErrorToast(errorCode, errorMsg);
                        }
                    }
                });
    }


    /**
     * Description: 获取钱包值
     */
    public void loadWalletInfo() {
        // The uid is read from the auth core at call time, so the wallet fetched is the one for
        // whoever is logged in at that moment. Failure leaves the view showing its last wallet.
        walletModel.getWalletInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), new ResultCallback<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo walletInfo) {
                if (getMvpView() != null) {
                    getMvpView().onWalletUpdated(walletInfo);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // 获取钱包余额失败时不做处理
            }
        });
    }
}
