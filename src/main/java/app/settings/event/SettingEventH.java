/*
 * Subtype of the setting listener that declares no extra methods.
 */
package app.settings.event;

import app.settings.callback.BaseSettingListener;

public interface SettingEventH extends BaseSettingListener {
}
