/*
 * Flips the detection toggle when clicked. CompoundButton.setChecked fires any change listener on
 * that toggle, so the real state handling runs there.
 */
package call.name.talker;

import android.view.View;

class CallerNameTalkerPlaceholderFragmentClosure4 implements View.OnClickListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure4(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		boolean isChecked = !fragment.btnDetectOnOff.isChecked();
		fragment.btnDetectOnOff.setChecked(isChecked);
	}
}
