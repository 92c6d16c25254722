/*
 * Reacts to the SMS-read switch by setting its label to the fragment's ON or OFF text and saving
 * the flag under read_sms_status. Unlike the sender-name switch, it registers no receiver.
 */
package call.name.talker;

import android.widget.CompoundButton;

class CallerNameTalkerPlaceholderFragmentClosure3 implements CompoundButton.OnCheckedChangeListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure3(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		fragment.readSMSStatus.setText("SMS read is " + (isChecked? CallerNameTalker.PlaceholderFragment.ON : CallerNameTalker.PlaceholderFragment.OFF));
		fragment.saveStatus("read_sms_status", isChecked);
	}
}
