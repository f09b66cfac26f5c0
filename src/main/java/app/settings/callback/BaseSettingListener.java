/*
 * Callback that receives a boolean setting value when a notifier fires.
 */
package app.settings.callback;

/**
 * 接口：接收设置变更消息的接口
 */
public interface BaseSettingListener {
    void onBaseSettingReceived(boolean baseSetting);
}
