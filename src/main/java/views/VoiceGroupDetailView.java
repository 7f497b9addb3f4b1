package views;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.dynamic.DynamicItemInfo;
import com.pelridor.xchat_core.dynamic.PlayerInfo;

import java.util.List;

/**
 * The voice-group detail screen as VoiceGroupDetailPresenter sees it: the moment, its comments
 * page by page, likes and the comment sent.
 */
public interface VoiceGroupDetailView extends MvpView {

    void toast(String message);

    void dismissDialog();

    /** The moment shown at the top (page 1) or null when it is gone. */
    void updateHeader(int pos, DynamicItemInfo dynamicItem);

    /** A page of comments; start is true for the first page. */
    void onCommentsLoaded(List<PlayerInfo> data, boolean start);

    void onLoadError(boolean start, int code, String des);

    void onLikeResult(int commentId);

    void onDynamicLikeResult(int dynamicId);

    void onSendSuccess();

    /** Something changed on the server (a comment deleted): load the screen again. */
    void onReloadRequested();
}
