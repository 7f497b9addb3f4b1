package app.onetoone;

/**
 * Marks a room screen part (dialog or view) whose attach, detach and release are reported through
 * RoomStateUtilsKt.
 */
public interface RoomStateHolder {
}
