/*
 * Declares an empty, final public class with no fields or methods.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

public final class RoomWidgetConstants {
}
