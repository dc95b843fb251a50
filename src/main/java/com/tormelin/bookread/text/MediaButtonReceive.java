/*
 * Turns a media-button release of play/pause or the headset hook into a broadcast with action
 * keyUpAction, sent through the context rather than LocalBroadcastManager.
 */
package com.tormelin.bookread.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonReceive extends BroadcastReceiver {

    public static String keyUpAction = "keyup";
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			 KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (keyEvent == null) {
				return;
			}
			// Only key-up is forwarded, so one press yields one broadcast instead of one for the
			// down and one for the up event.
			if(keyEvent.getAction() == KeyEvent.ACTION_UP){
				int keyCode = keyEvent.getKeyCode();
				if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK){
					Intent uiIntent = new Intent(keyUpAction);
					context.sendBroadcast(uiIntent);
				}
			}
		}
	}
}
