/*
 * Runs a ViewPager as an auto-turning banner with an optional row of page marks. startPlay posts
 * the turnPage runnable on the main thread, and each run moves one page and posts itself again;
 * startPlay and stopPlay remove any pending run first, so runs do not stack. A new adapter or a
 * data change rebuilds the marks and restarts the timer, and a new play delay restarts it. A touch
 * pauses the timer until the finger lifts.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.rollviewpager.hintview.HintView;

/**
 * A banner of pages that turns to the next page every play delay and shows page marks at the
 * bottom. Touching it pauses the turning.
 */
public class Banner extends RelativeLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View hintView;
    private long playDelay;
    private int animationDuration;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // Stops the chain without reposting when there is nothing to turn or the delay is 0;
            // startPlay must be called again to resume.
            if (adapter == null || adapter.getCount() <= 1 || playDelay <= 0) {
                return;
            }
            // Wraps to the first page: with 3 pages, current 2 gives next 0, and that jump back is
            // made without animation while forward moves slide.
            int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, playDelay);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
            startPlay();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the pager a generated view id, which a view needs for its state to be saved.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The marks follow the selected page only when the hint view is a HintView; any
                // other view is laid out but never updated.
                if (hintView instanceof HintView) {
                    ((HintView) hintView).setCurrent(position);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = viewPager.getAdapter();
        if (old != null) {
            try {
                // Dropping the observer from the old adapter keeps that adapter's later data
                // changes from restarting this banner. DataSetObservable throws
                // IllegalStateException when the observer was never registered, and that is
                // ignored.
                old.unregisterDataSetObserver(dataObserver);
            } catch (IllegalStateException ignored) {
                // was not registered
            }
        }
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        initHint();
        startPlay();
    }

    /**
     * Page marks shown along the bottom; the view must be a HintView.
     */
    public void setHintView(View hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = hint;
        if (hint != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            // 8 dp above the bottom, truncated to whole pixels.
            params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(hint, params);
            initHint();
        }
    }

    private void initHint() {
        if (hintView instanceof HintView && viewPager.getAdapter() != null) {
            ((HintView) hintView).initView(viewPager.getAdapter().getCount(), Gravity.CENTER);
            ((HintView) hintView).setCurrent(viewPager.getCurrentItem());
        }
    }

    /**
     * @param delay milliseconds each page stays; 0 stops the turning
     */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        startPlay();
    }

    /**
     * Milliseconds a page turn takes.
     */
    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    public int getAnimationDurtion() {
        return animationDuration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        handler.removeCallbacks(turnPage);
        PagerAdapter adapter = viewPager.getAdapter();
        // Plays only with a positive delay and at least two pages; otherwise playing turns false
        // and nothing is posted.
        playing = playDelay > 0 && adapter != null && adapter.getCount() > 1;
        if (playing) {
            handler.postDelayed(turnPage, playDelay);
        }
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A press cancels the pending turn but leaves playing set, so the lift or cancel below
        // restarts a full delay only if the banner was playing.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
        } else if (playing && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so the handler stops holding this view after it leaves the
        // window; playing keeps its value.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
