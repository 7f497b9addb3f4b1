package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.EditReqAudioConnReasonPresenter;

import app.room.view.DialogCloseView;

import mvp.binding.CreatePresenter;

@CreatePresenter(EditReqAudioConnReasonPresenter.class)
public class EditReqAudioConnReasonActivity extends BaseMvpActivity<DialogCloseView, EditReqAudioConnReasonPresenter<DialogCloseView>> implements DialogCloseView
        , View.OnClickListener {

    private EditText reasonEdit;
    private TextView inputNumView;
    private String reason = null;

    private void initView(){
        reasonEdit = findViewById(R.id.edReason);
        inputNumView = findViewById(R.id.tvInputNum);
        findViewById(R.id.bltvSaveReason).setOnClickListener(this);
        reasonEdit.addTextChangedListener(textWatcher);
        reason = getIntent().getStringExtra("reason");
        updateReasonText(reason);
    }

    private void submitReason(){
        // An empty reason stops here with a tip, and no request or progress dialog is started.
        if (reasonEdit.getText() == null || TextUtils.isEmpty(reasonEdit.getText().toString())){
            toast(getResources().getString(R.string.audio_conn_edit_reason_tips1));
            return;
        }
        // This dialog is cleared by toast() on failure or by onDialogClosed on success.
        getDialogManager().showProgressDialog(this,getResources().getString(R.string.network_loading));
        getMvpPresenter().sendAudioConnReqReason(reasonEdit.getText().toString());
    }
    @Override
    public void onDialogClosed() {
        getDialogManager().dismissIfActive();
        // The caller of startForReason receives result code 2 in onActivityResult once the reason
        // has been sent.
        setResult(2);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_req_audio_conn_reason);
        initTitleBar(getResources().getString(R.string.audio_connect_reason));
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reasonEdit != null){
            reasonEdit.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onClick(View v) {
        int idViewId = v.getId();
        if (idViewId == R.id.bltvSaveReason){
            submitReason();
        }
    }

    /**
     * Empty messages are not shown, but the progress dialog is always dismissed. A failure
     * reported with an empty message still clears the loading state.
     */
    @Override
    public void toast(String searchErrorMsg) {
        if (!TextUtils.isEmpty(searchErrorMsg)){
            super.toast(searchErrorMsg);
        }
        getDialogManager().dismissIfActive();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        /**
         * This method is called to notify you that, within <code>s</code>,
         * the <code>count</code> characters beginning at <code>start</code>
         * are about to be replaced by new text with length <code>after</code>.
         * It is an error to attempt to make changes to <code>s</code> from
         * this callback.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * This method is called to notify you that, within <code>s</code>,
         * the <code>count</code> characters beginning at <code>start</code>
         * have just replaced old text that had length <code>before</code>.
         * It is an error to attempt to make changes to <code>s</code> from
         * this callback.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * This method is called to notify you that, somewhere within
         * <code>s</code>, the text has been changed.
         * It is legitimate to make further changes to <code>s</code> from
         * this callback, but be careful not to get yourself into an infinite
         * loop, because any changes you make will cause this method to be
         * called again recursively.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Every non-empty edit is run back through updateReasonText. This strips typed or
            // pasted newlines and refreshes the counter. An edit that leaves the field empty resets
            // the counter to zero.
            if (reasonEdit.getText() != null && !TextUtils.isEmpty(reasonEdit.getText().toString())){
                updateReasonText(reasonEdit.getText().toString());
            } else {
                updateReasonText("");
            }
        }
    };

    /**
     * Detaches the watcher before setText and re-attaches it after, so rewriting the field does
     * not re-enter afterTextChanged and loop. Newlines are stripped, so the reason stays on one
     * line, and the counter counts the stripped text. The colour spans assume the formatted count
     * string begins with the number. For example, 12 characters give "12", so characters 0 to 2
     * are dark and the rest light.
     */
    private void updateReasonText(String text){
        reasonEdit.removeTextChangedListener(textWatcher);
        if (text == null){
            text = "";
        }
        if (!TextUtils.isEmpty(text)){
            text = text.replace("\n","");
        }
        reasonEdit.setText(text);
        reasonEdit.setSelection(text.length());
        reasonEdit.addTextChangedListener(textWatcher);
        int inputNum = text.length();
        String msg = getResources().getString(R.string.audio_conn_edit_reason_input_num,
                String.valueOf(inputNum));

        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, String.valueOf(inputNum).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")), String.valueOf(inputNum).length(),
                msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        inputNumView.setText(style);
    }

    /**
     * A null reason is shown as an empty field. The result comes back to the caller under the
     * given request code.
     */
    public static void startForReason(FragmentActivity fragmentActivity, int code,
                                      String reason){
        Intent intent = new Intent(fragmentActivity, EditReqAudioConnReasonActivity.class);
        intent.putExtra("reason",reason);
        fragmentActivity.startActivityForResult(intent,code);
    }
}
