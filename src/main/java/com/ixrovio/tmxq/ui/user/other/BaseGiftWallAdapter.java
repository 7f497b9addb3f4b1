/*
 * Declares an abstract RecyclerView adapter base for the gift wall. Its holder finds the gift_img,
 * gift_name and gift_num views once per row, so binding code can set them directly.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class BaseGiftWallAdapter extends RecyclerView.Adapter<BaseGiftWallAdapter.BaseGiftWallHolder> {

    public class BaseGiftWallHolder extends RecyclerView.ViewHolder {
        public ImageView giftImage;
        public TextView giftName;
        public TextView giftNum;

        /**
         * Any layout inflated for this holder needs all three ids, or the matching field stays
         * null.
         */
        public BaseGiftWallHolder(View view) {
            super(view);
            giftImage = view.findViewById(R.id.gift_img);
            giftName = view.findViewById(R.id.gift_name);
            giftNum = view.findViewById(R.id.gift_num);
        }
    }
}
