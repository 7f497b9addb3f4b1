/*
 * Variant of BaseSignAwardTakeDialog that enters the given room by itself three seconds after
 * opening, then closes. start packs roomUid, roomType, nick and the gift packages into the Intent
 * the base class reads, and onDestroy cancels the pending task.
 */
package com.ixrovio.tmxq.ui.signAward.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ixrovio.tmxq.ui.signAward.model.SignRecvGiftPkgInfo;

import java.io.Serializable;
import java.util.List;

import room.ui.RoomEntryService;

/**
 * 领取礼包后延时自动进入房间
 */

public class SignAwardNeedEnterRoomDialog extends BaseSignAwardTakeDialog {

    private Runnable enterRoomTask = new Runnable() {
        @Override
        public void run() {
            RoomEntryService.getInstance().enterRoom(SignAwardNeedEnterRoomDialog.this, roomUid, roomType);
            finish();
        }
    };

    public static void start(Context context, long roomUid, int roomType, String nick, List<SignRecvGiftPkgInfo> pkgInfos) {
        Intent intent = new Intent(context, SignAwardNeedEnterRoomDialog.class);
        intent.putExtra("roomUid", roomUid);
        intent.putExtra("roomType", roomType);
        intent.putExtra("nick", nick);
        // The cast compiles for any List, so pkgInfos must be Serializable at runtime for putExtra
        // to accept it this way.
        intent.putExtra("signRecvGiftPkgInfos", (Serializable) pkgInfos);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Every close of this screen, including the one in enterRoomTask, fades out.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // findTaButton is found only during super.onCreate, so posting must come after it; 3 *
        // 1000 is 3000 ms.
        findTaButton.postDelayed(enterRoomTask, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (enterRoomTask != null && findTaButton != null) {
            findTaButton.removeCallbacks(enterRoomTask);
        }
    }
}
