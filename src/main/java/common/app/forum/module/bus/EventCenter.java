package common.app.forum.module.bus;

import com.evnonex.forum.MyApplication;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;

/** Tells the app's screens about app-wide changes, over the app's event bus. */
public class EventCenter {

    private static final EventCenter instance = new EventCenter();

    public static EventCenter getInstance() {
        return instance;
    }

    /** Another saved account is now signed in. */
    public void onAccountSwitched() {
        MyApplication.getBus().post(new UpdateUserInfoEvent());
    }
}
