/*
 * Side panel that slides in to list the rooms in the user's footprint. refreshFooprintRoomList
 * shows the cached list if there is one; otherwise it asks the presenter to load it, and the
 * presenter calls back showSingleAudioRooms. That method filters the rooms and switches between
 * the list and the empty text. Click handling exists only between the end of the slide-in and the
 * start of the slide-out. The slide-out hides the panel and calls release, which also runs on
 * detach. initContext must bind the views before any refresh, because the adapter is used there
 * without a null check.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.pelridor.xchat_core.flow.FlowContext;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.view.SingleAudioRoomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.FooprintRoomAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MyFooprintRoomListPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Describe: 我的足迹房间列表
 */
@CreatePresenter(MyFooprintRoomListPresenter.class)
public class MyFooprintRoomListView extends AbstractMvpRelativeLayout<SingleAudioRoomView, MyFooprintRoomListPresenter<SingleAudioRoomView>>
        implements SingleAudioRoomView {

    private RecyclerView recyclerView;
    private FooprintRoomAdapter adapter;
    /**
     * Inner list container. playInAnim gives it a click listener that only logs. As a clickable
     * child it consumes taps inside the list, so only taps outside it reach this view's listener
     * and close the panel.
     */
    private View container;
    private TextView emptyText;

    /**
     * Handle of the footprint-list call. It is set when a load starts and cleared when results
     * arrive or when release cancels an executed call.
     */
    private Call<ResponseBody> request;

    public MyFooprintRoomListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFooprintRoomListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {
        LogUtil.d("initViewState");
    }

    @Override
    public void showSingleAudioRooms(List<SingleAudioRoomEnitity> list) {
        LogUtil.d("refreshRecommRoomList");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();  // 自己所在房间

        List<SingleAudioRoomEnitity> myFootroomList = new ArrayList<>();
        // Because && binds tighter than ||, a room is skipped if it is the current room (only when
        // a current room is known) or if its online count is 0 or less. For example, with current
        // room 5, rooms (id 5, 3 online) and (id 7, 0 online) are both dropped, so the empty text
        // shows.
        for (SingleAudioRoomEnitity enitity : list) {
            // 自己所在房间不显示，或者在线人数为0的房间不显示
            if (roomInfo != null && roomInfo.getRoomId() == enitity.getRoomId() ||
                    enitity.getOnlineNum() <= 0) {
                continue;
            }
            myFootroomList.add(enitity);
        }

        adapter.setNewData(myFootroomList);

        if (CollectionUtils.isEmpty(myFootroomList)) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Marks the load as finished so that release has nothing to cancel. This also runs when
        // the cached list is shown.
        request =null;
    }

    @Override
    public void initContext(Context context) {
        setBackgroundColor(Color.parseColor("#00000000"));
        // Starts with the empty text shown and the list hidden until the first
        // showSingleAudioRooms call.
        emptyText= this.findViewById(R.id.tvMyFootprintEmpty);
        emptyText.setVisibility(View.VISIBLE);
        recyclerView = this.findViewById(R.id.rvFriendList);
        recyclerView.setVisibility(View.GONE);
        adapter = new FooprintRoomAdapter(new ArrayList<SingleAudioRoomEnitity>());
        recyclerView.setAdapter(adapter);
        container = findViewById(R.id.blllRoomList);
    }

    @Override
    protected void initViews() {

    }

    public void playInAnim() {
        LogUtil.d("playInAnim");
        setVisibility(View.VISIBLE);
        // Slides in from 116 dp left of its resting place to 0 over 300 ms, once.
        TranslateAnimation inAnimation = new TranslateAnimation(
                -DensityUtils.dip2px(getContext(),116),
                0,
                0,
                0
        );
        inAnimation.setDuration(300);
        inAnimation.setRepeatCount(0);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.d("playInAnim-->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Listeners are attached only here, so taps during the slide-in do nothing.
                LogUtil.d("playInAnim-->onAnimationEnd setOnClickListener");
                if (container != null) {
                    container.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.d("playInAnim-->onAnimationEnd--> onClick1");
                        }
                    });
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("playInAnim-->onAnimationEnd--> onClick0");
                        playOutAnim();
                    }
                });
                if (adapter != null) {
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            List<SingleAudioRoomEnitity> roomList = adapter.getData();
                            // Guards against a position that is stale for the adapter's current
                            // data. The event carries the room owner's uid and the room type and
                            // is sent on the "RoomEvent" channel. The panel closes even when the
                            // item is null.
                            if (roomList.size() > position) {
                                SingleAudioRoomEnitity itemEntity = roomList.get(position);
                                if (itemEntity != null) {
                                    IMRoomEvent event = new IMRoomEvent();
                                    // 进入足迹房间
                                    event.setEvent(68);
                                    event.setRoomUid(itemEntity.getUid());
                                    event.setRoomType(itemEntity.getType());
                                    FlowContext.send("RoomEvent", event);
                                }
                                playOutAnim();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtil.d("playInAnim-->onAnimationRepeat");
            }
        });
        startAnimation(inAnimation);
    }

    public void playOutAnim() {
        LogUtil.d("playOutAnim");
        TranslateAnimation outAnimation = new TranslateAnimation(
                0,
                -DensityUtils.dip2px(getContext(),116),
                0,
                0
        );
        outAnimation.setDuration(300);
        outAnimation.setRepeatCount(0);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Removing every listener first stops repeated taps from starting another
                // slide-out or sending a second room event while this one runs.
                LogUtil.d("playOutAnim-->onAnimationStart setOnClickListener null");
                setOnClickListener(null);
                if (container != null) {
                    container.setOnClickListener(null);
                }
                if (adapter != null) {
                    adapter.setOnItemChildClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.d("playOutAnim-->onAnimationEnd");
                // When the slide-out ends, the panel is hidden and release cancels any pending
                // load.
                setVisibility(GONE);
                release();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtil.d("playOutAnim-->onAnimationRepeat");
            }
        });
        startAnimation(outAnimation);
    }

    public void refreshFooprintRoomList() {
        LogUtil.d("refreshFooprintRoomList hasRequestRecommRoomList:" + RoomDataManager.get().hasRequestRecommRoomList);
        // The cached list goes through showSingleAudioRooms and is filtered the same way as a
        // fresh load.
        if (!CollectionUtils.isEmpty(RoomDataManager.get().getMyFooprintRoomList())) {
            showSingleAudioRooms(RoomDataManager.get().getMyFooprintRoomList());
        } else {
            // Clears old rows so they are not shown while the new list loads.
            adapter.setNewData(new ArrayList<SingleAudioRoomEnitity>());
            // 加载足迹列表
            request = getMvpPresenter().requestFootprintRoomList();
        }
        // The panel slides in at once in both cases and does not wait for the load to finish.
        playInAnim();
    }

    public void release() {
        LogUtil.d("release");
        // The call is cancelled and dropped only once it has been executed; otherwise the handle is kept.
        if (request != null && request.isExecuted()) {
            request.cancel();
            request = null;
        }
        // Stops an animation that is still running. When release is called from the slide-out's
        // own end callback, that animation has already ended, so it is left alone.
        if (getAnimation() != null && !getAnimation().hasEnded()) {
            getAnimation().cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        // Detaching drops any pending load and running animation, the same as closing the panel.
        release();
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    @Override
    public void toast(int resID) {
        MvpViewHelper.toast(this, resID);
    }

    @Override
    public void toast(String string) {
        MvpViewHelper.toast(this, string);
    }

    @Override
    protected int getViewLayoutId() {
        // This layout must contain the empty text, the list and the container ids that initContext
        // looks up.
        return R.layout.view_fooprint_room_list;
    }

}
