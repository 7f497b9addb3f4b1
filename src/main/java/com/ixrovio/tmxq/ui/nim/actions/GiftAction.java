/*
 * Chat toolbar action that opens a gift bottom sheet for the current account. As the gift core's
 * charge listener, it also keeps that sheet in step with what happens after a send. onClick builds
 * the sheet once and wires its send callback to the gift core, with this object as the listener.
 * The reference is dropped on dismiss, so the next click builds a new sheet. The core's callbacks
 * update the gold, debris and free counts on the open sheet, and when the balance is short they
 * show a single charge dialog that can lead to the wallet.
 */
package com.ixrovio.tmxq.ui.nim.actions;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.gift.ChargeListener;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.GiftBottomSheet;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;

import java.lang.ref.WeakReference;

public class GiftAction extends BaseAction implements ChargeListener {


    /**
     * Stops charge dialogs from stacking: it is set when one is shown and cleared when a button in
     * it is clicked or when this action is clicked again.
     */
    private boolean isShowingChargeDialog;

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    private transient GiftBottomSheet p2PGiftDialog;

    @Override
    public void onClick() {

        LogUtil.d("GiftAction onClick");
        // Cleared on each click so that a flag left set by a dialog closed some other way cannot
        // block the next charge prompt.
        isShowingChargeDialog = false;
        // A new sheet is built only when none exists, an activity is attached and a target account
        // is set; otherwise the existing sheet is reused.
        if (p2PGiftDialog == null
            && getActivity() != null
            && !TextUtils.isEmpty(getAccount())) {
            p2PGiftDialog = new GiftBottomSheet(getActivity(), getActivity()
                .getSupportFragmentManager(), getAccount());
            // Head-wear gifts use a separate core call. Both calls hold the container only weakly
            // and pass this action as the listener for the count and charge callbacks.
            p2PGiftDialog.setSendListener((giftInfo, uid, num) -> {
                boolean isHeadWear = giftInfo.getHeadWear();
                if (isHeadWear) {
                    CoreNotifier.getCore(IGiftCore.class).sendPersonalHeadWearNIM(
                        giftInfo, uid, num, new WeakReference<>(
                            GiftAction.this.getContainer()), GiftAction.this);
                } else {
                    CoreNotifier.getCore(IGiftCore.class).sendPersonalGiftToNIM(
                        giftInfo.getGiftArName(),
                        giftInfo.getVggUrl(),
                        giftInfo.getMp4Url(),
                        giftInfo.getVoiceUrl(),
                        giftInfo.getGiftUrl(),
                        giftInfo.getGiftName(), giftInfo.getGiftId(),
                        uid, num,
                        giftInfo.getGoldPrice(),
                        new WeakReference<>(GiftAction.this.getContainer()),
                        GiftAction.this);
                }
                return null;
            });
            // After this, the next click rebuilds the sheet, and until then the count callbacks do
            // nothing.
            p2PGiftDialog.setOnDismissListener(di -> {
                p2PGiftDialog = null;
            });
        }
        // Posts an empty string on the "STOP_FISH" event channel before showing the sheet; a sheet
        // already on screen is left as it is.
        if (p2PGiftDialog != null && !p2PGiftDialog.isShowing()) {
            LiveEventBus.get("STOP_FISH", String.class).post("");
            p2PGiftDialog.show();
        }
    }

    @Override
    public void onMinusDebrisCount(int minusCount) {
        if (p2PGiftDialog != null) {
            p2PGiftDialog.updateDebrisCount(minusCount);
        }
    }

    @Override
    public void onMinusGoldCount(int minusCount) {
        if (p2PGiftDialog != null) {
            p2PGiftDialog.updateGoldCount(minusCount);
        }
    }

    @Override
    public void onNeedCharge() {
        if (isShowingChargeDialog) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        isShowingChargeDialog = true;
        ChargeDialogFragment.newInstance(getActivity()
            .getString(R.string.audio_connect_req_pay_tips6), (view, dialogFragment) -> {
            if (view.getId() == R.id.btn_cancel) {
                dialogFragment.dismiss();
            } else if (view.getId() == R.id.btn_ok) {
                dialogFragment.dismiss();
                MyWalletActivity.start(getActivity());
                if (p2PGiftDialog != null) {
                    p2PGiftDialog.dismiss();
                }
            }
            isShowingChargeDialog = false;
        }).show(getActivity().getSupportFragmentManager(), "charge");
    }

    @Override
    public void updateFreeNum(int freeNum) {
        if (p2PGiftDialog != null) {
            p2PGiftDialog.setRoomGiftTab(freeNum);
        }
    }
}
