/*
 * Keeps its picture and text ids in its arguments and, when the view is made, places them with
 * StatusRes and wires one retry action to both the button and the whole page.
 */
package com.ixrovio.tmxq.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovio.tmxq.R;

/**
 * Status page after a failed load: a picture, a message and a retry button that goes to the
 * click listener.
 */
public class ReloadFragment extends AbsStatusFragment {

    private static final String KEY_RES = "res";
    private static final String KEY_TEXT = "text";

    public static ReloadFragment newInstance(int resId, int textId) {
        ReloadFragment fragment = new ReloadFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_RES, resId);
        args.putInt(KEY_TEXT, textId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reload, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ImageView icon = root.findViewById(R.id.iv_status_icon);
        TextView text = root.findViewById(R.id.tv_status_text);
        // Ids are sorted by resource type, so either argument may hold the picture or the text;
        // zero ids are skipped and the picture is hidden when none resolves.
        StatusRes.apply(root, icon, text, args.getInt(KEY_RES), args.getInt(KEY_TEXT), null);
        // The listener is read at tap time; with none set, a tap does nothing.
        View.OnClickListener retry = v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        };
        root.findViewById(R.id.btn_status_retry).setOnClickListener(retry);
        // A tap anywhere on the page retries too, not just on the button.
        root.setOnClickListener(retry);
        return root;
    }
}
