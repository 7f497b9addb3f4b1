/*
 * Shows a bottom-anchored, full-width sheet for picking a withdrawal method. The "trade union
 * president" option is shown only when the flag passed to newInstance is true. bindViews finds the
 * option views and attaches clicks, and initViews reads the flag and sets their visibility. Any
 * click reports the choice to the optional listener and then dismisses the sheet. show adds the
 * fragment to the caller's transaction with an open transition and commits it.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.qualerix.library_utils.log.LogUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppDialogFragment;

public class ChooseWithdrawalMethodDialog extends BaseAppDialogFragment implements View.OnClickListener {
    /**
     * The listener lives only in this field, not in the arguments, so it is null unless
     * setListener is called on this instance.
     */
    private WithdrawalMethodListener listener;
    private TextView unionPresidentText;
    private ImageView unionPresidentIcon;
    /**
     * The flag is boxed so that null can mean "not set on this instance", which makes initViews
     * read it from the arguments.
     */
    private Boolean showUnionPresident;

    /**
     * The flag is kept in a field and in the arguments Bundle. initViews unboxes the
     * flag, so passing null throws a NullPointerException there.
     */
    public static ChooseWithdrawalMethodDialog newInstance(Boolean showUnionPresident) {
        ChooseWithdrawalMethodDialog fragment = new ChooseWithdrawalMethodDialog();
        fragment.showUnionPresident = showUnionPresident;
        Bundle args = new Bundle();
        args.putSerializable("showUnionPresident", showUnionPresident);
        fragment.setArguments(args);
        return fragment;
    }

    public interface WithdrawalMethodListener {
        void onPayOnNeerSelected();
        void onTradeUnionPresidentSelected();
    }

    @Override
    protected void initViews(View mainView) {
        // After the system recreates the fragment through its no-argument constructor, the field
        // is null. The value is then restored from the arguments Bundle.
        if (showUnionPresident == null && getArguments() != null) {
            showUnionPresident = (Boolean) getArguments().getSerializable("showUnionPresident");
        }
        if(showUnionPresident) {
            // These views are the ones found in bindViews, so bindViews must have run before this
            // point.
            unionPresidentIcon.setVisibility(View.VISIBLE);
            unionPresidentText.setVisibility(View.VISIBLE);
        } else {
            unionPresidentIcon.setVisibility(View.GONE);
            unionPresidentText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindViews(View mainView) {
        unionPresidentText = mainView.findViewById(R.id.tvTradeUnionPresident);
        unionPresidentIcon = mainView.findViewById(R.id.ivTradeUnionPresident);

        LogUtil.d("initView tvTradeUnionPresident==" + unionPresidentText);
        LogUtil.d("initView ivTradeUnionPresident==" + unionPresidentIcon);

        // Both the icon and the label of each option share this handler, so either one triggers
        // the same choice.
        mainView.findViewById(R.id.ivPayOnNeer).setOnClickListener(this);
        mainView.findViewById(R.id.tvPayOnNeer).setOnClickListener(this);
        unionPresidentText.setOnClickListener(this);
        unionPresidentIcon.setOnClickListener(this);
        mainView.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public void setListener(WithdrawalMethodListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each option checks that a listener is set, so picking one without a listener only closes
        // the sheet.
        switch (v.getId()) {
            case R.id.ivPayOnNeer:
            case R.id.tvPayOnNeer:
                if (listener != null) {
                    listener.onPayOnNeerSelected();
                }
                break;
            case R.id.ivTradeUnionPresident:
            case R.id.tvTradeUnionPresident:
                if (listener != null) {
                    listener.onTradeUnionPresidentSelected();
                }
                break;
            case R.id.iv_close_dialog:
               dismissAllowingStateLoss();
                break;
        }
        // Every click that reaches this handler ends here, so the sheet closes after the listener
        // is told. The state-loss variant still closes it after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancelling is turned off on the fragment before outside-touch cancelling is turned on
        // for the dialog itself.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // A dim of zero leaves the screen behind the sheet undimmed. The width, height and
                // gravity changes then anchor it full-width at the bottom, as tall as its content.
                window.setDimAmount(0f);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public int show(FragmentTransaction manager, String tag) {
        // The caller passes a transaction rather than a manager. The return value is the commit
        // identifier from FragmentTransaction.commit.
        manager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        manager.add(this, tag);
        return manager.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_choose_method_to_withdrawal;
    }

    @Override
    protected int getDialogStyle() {
        return 3;
    }
}
