/*
 * Shows that one registration is used up by one notification: after setBaseSetting(true) delivers
 * true, notifyListeners finds nobody left. A listener that registers again inside its callback is
 * not called a second time in the same pass, but is called by the next change.
 */
package app.settings.impl;

import static org.junit.Assert.assertEquals;

import app.settings.callback.BaseSettingListener;
import app.settings.event.SettingEventA;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SettingNotifierImplTest {

    @Test
    public void eachRegistrationReceivesTheStoredValueOnce() {
        SettingNotifierImpl notifier = new SettingNotifierImpl();
        List<Boolean> received = new ArrayList<>();
        SettingEventA listener = received::add;
        notifier.addListener(listener);
        notifier.setBaseSetting(true);
        notifier.notifyListeners();
        assertEquals(List.of(true), received);
    }

    @Test
    public void aListenerThatRegistersAgainIsNotCalledTwiceInOnePass() {
        SettingNotifierImpl notifier = new SettingNotifierImpl();
        List<Boolean> received = new ArrayList<>();
        // A one-element array lets the lambda refer to itself, since a lambda cannot name the
        // variable it is being assigned to.
        BaseSettingListener[] self = new BaseSettingListener[1];
        self[0] = value -> {
            received.add(value);
            notifier.addListener(self[0]);
        };
        notifier.addListener(self[0]);
        // The stored value before any set is false, and it is delivered first.
        notifier.notifyListeners();
        assertEquals(1, received.size());
        notifier.setBaseSetting(true);
        assertEquals(List.of(false, true), received);
    }
}
