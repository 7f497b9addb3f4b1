/*
 * Holds a static applyInitInfo entry point that takes a SignAwardView and an InitInfo.
 */
package com.ixrovio.tmxq.ui.home.view;

import com.pelridor.xchat_core.initial.InitInfo;

public final class HomeInitHelper {

    public static void applyInitInfo(SignAwardView signAwardView, InitInfo info) {
    }

}
