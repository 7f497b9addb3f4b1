package com.pelridor.erban.libcommon.constant;

/**
 * The API addresses under the name some models use; they are UrlConstants'.
 */
public class UriProvider extends UrlConstants {
}
