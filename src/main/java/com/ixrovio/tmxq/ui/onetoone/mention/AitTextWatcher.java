/*
 * Tracks edits to a text field and keeps an AitContactsModel of @-mention segments in step with
 * them. The three TextWatcher callbacks record what changed, and afterTextChanged hands start,
 * length and direction to dispatchTextChange. For plain inserts and deletes, dispatchTextChange
 * shifts the model. When a single character is removed from the end of a mention, it instead asks
 * the listener to delete the whole mention.
 */
package com.ixrovio.tmxq.ui.onetoone.mention;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.business.ait.AitBlock;
import com.netease.nim.uikit.business.ait.AitContactsModel;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;

public class AitTextWatcher implements TextWatcher {
    //是否需要忽略textwatcher的变化；“@”删除操作导致的变化存在递归，需要忽略
    private boolean ignoreChanges = false;
    private int changeStart = 0;
    private int changeCount = 0;
    private int changeBefore = 0;
    private boolean isDeleting = false;
    private AitTextChangeListener textChangeListener;

    private final AitContactsModel contactsModel = new AitContactsModel();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A deletion is any change where fewer characters replace the old ones than were there,
        // for example count 1 and after 0.
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
        changeBefore = before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int start = changeStart;
        // For a deletion the removed length is the old length before; for an insert it is the new
        // count. Deleting one character at 5 gives start 5, count 1, end 6.
        int count = isDeleting ? changeBefore : changeCount;
        dispatchTextChange(s, start, count, isDeleting);
    }

    private void dispatchTextChange(Editable s, int start, int count, boolean isDelete) {
        if (ignoreChanges) {
            return;
        }
        //当删除文字时
        if (isDelete) {
            int end = start + count;
            //删除@成员
            boolean deleted = handleDeletion(end, count);
            if (deleted) {
                return;
            }

            //删除的不是@，尝试移除
            contactsModel.onDeleteText(end, count);
        } else {
            //当添加文字的时候
            if (count <= 0) {
                //没有文字增加
                return;
            }
            // Guards subSequence against a range that runs past the current end of the text.
            if (s.length() < start + count) {
                return;
            }
            CharSequence content = s.subSequence(start, start + count);
            contactsModel.onInsertText(start, content.toString());
        }
    }

    /**
     * 移除@成员的联系人[编辑状态使用]
     *
     * @param end   数据删除的最后一个字符
     * @param count 删除文字的个数
     * @return true 彻底移除@成员
     */
    private boolean handleDeletion(int end, int count) {
        if (count != 1) {
            return false;
        }
        AitBlock.AitSegment hitSegment = contactsModel.findAitSegmentByEndPos(end);
        if (hitSegment == null) {
            return false;
        }

        int start = hitSegment.start;
        // Length of the whole mention up to the deletion point; a segment starting at 2 with end 6
        // gives len 4.
        int len = end - start;

        if (textChangeListener != null) {
            // The listener edits the text itself, which re-enters this watcher; the flag makes
            // those nested callbacks return at once.
            ignoreChanges = true;
            textChangeListener.onTextDelete(start, len);
            ignoreChanges = false;
        }

        contactsModel.onDeleteText(end, len);
        return true;
    }


    public void setTextChangeListener(AitTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void clearListener() {
        if (textChangeListener != null)
            textChangeListener = null;
    }
}
