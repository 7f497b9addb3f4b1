package com.ixrovio.tmxq.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovio.tmxq.R;

/**
 * Status page shown while a screen loads: a progress wheel, an optional picture and message.
 * The two ids may be given as (picture, text) or (text, picture); each is placed by its
 * resource type.
 */
public class LoadingFragment extends AbsStatusFragment {

    private static final String KEY_FIRST = "first_res";
    private static final String KEY_SECOND = "second_res";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MARGIN = "top_margin";

    public static LoadingFragment newInstance() {
        return newInstance(0, 0);
    }

    public static LoadingFragment newInstance(int resId, int textResId) {
        return newInstance(resId, textResId, 0);
    }

    public static LoadingFragment newInstance(int resId, int textResId, int type) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_FIRST, resId);
        args.putInt(KEY_SECOND, textResId);
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static LoadingFragment newInstanceWithMargin(int resId, int textResId, int topMargin) {
        LoadingFragment fragment = newInstance(resId, textResId, 0);
        fragment.getArguments().putInt(KEY_MARGIN, topMargin);
        return fragment;
    }

    public static LoadingFragment obtain(int title, int tip) {
        return newInstance(title, tip);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_loading, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ImageView icon = root.findViewById(R.id.iv_status_icon);
        TextView text = root.findViewById(R.id.tv_status_text);
        StatusRes.apply(root, icon, text, args.getInt(KEY_FIRST), args.getInt(KEY_SECOND), null);
        int topMargin = args.getInt(KEY_MARGIN);
        if (topMargin > 0) {
            root.setPadding(root.getPaddingLeft(), topMargin, root.getPaddingRight(), root.getPaddingBottom());
        }
        if (args.getInt(KEY_TYPE) != 0) {
            // A typed loading page overlays the content without hiding it.
            root.setBackgroundColor(0);
        }
        // Swallows touches so the content under it is not tapped while loading.
        root.setOnClickListener(v -> {
        });
        if (TextUtils.isEmpty(text.getText())) {
            text.setVisibility(View.GONE);
        }
        return root;
    }
}
