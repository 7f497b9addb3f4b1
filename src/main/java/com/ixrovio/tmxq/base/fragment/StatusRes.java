/*
 * Looks up each non-zero id's resource type and sets text or picture to match, then lets a message
 * override the text and hides the picture when none was set.
 */
package com.ixrovio.tmxq.base.fragment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Places the resource ids given to a status page: a string id becomes its text, a drawable or
 * mipmap id its picture.
 */
final class StatusRes {

    private StatusRes() {
    }

    static void apply(View root, ImageView icon, TextView text, int first, int second, CharSequence message) {
        boolean hasIcon = false;
        // Both ids pass the same check; when both are strings, the second one's text wins.
        for (int id : new int[]{first, second}) {
            if (id == 0) {
                continue;
            }
            String type;
            try {
                type = root.getResources().getResourceTypeName(id);
            } catch (Resources.NotFoundException e) {
                continue;
            }
            if ("string".equals(type)) {
                text.setText(id);
            } else if ("drawable".equals(type) || "mipmap".equals(type)) {
                icon.setImageResource(id);
                hasIcon = true;
            }
        }
        // A non-empty message replaces any text set from an id.
        if (!TextUtils.isEmpty(message)) {
            text.setText(message);
        }
        // icon may be null; text must not be null when a string id or message is given.
        if (icon != null && !hasIcon) {
            icon.setVisibility(View.GONE);
        }
    }
}
