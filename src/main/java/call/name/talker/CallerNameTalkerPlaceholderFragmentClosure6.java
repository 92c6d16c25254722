/*
 * Flips btnSMSContOnOff on click. setChecked fires any change listener attached to that toggle, so
 * that listener does the state handling.
 */
package call.name.talker;

import android.view.View;

class CallerNameTalkerPlaceholderFragmentClosure6 implements View.OnClickListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure6(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		boolean isChecked = !fragment.btnSMSContOnOff.isChecked();
		fragment.btnSMSContOnOff.setChecked(isChecked);
	}
}
