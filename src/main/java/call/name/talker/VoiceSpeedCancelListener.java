/*
 * Dismisses the voice-speed dialog from its Cancel button without saving anything or changing the
 * speech rate.
 */
package call.name.talker;

import android.content.DialogInterface;

class VoiceSpeedCancelListener implements DialogInterface.OnClickListener {
	final CallerNameTalkerPlaceholderFragmentClosure9 parent;
	
	VoiceSpeedCancelListener(CallerNameTalkerPlaceholderFragmentClosure9 parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
