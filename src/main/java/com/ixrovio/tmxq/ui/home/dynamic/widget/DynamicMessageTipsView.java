/*
 * Compound view that shows the message icon with an unread-count badge. It builds itself by
 * inflating its layout into itself.
 */
package com.ixrovio.tmxq.ui.home.dynamic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovio.tmxq.R;

public class DynamicMessageTipsView extends RelativeLayout {

    private TextView numberView;

    private DynamicMessageIconImageView iconView;

    public DynamicMessageTipsView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicMessageTipsView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the findViewById calls below must come after this line.
        View.inflate(context, R.layout.dynamic_message_tips_view, this);
        setGravity(Gravity.CENTER);
        iconView = (DynamicMessageIconImageView) findViewById(R.id.main_tab_msg);
        numberView = findViewById(R.id.msg_number);
    }

    @SuppressLint("SetTextI18n")
    public void setNumber(int number) {
        // A zero or negative count hides the badge, but the text is still set, so a hidden badge
        // can hold text such as "0".
        numberView.setVisibility(number > 0 ? VISIBLE : GONE);
        // Counts above 99 are capped for display: 150 shows "99+" and 99 shows "99".
        if (number > 99) {
            numberView.setText("99+");
        } else {
            numberView.setText(String.valueOf(number));
        }
    }
}
