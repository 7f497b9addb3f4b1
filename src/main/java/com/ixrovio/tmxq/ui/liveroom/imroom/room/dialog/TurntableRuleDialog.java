/*
 * Full-screen dialog that shows the turntable rules. It fills the first rule string with two
 * percentages taken from Constants and places the percent sign to suit the language. Tapping the
 * background reports RuleCloseListener.close and dismisses, while the close icon only dismisses.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.appcompat.app.AppCompatDialog;

import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.Constants;
import com.ixrovio.tmxq.R;

public class TurntableRuleDialog extends AppCompatDialog implements View.OnClickListener {
    private RuleCloseListener listener;

    public TurntableRuleDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_turantable_rule);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // ll_content has a listener but no case in onClick, so taps on the content are consumed
        // and never reach root_layout's close handling.
        findViewById(R.id.ll_content).setOnClickListener(this);
        TextView ruleText = findViewById(R.id.tv_rule_1);
        // Arabic puts the % sign before the number, other languages after. For example, a value
        // parsed as 0.5 shows "%50" or "50%".
        if (LanguageUtils2.isArabic(context)) {
            // BigDecimal is built from the string form, so 0.125 moves to "12.5" with no rounding,
            // and toPlainString keeps exponent notation out of the text.
            ruleText.setText(context.getString(R.string.tv_truntable_rule1, "%" + new BigDecimal(String.valueOf(NumberFormatUtils.parseNumber(Constants.turntableProportion))).movePointRight(2).toPlainString(),
                    "%" + new BigDecimal(String.valueOf(NumberFormatUtils.parseNumber(Constants.turntableLaunchProportion))).movePointRight(2).toPlainString()));
        } else {
            ruleText.setText(context.getString(R.string.tv_truntable_rule1, new BigDecimal(String.valueOf(NumberFormatUtils.parseNumber(Constants.turntableProportion))).movePointRight(2).toPlainString() + "%",
                    new BigDecimal(String.valueOf(NumberFormatUtils.parseNumber(Constants.turntableLaunchProportion))).movePointRight(2).toPlainString() + "%"));
        }
    }

    public void setListener(RuleCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the background tap reports close to the listener; the close icon below just
            // dismisses.
            case R.id.root_layout:
                if (listener != null)
                    listener.close();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        try {
            // Any exception from showing is printed and not rethrown.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * close listener
     */
    public static interface RuleCloseListener {
        /**
         * Called only from the background tap, before the dialog is dismissed.
         */
        void close();
    }
}
