package app.picture.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaAdapterListener;
import style.DurationStyle;
import utils.DateUtils;
import utils.ResourceUtils;

/**
 * Grid cell that adds a duration label to the base holder, styled from the selector's duration
 * style.
 */
public class DurationViewHolder extends BaseViewHolder2 {

    private final TextView durationText;

    public DurationViewHolder(@NonNull View itemView, MediaAdapterListener listener) {
        super(itemView, listener);
        durationText = itemView.findViewById(R.id.tv_duration);
        // Each style value below is applied only if it passes its ResourceUtils check; otherwise
        // the layout's own setting stays.
        DurationStyle durationStyle = config.selectorStyle.getDurationStyle();
        // 时长文字图标
        int drawableRight = durationStyle.getDrawable();
        if (ResourceUtils.isValidValue(drawableRight)) {
            durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRight, 0, 0, 0);
        }

        // 时长文字大小
        int durationTextSize = durationStyle.getTextSize();
        if (ResourceUtils.isValidSize(durationTextSize)) {
            // The int overload of setTextSize takes scaled pixels (sp).
            durationText.setTextSize(durationTextSize);
        }

        // 时长文字颜色
        int durationTextColor = durationStyle.getTextColor();
        if (ResourceUtils.isValidValue(durationTextColor)) {
            durationText.setTextColor(durationTextColor);
        }

        // 时长背景资源
        int durationBackground = durationStyle.getBackground();
        if (ResourceUtils.isValidValue(durationBackground)) {
            durationText.setBackgroundResource(durationBackground);
        }

        // 时长的位置
        int[] durationGravity = durationStyle.getGravity();
        if (ResourceUtils.isValidArray(durationGravity)) {
            // The layout's bottom alignment is removed first so a style rule such as
            // ALIGN_PARENT_TOP is not combined with it. Rules are added to the existing params.
            // Params of any other type leave the position unchanged.
            if (durationText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) durationText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                for (int rule : durationGravity) {
                    ((RelativeLayout.LayoutParams) durationText.getLayoutParams()).addRule(rule);
                }
            }
        }
    }

    @Override
    public void bindData(LocalMedia media, int position) {
        // Base binding runs first, then the label is overwritten with this item's duration, so a
        // recycled holder never keeps an old value.
        super.bindData(media, position);
        durationText.setText(DateUtils.formatDuration(media.getDuration()));
    }
}
