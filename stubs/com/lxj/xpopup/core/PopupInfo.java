// Replacement for XPopup 2.x (not served): the options a popup was built with.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean enableDrag = true;
    public boolean hasNavigationBar = true;
    public boolean hasStatusBar = true;
    public boolean isDarkTheme = false;
    public int navigationBarColor;
    public int maxWidth;
    public int maxHeight;
}
