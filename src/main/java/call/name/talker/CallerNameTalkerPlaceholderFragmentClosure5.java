/*
 * Flips the SMS toggle on click and enables the read-SMS row only while that toggle is on.
 */
package call.name.talker;

import android.view.View;

class CallerNameTalkerPlaceholderFragmentClosure5 implements View.OnClickListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure5(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		// The ternary is a plain negation of the current state.
		boolean isChecked = fragment.btnSmsOnOff.isChecked()? false : true;
		fragment.btnSmsOnOff.setChecked(isChecked);
		fragment.layReadSmsStatus.setEnabled(isChecked);
	}
}
