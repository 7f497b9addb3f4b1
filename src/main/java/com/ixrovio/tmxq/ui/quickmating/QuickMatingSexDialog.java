/*
 * Shows a gender choice with three radio buttons, preselected from the gender passed to the
 * constructor. On confirm it maps the checked button back to a number for the listener and then
 * closes. The codes are 1 for man, 2 for woman and 0 for no limit, in both directions.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;

public class QuickMatingSexDialog extends BaseDialog implements View.OnClickListener {
    private RadioGroup genderGroup;
    private TextView enterView;
    private OnSexSelectedListener listener;
    /**
     * Read only by applyInitialState. The choice made in onClick is held in a local and does not
     * update this field.
     */
    private int gender;

    public QuickMatingSexDialog(Context context, int gender) {
        super(context);
        this.gender = gender;
    }

    public void setListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_quick_mating_sex;
    }

    @Override
    public void onClick(View v) {
        if (v == enterView){
            if (listener != null){
                int genderId = genderGroup.getCheckedRadioButtonId();
                // 0 covers both the no-limit button and the case where no button is checked.
                int gender = 0;
                if (genderId == R.id.rabMan){
                    gender = 1;
                }else if (genderId == R.id.rabWoman){
                    gender = 2;
                }
                listener.onSexSelected(gender);
            }
            // The dialog closes on confirm even when no listener is set.
            dismiss();
        }
    }

    @Override
    public void bindEvents() {
        enterView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        genderGroup = findViewById(R.id.ragGender);
        enterView = findViewById(R.id.tvEnter);
    }

    @Override
    public void applyInitialState() {
        if (getWindow() != null) {
            getWindow().getAttributes().width = ScreenUtil.getDisplayWidth();
        }
        // Any value other than 1 or 2, such as 0, selects no limit.
        if (gender == 1){
            genderGroup.check(R.id.rabMan);
        }else if(gender == 2){
            genderGroup.check(R.id.rabWoman);
        }else{
            genderGroup.check(R.id.rabNoLimit);
        }
    }

    @Override
    public int getDialogStyle() {
        return 1;
    }

    public interface OnSexSelectedListener{
        void onSexSelected(int gender);
    }
}
