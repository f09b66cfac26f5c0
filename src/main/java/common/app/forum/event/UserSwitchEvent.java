package common.app.forum.event;

/** The signed-in user switched to another saved account. */
public class UserSwitchEvent {

    private int userId;

    /**
     * Without an id, userId stays 0, the signed-out id.
     */
    public UserSwitchEvent() {
    }

    public UserSwitchEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
