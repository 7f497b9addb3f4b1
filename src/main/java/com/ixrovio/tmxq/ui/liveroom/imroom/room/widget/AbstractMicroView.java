/*
 * Provides the base for microphone seat panels. The constructor inflates the subclass's layout and
 * creates the sparse arrays that hold face image views and SVG URLs. showSpeaking starts wave
 * animations on the owner view or on seat views supplied by subclasses, and most other display
 * hooks are empty so subclasses can override them. The view is registered with CoreNotifier only
 * while attached to a window and keeps a RoomEventListener for seat clicks.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;

import app.callback2.RoomEventListener;

import java.util.List;

/**
 * 麦位组件
 *
 */
public abstract class AbstractMicroView extends RelativeLayout {

    /**
     * Called from the superclass constructor via initLayout, so an override must not depend on
     * fields set in the subclass's own constructor.
     */
    protected abstract int getMicroLayoutId();

    private SparseArray<ImageView> faceViews;

    public AbstractMicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initLayout(Context context) {
        inflate(context, getMicroLayoutId(), this);
        // 9 is only an initial capacity; SparseArray grows when more keys are added.
        faceViews = new SparseArray<>(9);
        svgUrls = new SparseArray<>(9);
    }

    public abstract void setSeatMicOn(int position);

    private SparseArray<String> svgUrls;

    // 显示表情
    public void showFaces(List<FaceReceiveInfo> faceList) {

    }

    protected SparseArray<ImageView> getFaceImageViews() {
        return faceViews;
    }

    public void showSpeaking(List<Integer> indexs) {
        // indexs must be non-null; views that are null are skipped.
        for (int i = 0; i < indexs.size(); i++) {
            int index = indexs.get(i);
            // The owner's position constant is checked first; any other index is used only in
            // 0..19, e.g. 3 starts getMicWaveView(3) while 25 is ignored.
            if (index == RoomDataManager.MIC_POSITION_BY_OWNER) {
                if (null != getRoomOwnerSpeakView()) {
                    getRoomOwnerSpeakView().start();
                }
            } else {
                if (index >= 0 && index <= 19) {
                    MicroWaveView microWaveView = getMicWaveView(index);
                    if (microWaveView != null) {
                        microWaveView.start();
                    }
                }
            }
        }
    }

    protected abstract MicroWaveView getMicWaveView(int index);

    /**
     * 房主播放动画的view
     */
    protected abstract MicroWaveView getRoomOwnerSpeakView();

    public SparseArray<String> getSvgPreUrl() {
        return svgUrls;
    }

    public void showSvgs(List<String> list, boolean start) {

    }

    /** Redraws every seat after the room event roomEvent; views with seat lists override it. */
    public void refreshMicros(int roomEvent) {
    }

    /** Redraws the seat at micPosition after the room event roomEvent. */
    public void refreshMicro(int micPosition, int roomEvent) {
    }

    public void clearListener() {
        // Nulls the click listener; subclasses reading itemClickListener must check for null.
        itemClickListener = null;
    }

    public void showSinger(ActivityRoomSingerInfo.Sender sender) {
    }

    /***
     * 显示魅力值
     */
    public void showCharm(RoomCharmAttachment roomCharmAttachment) {
    }

    /**
     * 更新贡献值
     */
    public abstract void updateCharm(int seatNum, int charm);

    public AbstractMicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and removeClient in onDetachedFromWindow form a pair, so the view
        // receives CoreNotifier events only while it is in a window.
        CoreNotifier.registerAnnotated(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreNotifier.removeClient(this);
    }

    protected RoomEventListener itemClickListener;

    public void setOnMicroItemClickListener(RoomEventListener onMicroItemClickListener) {
        itemClickListener = onMicroItemClickListener;
    }
}
