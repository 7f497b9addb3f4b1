package event;

/**
 * The user a room message is addressed to: posted on "ACTION_ROOM_SEND_MSG_TO_USER" by the user card's @ button and
 * read by the room screen, which puts the nick into its input.
 */
public class UserMsgTarget {
    private final long uid;
    private final String nick;

    public UserMsgTarget(long uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }
}
