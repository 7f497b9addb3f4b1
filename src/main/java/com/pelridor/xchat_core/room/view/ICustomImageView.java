/*
 * View callbacks for two operations: fetching custom information yields a key-to-object map or a
 * failure, and uploading yields success or a response code with a message.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

import java.util.Map;

public interface ICustomImageView extends MvpView {
    @Override
    void dismissDialog();

    @Override
    void finish();

    void onCustomInformation(Map<String, Object> map);

    void onCustomInformationFail();

    void onUploadCustom();

    void onUploadCustomFail(int respCode, String errorMessage);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);
}
