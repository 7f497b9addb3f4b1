/*
 * Feeds a rolling banner pager with one image page per ActionDialogInfo in the list given at
 * construction, and forwards taps to the listener registered with setOnItemClickListener. The list
 * is held by reference, so getCount follows its current size, and a null list gives zero pages.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelridor.erban.libcommon.utils.FastClickUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.util.List;

public class ActionBannerAdapter extends com.jude.rollviewpager.adapter.StaticPagerAdapter {

    private LayoutInflater inflater;
    private List<ActionDialogInfo> actionList;
    private int bannerWidth = 0;
    private Context context;
    private OnActionItemClickListener listener;

    public ActionBannerAdapter(List<ActionDialogInfo> list, Context context) {
        this.context = context;
        this.actionList = list;
        inflater = LayoutInflater.from(context);
        // The banner width dimension goes through DensityUtils.px2dip once here, and getView uses
        // the result as both width and height of the slimmed image URL.
        bannerWidth = DensityUtils.px2dip(context, (int) context.getResources().getDimension(R.dimen.room_banner_width));
    }

    @Override
    public View getView(ViewGroup container, int position) {
        final ActionDialogInfo actionInfo = actionList.get(position);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.banner_page_item_room_action, container, false);
        GlideImageUtils.loadBannerCover(context, GlideImageUtils.appendImageSlimSize(bannerWidth, bannerWidth, actionInfo.getAlertWinPic()), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtils reports as too quick for this view id are dropped.
                if (FastClickUtils.isFastClickById(v.getId())) {
                    return;
                }
                // The listener is read at click time, so one set after the page was built still
                // gets clicks; with none set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(actionInfo);
                }
            }
        });
        return imageView;
    }

    public void setOnItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnActionItemClickListener {
        void onItemClick(ActionDialogInfo bannerInfo);
    }

    @Override
    public int getCount() {
        if (actionList == null) {
            return 0;
        } else {
            return actionList.size();
        }
    }
}
