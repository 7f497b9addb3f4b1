/*
 * Dialog where a user picks an auction project and a duration and submits them as an entry.
 * Project labels come from a string array resource, with the first one preselected. The radio
 * group maps its buttons to 1, 3, 7 or 30 days, and both listeners simply overwrite the project
 * and days fields. Save shows a progress dialog and passes the room id, admin flag, admin uid,
 * days and project to the presenter's joinAuction, which reports back through showInputError.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.room.view.TextInputView;

import com.donkingliang.labels.LabelsView;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppMvpDialogFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.AuctionSettingPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mvp.binding.CreatePresenter;

@CreatePresenter(AuctionSettingPresenter.class)
public class AuctionSettingDialog extends BaseAppMvpDialogFragment<TextInputView, AuctionSettingPresenter> implements TextInputView,
        LabelsView.OnLabelSelectChangeListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout containerLayout;
    private LabelsView projectLabels;
    private RadioGroup timeRadioGroup;
    private BLTextView saveButton;

    /**
     * Sent as they are if the user submits without changing a control.
     */
    private int days = 1;
    private String project = "CP";
    private boolean isAdmin = false;
    private long adminUid = 0;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Without arguments, isAdmin stays false and adminUid stays 0. A missing key also falls
        // back to those values, because the field's own value is the default.
        if (getArguments() != null) {
            isAdmin = getArguments().getBoolean("isAdmin", false);
            adminUid = getArguments().getLong("adminUid", adminUid);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auction_setting;
    }

    @Override
    protected int getDialogStyle() {
        return STYLE_NORMAL;
    }

    @Override
    protected void initViews(View view) {
        saveButton.setOnClickListener(this::submitSetting);

    }

    @Override
    protected void bindViews(View view) {
        containerLayout = view.findViewById(R.id.ll_auction_setting_container);
        projectLabels = view.findViewById(R.id.lv_auction_setting_project);
        timeRadioGroup = view.findViewById(R.id.rg_auction_setting_time);
        saveButton = view.findViewById(R.id.bltv_auction_setting_save);
    }

    @Override
    protected void initData() {
        String[] projectStringArray = getResources().getStringArray(R.array.auction_project_list);
        List<String> projectList = new ArrayList<>(Arrays.asList(projectStringArray));
        projectLabels.setLabels(projectList);
        projectLabels.setSelects(0);
        projectLabels.setOnLabelSelectChangeListener(this);

        timeRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.attach(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.detach(this);
    }

    private void submitSetting(View view) {
        if (getContext() != null) {
            getDialogManager().showProgressDialog(getContext(), getString(R.string.submitting));
        }
        // Room id 0 is sent when there is no current room info.
        getMvpPresenter().joinAuction(RoomDataManager.get().getCurrentRoomInfo() != null ?
                RoomDataManager.get().getCurrentRoomInfo().getRoomId() : 0, isAdmin, adminUid, days, project);
    }

    @Override
    public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
        // The isSelect flag is not checked, so project becomes the text of the last label whose
        // selection changed.
        project = labelText;
    }

    @Override
    public void showInputError(String msg) {
        // Any message ends the flow: a toast, then the progress dialog from submitSetting closes,
        // then this dialog closes.
        toast(msg);
        getDialogManager().dismissIfActive();
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking the three-day button sets days to 3; any other id leaves days
        // unchanged.
        if (checkedId == R.id.rg_auction_setting_day) {
            days = 1;
        } else if (checkedId == R.id.rg_auction_setting_three_day) {
            days = 3;
        } else if (checkedId == R.id.rg_auction_setting_seven_day) {
            days = 7;
        } else if (checkedId == R.id.rg_auction_setting_thirty_day) {
            days = 30;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (containerLayout != null) {
            containerLayout.removeAllViews();
            containerLayout = null;
        }
    }
}
