package common.app.forum.event;

/** The signed-in user's account was updated (e.g. signed in again). */
public class UserUpdateEvent {

    private int userId;

    /**
     * Without an id, userId stays 0, the signed-out id.
     */
    public UserUpdateEvent() {
    }

    public UserUpdateEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
