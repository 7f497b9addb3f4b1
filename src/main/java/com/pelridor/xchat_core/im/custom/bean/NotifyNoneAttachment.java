/*
 * Carries no payload: packData returns an empty JSON object, and parseData only logs the incoming
 * data at debug level without storing anything.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.qualerix.library_utils.log.LogUtil;

public class NotifyNoneAttachment extends CustomAttachment {

    NotifyNoneAttachment(int main, int sub) {
        super(main, sub);
    }

    private final String TAG = NotifyNoneAttachment.class.getSimpleName();


    @Override
    protected JSONObject packData() {

        return new JSONObject();
    }

    @Override
    protected void parseData(JSONObject data) {

        LogUtil.d("parseData-data:" + data);
    }
}
