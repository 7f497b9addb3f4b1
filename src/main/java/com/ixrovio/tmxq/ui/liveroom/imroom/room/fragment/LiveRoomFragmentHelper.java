/*
 * Declares a final class with no members, so it holds no state or behaviour.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

public final class LiveRoomFragmentHelper {
}
