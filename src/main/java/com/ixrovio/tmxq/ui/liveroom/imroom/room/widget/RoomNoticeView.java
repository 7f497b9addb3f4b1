/*
 * Shows the current room's notice in a scrollable text view, growing in on show and shrinking out
 * on hide. initContext inflates the layout into this view and makes the text scrollable. show
 * fills the text from the current room info and plays the grow animation. hide plays the reverse
 * animation and sets the view GONE only when it ends.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpLinearLayout;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;

public class RoomNoticeView extends AbstractMvpLinearLayout implements MvpView {

    private final String TAG = RoomNoticeView.class.getSimpleName();

    private TextView noticeText;

    public RoomNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        // No layout id here; initContext inflates the notice layout itself.
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initContext(Context context) {
        View view = View.inflate(getContext(), R.layout.layout_single_audio_room_notice, this);
        setOrientation(LinearLayout.VERTICAL);
        noticeText = view.findViewById(R.id.tvRoomNotice);
        // Lets a notice longer than the text view be scrolled inside it.
        noticeText.setMovementMethod(new ScrollingMovementMethod());
    }

    public void show() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // If there is no room info or initContext has not run, the text is left unchanged, but the
        // view is still shown and animated.
        if (roomInfo != null && noticeText != null) {
            LogUtil.d("setVisibility roomNotice:" + roomInfo.getRoomNotice());
            // A null or empty notice falls back to the default notice string.
            if (TextUtils.isEmpty(roomInfo.getRoomNotice())) {
                noticeText.setText(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_notice_default));
            } else {
                noticeText.setText(roomInfo.getRoomNotice());
            }
        }

        setVisibility(VISIBLE);
        //放大、显示动画
        Animation showAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, DensityUtils.dip2px(getContext(), 10), 0);
        showAnimation.setDuration(500);
        startAnimation(showAnimation);
    }

    public void hide() {
        //缩小、隐藏动画
        Animation hideAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, DensityUtils.dip2px(getContext(), 10), 0);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only at the end, so the shrink stays visible while it runs.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(hideAnimation);
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    @Override
    public void toast(int msgId) {
        MvpViewHelper.toast(this, msgId);
    }

    @Override
    public void toast(String text) {
        MvpViewHelper.toast(this, text);
    }

}
