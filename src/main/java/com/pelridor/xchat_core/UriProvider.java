package com.pelridor.xchat_core;

import com.pelridor.erban.libcommon.constant.UrlConstants;

/**
 * The API host the core requests go to, for the bootstrap in CoreManager/CoreManagerRegistry. No
 * host is written here: both environments take the host the app's own host setting put into
 * UrlConstants (its debug host, UrlConstants.initDevUri).
 */
public class UriProvider {
    public static String JAVA_WEB_URL = UrlConstants.JAVA_WEB_URL;

    public static void initTestUri() {
        JAVA_WEB_URL = UrlConstants.JAVA_WEB_URL;
    }

    public static void initProductUri() {
        JAVA_WEB_URL = UrlConstants.JAVA_WEB_URL;
    }
}
