package app.onetoone;

/**
 * A room screen part whose attach, detach and release RoomStateUtilsKt is told of.
 */
public interface RoomStateHolder {
}
