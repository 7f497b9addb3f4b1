/*
 * Draws mini-game invitation cards in the chat list and runs all their countdowns from one shared
 * main-looper Runnable. bindContentView reads the room id and seconds from the message data,
 * replays any end state stored for that room, registers the card in the static map and starts the
 * one-second loop. Each pass of TICK calls tick on every registered card, and a card that reaches
 * zero records its own end through setEndStatus.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.pelridor.xchat_core.im.custom.bean.MiniGameInvitedAttachment;
import com.ixrovio.tmxq.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A mini-game invitation card. Each shown invitation is kept by the room of its game, so a later
 * cancel or result message can end it (setEndStatus); its countdown ("countdown" seconds in the
 * message data) runs while the chat is in front (pauseTimer / continueTimer) and ends the card as
 * invalid at zero. clear() forgets every card, as on a new login.
 */
public class MsgViewHolderMiniGameInvited extends MsgViewHolderBase {

    /**
     * Holds only the most recently bound card per room, so a second card for the same room takes
     * over its ticks and the result of get.
     */
    private static final Map<String, MsgViewHolderMiniGameInvited> HOLDERS = new HashMap<>();
    /**
     * Stores each room's end state as {status, countdown text, status text}. These entries outlive
     * the views, so a card scrolled away and bound again still shows as ended.
     */
    private static final Map<String, Object[]> ENDED = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean paused;
    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            for (MsgViewHolderMiniGameInvited holder : HOLDERS.values().toArray(new MsgViewHolderMiniGameInvited[0])) {
                holder.tick();
            }
            // The loop stops while paused or once no card is registered. A bind with seconds left,
            // or continueTimer, starts it again.
            if (!paused && !HOLDERS.isEmpty()) {
                HANDLER.postDelayed(this, 1000);
            }
        }
    };

    private TextView tvTitle;
    private TextView tvCountdown;
    private TextView tvStatus;
    private String roomid;
    private int secondsLeft;
    private int endStatus;

    public MsgViewHolderMiniGameInvited(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public static MsgViewHolderMiniGameInvited get(String roomid) {
        return roomid == null ? null : HOLDERS.get(roomid);
    }

    public static void clear() {
        HOLDERS.clear();
        ENDED.clear();
        HANDLER.removeCallbacks(TICK);
    }

    public static void pauseTimer() {
        paused = true;
        HANDLER.removeCallbacks(TICK);
    }

    public static void continueTimer() {
        paused = false;
        HANDLER.removeCallbacks(TICK);
        HANDLER.postDelayed(TICK, 1000);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_minigame_invited;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = findViewById(R.id.tv_game_title);
        tvCountdown = findViewById(R.id.tv_game_countdown);
        tvStatus = findViewById(R.id.tv_game_status);
    }

    @Override
    protected void bindContentView() {
        MiniGameInvitedAttachment attachment = (MiniGameInvitedAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        // A recycled holder drops its old room entry only if it still owns it, so a newer card for
        // that room is not unregistered.
        if (roomid != null && HOLDERS.get(roomid) == this) {
            HOLDERS.remove(roomid);
        }
        roomid = attachment.getData() == null ? null : attachment.getData().getString("roomid");
        // Missing data gives 0 seconds, which shows no countdown text and starts no timer.
        secondsLeft = attachment.getData() == null ? 0 : attachment.getData().getIntValue("countdown");
        endStatus = 0;
        tvStatus.setText("");
        showCountdown();
        // setEndStatus also zeroes secondsLeft, so a replayed end keeps the timer from restarting
        // below.
        Object[] ended = roomid == null ? null : ENDED.get(roomid);
        if (ended != null) {
            setEndStatus((Integer) ended[0], (String) ended[1], (String) ended[2]);
        }
        if (roomid != null) {
            HOLDERS.put(roomid, this);
            if (!paused && secondsLeft > 0) {
                // Removing first keeps a single pending TICK, so the shared loop never runs twice
                // per second.
                HANDLER.removeCallbacks(TICK);
                HANDLER.postDelayed(TICK, 1000);
            }
        }
    }

    /**
     * Ends the invitation: status (3 cancelled, 2 run out), the text shown in place of the
     * countdown and the card's status line.
     */
    public void setEndStatus(int status, String countdownText, String statusText) {
        endStatus = status;
        secondsLeft = 0;
        if (roomid != null) {
            ENDED.put(roomid, new Object[]{status, countdownText, statusText});
        }
        // The views are null until inflateContentView has run. The end state is still stored and
        // shows at the next bind.
        if (tvCountdown != null) {
            tvCountdown.setText(countdownText);
            tvStatus.setText(statusText);
        }
    }

    private void tick() {
        if (endStatus != 0 || secondsLeft <= 0) {
            return;
        }
        secondsLeft--;
        // For example, countdown 3 shows "3s" at bind, "2s" and "1s" after the next two ticks, and
        // the invalid text on the third.
        if (secondsLeft == 0) {
            String invalid = context.getString(R.string.invalid);
            setEndStatus(2, invalid, invalid);
        } else {
            showCountdown();
        }
    }

    private void showCountdown() {
        // Zero or less shows empty text. For example, 5 shows "5s".
        tvCountdown.setText(secondsLeft > 0 ? secondsLeft + "s" : "");
    }
}
