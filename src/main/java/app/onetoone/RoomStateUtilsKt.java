/*
 * Static attach, detach and release hooks that take a RoomStateHolder; each returns at once.
 */
package app.onetoone;

public final class RoomStateUtilsKt {
    public static void onAttach(RoomStateHolder stateHolder) {}
    public static void onDetach(RoomStateHolder stateHolder) {}
    public static void onRelease(RoomStateHolder stateHolder) {}
}
