/*
 * Shows one turntable round and forwards user actions to a TurntableInfoListener. setDetails must
 * come first: it sorts the participants, hands them to LuckyPanView, and sets the counters and the
 * start button. That button is a start control for the initiator and a join control for others.
 * showWinner finds the winner's index and spins the wheel there. onSpinEnd reports that winner,
 * removes the entry, and spins again after 1550 ms while more than one participant remains.
 * Minimize, the root area and the back key all report onMinimize and dismiss.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableUserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyPanView;

import java.util.Collections;

public class TurntableInfoDialog extends AppCompatDialog implements View.OnClickListener, LuckyPanView.SpinListener {
    private ImageView closeView, startView;//关闭转盘窗口
    private LuckyPanView luckyPanView;
    private TextView peopleText, goldText, ruleText;
    private TurntableDetails details;
    private TurntableInfoListener listener;
    private Context context;
    private View minView;
    /**
     * Recomputed in each setDetails call and only for non-initiators; it blocks a second join.
     */
    private boolean alreadyJoined = false;
    /**
     * The entry matched by uid in showWinner, which onSpinEnd removes from the participant list;
     * it is not necessarily the current user.
     */
    private TurntableUserInfo myInfo;
    /**
     * Stored by showWinner so onSpinEnd can pass them to onWinnerConfirmed.
     */
    private String avatar, nick;
    /**
     * Set only for the initiator: true when at least two participants are present.
     */
    private boolean canStart = false;

    public TurntableInfoDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_turantable_info);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        minView = findViewById(R.id.iv_min);
        findViewById(R.id.root_layout).setOnClickListener(this);
        minView.setOnClickListener(this);
        findViewById(R.id.iv_turntable_rank).setOnClickListener(this);
        findViewById(R.id.ll_content).setOnClickListener(this);
        luckyPanView = findViewById(R.id.lucky_view);
        peopleText = findViewById(R.id.tv_join_people);
        goldText = findViewById(R.id.tv_join_gold);
        ruleText = findViewById(R.id.tv_rule);
        startView = findViewById(R.id.iv_t_op);
        startView.setOnClickListener(this);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        luckyPanView.setLuckyPanViewListener(this);

        // Back is routed through the minimize view's click handler so it reports onMinimize;
        // returning true keeps the dialog's default back-key cancel from also running.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (isShowing()) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        minView.callOnClick();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 转盘动画停了
     */
    @Override
    public void onSpinEnd() {
        //callback winner
        if (listener != null)
            listener.onWinnerConfirmed(nick, avatar);
        // Drops the entry matched by showWinner. The counter now uses the list size instead of
        // getPeople(): with 5 entries and a total of 8, it reads 4/8 after removal.
        details.getParticipate().remove(myInfo);
        peopleText.setText(details.getParticipate().size() + "/" + details.getTotalPeople());
        luckyPanView.setDetails(details);

        luckyPanView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends, not now: with 2 left the wheel spins again, with 1
                // it stops.
                if(details.getParticipate().size()>1){
                    luckyPanView.startSpin();
                }
            }
        },1550);
    }

    /**
     * 停在中奖者位置
     */
    public void showWinner(String avatar, String nick, long uid) {
        this.avatar = avatar;
        this.nick = nick;

        if (details == null || !CollectionUtils2.isNotEmpty(details.getParticipate()))
            return;

        for (int i = 0; i < details.getParticipate().size(); i++) {
            TurntableUserInfo bean = details.getParticipate().get(i);
            if (uid == bean.getUid()) {
                myInfo = bean;
                // i indexes the list sorted by setDetails, the same list object LuckyPanView was
                // given.
                luckyPanView.spinTo(i);
                break;
            }
        }
    }

    public void setDetails(TurntableDetails details) {
        this.details = details;
        if (!CollectionUtils2.isEmpty(details.getParticipate())) {
            // Sorts in place by TurntableUserInfo's natural order, so the list inside details and
            // the wheel share one order.
            Collections.sort(details.getParticipate());
        }
        luckyPanView.setDetails(details);
        // Uses getPeople() here, while onSpinEnd later shows the list size.
        peopleText.setText(details.getPeople() + "/" + details.getTotalPeople());
        goldText.setText(String.valueOf(details.getPond()));
        // Reset before the scan below so a value from an earlier round cannot stay true.
        alreadyJoined = false;
        if (!details.isRun()) {
            startView.setVisibility(View.VISIBLE);
            ruleText.setVisibility(View.VISIBLE);
        } else {
            startView.setVisibility(View.GONE);
            ruleText.setVisibility(View.GONE);
        }
        // Hidden by default and shown only when the current user is the initiator.
        closeView.setVisibility(View.GONE);
        if(details.getInitiatorUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()){//发起人
            ruleText.setText(context.getString(R.string.tv_truntable_rule5));
            closeView.setVisibility(View.VISIBLE);

            // Start is enabled only with at least two participants: with none or one, the greyed
            // image is shown and canStart is false.
            if(!CollectionUtils2.isNotEmpty(details.getParticipate())||details.getParticipate().size()<=1){
                startView.setImageResource(R.drawable.turntable_btn_start_eng_un);
                canStart = false;
            }else{
                startView.setImageResource(R.drawable.turntable_btn_start_eng_normal);
                canStart = true;
            }
        }else {
            ruleText.setText(context.getString(R.string.tv_truntable_rule4));
            if (!CollectionUtils2.isEmpty(details.getParticipate())) {
                for (TurntableUserInfo turntableUserInfo : details.getParticipate()) {
                    if (turntableUserInfo.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                        alreadyJoined = true;
                        break;
                    }
                }
            }
            // A joined user loses the button entirely; otherwise it shows the join image, which is
            // visible only if the round is not running.
            if (alreadyJoined)
                startView.setVisibility(View.GONE);
            else {
                startView.setImageResource(R.drawable.turntable_btn_start);
            }
        }
    }

    /**
     * set Listener
     */
    public void setListener(TurntableInfoListener listener) {
        this.listener = listener;
    }

    public void resetState() {
        startView.setVisibility(View.GONE);
        ruleText.setVisibility(View.GONE);
        luckyPanView.startSpin();
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
            case R.id.iv_min:
                // onMinimize needs details, but the dialog is dismissed either way.
                if (listener != null && details != null)
                    listener.onMinimize();
                dismiss();
                break;
            case R.id.iv_close:
                // Only reports onClose; this branch does not dismiss the dialog.
                if (listener != null)
                    listener.onClose();
                break;
            case R.id.iv_turntable_rank:
                if (listener != null)
                    listener.onRankClick();
                break;
            case R.id.iv_t_op://开启
                if (listener != null && details != null) {
                    // The initiator can only start, and only when canStart is true; anyone else
                    // can only join, and only once.
                    if(details.getInitiatorUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()){//发起人
                        if(canStart){
                            listener.onStartSpin();
                        }
                    }else if (!alreadyJoined) {
                        // getGold() is narrowed to int before it reaches the listener.
                        listener.onJoinWithGold((int) details.getGold());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window changes go in onCreate; the context field is already set because initView runs in
        // the constructor. The background is made transparent, the dim behind is removed, and the
        // height is set to the screen height.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(context));
        }
    }

    @Override
    public void show() {
        // Any exception from showing is printed and not rethrown.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static interface TurntableInfoListener {
        /**
         * When the window is minimized
         */
        void onMinimize();

        /**
         * When the window is closed
         */
        void onClose();

        /**
         * Start
         */
        void onStartSpin();

        /**
         * 加入转盘
         */
        void onJoinWithGold(int gold);

        /**
         * 转盘排行榜
         */
        void onRankClick();

        /**
         * 中奖的那个
         */
        void onWinnerConfirmed(String nick,String avatar);
    }
}
