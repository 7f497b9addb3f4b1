/*
 * Contract for a view host that adds width-sized views, clears them, releases itself, and takes
 * callbacks.
 */
package com.qualerix.screen;

import android.view.View;

public interface ScreenContainer {

    void addView(View view, int width);

    void removeAllViews();

    void setClearSide(int clearSide);

    void release();

    void setIPositionCallBack(PositionCallback iPositionCallBack);

    void setIClearEvent(ClearEvent clearEvent);
}
