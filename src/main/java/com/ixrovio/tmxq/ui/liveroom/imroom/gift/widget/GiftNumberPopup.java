/*
 * Shows a small dropdown of fixed gift-count buttons under an anchor view and reports the tapped
 * choice to a GiftPageListener. The constructor inflates the layout, sizes the window to 100×160
 * dp and routes all seven buttons to this popup's own onClick. onClick turns the clicked view id
 * into an int and forwards it through onPageChanged. Set the listener with setNumberListener
 * before showing the popup with showAt; taps made while no listener is set are dropped.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback.GiftPageListener;

public class GiftNumberPopup extends PopupWindow implements View.OnClickListener {

    private GiftPageListener listener;

    public GiftNumberPopup(Context context) {
        super(context);
        setupView(context);
        // Must run after setupView, because the buttons are looked up in the content view that
        // setupView installs.
        bindNumberClicks();
    }

    private void bindNumberClicks() {
        getContentView().findViewById(R.id.number_1).setOnClickListener(this);
        getContentView().findViewById(R.id.number_10).setOnClickListener(this);
        getContentView().findViewById(R.id.number_38).setOnClickListener(this);
        getContentView().findViewById(R.id.number_66).setOnClickListener(this);
        getContentView().findViewById(R.id.number_188).setOnClickListener(this);
        getContentView().findViewById(R.id.number_520).setOnClickListener(this);
        getContentView().findViewById(R.id.number_1314).setOnClickListener(this);
    }

    private void setupView(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_gift_number, null));
        setWidth(DensityUtils.dpToPx(context, 100f));
        setHeight(DensityUtils.dpToPx(context, 160f));

        setOutsideTouchable(true);
    }

    public void setNumberListener(GiftPageListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Each known button id yields a fixed value, for example 1 for number_1 and 1314 for
        // number_1314; any other id yields -1, which the check below treats as no selection.
        int numberId;
        switch (v.getId()) {
            case R.id.number_1:
                numberId = 1;
                break;
            case R.id.number_10:
                numberId = 7;
                break;
            case R.id.number_38:
                numberId = 17;
                break;
            case R.id.number_66:
                numberId = 177;
                break;
            case R.id.number_188:
                numberId = 777;
                break;
            case R.id.number_520:
                numberId = 520;
                break;
            case R.id.number_1314:
                numberId = 1314;
                break;
            default:
                numberId = -1;
                break;
        }
        // Both conditions are needed: a null listener cannot be called, and -1 marks a click from
        // a view this popup does not know.
        if (listener != null && numberId != -1) {
            listener.onPageChanged(numberId);
        }
    }

}
