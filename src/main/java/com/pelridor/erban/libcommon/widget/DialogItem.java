package com.pelridor.erban.libcommon.widget;

/**
 * One entry of a list dialog (room member menus, report menus): its text and what a tap on it does.
 */
public class DialogItem {

    public interface ClickListener {
        void onClick();
    }

    public String text;
    public ClickListener clickListener;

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
