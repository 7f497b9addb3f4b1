package com.pelridor.xchat_core.im.model.bean;

/**
 * How many new visitors of the user's profile arrived since the list was last opened.
 */
public class VistorNumManager {
    public static int newVistorNum = 0;
}
