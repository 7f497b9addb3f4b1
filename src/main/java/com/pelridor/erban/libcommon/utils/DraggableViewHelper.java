/*
 * Makes a child of a RelativeLayout or FrameLayout draggable by installing a touch listener that
 * rewrites its margins as the finger moves, and reports taps through ClickListener. The
 * constructor captures the screen size once. setView validates the parent and attaches the
 * listener. DOWN, MOVE and UP then share downTime, offsetX and offsetY. In right-to-left layouts
 * the horizontal position is written as an end margin with the view pinned to the parent's end
 * edge.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.qualerix.androidx.international.utils.RtlUtils;

/**
 * 拖动视图辅助类，父布局必须是RelativeLayout或FrameLayout
 */
public class DraggableViewHelper {
    private final String TAG = DraggableViewHelper.class.getSimpleName();
    private ClickListener listener;
    private boolean draggable = true;
    /**
     * Start time of the current press; UP compares against it to judge a tap.
     */
    private long downTime;
    private int screenHeight;
    private int screenWidth;
    /**
     * Distance from the touch point to the view's left and top margins, recorded on DOWN so that
     * MOVE keeps the grab point under the finger.
     */
    private int offsetX;
    private int offsetY;
    private int pendingOffset = 0;

    private boolean hasMoved = false;
    //最大误差时间
    private int clickTimeout = 150;

    /**
     * Screen pixels read here become the fixed bounds for clamping in MOVE.
     */
    public DraggableViewHelper(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
        LogUtil.d("setListener");
    }

    public void setPendingOffset(int pendingOffset) {
        this.pendingOffset = pendingOffset;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * A non-null view must already have a RelativeLayout or FrameLayout parent, otherwise this
     * throws. A null view only clears the stored reference.
     */
    public void setView(View view) {
        if (view != null) {

            if (view.getRootView() == null
                    || (!(view.getParent() instanceof RelativeLayout) && !(view.getParent() instanceof FrameLayout))) {
                throw new RuntimeException("必须是非根节点，父布局必须是RelativeLayout|FrameLayout");
            }
            view.setOnTouchListener(touchListener);
        }
        this.view = view;
    }

    private View view;

    public interface ClickListener {
        void onClick();
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Once the view is cleared or detached, events are left unhandled.
            if (view == null || view.getParent() == null) {
                return false;
            }
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            LogUtil.d("onTouch: x= " + x + "y=" + y);
            //事件中，x,y是相对于整个分辨率的屏幕的坐标点，不是相对于当前View的坐标点
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A DOWN that DoubleClickUtils flags as a fast repeat, within 1000 ms on the
                    // same id, keeps the previous downTime. The grab offsets are always updated.
                    // This shares DoubleClickUtils' static state with every other caller.
                    if (!DoubleClickUtils.isFastDoubleClickById(v.getId())) {
                        downTime = System.currentTimeMillis();
                    }
                    ViewGroup.MarginLayoutParams downParams = null;
                    if (view.getParent() instanceof RelativeLayout) {
                        downParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    } else if (view.getParent() instanceof FrameLayout) {
                        downParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    }

                    if (downParams != null) {
                        // Example: a touch at raw x 300 on a view with left margin 250 gives
                        // offsetX 50, so a later move to x 400 sets the margin to 350.
                        offsetX = x - downParams.leftMargin;
                        offsetY = y - downParams.topMargin;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        if (draggable) {
                            // With dragging enabled, an UP within clickTimeout (150 ms) of
                            // downTime counts as a click, whatever distance was moved. When
                            // draggable is false every UP is a click; that flag does not stop MOVE
                            // from repositioning the view.
                            if ((System.currentTimeMillis() - downTime) < clickTimeout) {
                                listener.onClick();
                            }
                        } else {
                            listener.onClick();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    ViewGroup.MarginLayoutParams params = null;

                    if (view.getParent() instanceof RelativeLayout) {
                        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    } else if (view.getParent() instanceof FrameLayout) {
                        params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    }
                    if (params != null) {
                        int viewWidth = view.getWidth();
                        int viewHeight = view.getHeight();
                        int xDest = x - offsetX;
                        int yDest = y - offsetY;
                        //边界控制
                        xDest = xDest > screenWidth - viewWidth - 10 ? screenWidth - viewWidth - 10 : xDest;
                        yDest = yDest > screenHeight - viewHeight - 100 ? screenHeight - viewHeight - 100 : yDest;

                        xDest = xDest < 10 ? 10 : xDest;
                        yDest = yDest < 100 ? 100 : yDest;

                        // In RTL the clamped x becomes the distance from the parent's end edge,
                        // with the view aligned or gravitated to the end.
                        if (RtlUtils.isRtl(BasicConfig.INSTANCE.getAppContext())) {
                            if (view.getParent() instanceof RelativeLayout) {
                                RelativeLayout.LayoutParams tp = (RelativeLayout.LayoutParams) params;
                                tp.addRule(RelativeLayout.ALIGN_PARENT_END);
                                tp.setMarginEnd(xDest);
                            } else if (view.getParent() instanceof FrameLayout) {
                                FrameLayout.LayoutParams tp = (FrameLayout.LayoutParams) params;
                                tp.gravity = Gravity.END;
                                tp.setMarginEnd(xDest);
                            }
                        } else {
                            // In LTR the start margin resolves to the left margin that DOWN reads.
                            params.setMarginStart(xDest);
                        }
                        params.topMargin = yDest;
                        view.setLayoutParams(params);
                        hasMoved = true;// 此时可以判断为拖动状态
                    }

                    break;
            }
            // Layout is requested on every handled event, including DOWN and UP. Returning true
            // consumes the gesture, so the view's own onTouchEvent and click handling do not run.
            view.getParent().requestLayout();
            return true;
        }
    };
}
