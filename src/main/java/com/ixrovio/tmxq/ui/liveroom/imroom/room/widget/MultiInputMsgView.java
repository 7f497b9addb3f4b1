/*
 * Moves the message input view in step with the soft keyboard. When the keyboard shows, the view
 * is hidden and its bottom margin reset. When the keyboard hides, the bottom margin becomes the
 * reported keyboard height, plus 10 dp inside a game room. Both callbacks stop early if the view
 * has no layout params yet.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;

public class MultiInputMsgView extends AbstractInputMsgView {

    public MultiInputMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // The cast assumes the parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }
        // The margin is cleared before hiding so a later margin does not build on an old offset.
        params.bottomMargin = 0;
        setLayoutParams(params);
        setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }
        boolean isGameRoom = RoomDataManager.get().isInTheGameRoom();
        // For example, with a keyboard height of 600 px at density 2, a game room gets 620 px and
        // any other room gets 600 px. This callback leaves visibility unchanged.
        params.bottomMargin = isGameRoom
                ? keyboardHeight + DensityUtils.dip2px(
                getContext(),
                10f
        )
                : keyboardHeight;
        setLayoutParams(params);
    }


}
