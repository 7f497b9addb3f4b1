package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.user.bean.CheckUpdataBean;

/**
 * A server answer carrying the newest app version.
 */
public class CheckUpdataResult extends ServiceResult<CheckUpdataBean> {
}
