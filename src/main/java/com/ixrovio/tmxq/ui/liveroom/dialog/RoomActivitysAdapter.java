/*
 * Binds each ActivitiesInfo to an activity banner card: cover, title, subscriber count and a time
 * range, then a state badge and bottom bar styled by the activity state (1, 2 or 4). Most taps are
 * not handled here but posted through FlowContext: a subscribe tap sends the row position under
 * "KEY_SUBSIC_HD", and the long-press edit options send the activity with a rect type under
 * "KEY_RECT_ACTIVITY", so a receiver elsewhere must listen on those keys. Views are recycled, so
 * each bind resets visibility and the bar background to defaults before the state switch overrides
 * them.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.find.dialog.ActivityDetailDialog;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.share.EventShareBottomSheet;

public class RoomActivitysAdapter extends BaseQuickAdapter<ActivitiesInfo,BaseViewHolder> {


    public RoomActivitysAdapter(){
        super(R.layout.banner_item_gonghui);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ActivitiesInfo activity) {
        TextView stateTv = holder.getView(R.id.tv_state);
        ImageView coverIv = holder.getView(R.id.iv_cover);
        ImageView share = holder.getView(R.id.iv_share);
        ImageView lingIv = holder.getView(R.id.iv_ling);
        ImageView countIv = holder.getView(R.id.iv_count);
        TextView timeTv = holder.getView(R.id.tv_time);
        TextView countTv = holder.getView(R.id.tv_count);
        TextView titleTv = holder.getView(R.id.tv_title);
        TextView bottomTv = holder.getView(R.id.tv_bottom_text);
        LinearLayout dingding = holder.getView(R.id.tv_bottom_line);
        final LinearLayout longIv = holder.getView(R.id.iv_long);
        TextView resetCover = holder.getView(R.id.reset_cover);
        TextView resetTitle = holder.getView(R.id.reset_title);
        TextView resetDesc = holder.getView(R.id.reset_desc);

        ImageLoadHelper.loadBannerCover(mContext,activity.getPicture(),coverIv);
        titleTv.setText(activity.getTitle());
        // Concatenating with an empty string turns the count into text; if the count is an int,
        // passing it straight to setText would pick the resource-id overload.
        countTv.setText(""+activity.getSubscribeNum());

        // The label defaults to the already-subscribed text and becomes the subscribe prompt when
        // getSubscribe() is anything but 1; only state 2 puts it on the bar.
        String hadSubsic = mContext.getString(R.string.had_subscribe);
        // Default look for every bind: the icon at iv_ling and the edit panel are hidden and the
        // count is shown; states 1 and 4 hide the count again below.
        lingIv.setVisibility(View.GONE);
        longIv.setVisibility(View.GONE);
        countIv.setVisibility(View.VISIBLE);
        countTv.setVisibility(View.VISIBLE);
        if (activity.getSubscribe()==1){

        } else {
            hadSubsic = mContext.getString(R.string.subscribe);
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new EventShareBottomSheet(mContext,activity).show();

            }
        });

        // The long-press edit panel is wired only when a cached login user exists and
        // isOuterTube() is true; the null check guards the second getCacheLoginUserInfo() call.
        if (CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo() != null &&
                CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().isOuterTube()) {

            coverIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Ended activities (state 4) never open the panel; both paths return false, so
                    // the long press is left unconsumed.
                    if(activity.getActivityState() == 4){
                        return false;
                    }

                    longIv.setVisibility(View.VISIBLE);

                    return false;
                }
            });
        }


        longIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                longIv.setVisibility(View.GONE);

            }
        });

        resetTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setRectType is used as an expression, so its return value is what gets posted;
                // the title option sends type 1, while the cover and description options both send
                // type 2.
                FlowContext.send("KEY_RECT_ACTIVITY", activity.setRectType(1));

                longIv.setVisibility(View.GONE);
            }
        });

        resetCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowContext.send("KEY_RECT_ACTIVITY", activity.setRectType(2));

                longIv.setVisibility(View.GONE);
            }
        });

        resetDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowContext.send("KEY_RECT_ACTIVITY", activity.setRectType(2));

                longIv.setVisibility(View.GONE);
            }
        });
        // The start is shown with date and time, the end with time only.
        timeTv.setText(formatDateRange(activity.getStartTime(),activity.getEndTime()));

        // Set before the switch so a recycled row does not keep the subscribed grey or in-progress
        // shape from an earlier item.
        dingding.setBackgroundResource(R.drawable.activity_back_bg);
        switch (activity.getActivityState()){
            // In progress: the icon at iv_ling replaces the count, and the bar listener is cleared
            // so a recycled view keeps no subscribe or detail action.
            case 1:/**进行中*/
                lingIv.setVisibility(View.VISIBLE);
                countIv.setVisibility(View.GONE);
                countTv.setVisibility(View.GONE);
                bottomTv.setText(mContext.getString(R.string.ac_inter));
                stateTv.setText(mContext.getString(R.string.ac_inter));
                stateTv.setBackgroundResource(R.drawable.ac_ing);
                dingding.setBackgroundResource(R.drawable.shape_ffab00_radius_22);
                dingding.setOnClickListener(null);
                break;
            case 2:/**待开始*/
                bottomTv.setText(hadSubsic);
                stateTv.setText(mContext.getString(R.string.waiting));
                stateTv.setBackgroundResource(R.drawable.ac_wait);

                // Already subscribed rows get the grey bar; the tap is still wired either way.
                if(activity.getSubscribe()==1) {
                    dingding.setBackgroundResource(R.drawable.shape_e3e3e3_radius_22);
                }


                dingding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // getLayoutPosition() is read when the tap happens rather than at bind
                        // time, so it reflects the row's position at that moment.
                        FlowContext.send("KEY_SUBSIC_HD",holder.getLayoutPosition());
                    }
                });
                break;
            // Ended: the bar opens ActivityDetailDialog for this activity. A state outside 1, 2
            // and 4 matches no case, so the defaults set above stay and the bar listener is not
            // touched.
            case 4:/**已结束*/
                lingIv.setVisibility(View.GONE);
                countIv.setVisibility(View.GONE);
                countTv.setVisibility(View.GONE);
                bottomTv.setText(mContext.getString(R.string.detail));
                dingding.setBackgroundResource(R.drawable.shape_fefeff4_radius_22);
                stateTv.setText(mContext.getString(R.string.had_finished));
                stateTv.setBackgroundResource(R.drawable.ac_end);
                dingding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityDetailDialog.show(mContext,activity);
                    }
                });
                break;
        }

    }


    /**
     * Joins the start as "yyyy-MM-dd HH:mm" and the end as "HH:mm" with a hyphen, giving text
     * shaped like "yyyy-MM-dd HH:mm-HH:mm"; the end's date is not shown, so an activity ending on
     * a later day shows only its end clock time.
     */
    private String formatDateRange(long startStamp, long endStamp) {
        String patter = "yyyy-MM-dd HH:mm";
        String startTime = DateUtils.formatDate(startStamp,patter);
        String endTime = DateUtils.formatDate(endStamp,"HH:mm");

        return String.format("%s-%s",startTime,endTime);
    }

}
