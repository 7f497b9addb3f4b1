/*
 * MVP view contract a presenter drives with: an open status, a list of MicroMatch entries, a timer
 * display tied to a room id, and a found match's room, round and user ids.
 */
package app.match;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.match.bean.MicroMatch;

import java.util.List;

/**
 * 连麦匹配界面
 */
public interface MicroMatchView<T extends BasePresenter> extends MvpView {

    void showStatus(boolean isOpen, String msg);

    void showMatchList(boolean isMatch, String msg, List<MicroMatch> microMatchList);

    void showMatchTimer(boolean isShow, String showText, long roomId, boolean visible);

    void showMatchFound(long roomId, String gameRoundInfoId, String matchUserId);
}
