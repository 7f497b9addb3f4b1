/*
 * Declares an empty final class with no members or behaviour.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

public final class EmptyDialogStubA {
}
