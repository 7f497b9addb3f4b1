/*
 * Implements a chat input overlay with an edit box and a send button. Send clicks pass the text
 * and the current @ target (atUid, atName) to an OnSendListener, and search mode switches input to
 * numbers and sends editor actions to an OnSearchListener. Drafts are kept in MMKV under
 * "KEY_TEXT": hiding the view with GONE saves the text, restoreSavedText reads it once and then
 * clears it, and detaching or clearAndFocus reset it to empty. Touches on the overlay that no
 * child consumes hide the view and the soft keyboard, and a delayed task shows the keyboard.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.tencent.mmkv.MMKV;
import com.ixrovio.tmxq.R;

import roomwidget.SoftKeyBoardWatcher;

/**
 * <p> 输入聊天消息的布局</p>
 *
 */
public abstract class AbstractInputMsgView extends FrameLayout implements SoftKeyBoardWatcher.SoftKeyBoardListener {
    private final String TAG = AbstractInputMsgView.class.getSimpleName();

    private EditText inputEdit;
    private View sendBtn;
    private OnSendListener sendListener;
    private OnSearchListener searchListener; // 搜索结果监听
    private SoftKeyBoardWatcher.SoftKeyBoardListener softKeyBoardListener;
    /**
     * clearAt resets these to 0 and null; setAt sets them; onSend receives them exactly as they
     * stand.
     */
    public long atUid;
    public String atName;

    public AbstractInputMsgView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which calls initViews.
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        inflate(getContext(), R.layout.layout_live_room_input_msg, this);

        inputEdit = findViewById(R.id.etInput);
        sendBtn = findViewById(R.id.btnInput);

        // Returns false so the touch is not consumed; because setVisibility(GONE) is overridden,
        // this tap also saves the current draft.
        setOnTouchListener((v, ev) -> {
            inputEdit.clearFocus();
            setVisibility(View.GONE);
            hideKeyBoard();
            return false;
        });
        sendBtn.setOnClickListener(v -> {
            if (sendListener != null) {
                // Sends the raw text even when it is empty, and the field is not cleared here; the
                // listener must call hideAndReset or clearAndFocus.
                sendListener.onSend(inputEdit.getText().toString(),
                        atUid,
                        atName);
            }
        });
        // This stays pointing at this view until releaseListener nulls it, after which
        // getOnSoftKeyBoardChangeListener returns null.
        softKeyBoardListener = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching wipes the saved draft, so a draft survives hide and show while attached but
        // not removal from the window.
        MMKV.defaultMMKV().encode("KEY_TEXT", "");
    }

    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = getContext() != null ? (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE) : null;
            if (imm == null) {
                return;
            }
            imm.showSoftInput(inputEdit, 0);
        }
    };

    public void releaseListener() {
        if (null != softKeyBoardListener) {
            softKeyBoardListener = null;
        }
        // Cancels a pending showKeyboardDelayed task so the keyboard is not shown after release.
        this.removeCallbacks(showKeyboardTask);
    }


    public AbstractInputMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SoftKeyBoardWatcher.SoftKeyBoardListener getOnSoftKeyBoardChangeListener() {
        return softKeyBoardListener;
    }


    public interface OnSearchListener {
        void onSearch(String text);
    }

    public interface OnSendListener {
        void onSend(String msg, long atUid, String atUName);
    }

    public void setOnSearchResultListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setOnSendBtnClickListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    // 隐藏时清空输入框，去掉光标
    public void hideAndReset() {
        // The text is cleared before setVisibility(GONE), so the draft saved by that call is
        // empty; swapping the order would save the old text.
        inputEdit.setText("");
        inputEdit.setSelection(0);
        // Turning focusability off keeps the field from taking focus while hidden; setInputText,
        // clearAndFocus and focusAndShowKeyboard turn it back on.
        inputEdit.setFocusable(false);
        inputEdit.setFocusableInTouchMode(false);
        inputEdit.clearFocus();
        setVisibility(GONE);
        hideKeyBoard();
    }

    public void clearAt() {
        atUid = 0;
        atName = null;
    }


    public void hideKeyBoard() {
        LogUtil.d("hideKeyBoard");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE saves the draft; INVISIBLE and VISIBLE do not.
        if (visibility == View.GONE) {
            saveText();
        }
    }

    public void setSearchMode(boolean searchMode) {

        if (searchMode) {
            sendBtn.setVisibility(GONE);
            inputEdit.setHint("Search celebrity ID");
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Triggers on the IME search or done action, or on an enter or D-pad-center
                    // key-down when a search listener is set; the event is consumed even if
                    // nothing is searched.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                            || (actionId == EditorInfo.IME_ACTION_DONE)
                            || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                            && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                            && searchListener != null)) {
                        // Empty text is skipped, so no search is made for a blank field.
                        if (searchListener != null && !TextUtils.isEmpty(inputEdit.getText().toString())) {
                            searchListener.onSearch(inputEdit.getText().toString());
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            sendBtn.setVisibility(VISIBLE);
            inputEdit.setHint(R.string.room_msg_edit_hint);
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEdit.setOnEditorActionListener(null);
        }
    }

    public void setInputText(SpannableStringBuilder sb) {
        if (null != sb) {
            // append changes the caller's builder itself, adding a trailing space before the caret
            // moves to the end; for example "@Tom" becomes "@Tom " with the caret at 5.
            inputEdit.setText(sb.append(" "));
            inputEdit.setSelection(inputEdit.getText().length());
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
        }
    }

    /***
     * 禁止系统自带的文本剪切条件框
     */
    public void disableActionMode() {
        // Returning false from onCreateActionMode keeps the cut, copy and paste bar from appearing
        // on selection.
        inputEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    public void setInputText(String text) {
        // Null becomes empty so that text.length() below cannot throw.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        inputEdit.setText(text);
        inputEdit.setSelection(text.length());

        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    /**
     * 点击@
     *
     * @param uid  被@的用户id
     * @param name 被@的用户昵称
     */
    public void setAt(long uid, String name) {
        this.atUid = uid;
        this.atName = name;
    }

    /**
     * 恢复保存的文本
     */
    public void restoreSavedText() {
        String savedText = readSavedText();
        // An empty saved draft leaves the field's current contents unchanged.
        if (!savedText.isEmpty()) {
            inputEdit.setText(savedText);
            inputEdit.setSelection(savedText.length());
        }
    }

    /**
     * 获取已保存的文本
     */
    private String readSavedText() {
        // The key is cleared after a non-null read, so a second restore gets an empty string.
        String kvText = MMKV.defaultMMKV().decodeString("KEY_TEXT");
        if (kvText != null) {
            MMKV.defaultMMKV().encode("KEY_TEXT", "");
        } else {
            kvText = "";
        }
        return kvText;
    }

    /**
     * 保存输入框的文本
     */
    private void saveText() {
        final String inputText = inputEdit.getText().toString();
        MMKV.defaultMMKV().encode("KEY_TEXT", inputText);
    }

    public void clearAndFocus() {
        inputEdit.setText("");
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        MMKV.defaultMMKV().encode("KEY_TEXT", "");
    }

    public void showKeyboardDelayed() {
        // Posts to this view's message queue; releaseListener removes it if it is still pending.
        this.postDelayed(showKeyboardTask, 80);
    }

    public void focusAndShowKeyboard() {
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        // Runs synchronously; unlike setInputText, this does not set focusableInTouchMode.
        showKeyboardTask.run();
    }
}
