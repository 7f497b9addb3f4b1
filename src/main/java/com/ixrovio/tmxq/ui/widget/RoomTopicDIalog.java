/*
 * A dialog fragment that shows the current room's topic, with a title from the room description,
 * body text from the room notice, and a close button. onCreateView inflates the layout and makes
 * the dialog window transparent and wrap-content. onViewCreated fills both texts from the
 * scheduler's current RoomInfo. showTopic adds the fragment through its own transaction, with an
 * open transition and no tag.
 */
package com.ixrovio.tmxq.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;

public class RoomTopicDIalog extends AppCompatDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment creates its dialog before inflating the view, so the window can already
        // be styled here.
        Window window = getDialog().getWindow();
        // Passing the content view with attachToRoot false lets the root's layout params resolve
        // without attaching it; the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_room_topic,(ViewGroup)window.findViewById(android.R.id.content), false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_topic_title);
        TextView tvContent = view.findViewById(R.id.tv_topic_content);

        // When there is no current room, both texts keep their layout defaults.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            // An empty notice keeps the layout's default content text, while the title is set from
            // the description even when that is empty.
            if (!TextUtils.isEmpty(roomInfo.getRoomNotice())) {
                tvContent.setText(roomInfo.getRoomNotice());
            }
            tvTitle.setText(roomInfo.getRoomDesc());
        }

        view.findViewById(R.id.iv_topic_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the base show with a plain add-and-commit so the open transition applies. commit is
     * asynchronous, so the dialog appears once the transaction runs.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(this, tag);
        ft.commit();
    }

    /**
     * Passes a null tag, so the fragment cannot later be looked up by tag.
     */
    public void showTopic(FragmentManager manager) {
        show(manager, null);
    }
}
