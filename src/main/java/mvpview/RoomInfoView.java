package mvpview;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;

import java.util.List;

/**
 * The room search page as SearchRoomPresenter sees it. On failure data is null and message is the
 * error text or empty.
 */
public interface RoomInfoView extends MvpView {

    void onSearchResult(boolean success, String message, List<SearchRoomPersonInfo> data);

    void onRoomRecommendResult(boolean success, String message, List<SearchRoomPersonInfo> data);
}
