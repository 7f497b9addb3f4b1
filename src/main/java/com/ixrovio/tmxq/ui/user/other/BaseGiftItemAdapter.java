/*
 * Declares an abstract RecyclerView adapter base for gift items. Its holder looks up the image,
 * name and count views once for each inflated row. Subclasses then supply the data, the item count
 * and the layout.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class BaseGiftItemAdapter extends RecyclerView.Adapter<BaseGiftItemAdapter.BaseGiftItemHolder> {

    /**
     * This is a non-static inner class, so a holder can only be created from inside an adapter
     * instance, as GiftItemAdapter does in onCreateViewHolder.
     */
    public class BaseGiftItemHolder extends RecyclerView.ViewHolder {
        public ImageView giftImage;
        public TextView giftName;
        public TextView giftNum;

        public BaseGiftItemHolder(View view) {
            super(view);
            giftImage = view.findViewById(R.id.gift_img);
            giftName = view.findViewById(R.id.gift_name);
            giftNum = view.findViewById(R.id.gift_num);
        }
    }
}
