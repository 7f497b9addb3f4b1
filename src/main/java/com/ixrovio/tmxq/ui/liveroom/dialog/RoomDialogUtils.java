/*
 * Final class with no members, so it offers nothing to call.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog;

public final class RoomDialogUtils {

}
