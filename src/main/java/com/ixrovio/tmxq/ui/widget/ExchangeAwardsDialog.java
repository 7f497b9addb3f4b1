/*
 * A DialogFragment that is built with newInstance, given its prize through setAwardInfo, and then
 * shown. onCreateView inflates the layout, binds the views through the generated binding, fills
 * the text and picture from the stored info, and wires both buttons to dismiss. setAwardInfo must
 * run before the view is created, because the info is read only in onCreateView. The info lives in
 * a plain field, not in the arguments Bundle, so the system does not restore it when it recreates
 * the fragment.
 */
package com.ixrovio.tmxq.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelridor.xchat_core.pay.bean.ExchangeAwardInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import butterknife.Unbinder;

/**
 * Shows the prize an exchange of diamonds won: its picture and the message that comes with it.
 */
public class ExchangeAwardsDialog extends DialogFragment {

    /**
     * Package-private so the view binding created in onCreateView can reach them; they must not be
     * used before that binding exists.
     */
    ImageView ivAwards;
    TextView tvAwardsContent;
    Button buAwardsOk;
    TextView tvAwardsTitle;
    ImageView ivAwardsClose;

    private ExchangeAwardInfo awardInfo;
    private Unbinder unbinder;

    public static ExchangeAwardsDialog newInstance() {
        return new ExchangeAwardsDialog();
    }

    public void setAwardInfo(ExchangeAwardInfo awardInfo) {
        this.awardInfo = awardInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exchange_awards, container, false);
        unbinder = new ExchangeAwardsDialog_ViewBinding(this, view);
        // With no info the dialog still opens, showing the layout's own text and picture.
        if (awardInfo != null) {
            tvAwardsContent.setText(awardInfo.getDrawMsg());
            ImageLoadHelper.loadUrl(requireContext(), awardInfo.getDrawUrl(), ivAwards);
        }
        buAwardsOk.setOnClickListener(v -> dismiss());
        ivAwardsClose.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding so that a later onDestroyView does not unbind a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
