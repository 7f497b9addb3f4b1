/*
 * Binds recommended-user JSON entries to item_follow_recommend rows, showing a 50dp avatar, a fan
 * count rendered as HTML, a nickname cut to six characters and a follow button whose look depends
 * on hasFollow. convert fills the views from the item. onBindViewHolder lets the base binding run
 * first, then attaches the row's click listeners: the avatar opens that user's profile by uid and
 * records a tracking event, and the button goes to handleFollowClick. ViewHolder looks up the four
 * views once for each row.
 */
package com.ixrovio.tmxq.ui.room.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.utils.DisplayUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.ImageLoader;
import app.config2.ContextUtils;
import json.JsonResponse;
import app.stats.UserStatsHelper;
import analytics.EventTracker;

/**
 * @dscb 关注为空时推荐用户适配器
 */
public class FollowRecommendAdapter extends BaseQuickAdapter<JsonResponse, FollowRecommendAdapter.ViewHolder> {

    /**
     * Every row is inflated from item_follow_recommend.
     */
    public FollowRecommendAdapter() {
        super(R.layout.item_follow_recommend);
    }

    /**
     * 关注按钮回调接口
     */
    public interface FollowClickCallback {

    }

    @Override
    protected void convert(ViewHolder helper, JsonResponse item) {

        // The avatar load is skipped when the view's context is not usable, and there is no else
        // branch, so a recycled row keeps the image it showed before.
        Context context = helper.icon.getContext();
        if (ContextUtils.isContextUsable(context)) {
            // Requests the avatar URL with 50dp by 50dp resize parameters, with default_user_head
            // as the fallback image.
            ImageLoader.loadImageSafely(helper.icon.getContext(), ImageLoader.appendResizeParams(DisplayUtils.dp2px(helper.icon.getContext(), 50),
              DisplayUtils.dp2px(helper.icon.getContext(), 50), item.getString("avatar")), helper.icon, R.drawable.default_user_head);
        }
        // fansNum is put into the string resource as text and the result is parsed as HTML, so
        // markup inside the resource is rendered.
        helper.funCount.setText(Html.fromHtml(helper.funCount.getContext().getResources().getString(R.string.follow_user_recommend_fans,
            String.valueOf(item.getInt("fansNum")))));

        String nick = item.getString("nick");
        // Nicknames longer than six characters keep only their first six, which are placed into
        // nick_length_max_six; for example a nine-character nick keeps characters 0 to 5. Null,
        // empty or shorter nicks are set unchanged.
        if (!StringUtil.isEmpty(nick) && nick.length() > 6) {
            helper.name.setText(helper.name.getContext().getResources().getString(R.string.nick_length_max_six,
                    nick.substring(0, 6)));
        }else {
            helper.name.setText(nick);
        }

        // Only a value of exactly 1 counts as followed; 0 or any other value shows the follow
        // state. The background and the label both come from this one value, so they always match.
        int hasFollow = item.getInt("hasFollow");
        helper.event.setBackgroundDrawable(helper.event.getContext().getResources().getDrawable(
                                                hasFollow == 1 ? R.drawable.bg_follow_recommend_has_attention
                                                : R.drawable.bg_follow_recommend_attention));
        helper.event.setText(helper.event.getContext().getResources().getString(
                                                hasFollow == 1 ? R.string.followed : R.string.follow));

    }

    /**
     * The base binding runs first; after that, the row's listeners are set for the item at this
     * position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        JsonResponse item = getData().get(position);
        // uid is read once and captured by the avatar listener, so a click opens the user bound to
        // this row at bind time.
        long uid = item.getLong("uid");

        // A new listener is set on every bind, which replaces the one left on a recycled row.
        holder.event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFollowClick();
            }
        });

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(holder.icon.getContext(), uid);

                // The event is recorded after the profile screen is started, with stat parameters
                // taken from UserStatsHelper.
                EventTracker.getInstance().trackEvent(holder.icon.getContext(), "follow_not_attention_user", UserStatsHelper.getInstance().getStatParams(holder.icon.getContext()));
            }
        });
    }

    /**
     * 关注按钮点击，目前不做处理
     */
    private void handleFollowClick() {

    }

    /**
     * Inner class that holds the fans count, avatar, nickname and follow-button views for one row.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView funCount;//粉丝数量
        ImageView icon;//用户头像
        TextView name;//昵称
        TextView event;//关注事件

        public ViewHolder(View view) {
            super(view);
            funCount = view.findViewById(R.id.tvFunCount);
            icon = view.findViewById(R.id.ivFollowUserIcon);
            name = view.findViewById(R.id.tvFollowUserName);
            event = view.findViewById(R.id.tvFollowUserEvent);
        }
    }
}
