/*
 * An input bar that follows the soft keyboard. It rises by the keyboard height when the keyboard
 * opens, and drops back and hides when the keyboard closes. It also shows a badge with the number
 * of free barrages.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.tmxq.R;
import com.qualerix.library_utils.log.LogUtil;

public class InputMsgView extends AbstractInputMsgView {
    private final String tag = InputMsgView.class.getSimpleName();


    private RelativeLayout freeBarrageLayout;
    private TextView freeBarrageCount;

    public InputMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        freeBarrageLayout = findViewById(R.id.rl_free_barrage);
        freeBarrageCount = findViewById(R.id.tv_free_barrage_count);
    }


    @Override
    public void onKeyboardHidden(int height) {
        LogUtil.d("keyBoardHide-height:" + height);
        // This assumes the parent gives MarginLayoutParams, so the cast fails with any other kind.
        // It returns early when the view has no params yet, for example before it is attached.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Resetting the margin before going GONE means the bar reappears at the bottom edge next
        // time.
        layoutParams.bottomMargin = 0;
        LogUtil.d("keyBoardShow-bottomMargin:" + 0);
        this.setLayoutParams(layoutParams);
        this.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShown(int height) {
        LogUtil.d("keyBoardShow-height:" + height);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The bottom margin is set to the keyboard height so the bar sits just above the keyboard.
        // Visibility is left unchanged here.
        layoutParams.bottomMargin = height;
        LogUtil.d("keyBoardShow-bottomMargin:" + height);
        this.setLayoutParams(layoutParams);
    }

    public void setFreeBarrages(int freeBarrages) {

        // Zero or negative counts hide the badge. Counts above 99 are capped in the text, so 150
        // shows "99+".
        if (freeBarrages <= 0) {
            freeBarrageLayout.setVisibility(View.GONE);
        } else {
            freeBarrageLayout.setVisibility(View.VISIBLE);
            String backStr;
            if (freeBarrages > 99) {
                backStr = "99+";
            } else {
                backStr = String.valueOf(freeBarrages);
            }
            freeBarrageCount.setText(backStr);
        }
    }
}
