package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

/**
 * 钱包信息接口
 */
public interface WalletView extends MvpView {

    /**
     * 展示钱包信息
     *
     * @param walletInfo 钱包信息
     */
    void showWalletInfo(WalletInfo walletInfo);

    /**
     * 展示toast信息
     *
     * @param message 提示信息
     */
    void showToast(String message);

}
