/*
 * Binds the views of the dialog_test layout to typed fields. The inflate methods build the view
 * tree and hand its root to bind, which looks up eleven children by id in a fixed order. It then
 * either builds the binding or throws, naming the first id it could not find. The root
 * BLLinearLayout is exposed both through getRoot and as lineLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class DialogTestBinding implements ViewBinding {
    @NonNull
    private final BLLinearLayout rootView;

    @NonNull
    public final BLEditText etGiftNum;

    @NonNull
    public final EditText etSensorValue;

    @NonNull
    public final SwitchButton imMsgNotices;

    @NonNull
    public final BLLinearLayout lineLayout;

    @NonNull
    public final TextView tvActivity;

    @NonNull
    public final TextView tvAutoSendGift;

    @NonNull
    public final XTextView tvDebug;

    @NonNull
    public final TextView tvFragment;

    @NonNull
    public final TextView tvNetInfo;

    @NonNull
    public final TextView tvRoomId;

    @NonNull
    public final TextView tvUid;

    @NonNull
    public final Switch whiteSwitch;

    /**
     * The constructor is private, so instances come only from bind, which returns only after every
     * lookup found a view; no field is ever null.
     */
    private DialogTestBinding(@NonNull BLLinearLayout rootView, @NonNull BLEditText etGiftNum,
            @NonNull EditText etSensorValue, @NonNull SwitchButton imMsgNotices,
            @NonNull BLLinearLayout lineLayout, @NonNull TextView tvActivity,
            @NonNull TextView tvAutoSendGift, @NonNull XTextView tvDebug,
            @NonNull TextView tvFragment, @NonNull TextView tvNetInfo, @NonNull TextView tvRoomId,
            @NonNull TextView tvUid, @NonNull Switch whiteSwitch) {
        this.rootView = rootView;
        this.etGiftNum = etGiftNum;
        this.etSensorValue = etSensorValue;
        this.imMsgNotices = imMsgNotices;
        this.lineLayout = lineLayout;
        this.tvActivity = tvActivity;
        this.tvAutoSendGift = tvAutoSendGift;
        this.tvDebug = tvDebug;
        this.tvFragment = tvFragment;
        this.tvNetInfo = tvNetInfo;
        this.tvRoomId = tvRoomId;
        this.tvUid = tvUid;
        this.whiteSwitch = whiteSwitch;
    }

    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent produce the root's layout params,
        // while the add is done explicitly. When attachToParent is true, parent must not be null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTestBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code while id still
        // holds the id that failed. For example, if tv_fragment is missing, the six lookups before
        // it succeed, id is R.id.tv_fragment when the break runs, and the message names that
        // entry.
        missingId: {
            id = R.id.et_gift_num;
            // The result is cast to the variable's type at this assignment. A view with this id
            // but of another class throws ClassCastException here instead of breaking out of the
            // block.
            BLEditText etGiftNum = ViewBindings.findChildViewById(rootView, id);
            if (etGiftNum == null) {
                break missingId;
            }

            id = R.id.et_sensor_value;
            EditText etSensorValue = ViewBindings.findChildViewById(rootView, id);
            if (etSensorValue == null) {
                break missingId;
            }

            id = R.id.im_msg_notices;
            SwitchButton imMsgNotices = ViewBindings.findChildViewById(rootView, id);
            if (imMsgNotices == null) {
                break missingId;
            }

            // This cast sits between the lookups, so a root that is not a BLLinearLayout throws
            // ClassCastException before the remaining views are checked. The cast root is stored
            // as lineLayout.
            BLLinearLayout rootView1 = (BLLinearLayout) rootView;

            id = R.id.tv_activity;
            TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvActivity == null) {
                break missingId;
            }

            id = R.id.tv_auto_send_gift;
            TextView tvAutoSendGift = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoSendGift == null) {
                break missingId;
            }

            id = R.id.tv_debug;
            XTextView tvDebug = ViewBindings.findChildViewById(rootView, id);
            if (tvDebug == null) {
                break missingId;
            }

            id = R.id.tv_fragment;
            TextView tvFragment = ViewBindings.findChildViewById(rootView, id);
            if (tvFragment == null) {
                break missingId;
            }

            id = R.id.tv_net_info;
            TextView tvNetInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvNetInfo == null) {
                break missingId;
            }

            id = R.id.tv_room_id;
            TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomId == null) {
                break missingId;
            }

            id = R.id.tv_uid;
            TextView tvUid = ViewBindings.findChildViewById(rootView, id);
            if (tvUid == null) {
                break missingId;
            }

            id = R.id.white_switch;
            Switch whiteSwitch = ViewBindings.findChildViewById(rootView, id);
            if (whiteSwitch == null) {
                break missingId;
            }

            // This line is reached only when all eleven lookups returned views. The root is cast
            // again for the rootView field, so rootView and lineLayout are the same object.
            return new DialogTestBinding((BLLinearLayout) rootView, etGiftNum, etSensorValue,
                    imMsgNotices, rootView1, tvActivity, tvAutoSendGift, tvDebug, tvFragment,
                    tvNetInfo, tvRoomId, tvUid, whiteSwitch);
        }
        // getResourceName gives the failed id in its package:type/entry form, which is appended to
        // the message. The failure surfaces as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
