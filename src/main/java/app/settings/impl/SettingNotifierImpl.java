/*
 * Holds one-shot listeners and delivers the stored boolean to them each time the value is set.
 */
package app.settings.impl;

import androidx.annotation.NonNull;

import app.settings.callback.BaseSettingListener;
import app.settings.callback.SettingNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * 实际消息发送类 notifyListeners被调用的地方为唤醒所有监听者
 * 通知后监听列表被清空，每个监听者只收到一次
 */
public class SettingNotifierImpl implements SettingNotifier {
    private List<BaseSettingListener> listeners = new ArrayList<>();
    private boolean baseSetting = false;

    @Override
    public void notifyListeners() {
        // The list is copied and cleared before the callbacks run. A listener that registers again
        // during its callback is kept for the next notification, and the loop never sees the list
        // change.
        List<BaseSettingListener> itemListeners = new ArrayList<>(listeners);
        listeners.clear();
        for (BaseSettingListener listener : itemListeners) {
            listener.onBaseSettingReceived(baseSetting);
        }
    }

    @Override
    public void addListener(@NonNull BaseSettingListener listener) {
        listeners.add(listener);
    }

    /**
     * Setting the value always notifies, even when it is unchanged. Listeners added after a
     * notification wait for the next set.
     */
    public void setBaseSetting(boolean baseSetting) {
        this.baseSetting = baseSetting;
        notifyListeners();
    }
}
