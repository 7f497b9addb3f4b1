/*
 * Lets the user pick an online room member for an audio mic invite and returns the choice to the
 * caller. Both launch helpers start it for result with request code 200 and pass the target
 * position; startWithAdmin also passes an admin flag. onCreate gives both flags to an
 * IMRoomOnlineMemberFragment and listens for its selection. onMemberSelected returns result code
 * 100 with the member's long account and the same position, then closes.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.IMRoomOnlineMemberFragment;

public class IMRoomInviteActivity extends BaseActivity implements IMRoomOnlineMemberFragment.OnMemberSelectListener {

    /**
     * Position from the intent, echoed back unchanged in the result. It is Integer.MIN_VALUE when
     * there is no intent or no position extra.
     */
    private int position;
    private boolean isAdmin=false;

    private void onBackClick(View v) {
        finish();
    }

    public static void startForPosition(FragmentActivity activity, int position) {
        Intent intent = new Intent(activity, IMRoomInviteActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * Unlike startForPosition, this sets the isAdmin extra; without it, onCreate reads false.
     */
    public static void startWithAdmin(FragmentActivity activity, final int position, boolean isAdmin) {
        Intent intent = new Intent(activity, IMRoomInviteActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isAdmin", isAdmin);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_room_invite);
        // The whole toolbar acts as the back button.
        findViewById(R.id.toolbar).setOnClickListener(this::onBackClick);

        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", Integer.MIN_VALUE);
            isAdmin = intent.getBooleanExtra("isAdmin", false);
        } else {
            position = Integer.MIN_VALUE;
            isAdmin = false;
        }

        IMRoomOnlineMemberFragment fragment = new IMRoomOnlineMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInviteUpToAudioConnMic", true);
        bundle.putBoolean("isAdmin", isAdmin);
        fragment.setArguments(bundle);
        fragment.setOnMemberSelectListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_im_online_user, fragment).commit();
    }

    @Override
    public void onMemberSelected(IMRoomMember member) {
        Intent intent = new Intent();
        intent.putExtra("account", member.getLongAccount());
        intent.putExtra("position", position);
        setResult(100, intent);
        finish();
    }
}
