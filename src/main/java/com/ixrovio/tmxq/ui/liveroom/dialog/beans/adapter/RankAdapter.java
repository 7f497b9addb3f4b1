/*
 * Fills a ranking list from BeansRankBean.RanksBean with rank number, nickname, avatar and score.
 * The rank is not read from the data but derived from the row's layout position, so the list must
 * already be in rank order.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.BeansRankBean;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

public class RankAdapter extends BaseQuickAdapter<BeansRankBean.RanksBean,BaseViewHolder> {

    public RankAdapter(){
        super(R.layout.item_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, BeansRankBean.RanksBean data) {

        CircleImageView imageView = holder.getView(R.id.imvRoom);
        TextView textView = holder.getView(R.id.tv_name);
        TextView textPrice = holder.getView(R.id.tv_value);
        TextView textXu = holder.getView(R.id.tv_xu);

        // Layout position is zero-based, hence the +1: the first row reads "1", the fifth "5".
        textXu.setText(""+(holder.getLayoutPosition()+1));
        textView.setText(data.getNick());
        // The avatar is requested at 60 by 60, with the default avatar as fallback.
        ImageLoadHelper.loadSizedImage(mContext,data.getAvatar(),imageView,R.drawable.ic_default_avatar,60,60);

        textPrice.setText(""+data.getScore());
    }

}
