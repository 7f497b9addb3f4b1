/*
 * One helper per view. makeDraggable installs a touch listener that stores where a gesture
 * started, turns finger movement past the touch slop into translation changes through moveTo, and
 * turns a touch that never passed the slop into performClick. The gesture state lives in the
 * fields and is reset on each ACTION_DOWN, so only one gesture at a time is tracked.
 */
package com.ixrovio.tmxq.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user drag a view around inside its parent with one finger; a touch that does not move
 * past the touch slop stays a click.
 */
public class DragHelper {

    private final View view;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DragHelper(View view) {
        this.view = view;
        // The slop is in pixels for this device; movement below it on both axes counts as no
        // movement.
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void makeDraggable() {
        // Replaces any touch listener already on the view, so clicks must come through an
        // OnClickListener, which performClick triggers.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because they do not shift as the view itself
                    // moves.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTranslationX = v.getTranslationX();
                    startTranslationY = v.getTranslationY();
                    dragging = false;
                    // Returning true on down is what makes the view receive the move and up events
                    // that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // The slop is checked per axis. With a slop of 24, dx 10 and dy 30 start a
                    // drag. Once dragging, the check is skipped, so coming back near the start
                    // keeps dragging.
                    if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    // The translation is the offset from the gesture's start, not a sum of steps,
                    // so small rounding errors do not add up.
                    moveTo(v, startTranslationX + dx, startTranslationY + dy);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Only a touch that never became a drag clicks. ACTION_CANCEL falls to the
                    // default branch and does not click.
                    if (!dragging) {
                        v.performClick();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    /**
     * Keeps the whole view inside its parent.
     */
    private void moveTo(View v, float translationX, float translationY) {
        // The parent is cast to View, so the view must sit in a View parent.
        View parent = (View) v.getParent();
        if (parent != null) {
            // The bounds keep the view inside the parent. With left 100, right 300 and a parent
            // 1080px wide, translationX is held between -100 and 780.
            float minX = -v.getLeft();
            float maxX = parent.getWidth() - v.getRight();
            float minY = -v.getTop();
            float maxY = parent.getHeight() - v.getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        v.setTranslationX(translationX);
        v.setTranslationY(translationY);
    }
}
