/*
 * Shows an image loaded from a URL. setIcon logs and ignores a null or empty string, and otherwise
 * passes the URL to ImageLoader to load into this view. The load is skipped when getContext()
 * returns null.
 */
package com.ixrovio.tmxq.ui.onetoone.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.qualerix.library_utils.log.LogUtil;
import com.ixrovio.tmxq.utils.ImageLoader;

public class GameIconView extends AppCompatImageView {


    public GameIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(String icon){
        if(TextUtils.isEmpty(icon)){
            LogUtil.d("setIcon return");
            return;
        }
        if(getContext()!=null){
            ImageLoader.loadUrl(getContext(),icon,this);
        }

    }

}
