/*
 * Makes a FrameLayout draggable by one finger, with a short tap treated as a click. ACTION_DOWN
 * snapshots the view position, the raw touch point and the time, and refreshes the bounds.
 * ACTION_MOVE offsets the view by the finger's raw movement, clamped to the screen. ACTION_UP
 * calls the overridable onContentClick only after a brief press on a visible view.
 */
package com.pelridor.xchat_core.faceu.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelridor.erban.libcommon.utils.DensityUtils;

public class DragView extends FrameLayout {

    private static final int INTERVAL = 150; // 执行 onClick 事件时，onTouch 事件允许的总时长

    private long mDownTimeMillis = 0; // 记录 ACTION_DOWN 触摸事件的时间

    private int mStatusBarHeight; // 状态栏高度
    protected int mScreenWidth;
    private int mScreenHeight;
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        /*
         * 获取状态栏高度
         */
        mStatusBarHeight = DensityUtils.getStatusBarHeight(getContext());

        // This runs before layout, when getWidth() is zero, so the horizontal limit is the full
        // screen width until the next ACTION_DOWN recomputes it with the laid-out width.
        updateSize();
    }

    private void parseMotionUp() {
        // 判断 onClick 事件, 点击事件执行允许的时间为 INTERVAL
        if (System.currentTimeMillis() - mDownTimeMillis >= INTERVAL) {
            return;
        }

        // 前台不可见时，禁止 onClick 事件
        if (getVisibility() != VISIBLE) {
            return;
        }

        onContentClick();
    }

    // 处理拖动事件
    private void updateViewPosition(MotionEvent event) {
        // 限制不可超出屏幕宽度
        float desX = mOriginalX + event.getRawX() - mOriginalRawX;
        if (desX < 0) {
            desX = 0;
        }
        // mScreenWidth already has the view width taken off, so this keeps the right edge on
        // screen: a 1080 screen and a 200 wide view cap x at 880.
        if (desX > mScreenWidth) {
            desX = mScreenWidth;
        }
        setX(desX);

        // 限制不可超出屏幕高度
        float desY = mOriginalY + event.getRawY() - mOriginalRawY;
        if (desY < mStatusBarHeight) {
            desY = mStatusBarHeight;
        }
        // A 1920 screen and a 300 high view cap y at 1620, and the status-bar height is the floor.
        if (desY > mScreenHeight - getHeight()) {
            desY = mScreenHeight - getHeight();
        }
        setY(desY);
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                mDownTimeMillis = System.currentTimeMillis();
                updateSize();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                parseMotionUp();
                break;
        }
        // Consuming every event, even actions not handled above, keeps the following MOVE and UP
        // events coming to this view.
        return true;
    }

    /**
     * 这里控制点击事件
     */
    protected void onContentClick() {

    }


    protected void updateSize() {
        mScreenWidth = DensityUtils.getScreenWidth(getContext()) - getWidth();
        mScreenHeight = DensityUtils.getScreenHeight(getContext());
    }
}
