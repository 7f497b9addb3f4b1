/*
 * Static helpers that forward room-setting view calls to MvpViewHelper: attaching and detaching a
 * view, passing an int loading state to showMessage, and showing a text message through showToast.
 */
package app.room.ui;

import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.view.IRoomSettingView;

import java.util.List;

public final class RoomSettingHelper {
    public static void attachView(IRoomSettingView view) {
        MvpViewHelper.attach(view);
    }

    public static void detachView(IRoomSettingView view) {
        MvpViewHelper.detach(view);
    }

    public static void setRoomName(IRoomSettingView view, String s) {
    }

    public static void setRoomList(IRoomSettingView view, List list) {
    }

    /**
     * The state value reaches MvpViewHelper.showMessage unchanged; nothing here maps it to text.
     */
    public static void setLoadingState(IRoomSettingView view, int state) {
        MvpViewHelper.showMessage(view, state);
    }

    public static void showMessage(IRoomSettingView view, String msg) {
        MvpViewHelper.showToast(view, msg);
    }

    public static void setRoomTitle(IRoomSettingView view, String roomTitle) {
    }

    public static void setRoomInfo(IRoomSettingView view, RoomInfo roomInfo) {
    }
}
