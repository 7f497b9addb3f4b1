/*
 * Abstract subtype of IMCallBack that adds no members of its own.
 */
package com.pelridor.xchat_core.liveroom.im;

import com.pelridor.erban.libcommon.im.IMCallBack;

public abstract class IMSendCallBack extends IMCallBack {
}
