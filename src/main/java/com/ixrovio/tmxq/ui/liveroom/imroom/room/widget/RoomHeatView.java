/*
 * Shows a room's heat rank and heat value in a small inflated layout, and passes taps on the whole
 * view to an optional listener. initContext inflates the layout into this view, binds both text
 * views, installs the click handler and then asks the presenter to refresh the heat.
 * refreshRoomHeatData writes to those text views, so it depends on initContext having run first.
 * release removes the click handler and the listener, so the host stops receiving taps.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.RoomHeatPresenter;
import mvp.binding.CreatePresenter;

@CreatePresenter(RoomHeatPresenter.class)
public class RoomHeatView extends AbstractMvpRelativeLayout<MvpView, RoomHeatPresenter<MvpView>> implements MvpView {

    private final String TAG = RoomHeatView.class.getSimpleName();

    private TextView rankText, valueText;


    public RoomHeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomHeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        // No layout id is supplied here; the layout is inflated by hand in initContext.
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initContext(Context context) {
        View view = View.inflate(getContext(), R.layout.layout_single_audio_room_heat, this);
        rankText = view.findViewById(R.id.tvRoomHeatRank);
        valueText = view.findViewById(R.id.tvRoomHeatValue);
        // The listener is read at tap time, so a listener set later, or cleared by release, takes
        // effect without reinstalling this handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener2 != null) {
                    clickListener2.onHeatClick();
                }
            }
        });

        // The heat request is made only after both text views are bound, because the refresh
        // result is written into them.
        getMvpPresenter().refreshHeat();
    }

    public void refreshRoomHeatData(long hotRank, long hotValue) {
        LogUtil.d("refreshRoomHeatData-hotRank:" + hotRank + " hotRank:" + hotValue);
        String rankValue;
        // Ranks above 99 are capped in the text: 150 shows "99+", while 99 shows "99". Zero and
        // negative ranks are shown as they are.
        if (hotRank > 99) {
            rankValue = "99+";
        } else {
            rankValue = String.valueOf(hotRank);
        }
        rankText.setText(rankValue);
        // The formatted value string goes through Html.fromHtml, so any markup in the string
        // resource styles the number.
        valueText.setText(Html.fromHtml(getContext().getString(R.string.room_heat_value, String.valueOf(hotValue))));
    }

    public void release() {
        setOnClickListener(null);
        if (clickListener2 != null) {
            clickListener2 = null;
        }
    }

    /**
     * Receives taps on the view; while it is null, taps do nothing.
     */
    private RoomHeatClickListener clickListener2;

    public interface RoomHeatClickListener {
        void onHeatClick();
    }

    public void setRoomHeatClickListener(RoomHeatClickListener listener) {
        clickListener2 = listener;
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
    public void toast(int msgId) {
        MvpViewHelper.toast(this, msgId);
    }

    @Override
    public void toast(String text) {
        MvpViewHelper.toast(this, text);
    }

}
