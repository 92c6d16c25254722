/*
 * Reacts to the SMS sender-name switch. It updates the status label with the fragment's ON or OFF
 * text, saves the flag under sms_name_status, and registers or unregisters the SMS receiver to
 * match.
 */
package call.name.talker;

import android.widget.CompoundButton;

class CallerNameTalkerPlaceholderFragmentClosure2 implements CompoundButton.OnCheckedChangeListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure2(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		fragment.senderNameStatus.setText("SMS sender name is " + (isChecked? CallerNameTalker.PlaceholderFragment.ON : CallerNameTalker.PlaceholderFragment.OFF));

		fragment.saveStatus("sms_name_status", isChecked);
		// Unregistering relies on an earlier register from a checked state, because Android throws
		// IllegalArgumentException for a receiver it does not know.
		if(isChecked)
			fragment.getActivity().registerReceiver(fragment.saySmsReceiver, fragment.smsIntentFilter);
		else
			fragment.getActivity().unregisterReceiver(fragment.saySmsReceiver);
	}
}
