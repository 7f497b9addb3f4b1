package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 文本输入接口
 */
public interface TextInputView extends MvpView {

    /**
     * 展示输入文本错误信息
     *
     * @param message 错误信息
     */
    void showInputError(String message);

}
