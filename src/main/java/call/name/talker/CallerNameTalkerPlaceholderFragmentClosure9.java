/*
 * Opens a single-choice voice-speed dialog that lists arr_speed and preselects the saved index
 * from getVoiceSpeed. That index must be valid for arr_speed, or -1 to check nothing.
 */
package call.name.talker;

import android.app.AlertDialog;
import android.view.View;

class CallerNameTalkerPlaceholderFragmentClosure9 implements View.OnClickListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure9(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
	   AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	   builder.setTitle("Set Voice Speed");
	   int checkedItem = fragment.getVoiceSpeed();
	   // There is no OK button, so tapping an item applies it at once through
	   // VoiceSpeedChoiceListener.
	   builder.setSingleChoiceItems(fragment.arr_speed, checkedItem, new VoiceSpeedChoiceListener(this));
	   builder.setNegativeButton("Cancel", new VoiceSpeedCancelListener(this));
	   AlertDialog alert = builder.create();
	   alert.show();
	}
}
