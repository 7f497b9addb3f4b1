/*
 * Client callback for a security check result; the constant names that callback method as a
 * string.
 */
package com.pelridor.xchat_core.security;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;

public interface ISecurityClient extends CoreClient2 {
    String METHON_ON_SECURITY_REPORT = "onSecurityReport";

    void onSecurityReport(boolean isSecuity, String errorMessage);
}
