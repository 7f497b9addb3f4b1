/*
 * Transparent pass-through screen that opens a room from any context. launch() starts it in a new
 * task with the room uid and type as extras. onCreate either enters the room through
 * RoomEntryService or falls back to MainActivity. It finishes itself when a room screen is already
 * open, on a touch, or when any result comes back.
 */
package com.ixrovio.tmxq.ui.launch.empty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pelridor.erban.libcommon.ActivityStack;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;

import room.ui.RoomEntryService;

public class EmptyActivity extends BaseMvpActivity<MvpView,EmptyPresenter> implements MvpView {


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application or service
     * context, start it.
     */
    public static void launch(Context context,long roomUid, int roomType){
        Intent intent = new Intent(context,EmptyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ROOM_TYPE",roomType);
        intent.putExtra("ROOM_UID",roomUid);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transparent);
        findViewById(R.id.content_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });
        Intent intent = getIntent();
        if (intent==null){
            finish();
            return;
        }
        // Missing extras default to type 0 and uid 0, and type 0 then goes through the
        // availableRoomType check.
        int type = intent.getIntExtra("ROOM_TYPE", 0);
        long uId = getIntent().getLongExtra("ROOM_UID",0);
        // When a RoomFrameActivity is already on the stack, no second room entry is made.
        Activity activity = ActivityStack.getInstance().findActivity(RoomFrameActivity.class);
        if (activity!=null){
            finish();
            return;
        }
        if (BaseRoomServiceScheduler.availableRoomType(type)){
            RoomEntryService.getInstance().enterRoom(this,uId, type);
        }else{
            MainActivity.Companion.start(this);
        }
    }
}
