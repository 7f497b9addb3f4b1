/*
 * Abstract RecyclerView adapter base that fixes the holder type to GiftViewHolder and leaves
 * binding, inflation and item count to subclasses.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftViewHolder> {

    /**
     * Looks up the image, name and count views once per holder. As a non-static inner class, each
     * holder keeps a reference to its adapter.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView giftImage;
        public TextView giftName;
        public TextView giftNum;

        public GiftViewHolder(View view) {
            super(view);
            giftImage = (ImageView) view.findViewById(R.id.gift_img);
            giftName = (TextView) view.findViewById(R.id.gift_name);
            giftNum = (TextView) view.findViewById(R.id.gift_num);
        }
    }
}
