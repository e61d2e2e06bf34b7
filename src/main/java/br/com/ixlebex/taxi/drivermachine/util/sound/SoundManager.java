/*
 * Gives buttons an audible click through one shared touch listener. The listener plays the view's
 * system click sound when the button is pressed and leaves the normal click handling unchanged.
 */
package br.com.ixlebex.taxi.drivermachine.util.sound;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

public class SoundManager {

    /**
     * Plays the standard click when a button is pressed; returns false so the click listener still
     * gets the event.
     */
    public static final View.OnTouchListener touchListenerSoundButton = (view, event) -> {
        // Only on ACTION_DOWN, so a press that also moves and lifts sounds once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
        }
        return false;
    };
}
