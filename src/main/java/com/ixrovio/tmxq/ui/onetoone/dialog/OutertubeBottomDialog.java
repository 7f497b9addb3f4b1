/*
 * A full-screen bottom-sheet form with three single-choice groups of check boxes: penalty, reason
 * and duration. Each choice is tracked as a 1-based index in penaltyType, reasonType or
 * durationType, where 0 means nothing is chosen. Every box click goes through updateCheckedGroup,
 * which unchecks the rest of its group, enables durations only for penalty 2 or 5, shows the
 * free-text area for the "other" reason and recomputes whether Confirm is enabled. Confirm packs
 * the choices into a Bundle for ConfirmListener. onCreate must run first: it finds every view and
 * subscribes to the KEY_SNAPSHOT_FINISH event. When that event fires, onSnapshotFinished posts the
 * block request, and BlockResponseCallback closes the dialog on success.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.listener.UploadFinishLinseren;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.Job;

import params.CommonParams;

public class OutertubeBottomDialog extends BottomSheetDialog implements UploadFinishLinseren {

    /**
     * These Bundle keys, read by ConfirmListener, also select the group in updateCheckedGroup:
     * REASON_KEY and PENALTY_TYPE_KEY pick their own lists, and any other key is treated as the
     * duration group. REASON_OTHER_KEY is used only in the Bundle.
     */
    public static String PENALTY_TYPE_KEY = "PENALTY_TYPE";
    public static String PENALTY_TIME_KEY = "PENALTY_TIME";
    public static String REASON_KEY = "REASON_FOR_VIOLATION";
    public static String REASON_OTHER_KEY = "REASON_FOR_VIOLATION_OTHER";

    /**
     * These labels are sent as the "reason" parameter for reasonType 1 to 8, in that order, by
     * onSnapshotFinished.
     */
    public static String PORNOGRAPHY = "Pornography";
    public static String VIOLENCE = "Violence";
    public static String PROHIBITED_ITEMS = "Prohibited items";
    public static String VERBAL_ATTACK = "Verbal attack";
    public static String UNDERAGE = "Underage";
    public static String UNATTENDED = "Unattended";
    public static String OPEN_MULTIPLE_ACCOUNTS = "Open multiple accounts";
    public static String PULL_PEOPLE_ILLEGALLY = "Pull people illegally";


    /**
     * Confirm's enabled state is set only at the end of updateCheckedGroup.
     */
    public DrawableTextView cancelButton;
    public AppCompatTextView confirmButton;
    /**
     * Holds reasonEditText. It is made visible only when the "other" reason box is clicked into
     * the checked state, and any other reason click hides it.
     */
    RelativeLayout violationLayout;

    /**
     * Each box's position in updateCheckedGroup's list, plus one, becomes penaltyType, so
     * penaltyType1CheckBox gives 1 and penaltyType5CheckBox gives 5.
     */
    AppCompatCheckBox penaltyType1CheckBox;
    AppCompatCheckBox penaltyType2CheckBox;
    AppCompatCheckBox penaltyType3CheckBox;
    AppCompatCheckBox penaltyType4CheckBox;
    AppCompatCheckBox penaltyType5CheckBox;

    /**
     * These boxes give reasonType 1 to 8, and reasonOtherCheckBox, last in the list, gives 9.
     */
    AppCompatCheckBox reasonType1CheckBox;
    AppCompatCheckBox reasonType2CheckBox;
    AppCompatCheckBox reasonType3CheckBox;
    AppCompatCheckBox reasonType4CheckBox;
    AppCompatCheckBox reasonType5CheckBox;
    AppCompatCheckBox reasonType6CheckBox;
    AppCompatCheckBox reasonType7CheckBox;
    AppCompatCheckBox reasonType8CheckBox;

    /**
     * In updateCheckedGroup's list the order is one day, three days, seven days, fourth,
     * permanent. So durationFourthCheckBox gives durationType 4, not its declaration position.
     */
    AppCompatCheckBox durationOneDayCheckBox;
    AppCompatCheckBox durationThreeDayCheckBox;
    AppCompatCheckBox durationSevenDayCheckBox;
    AppCompatCheckBox durationFourthCheckBox;
    AppCompatCheckBox durationPermanentCheckBox;

    AppCompatCheckBox reasonOtherCheckBox;
    /**
     * Its trimmed text is read both on confirm and when the block request is built, whichever
     * reason is chosen.
     */
    EditText reasonEditText;


    /**
     * Used for system services and strings. It must be a FragmentActivity, because onCreate casts
     * it to one to observe the FlowBus event.
     */
    private Context context;

    private ConfirmListener listener;
    /**
     * Each of these three values is 0 when its group has nothing checked, otherwise the 1-based
     * index described above.
     */
    private int penaltyType = 0;
    private int reasonType = 0;
    private int durationType = 0;

    /**
     * Job returned by the FlowBus observe call in onCreate; dismiss cancels it so no block request
     * is posted after the dialog closes.
     */
    private Job subscription;

    public OutertubeBottomDialog(@NonNull Context context, ConfirmListener listener) {
        super(context, R.style.OuterTubeBottomSheetDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Receives the raw indices, not labels. For example, {PENALTY_TYPE: 2, REASON_FOR_VIOLATION:
     * 9, PENALTY_TIME: 3, REASON_FOR_VIOLATION_OTHER: "abc"}.
     */
    public interface ConfirmListener {
        void onConfirm(Bundle data);
    }

    /**
     * Reachable only while Confirm is enabled, which updateCheckedGroup allows just for a complete
     * choice. The dialog is not dismissed here.
     */
    private void onConfirmClicked(View view) {
        Bundle data = new Bundle();
        data.putInt(PENALTY_TYPE_KEY, penaltyType);
        data.putInt(REASON_KEY, reasonType);
        data.putInt(PENALTY_TIME_KEY, durationType);
        // The typed text is sent even when the reason is not "other", and it is an empty string if
        // nothing was typed.
        data.putString(REASON_OTHER_KEY, reasonEditText.getText().toString().trim());
        listener.onConfirm(data);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so updateCheckedGroup reads the
     * new checked state of the clicked box.
     */
    private void onReasonTypeThreeClicked(View view) {
        updateCheckedGroup(reasonType3CheckBox, REASON_KEY);
    }

    private void onReasonTypeFourClicked(View view) {
        updateCheckedGroup(reasonType4CheckBox, REASON_KEY);
    }

    private void onReasonTypeFiveClicked(View view) {
        updateCheckedGroup(reasonType5CheckBox, REASON_KEY);
    }

    private void onReasonTypeSixClicked(View view) {
        updateCheckedGroup(reasonType6CheckBox, REASON_KEY);
    }

    private void onReasonTypeSevenClicked(View view) {
        updateCheckedGroup(reasonType7CheckBox, REASON_KEY);
    }

    private void onReasonTypeEightClicked(View view) {
        updateCheckedGroup(reasonType8CheckBox, REASON_KEY);
    }

    /**
     * 处罚时长 一天点击
     *
     * @param view View
     */
    private void onDurationOneDayClicked(View view) {
        // Duration clicks recompute only durationType and Confirm. Choosing a penalty other than 2
        // or 5 disables these boxes and resets durationType to 0.
        updateCheckedGroup(durationOneDayCheckBox, PENALTY_TIME_KEY);
    }

    /**
     * 处罚时长 三天点击
     *
     * @param view View
     */
    private void onDurationThreeDayClicked(View view) {
        updateCheckedGroup(durationThreeDayCheckBox, PENALTY_TIME_KEY);
    }

    /**
     * 处罚时长 七天点击
     *
     * @param view View
     */
    private void onDurationSevenDayClicked(View view) {
        updateCheckedGroup(durationSevenDayCheckBox, PENALTY_TIME_KEY);
    }

    /**
     * 处罚时长 永久点击
     *
     * @param view View
     */
    private void onDurationPermanentClicked(View view) {
        updateCheckedGroup(durationPermanentCheckBox, PENALTY_TIME_KEY);
    }

    private void onPenaltyOneClicked(View view) {
        updateCheckedGroup(penaltyType1CheckBox, PENALTY_TYPE_KEY);
    }

    /**
     * 处罚时长 三天点击
     *
     * @param view View
     */
    private void onDurationFourthClicked(View view) {
        // This box sits fourth in the duration list, so checking it gives durationType 4.
        updateCheckedGroup(durationFourthCheckBox, PENALTY_TIME_KEY);
    }


    private void onReasonEditTextClicked(View view) {
        // Tapping the field forces the soft keyboard up, even if the field already had focus.
        showKeyboard(this.reasonEditText);
    }

    /**
     * Needs a view that is attached to a window, because the keyboard is closed through that
     * view's window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * With a null view, the dialog's focused view is used instead. If nothing has focus, the
     * method returns without showing the keyboard.
     */
    public void showKeyboard(View view) {
        if (view == null) {
            view = getCurrentFocus();
            if (view == null) {
                return;
            }
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Called by FlowBus each time KEY_SNAPSHOT_FINISH is posted while subscription is active. The
     * Unit return type lets it be passed to observe as a method reference. The event value's
     * toString() becomes the "images" parameter.
     */
    private Unit onSnapshotFinished(Object value) {

        LogUtil.d("KEY_SNAPSHOT_FINISH invoke");

        // Starts from the common parameter map and adds the current user's uid and auth ticket to
        // it.
        Map<String, String> map = CommonParams.defaultParams();
        map.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // The block target is the uid of the current room as cached in RoomDataManager.
        map.put("targerUid", RoomDataManager.get().getCurrentRoomInfo().getUid() + "");
        // The duration index is sent as is. For example, permanent gives "5" and the fourth box
        // gives "4".
        map.put("type", durationType + "");

        // reasonType 9 (the "other" box) matches no case, so "reason" is sent as the trimmed
        // typed text, as onConfirmClicked hands it on.
        String durationReason = reasonEditText.getText().toString().trim();
        // Maps the reason index to its label. For example, reasonType 4 gives "Verbal attack",
        // while 0 and 9 keep the typed text.
        switch (reasonType) {
            case 1:
                durationReason = PORNOGRAPHY;
                break;
            case 2:
                durationReason = VIOLENCE;
                break;
            case 3:
                durationReason = PROHIBITED_ITEMS;
                break;
            case 4:
                durationReason = VERBAL_ATTACK;
                break;
            case 5:
                durationReason = UNDERAGE;
                break;
            case 6:
                durationReason = UNATTENDED;
                break;
            case 7:
                durationReason = OPEN_MULTIPLE_ACCOUNTS;
                break;
            case 8:
                durationReason = PULL_PEOPLE_ILLEGALLY;
                break;

        }

        map.put("reason", durationReason);
        // A fixed block type for every request from this dialog; only duration, reason and images
        // vary.
        map.put("blockType", "5");
        map.put("images", value.toString());
        map.put("type", durationType + "");

        // BlockResponseCallback toasts the reply's message and dismisses this dialog, which also
        // cancels the event subscription.
        HttpManager.getInstance()
                .postCall(UrlConstants.adminBlockUrl(), map,
                        new BlockResponseCallback(this));
        return null;
    }

    private void onPenaltyTwoClicked(View view) {
        updateCheckedGroup(penaltyType2CheckBox, PENALTY_TYPE_KEY);
    }

    private void onPenaltyThreeClicked(View view) {
        updateCheckedGroup(penaltyType3CheckBox, PENALTY_TYPE_KEY);
    }

    private void onPenaltyFourClicked(View view) {
        updateCheckedGroup(penaltyType4CheckBox, PENALTY_TYPE_KEY);
    }

    private void onPenaltyFiveClicked(View view) {
        updateCheckedGroup(penaltyType5CheckBox, PENALTY_TYPE_KEY);
    }

    private void onReasonOtherClicked(View view) {
        updateCheckedGroup(reasonOtherCheckBox, REASON_KEY);
    }

    private void onReasonTypeOneClicked(View view) {
        updateCheckedGroup(reasonType1CheckBox, REASON_KEY);
    }

    private void onReasonTypeTwoClicked(View view) {
        updateCheckedGroup(reasonType2CheckBox, REASON_KEY);
    }

    /**
     * 更新所点击分组的值，判断是否允许点击确定按钮
     */
    private void updateCheckedGroup(AppCompatCheckBox currentView, String targetKey) {
        // Reason group: nine boxes, where the list order sets reasonType and the "other" box also
        // controls the text area.
        if (targetKey.equals(REASON_KEY)) {
            List<AppCompatCheckBox> checkBoxList = new ArrayList<AppCompatCheckBox>(9) {{
                add(reasonType1CheckBox);
                add(reasonType2CheckBox);
                add(reasonType3CheckBox);
                add(reasonType4CheckBox);
                add(reasonType5CheckBox);
                add(reasonType6CheckBox);
                add(reasonType7CheckBox);
                add(reasonType8CheckBox);
                add(reasonOtherCheckBox);
            }};
            // A checked box gives its index plus one; clicking the checked box again leaves the
            // group empty with reasonType 0.
            if (currentView.isChecked()) {
                reasonType = checkBoxList.indexOf(currentView) + 1;
            } else {
                reasonType = 0;
            }
            // Unchecking every other box keeps at most one reason selected. The text-area logic
            // runs only for the clicked box.
            for (AppCompatCheckBox checkBox : checkBoxList) {
                if (checkBox != currentView) {
                    checkBox.setChecked(false);
                } else {
                    if (currentView == reasonOtherCheckBox) {
                        // The text area opens only when it is hidden and "other" is now checked.
                        // Clicking "other" off hides it and closes the keyboard.
                        if (violationLayout.getVisibility() != View.VISIBLE && currentView.isChecked()) {
                            violationLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.hideKeyboard(reasonEditText);
                            violationLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Choosing any listed reason hides the text area, but any text already
                        // typed is kept and still read later.
                        this.hideKeyboard(reasonEditText);
                        violationLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else if (targetKey.equals(PENALTY_TYPE_KEY)) {
            // Penalty group: five boxes, where the list order sets penaltyType, and the choice
            // decides whether durations may be picked.
            List<AppCompatCheckBox> checkBoxList = new ArrayList<AppCompatCheckBox>(5) {{
                add(penaltyType1CheckBox);
                add(penaltyType2CheckBox);
                add(penaltyType3CheckBox);
                add(penaltyType4CheckBox);
                add(penaltyType5CheckBox);
            }};
            if (currentView.isChecked()) {
                penaltyType = checkBoxList.indexOf(currentView) + 1;
            } else {
                penaltyType = 0;
            }
            for (AppCompatCheckBox checkBox : checkBoxList) {
                if (checkBox != currentView) {
                    checkBox.setChecked(false);
                }
                // Durations are enabled only when the clicked box is penalty 2 or penalty 5 and is
                // now checked. Any other penalty click disables and unchecks all five and clears
                // durationType.
                if (currentView != penaltyType2CheckBox || !penaltyType2CheckBox.isChecked()) {
                    if (currentView != penaltyType5CheckBox || !penaltyType5CheckBox.isChecked()) {
                        durationOneDayCheckBox.setEnabled(false);
                        durationThreeDayCheckBox.setEnabled(false);
                        durationFourthCheckBox.setEnabled(false);
                        durationSevenDayCheckBox.setEnabled(false);
                        durationPermanentCheckBox.setEnabled(false);
                        durationOneDayCheckBox.setChecked(false);
                        durationThreeDayCheckBox.setChecked(false);
                        durationFourthCheckBox.setChecked(false);
                        durationSevenDayCheckBox.setChecked(false);
                        durationPermanentCheckBox.setChecked(false);
                        durationType = 0;
                        continue;
                    }

                }
                // Reached only when penalty 2 or 5 was just checked. The boxes are re-enabled, but
                // durationType is left as it was, so switching from penalty 5 to penalty 2 keeps
                // an earlier duration.
                durationOneDayCheckBox.setEnabled(true);
                durationThreeDayCheckBox.setEnabled(true);
                durationSevenDayCheckBox.setEnabled(true);

                durationFourthCheckBox.setEnabled(true);

                durationPermanentCheckBox.setEnabled(true);
            }
        } else {
            // Any key other than the two above lands here and is treated as the duration group.
            List<AppCompatCheckBox> checkBoxList = new ArrayList<AppCompatCheckBox>(5) {{
                add(durationOneDayCheckBox);
                add(durationThreeDayCheckBox);
                add(durationSevenDayCheckBox);
                add(durationFourthCheckBox);
                add(durationPermanentCheckBox);
            }};
            if (currentView.isChecked()) {
                // For example, checking durationSevenDayCheckBox, at index 2, sets durationType to
                // 3.
                durationType = checkBoxList.indexOf(currentView) + 1;
            } else {
                durationType = 0;
            }
            for (AppCompatCheckBox checkBox : checkBoxList) {
                if (checkBox != currentView) {
                    checkBox.setChecked(false);
                }
            }
        }
        //判断是否能点击确定按钮
        this.confirmButton.setEnabled(
                (penaltyType == 2 && reasonType > 0 && durationType > 0) ||
                        (penaltyType == 5 && reasonType > 0 && durationType > 0) ||
                        (penaltyType != 2 && penaltyType != 5 && penaltyType > 0 && reasonType > 0)
        );

    }

    @Override
    public void dismiss() {
        // Closes the sheet first, then stops the snapshot subscription. Any exception from either
        // step is printed instead of thrown.
        try {
            super.dismiss();
            if (subscription != null) {
                subscription.cancel(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; setContentView below attaches it to the sheet.
        ViewGroup root = (ViewGroup) View.inflate(getContext(), R.layout.layout_outertube_dialog, null);

        confirmButton = root.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        cancelButton = root.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        violationLayout = root.findViewById(R.id.rl_viola);

        penaltyType1CheckBox = root.findViewById(R.id.tv1);
        penaltyType1CheckBox.setOnClickListener(this::onPenaltyOneClicked);

        penaltyType2CheckBox = root.findViewById(R.id.tv2);
        // Looked up here, next to the penalty boxes. Its click listener is attached further down,
        // after the other durations.
        durationFourthCheckBox = root.findViewById(R.id.tv_3_day);
        // The second penalty's label is built at runtime from two string resources joined by a
        // space.
        this.penaltyType2CheckBox.setText(this.context.getString(R.string.user_block) + " " + this.context.getString(R.string.live));
        this.penaltyType2CheckBox.setOnClickListener(this::onPenaltyTwoClicked);

        penaltyType3CheckBox = root.findViewById(R.id.tv3);
        penaltyType3CheckBox.setOnClickListener(this::onPenaltyThreeClicked);

        penaltyType4CheckBox = root.findViewById(R.id.tv4);
        penaltyType4CheckBox.setOnClickListener(this::onPenaltyFourClicked);

        penaltyType5CheckBox = root.findViewById(R.id.tv5);
        penaltyType5CheckBox.setOnClickListener(this::onPenaltyFiveClicked);

        reasonOtherCheckBox = root.findViewById(R.id.tv10);
        reasonOtherCheckBox.setOnClickListener(this::onReasonOtherClicked);

        reasonType1CheckBox = root.findViewById(R.id.tv6);
        reasonType1CheckBox.setOnClickListener(this::onReasonTypeOneClicked);

        reasonType2CheckBox = root.findViewById(R.id.tv7);
        reasonType2CheckBox.setOnClickListener(this::onReasonTypeTwoClicked);

        reasonType3CheckBox = root.findViewById(R.id.tv8);
        reasonType3CheckBox.setOnClickListener(this::onReasonTypeThreeClicked);

        reasonType4CheckBox = root.findViewById(R.id.tv9);
        reasonType4CheckBox.setOnClickListener(this::onReasonTypeFourClicked);

        reasonType5CheckBox = root.findViewById(R.id.tv11);
        reasonType5CheckBox.setOnClickListener(this::onReasonTypeFiveClicked);

        reasonType6CheckBox = root.findViewById(R.id.tv12);
        reasonType6CheckBox.setOnClickListener(this::onReasonTypeSixClicked);

        reasonType7CheckBox = root.findViewById(R.id.tv13);
        reasonType7CheckBox.setOnClickListener(this::onReasonTypeSevenClicked);

        reasonType8CheckBox = root.findViewById(R.id.tv14);
        reasonType8CheckBox.setOnClickListener(this::onReasonTypeEightClicked);

        durationOneDayCheckBox = root.findViewById(R.id.tv_one_day);
        durationOneDayCheckBox.setOnClickListener(this::onDurationOneDayClicked);

        durationThreeDayCheckBox = root.findViewById(R.id.tv_three_day);
        durationThreeDayCheckBox.setOnClickListener(this::onDurationThreeDayClicked);

        durationSevenDayCheckBox = root.findViewById(R.id.tv_seven_day);
        durationSevenDayCheckBox.setOnClickListener(this::onDurationSevenDayClicked);

        durationPermanentCheckBox = root.findViewById(R.id.tv_permanent);
        durationPermanentCheckBox.setOnClickListener(this::onDurationPermanentClicked);

        durationFourthCheckBox.setOnClickListener(this::onDurationFourthClicked);
        reasonEditText = root.findViewById(R.id.et_viola);
        reasonEditText.setOnClickListener(this::onReasonEditTextClicked);

        setContentView(root);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Width and height are both MATCH_PARENT, so the sheet window fills the screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // 获取manager
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 获取 display
        Display display = manager.getDefaultDisplay();

        // 获取metrics
        DisplayMetrics metrics = new DisplayMetrics();

        display.getRealMetrics(metrics);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);

        // Observes with the activity as lifecycle owner, so context must be a FragmentActivity.
        // The returned Job is kept so that dismiss can cancel it.
        subscription = FlowBus.getInstance().with("KEY_SNAPSHOT_FINISH")
                .observe((FragmentActivity) context, this::onSnapshotFinished);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Pop-up box
     */
    @Override
    public void show() {
        // Any exception from showing the window is printed instead of thrown, so callers never see
        // a failure from show.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is empty; the snapshot result this dialog uses arrives through the
     * KEY_SNAPSHOT_FINISH event instead.
     */
    @Override
    public void uploadFinish(String result) {
    }
}
