/*
 * A side panel inside a room that lists recommended rooms. The presenter delivers the list to
 * showSingleAudioRooms, which fills the adapter and slides the panel in from the left by 116dp
 * over 300ms. When the slide-in ends, click handling is wired up. A tap outside the list closes
 * the panel, while a tap on a room sends a room event through FlowContext and then closes it. The
 * slide-out removes those handlers as it starts, hides the panel when it ends, and calls release.
 * initContext must run before any rooms are shown, because it creates the adapter.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.pelridor.xchat_core.flow.FlowContext;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.view.SingleAudioRoomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.ReturnRoomAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.RecommRoomListPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 本类用途：房间内的推荐房间列表
 *
 */


@CreatePresenter(RecommRoomListPresenter.class)
public class ReturnRoomListView extends AbstractMvpRelativeLayout<SingleAudioRoomView, RecommRoomListPresenter<SingleAudioRoomView>>
        implements SingleAudioRoomView {

    /**
     * Looked up in initContext and null until then.
     */
    private RecyclerView recyclerView;
    private ReturnRoomAdapter adapter;
    /**
     * The list area, whose clicks are intercepted while the panel is open so they do not reach
     * this view's close handler.
     */
    private View roomListView;

    /**
     * Cleared once rooms arrive and cancelled in release if it has been executed.
     */
    private Call<ResponseBody> pendingCall;

    /**
     * Delegates with a default style attribute of 0.
     */
    public ReturnRoomListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReturnRoomListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    /**
     * The ids looked up in initContext (rvFriendList, blllRoomList) must exist in this layout.
     */
    @Override
    protected int getViewLayoutId() {
        return R.layout.view_return_room_list;
    }

    @Override
    public void toast(int resId) {
        MvpViewHelper.toast(this, resId);
    }

    @Override
    public void toast(String message) {
        MvpViewHelper.toast(this, message);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        LogUtil.d("initViewState");

    }

    /**
     * setNewData replaces whatever the adapter held, so each delivery shows only the latest list.
     * The request is then treated as finished, so release has nothing to cancel.
     */
    @Override
    public void showSingleAudioRooms(List<SingleAudioRoomEnitity> roomEntities) {
        LogUtil.d("refreshRecommRoomList");
        adapter.setNewData(roomEntities);
        playInAnim();
        pendingCall = null;
    }

    /**
     * The #00000000 colour has zero alpha, so the background is fully transparent. The adapter
     * starts empty until showSingleAudioRooms supplies data.
     */
    @Override
    public void initContext(Context context) {
        setBackgroundColor(Color.parseColor("#00000000"));
        recyclerView = findViewById(R.id.rvFriendList);

        adapter = new ReturnRoomAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        roomListView = findViewById(R.id.blllRoomList);
    }

    /**
     * The view is made visible first so the animation can be seen. Click handlers are installed
     * only in onAnimationEnd, so taps during the slide-in do nothing.
     */
    public void playInAnim() {
        LogUtil.d("playInAnim");
        this.setVisibility(VISIBLE);
        // Starts 116dp to the left of its resting place, converted to pixels. For example, at
        // density 3.0 it starts at -348px and ends at 0.
        TranslateAnimation transAnim = new TranslateAnimation(-DensityUtils.dip2px(getContext(), 116.0F), 0, 0, 0);
        transAnim.setDuration(300);
        transAnim.setRepeatCount(0);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.d("playInAnim-->onAnimationStart");

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.d("playInAnim-->onAnimationEnd setOnClickListener");
                if (roomListView != null) {
                    // This listener only consumes the tap, so clicks inside the list area do not
                    // close the panel.
                    roomListView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //拦截列表区域的点击
                            LogUtil.d("playInAnim-->onAnimationEnd--> onClick1");
                        }
                    });
                }
                // A tap on any other part of the panel starts the slide-out.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("playInAnim-->onAnimationEnd--> onClick0");
                        playOutAnim();
                    }
                });

                if (adapter != null) {
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            List<SingleAudioRoomEnitity> roomEnitityList = adapter.getData();
                            // Guards against a position beyond the current data. A null entry
                            // sends no event but still closes the panel.
                            if (roomEnitityList.size() > position) {
                                SingleAudioRoomEnitity roomModel = roomEnitityList.get(position);
                                if (roomModel != null) {
                                    IMRoomEvent model = new IMRoomEvent();
                                    // Carries event code 68 with the chosen room's uid and type on
                                    // the "RoomEvent" channel.
                                    model.setEvent(68);
                                    model.setRoomUid(roomModel.getUid());
                                    model.setRoomType(roomModel.getType());
                                    FlowContext.send("RoomEvent", model);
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
        startAnimation(transAnim);
    }


    /**
     * Mirrors playInAnim, moving from 0 to 116dp left over 300ms.
     */
    public void playOutAnim() {
        LogUtil.d("playOutAnim");
        TranslateAnimation transAnim = new TranslateAnimation(0, -DensityUtils.dip2px(getContext(), 116.0F), 0, 0);
        transAnim.setDuration(300);
        transAnim.setRepeatCount(0);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Handlers are removed as soon as the slide-out begins, so repeated taps cannot
                // start another slide-out or send a second room event.
                LogUtil.d("playOutAnim-->onAnimationStart setOnClickListener null");
                setOnClickListener(null);
                if (roomListView != null)
                    roomListView.setOnClickListener(null);

                if (adapter != null) {
                    adapter.setOnItemChildClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.d("playOutAnim-->onAnimationEnd");
                // GONE also removes the panel from layout once it is off-screen.
                setVisibility(GONE);
                release();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtil.d("playOutAnim-->onAnimationRepeat");
            }
        });
        startAnimation(transAnim);
    }

    public void release() {
        LogUtil.d("release");
        // Cancels only a call that has already been executed, then drops the reference.
        if (pendingCall != null && pendingCall.isExecuted()) {//取消未完成的请求
            pendingCall.cancel();
            pendingCall = null;
        }
        // Stops a slide that is still running, for example when the view is detached
        // mid-animation.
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
        // Detaching releases the pending request and any running animation, so neither outlives
        // the view.
        release();

    }
}
