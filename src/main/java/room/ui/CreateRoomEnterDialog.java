/*
 * Shows the logged-in user's allowed room types (getPowerRoom) in a grid and reports the tapped
 * type to an OnRoomTypeSelectListener. initData reads the cached login user and closes the dialog
 * at once when there is no user or no room types. Otherwise it sizes the grid and fills
 * CreateRoomEnterAdapter. Each tap goes through onRoomTypeClick, which picks the normal or
 * verified callback and then dismisses. The listener must be set before a tap, because dismiss
 * clears it.
 */
package room.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.room.bean.CreateRoomBean;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.BaseDialog;
import com.ixrovio.tmxq.ui.liveroom.CreateRoomEnterAdapter;

/**
 * @des 创建房间 的房间类型选择弹窗
 */
public class CreateRoomEnterDialog extends BaseDialog {

  private RecyclerView roomTypeList;
  private CreateRoomEnterAdapter adapter;
  /**
   * Room uid given at construction and passed unchanged to whichever listener callback fires.
   */
  private long roomUid;

  public CreateRoomEnterDialog(Context context, long roomUid) {
    super(context);
    this.roomUid = roomUid;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_create_room_enter;
  }


  @Override
  protected void initView() {
    roomTypeList = findViewById(R.id.rv_room_type_list);
  }

  @Override
  public void initListener() {
  }

  @Override
  public void initData() {

    UserInfo loginUser = CoreNotifier.getCore(IUserCore.class)
        .getCacheLoginUserInfo();
    // Without a user, or with no room types, there is nothing to choose, so the dialog closes
    // before any view setup.
    if (loginUser == null || CollectionUtils2.isEmpty(loginUser.getPowerRoom())) {
      dismiss();
      return;
    }

    GridLayoutManager nl;
    // Column count is the number of types capped at three: 2 types give 2 columns in one row, and
    // 5 types give 3 columns over two rows.
    if (loginUser.getPowerRoom().size() < 3) {
      nl = new GridLayoutManager(getContext(),
          loginUser.getPowerRoom().size());
    } else {
      nl = new GridLayoutManager(getContext(), 3);
    }

    roomTypeList.setLayoutManager(nl);
    adapter = new CreateRoomEnterAdapter();
    roomTypeList.setAdapter(adapter);
    // The lambda's adapter parameter shadows the field, so onRoomTypeClick reads items through
    // this.adapter instead.
    adapter.setOnItemClickListener(
        (adapter, view, position) -> onRoomTypeClick(loginUser, adapter, view,
            position));
    adapter.setNewData(loginUser.getPowerRoom());
  }

  private void onRoomTypeClick(UserInfo loginUser, BaseQuickAdapter adapter, View view,
      int position) {
    // A position outside the current data skips the callbacks but still reaches dismiss below.
    if (this.adapter != null
        && !CollectionUtils2.isEmpty(this.adapter.getData())
        && this.adapter.getData().size() > position) {

      CreateRoomBean createRoomBean = this.adapter.getData().get(position);
      // A null item returns without dismissing, which leaves the dialog open.
      if (createRoomBean == null) {
        return;
      }
      // Types above 7, for example 8, show an update-the-app toast and return before dismiss, so
      // the dialog stays open for another choice.
      if (createRoomBean.getType() > 7) {//服务端返回的这几个新房间类型暂未在移动端定义，这里做兼容处理。
        ToastUtils2.showLongToastText(XChatApplication.Companion
            .getString(R.string.need_update_app_version_tips));
        return;
      }

      if (listener != null) {
        // Type 3 always goes to onVerifiedRoomSelected; any other type goes there only when
        // isRealNameAudit is true, and to onNormalRoomSelected otherwise.
        if (createRoomBean.getType() == 3) {
          listener.onVerifiedRoomSelected(createRoomBean.getType(), roomUid);
        } else {
          if (!loginUser.isRealNameAudit()) {
            listener.onNormalRoomSelected(createRoomBean.getType(), roomUid);
          } else {
            listener.onVerifiedRoomSelected(createRoomBean.getType(), roomUid);
          }
        }
      }
    }

    // Reached after a callback, or when the tap matched no item. It must come after the callback
    // because dismiss sets listener to null.
    dismiss();
  }

  private CreateRoomEnterDialog.OnRoomTypeSelectListener listener;

  public void setListener(CreateRoomEnterDialog.OnRoomTypeSelectListener listener) {
    this.listener = listener;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Clearing the listener stops callbacks after the dialog closes and drops the reference to the
    // caller.
    listener = null;
  }

  public interface OnRoomTypeSelectListener {

    void onNormalRoomSelected(int roomType, long roomUid);

    void onVerifiedRoomSelected(int roomType, long roomUid);
  }
}
