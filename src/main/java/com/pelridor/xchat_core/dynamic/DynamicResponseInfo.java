package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * The data the server returns with a published moment it holds back (code 2402); the publish
 * screen takes it as it comes.
 */
public class DynamicResponseInfo implements Serializable {
}
