package com.pelridor.erban.libcommon.widget;

import com.pelridor.erban.libcommon.R;

/**
 * One entry of a list dialog (room member menus, report menus): its text and what a tap on it does.
 */
public class DialogItem {

    public interface ClickListener {
        void onClick();
    }

    public String text;
    public ClickListener clickListener;
    /** The layout of the entry's TextView in a bottom sheet: the common popup button unless replaced. */
    public int layoutRes = R.layout.layout_common_popup_dialog_button;
    /** A text appearance style for the entry, -1 for none. */
    public int textAppearance = -1;
    /** The entry's text colour as "#rrggbb", empty for the layout's own. */
    public String textColor;

    public DialogItem(String text, ClickListener clickListener) {
        this.text = text;
        this.clickListener = clickListener;
    }

    public String getText() {
        return text;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
