package giftcount;

import android.content.Context;

import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftNumberPopup;

import app.gift.listener.IndexChangeListener;

/**
 * The gift dialog's count picker: the drop-down of fixed counts (GiftNumberPopup), reporting the
 * chosen count to an IndexChangeListener.
 */
public class NumberPickerDialog extends GiftNumberPopup {

    public NumberPickerDialog(Context context) {
        super(context);
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        setNumberListener(listener == null ? null : listener::onIndexChanged);
    }
}
