package com.ixrovio.tmxq.rollviewpager.hintview;

/**
 * The page marks under a Banner: one per page, the current one highlighted.
 */
public interface HintView {

    void initView(int length, int gravity);

    void setCurrent(int current);
}
