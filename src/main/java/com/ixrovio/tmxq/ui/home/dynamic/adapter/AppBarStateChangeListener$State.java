/*
 * Enumerates the three states EXPANDED, COLLAPSED and IDLE, named for an app bar.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter;

public enum AppBarStateChangeListener$State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
