/*
 * Applies a voice speed picked in the dialog. It shows a toast, saves the item index under
 * voice_speed, maps the item's label to a speech rate on the fragment's TextToSpeech, and then
 * closes the dialog.
 */
package call.name.talker;

import android.content.DialogInterface;
import android.widget.Toast;

class VoiceSpeedChoiceListener implements DialogInterface.OnClickListener {
	final CallerNameTalkerPlaceholderFragmentClosure9 parent;
	
	VoiceSpeedChoiceListener(CallerNameTalkerPlaceholderFragmentClosure9 parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		Toast.makeText(parent.fragment.getActivity(), "Voice speed set to : " + parent.fragment.arr_speed[id], Toast.LENGTH_SHORT).show();
		// The position is saved rather than the label, so picking arr_speed[2] stores 2, which
		// getVoiceSpeed can later use to preselect the item.
		parent.fragment.saveInt("voice_speed", id);
		String val = parent.fragment.arr_speed[id];

		// Matching is done on exact label text, so any other label still has its index saved but
		// leaves the current rate unchanged.
		if(val.equals("Very Slow"))
			parent.fragment.tts.setSpeechRate(CallerNameTalker.PlaceholderFragment.RATE_VERY_SLOW);
		else if(val.equals("Slow"))
		    parent.fragment.tts.setSpeechRate(CallerNameTalker.PlaceholderFragment.RATE_SLOW);
		else if(val.equals("Normal"))
			parent.fragment.tts.setSpeechRate(CallerNameTalker.PlaceholderFragment.RATE_NORMAL);
		else if(val.equals("Fast"))
		    parent.fragment.tts.setSpeechRate(CallerNameTalker.PlaceholderFragment.RATE_FAST);
			
		// When detection is on, it is switched off and back on so any change listener on that
		// toggle runs for both states. When detection is off, nothing is toggled.
		if(parent.fragment.btnDetectOnOff.isChecked()) {
			parent.fragment.btnDetectOnOff.setChecked(false);
			parent.fragment.btnDetectOnOff.setChecked(true);
		}
		dialog.dismiss();
	}	
}
