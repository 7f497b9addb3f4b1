/*
 * Looks up the title bar and two text fields in a source view and stores them in a
 * RoomTopicActivity, then clears those fields on unbind. The constructor must run before unbind,
 * and unbind works once.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public class RoomTopicActivity_ViewBinding implements Unbinder {
    private RoomTopicActivity activity;

    @UiThread
    public RoomTopicActivity_ViewBinding(RoomTopicActivity activity, View source) {
        this.activity = activity;
        // Required lookup: a missing id or a view of another type fails here, naming the field in
        // the message.
        activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        activity.edtTopicTitle = Utils.findRequiredViewAsType(source, R.id.edt_topic_title, "field 'edtTopicTitle'", EditText.class);
        activity.edtTopicContent = Utils.findRequiredViewAsType(source, R.id.edt_topic_content, "field 'edtTopicContent'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RoomTopicActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored activity makes a second unbind call throw above.
        activity = null;

        target.titleBar = null;
        target.edtTopicTitle = null;
        target.edtTopicContent = null;
    }
}
