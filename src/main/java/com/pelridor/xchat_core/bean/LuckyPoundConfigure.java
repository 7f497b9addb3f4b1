package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * The lucky-pound (blast rocket) settings of the client configuration; a new one stands for "no settings sent".
 */
public class LuckyPoundConfigure implements Serializable {
}
