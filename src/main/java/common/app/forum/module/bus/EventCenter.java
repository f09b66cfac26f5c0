package common.app.forum.module.bus;

import com.evnonex.forum.MyApplication;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;

import app.chat.conversation.ImClient;

/** Tells the app's screens about app-wide changes, over the app's event bus. */
public class EventCenter {

    /**
     * Created with the class, so every caller shares one instance.
     */
    private static final EventCenter instance = new EventCenter();

    public static EventCenter getInstance() {
        return instance;
    }

    /** Another saved account is now signed in: the IM session moves to it. */
    public void onAccountSwitched() {
        // The old account's IM session is dropped before the new one is bound.
        ImClient.INSTANCE.logout();
        ImClient.INSTANCE.bindAccount();
        MyApplication.getBus().post(new UpdateUserInfoEvent());
    }
}
