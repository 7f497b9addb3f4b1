/*
 * Data binding adapters that layouts call through custom attributes. One shows the constellation
 * name for a birth timestamp and hides the text view when there is none. The other loads an image
 * either as a rounded cover or through Glide; the Glide path resizes the view to the image's
 * aspect ratio at a fixed tag height.
 */
package com.ixrovio.tmxq.base.bindadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelridor.xchat_core.utils.StarUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.Date;

public class ViewAdapter {

    @BindingAdapter("bind_constellation")
    public static void setConstellation(TextView textView, long userBirth) {
        // userBirth is taken as epoch milliseconds. A null name hides the view, and a found name
        // makes it visible again.
        String starName = StarUtils.getConstellation(new Date(userBirth));
        if (starName == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(starName);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three attributes must be set on a view for data binding to call this adapter.
     */
    @BindingAdapter({"bind_imgUrl", "bind_placeholder","isRoundCover"})
    public static void setImgUrl(final ImageView imageView, String imgUrl, Drawable
            placeholder,boolean isRoundCover) {
        if (isRoundCover) {
            ImageLoadHelper.loadRoundCover(imageView.getContext(), imgUrl, imageView);
        }else {
            // A null or empty URL loads the default tag drawable instead, and the placeholder
            // serves for both loading and error.
            RequestBuilder<Drawable> dr =  Glide.with(imageView.getContext())
                    .load(TextUtils.isEmpty(imgUrl) ? R.mipmap.ic_tag_default : imgUrl)
                    .placeholder(placeholder);
            dr.error(placeholder).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide show the error placeholder itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    //根据图片的宽高比，设置成tag的宽高比
                    float ratio = (resource.getIntrinsicHeight() + 0.0f) /
                            resource.getIntrinsicWidth();
                    int imageLayoutHeight = imageView.getContext().getResources().getDimensionPixelOffset(R
                            .dimen.tag_height);
                    int imageLayoutWidth = Math.round(imageLayoutHeight / ratio);
                    int realHeight = imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height);
                    // The cast requires the ImageView's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                            .getLayoutParams();
                    lp.width = imageLayoutWidth;
                    lp.height = realHeight;
                    imageView.setLayoutParams(lp);
                    imageView.setImageDrawable(resource);
                    // Returning true tells Glide the resource has been handled, which is why the
                    // drawable is set by hand above.
                    return true;
                }
            }).into(imageView);
        }
    }
}
