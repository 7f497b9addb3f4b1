/*
 * Single callback taking integer x and y; ScreenContainer registers one.
 */
package com.qualerix.screen;

public interface PositionCallback {
    /**位置改变时 回调*/
    void onPositionChanged(int x, int y);

}
