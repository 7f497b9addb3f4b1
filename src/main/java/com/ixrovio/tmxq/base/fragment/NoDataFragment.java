/*
 * Keeps the picture id and message in its arguments, so they survive re-creation of the fragment;
 * onCreateView reads them back and has StatusRes place them.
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
 * Status page for an empty list: a picture and a message; a tap retries through the click
 * listener.
 */
public class NoDataFragment extends AbsStatusFragment {

    private static final String KEY_RES = "res";
    private static final String KEY_MESSAGE = "message";

    public static NoDataFragment newInstance(int resId, CharSequence message) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_RES, resId);
        args.putCharSequence(KEY_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static NoDataFragment obtain(int icon, CharSequence message) {
        return newInstance(icon, message);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_data, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ImageView icon = root.findViewById(R.id.iv_status_icon);
        TextView text = root.findViewById(R.id.tv_status_text);
        // The second id is 0, so only the picture id is looked up; a non-empty message sets the
        // text.
        StatusRes.apply(root, icon, text, args.getInt(KEY_RES), 0, args.getCharSequence(KEY_MESSAGE));
        // StatusRes hides the picture when no drawable or mipmap id resolved, so a zero or unknown
        // id falls back to the default no-data picture.
        if (icon.getVisibility() == View.GONE) {
            icon.setImageResource(R.drawable.ic_status_no_data);
            icon.setVisibility(View.VISIBLE);
        }
        root.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the view exists still works; with
            // none a tap does nothing.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        return root;
    }
}
