/*
 * Dialog view that shows toast text and is told when the dialog closes.
 */
package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface DialogCloseView extends MvpView {

    /**
     * 显示提示讯息
     */
    @Override
    void toast(String msg);

    /**
     * 关闭了弹框
     */
    void onDialogClosed();

}
