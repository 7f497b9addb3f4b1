/*
 * Lets the user choose a reason and report a song by its id. startReport puts the id into the
 * intent, and onCreate fills the adapter from a string array of reasons and reads the id back. The
 * adapter's selection callback stores the chosen reason, and the report button sends the reason
 * and id to the presenter only when both are set. The presenter answers through showStatus, which
 * shows any message and closes the screen on success; room or IM kick-out events also close it.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.im.login.IIMLoginClient;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.audio.presenter.MusicReportPresenter;

import java.util.Arrays;

import mvp.binding.CreatePresenter;

import com.ixrovio.tmxq.binding.MusicReportBinding;

import app.decoration.DividerItemDecoration;

import app.music.ReportMusicAdapter;

import view.StatusView2;

@CreatePresenter(MusicReportPresenter.class)
public class ReportMusicActivity extends BaseMvpActivity<StatusView2, MusicReportPresenter> implements StatusView2, View.OnClickListener, ReportMusicAdapter.ReportReasonListener {

    /**
     * Stays -1 when the intent has no id, which the > 0 check in onClick rejects.
     */
    private long singId = -1;
    /**
     * Null until onReasonSelected runs, so report taps do nothing before a reason is chosen.
     */
    private String reportReason = null;

    private MusicReportBinding binding;

    private ReportMusicAdapter reportAdapter;

    public static void startReport(Context context, long singId) {
        Intent intent = new Intent(context, ReportMusicActivity.class);
        // The "singId" key must match the getLongExtra call in onCreate.
        intent.putExtra("singId", singId);
        context.startActivity(intent);
    }

    @Override
    public void showStatus(boolean success, String message) {
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
        // On failure the screen stays open so the user can try again.
        if (success) {
            finish();
        }
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onBeKickOut(ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_reportMusic:
                if (singId > 0 && !TextUtils.isEmpty(reportReason)) {
                    getMvpPresenter().reportMusic(reportReason, singId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReasonSelected(String reason) {
        reportReason = reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_report);
        binding.setClickListener(this);

        reportAdapter = new ReportMusicAdapter(this);
        reportAdapter.setListener(this);
        reportAdapter.setReasonList(Arrays.asList(getResources().getStringArray(R.array.music_report_reasons)));
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), 1, R.color.color_1Affffff);
        divider.setSkipLast(true);
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setAdapter(reportAdapter);

        // The current -1 is the default, so a missing extra keeps reporting disabled.
        singId = getIntent().getLongExtra("singId", singId);
    }

    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode statusCode) {
        finish();
    }
}
