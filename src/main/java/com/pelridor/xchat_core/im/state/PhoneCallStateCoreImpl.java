/*
 * Holds the phone's call state in one field that starts at IDLE, and notifies
 * IPhoneCallStateClient.onPhoneStateChanged only when that state actually changes. The listener is
 * attached once in the constructor through TelephonyManager. If that service is missing, the state
 * stays IDLE for good.
 */
package com.pelridor.xchat_core.im.state;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pelridor.erban.libcommon.coremanager.BaseManager;

/**
 * Follows the phone's call state (TelephonyManager) from its creation on, and tells
 * IPhoneCallStateClient.onPhoneStateChanged of each change.
 */
public class PhoneCallStateCoreImpl extends BaseManager implements IPhoneCallStateCore {

    public enum PhoneCallStateEnum {
        /** No call. */
        IDLE,
        /** A call rings. */
        INCOMING_CALL,
        /** A call is going on (dialled or answered). */
        DIALING_OUT
    }

    private PhoneCallStateEnum phoneCallState = PhoneCallStateEnum.IDLE;

    public PhoneCallStateCoreImpl() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    // Ringing maps to INCOMING_CALL, off-hook (dialling or in a call) maps to
                    // DIALING_OUT, and any other code maps to IDLE.
                    PhoneCallStateEnum callState;
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        callState = PhoneCallStateEnum.INCOMING_CALL;
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        callState = PhoneCallStateEnum.DIALING_OUT;
                    } else {
                        callState = PhoneCallStateEnum.IDLE;
                    }
                    // Repeated reports of the same state are dropped; for example, two RINGING
                    // callbacks in a row produce only one notification.
                    if (callState != phoneCallState) {
                        phoneCallState = callState;
                        notifyClients(IPhoneCallStateClient.class, "onPhoneStateChanged", callState);
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public PhoneCallStateEnum getPhoneCallState() {
        // The last state seen, or IDLE before any callback has arrived.
        return phoneCallState;
    }
}
