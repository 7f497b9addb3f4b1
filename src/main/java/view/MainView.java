package view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.initial.InitInfo;
import com.pelridor.xchat_core.liveroom.im.model.AppThemeConfigDTO;
import com.ixrovio.tmxq.ui.signAward.model.MainBanBean;

import java.util.List;

/**
 * The main screen as MainPresenter sees it.
 */
public interface MainView extends MvpView {

    void onInitSuccess(InitInfo initInfo);

    /** The room of uid is open (created or reopened) and can be entered. */
    void onRoomOpened(long uid);

    void onRoomExited();

    void showBanners(List<MainBanBean> banners);

    void showHomeNotice(String notice);

    void showThemeConfig(AppThemeConfigDTO themeConfig);

    /** A request failed; message may be null. */
    void showError(String message);
}
