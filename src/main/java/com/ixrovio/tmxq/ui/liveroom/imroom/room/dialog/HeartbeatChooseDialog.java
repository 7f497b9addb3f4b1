/*
 * Lets the user pick one other guest on the room's mic seats and submit that choice.
 * loadMicMembers rebuilds the adapter's list from a snapshot of RoomDataManager's mic queue,
 * leaving out empty seats and the current user, and keeps an earlier pick selected when the same
 * uid is still present. The confirm button then either asks for a pick or hands the selected bean
 * to the presenter's chooseHeartbeat. The DialogToastView methods let the presenter show toasts or
 * dismiss the dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.blinddate.HeartbeatChooseBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.PresenterDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.ChooseHeartbeatAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.HeartbeatChoosePresenter;

import java.util.ArrayList;
import java.util.List;

import app.room.view.DialogToastView;
import mvp.binding.CreatePresenter;

@CreatePresenter(HeartbeatChoosePresenter.class)
public class HeartbeatChooseDialog extends PresenterDialog<DialogToastView, HeartbeatChoosePresenter> implements DialogToastView {
    private RecyclerView recyclerView;
    private ChooseHeartbeatAdapter adapter;
    private BLTextView confirmView;
    private BLTextView quitView;

    public HeartbeatChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_heartbeat_choose;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv_blind_date_choose);
        confirmView = findViewById(R.id.bltv_blind_date_choose);
        quitView = findViewById(R.id.bltv_blind_date_choose_quit);
        adapter = new ChooseHeartbeatAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        quitView.setOnClickListener(view -> onQuitClick(view));
        confirmView.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onQuitClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view){
        if(adapter!=null){
            // -1 means nothing is selected; loadMicMembers resets to it before restoring a pick.
            if(adapter.getSelectedPosition()==-1){
                ToastUtils2.showLongToastText(getContext().getResources().getString(R.string.please_choose_heart_beat_user));
            }else {
                getPresenter().chooseHeartbeat(adapter.getSelectedItem());
            }
        }
    }

    public void loadMicMembers() {
        if(adapter==null){
            return;
        }
        // Read before the list is rebuilt, because positions shift; the pick is matched again by
        // uid below.
        HeartbeatChooseBean selectedBean = adapter.getSelectedItem();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // A cloned SparseArray is iterated, so changes to the shared mic map during the loop do
        // not affect this pass.
        SparseArray<IMRoomQueueInfo> array = RoomDataManager.get().mMicQueueMemberMap.clone();
        // On a null or empty map the adapter keeps its previous list and selection untouched.
        if(array!=null&&array.size()>0){
            List<HeartbeatChooseBean> beanList = new ArrayList<>();
            adapter.setSelectedPosition(-1);
            // get(i) looks up by key, not by index: with entries keyed 0 to 8 (size 9), keys 1 to
            // 8 are read and key 0 is never added.
            for(int i = 1; i < array.size(); i++) {
                IMRoomQueueInfo imRoomQueueInfo = array.get(i);
                // Skips seats with no member and the current user's own seat, so the current user
                // never appears in the list.
                if(imRoomQueueInfo != null && imRoomQueueInfo.mChatRoomMember != null && imRoomQueueInfo.getmChatRoomMember().getLongAccount() != currentUid) {
                    HeartbeatChooseBean bean = new HeartbeatChooseBean();
                    bean.setPosition(imRoomQueueInfo.mRoomMicInfo.getPosition());
                    bean.setUid(imRoomQueueInfo.mChatRoomMember.getLongAccount());
                    bean.setNick(imRoomQueueInfo.mChatRoomMember.getNick());
                    bean.setAvatar(imRoomQueueInfo.mChatRoomMember.getAvatar());
                    bean.setGender(imRoomQueueInfo.mChatRoomMember.getGender());
                    beanList.add(bean);
                    if(selectedBean!=null&&selectedBean.getUid()==bean.getUid()){
                        // Index in the new list: if the previously chosen uid is the third bean
                        // added, the selection becomes 2; if that guest left, it stays -1.
                        adapter.setSelectedPosition(beanList.size()-1);
                    }
                }
            }

            adapter.setNewData(beanList);
        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.showLongToastText(msg);
    }

    @Override
    public void finish() {
        // Only detaches this view through MvpViewHelper; it does not dismiss the dialog.
        MvpViewHelper.detach(this);
    }
    @Override
    public int getDialogStyle() {
        return 1;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    public void reloadMembers() {
        // Called by BlindDateStateView when a guest goes on or off a mic, to refresh the member
        // list.
        loadMicMembers();
    }

    @Override
    public void toast(String message) {
        MvpViewHelper.showToast(this, message);
    }

    @Override
    public void toast(int resId) {
        MvpViewHelper.showMessage(this, resId);
    }

}
