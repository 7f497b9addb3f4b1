/*
 * Shows a grid of the room types the logged-in user may create, read from the cached login user's
 * power-room list, and turns a tap into a call on the listener given to setListener.
 * setupRoomTypes fills the grid, or closes the dialog at once when there is no user or the list is
 * empty. A tap checks the item and picks one of two listener callbacks by room type and
 * verification flag. After a tap the dialog closes, and dismiss clears the listener so no callback
 * fires once it is closed.
 */
package com.ixrovio.tmxq.ui.liveroom;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.room.bean.CreateRoomBean;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.BaseDialog;

public class CreateRoomEnterDialog extends BaseDialog {

    private CreateRoomEnterAdapter adapter;
    /**
     * Owner uid, passed unchanged to whichever listener callback fires.
     */
    private long roomUid;
    private CreateRoomListener listener;
    private RecyclerView roomTypeList;


    public CreateRoomEnterDialog(Context context, long roomUid) {
        super(context);
        this.roomUid = roomUid;
    }

    public void setListener(CreateRoomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void findViews() {
        roomTypeList = findViewById(R.id.rv_room_type_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_create_room_enter;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the listener here means any click after closing reaches no callback, because of
        // the null check in onRoomTypeClick.
        listener = null;
    }

    @Override
    public void setupRoomTypes() {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null && !CollectionUtils.isEmpty(userInfo.getPowerRoom())) {
            final RecyclerView.LayoutManager manager;
            // Columns match the number of types, up to three: 2 types give a 2-column grid, and 5
            // types give 3 columns over two rows. The empty check above keeps the span from being
            // zero.
            if (userInfo.getPowerRoom().size() < 3) {
                manager = new GridLayoutManager(getContext(), userInfo.getPowerRoom().size());
            } else {
                manager = new GridLayoutManager(getContext(), 3);
            }
            roomTypeList.setLayoutManager(manager);
            adapter = new CreateRoomEnterAdapter();
            roomTypeList.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> onRoomTypeClick(userInfo, adapter1, view, position));
            adapter.setNewData(userInfo.getPowerRoom());
        } else {
            dismiss();
        }
    }

    private void onRoomTypeClick(UserInfo userInfo, BaseQuickAdapter adapter1, View view, int position) {
        // A position outside the adapter data skips the callbacks but still falls through to
        // dismiss.
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getData()) && adapter.getData().size() > position) {
            CreateRoomBean powerRoomBean = (CreateRoomBean) adapter.getData().get(position);
            if (powerRoomBean == null) return;
            // Unknown types return early with a toast and skip dismiss, so the dialog stays open
            // for another pick.
            if (powerRoomBean.getType() > 7) {
                // room type not known to this app version
                ToastUtils.showToast(XChatApplication.getResString(R.string.need_update_app_version_tips));
                return;
            }
            if (listener != null) {
                if (powerRoomBean.getType() != 3) {//3 AV房
                    // An audited user goes to onCreateRoomVerified and other users go to
                    // onCreateRoom, while type 3 always takes the verified callback whatever the
                    // flag says.
                    if (!userInfo.isRealNameAudit()) {//实名制认证
                        listener.onCreateRoom(powerRoomBean.getType(), roomUid);
                    } else {
                        listener.onCreateRoomVerified(powerRoomBean.getType(), roomUid);
                    }
                } else {
                    listener.onCreateRoomVerified(powerRoomBean.getType(), roomUid);
                }
            }
        }
        dismiss();
    }

    public interface CreateRoomListener {
        void onCreateRoom(int type, long roomUid);

        void onCreateRoomVerified(int type, long roomUid);
    }
}
