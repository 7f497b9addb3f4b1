/*
 * Describes one popup dialog button: its label, style code, click callback, layout resource and
 * optional tag.
 */
package app.ui.popup;

import com.pelridor.erban.libcommon.R;

public class DialogButton {
    public String text;
    public int style;
    /**
     * Stays -1 until assigned, since neither constructor sets it.
     */
    public int position = -1;
    public ButtonClickListener listener;
    public int layoutRes;
    public String tag;

    public interface ButtonClickListener{
        void onClick();
    }

    public DialogButton(String text,ButtonClickListener listener){
        this(text,0,listener);
    }

    public DialogButton(String text,int style,ButtonClickListener listener){
        this.text = text;
        this.listener = listener;
        this.style = style;
        // Both constructors set this default button layout; the two-argument one passes style 0.
        this.layoutRes = R.layout.layout_common_popup_dialog_button;
    }
}
