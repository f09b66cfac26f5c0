/*
 * Contract for registering setting listeners and notifying them later.
 */
package app.settings.callback;

public interface SettingNotifier {

    // 通知所有需要的地方
    void notifyListeners();

    void addListener(BaseSettingListener listener);
}
