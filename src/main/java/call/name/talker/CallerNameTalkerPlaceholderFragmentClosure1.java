/*
 * Handles the caller-name switch: it updates the status text, saves the state under
 * called_name_status, and starts or stops CallDetectService to match.
 */
package call.name.talker;

import android.content.Intent;
import android.widget.CompoundButton;

class CallerNameTalkerPlaceholderFragmentClosure1 implements CompoundButton.OnCheckedChangeListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure1(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		fragment.callNameStatus.setText("Caller name is " + (isChecked? CallerNameTalker.PlaceholderFragment.ON : CallerNameTalker.PlaceholderFragment.OFF));
		fragment.saveStatus("called_name_status", isChecked);
		Intent intentCallDetectService = new Intent(fragment.getActivity(), CallDetectService.class);
		// The pitch dialog turns this switch off and on again, so this listener is also what
		// restarts the service after a voice setting changes.
		if(isChecked)
			fragment.getActivity().startService(intentCallDetectService);
		else
			fragment.getActivity().stopService(intentCallDetectService);
	}
}
