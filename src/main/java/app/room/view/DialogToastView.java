/*
 * Shows toast text in a dialog view and redeclares the inherited dismissDialog.
 */
package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface DialogToastView extends MvpView {

    /**
     * 显示提示讯息
     *
     * @param toast
     */
    void showToast(String toast);

    /**
     * 关闭弹窗
     */
    @Override
    void dismissDialog();

}
