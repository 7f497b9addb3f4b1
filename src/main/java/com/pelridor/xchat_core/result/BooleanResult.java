package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;

/**
 * A server answer carrying a yes/no.
 */
public class BooleanResult extends ServiceResult<Boolean> {
}
