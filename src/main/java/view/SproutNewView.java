package view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.find.mengxin.SproutUserInfo;

import java.util.List;

/**
 * The newcomer and nearby user lists as SproutNewPresenter sees them. On failure the list is null.
 */
public interface SproutNewView extends MvpView {

    void onSproutListLoaded(boolean success, String message, List<? extends SproutUserInfo> userInfos, int currPageNum);
}
