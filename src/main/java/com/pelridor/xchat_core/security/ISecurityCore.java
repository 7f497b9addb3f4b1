/*
 * Core service that runs a security check with an Android context.
 */
package com.pelridor.xchat_core.security;

import android.content.Context;

import com.pelridor.erban.libcommon.coremanager.CoreService;

public interface ISecurityCore extends CoreService {

    void securityCheck(Context context);
}
