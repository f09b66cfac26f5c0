package common.app.forum.event;

/** An account was removed elsewhere; userId is the account selected in its place (0: none). */
public class UserRemoveEvent {

    private int userId;

    /**
     * userId stays 0, meaning no account was selected instead.
     */
    public UserRemoveEvent() {
    }

    public UserRemoveEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
