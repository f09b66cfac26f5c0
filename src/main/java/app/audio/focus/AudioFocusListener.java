/*
 * Receives audio focus changes from AudioManager and ignores every change.
 */
package app.audio.focus;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {


    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
