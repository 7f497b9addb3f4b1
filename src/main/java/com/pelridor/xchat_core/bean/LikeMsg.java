package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * The data of a "someone liked you" message (LikeAttachment). Its fields travel as JSON and are
 * not read one by one; the message shows the text of its body.
 */
public class LikeMsg implements Serializable {
}
