package views;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.dynamic.FindVoiceMessageBean;

import java.util.List;

/**
 * The voice-message list as RecommendPresenter sees it.
 */
public interface RecommendView extends MvpView {

    void toast(String message);

    /** A page of voice messages. */
    void onListReceived(List<FindVoiceMessageBean> list);

    /** The list was emptied on the server: load it again. */
    void onReloadData();
}
