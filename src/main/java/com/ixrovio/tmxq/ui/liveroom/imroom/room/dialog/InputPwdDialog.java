/*
 * Asks for a password in a dialog that cannot be cancelled and hands the typed text to a
 * PwdListener. newInstance stores the title, the button labels and the fail-text flag as
 * arguments; onCreate reads them and onViewCreated applies them once the views exist. Confirm
 * shows a loading dialog before calling onConfirm, and dismiss closes that loading dialog first.
 * Neither button closes this dialog itself, so the listener decides when to dismiss it; without a
 * listener both buttons do nothing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

public class InputPwdDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Shows the fail message row when true; filled from the arguments.
     */
    private boolean showFailText = false;

    public interface PwdListener {
        void onConfirm(String pwd);
        void onCancel();
    }

    private View rootView;
    private TextView titleView;

    private TextView failView;
    private TextView confirmView;
    private TextView cancelView;
    private EditText inputView;
    private String titleText;
    private String okLabel;
    private String cancelLabel;
    private PwdListener listener;
    /**
     * At most one loading dialog is tracked at a time; dismiss closes it along with this dialog.
     */
    private CommonDialog loadingDialog = null;

    private void showLoading() {
        // Any earlier loading dialog is closed before a new one replaces the field, so repeated
        // confirm taps leave no orphan spinner.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismissIfActive();
        }
        this.loadingDialog = new CommonDialog(getContext());
        this.loadingDialog.showProgressDialog(
            getContext(),
            getResources().getString(R.string.loading));
    }

    public static InputPwdDialog newInstance(String title, String okLabel, String cancelLabel, boolean showFailText) {
        InputPwdDialog dialog = new InputPwdDialog();
        // The values travel in the arguments bundle, so onCreate reads them again if the fragment
        // is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("okLabel", okLabel);
        bundle.putString("cancelLabel", cancelLabel);
        bundle.putBoolean("showFailText", showFailText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Closes the loading dialog first so it does not outlive this prompt.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismissIfActive();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.btn_confirm) {
            if (listener != null) {
                // The loading dialog goes up before onConfirm runs and stays until dismiss is
                // called.
                showLoading();
                listener.onConfirm(inputView.getText().toString());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            titleText = args.getString("title");
            okLabel = args.getString("okLabel");
            cancelLabel = args.getString("cancelLabel");
            showFailText = args.getBoolean("showFailText");
        }
        // Back presses and outside taps do not close it; only dismiss, called from code such as
        // the listener, does.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_pic_login_dialog, container);
        titleView = rootView.findViewById(R.id.pic_login_title);
        inputView = rootView.findViewById(R.id.pic_login_input);
        failView = rootView.findViewById(R.id.pic_login_fail_msg);
        confirmView = rootView.findViewById(R.id.btn_confirm);
        cancelView = rootView.findViewById(R.id.btn_cancel);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus starts in the input so typing can begin at once.
        inputView.requestFocus();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Resizing for the soft keyboard keeps the buttons visible while typing.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        titleView.setText(titleText);
        cancelView.setText(cancelLabel);
        confirmView.setText(okLabel);
        // The fail text shows only when newInstance asked for it.
        failView.setVisibility(showFailText ? View.VISIBLE : View.GONE);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Uses the fragment-open transition for the entry.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added under no name, off the back stack, so its dismissal leaves no entry; returns the commit's result.
        transaction.add(this, tag);
        return transaction.commit();
    }

    public void setListener(PwdListener listener) {
        this.listener = listener;
    }

}
