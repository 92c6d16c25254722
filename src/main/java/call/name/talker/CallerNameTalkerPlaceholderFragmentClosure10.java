/*
 * Opens a single-choice list on the saved pitch index. On a tap it saves the index, sets the
 * fragment's voice pitch and restarts call detection if it is on.
 */
package call.name.talker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/** The voice pitch row: its dialog, and the choice made in it */
class CallerNameTalkerPlaceholderFragmentClosure10 implements View.OnClickListener, DialogInterface.OnClickListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure10(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
	   AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	   builder.setTitle("Set Voice Pitch");
	   // The saved index, or 2 when none is saved, preselects that row, so it must lie within
	   // arr_pitch.
	   int checkedItem = fragment.getVoicePitch();
	   builder.setSingleChoiceItems(fragment.arr_pitch, checkedItem, this);
	   builder.setNegativeButton("Cancel", null);
	   builder.create().show();
	}
	
	public void onClick(DialogInterface dialog, int id) {
		Toast.makeText(fragment.getActivity(), "Voice pitch set to : " + fragment.arr_pitch[id], Toast.LENGTH_SHORT).show();
		fragment.saveInt("voice_pitch", id);
		String val = fragment.arr_pitch[id];

		// Labels are matched by their text. A label that matches none still has its index saved
		// but leaves the pitch as it was. For "High", item 3, the pitch becomes 1.5, which the
		// tests read back as 150.
		if(val.equals("Very Slow"))
			fragment.tts.setPitch(CallerNameTalker.PlaceholderFragment.RATE_VERY_SLOW);
		else if(val.equals("Slow"))
			fragment.tts.setPitch(CallerNameTalker.PlaceholderFragment.RATE_SLOW);
		else if(val.equals("Normal"))
			fragment.tts.setPitch(CallerNameTalker.PlaceholderFragment.RATE_NORMAL);
		else if(val.equals("High"))
			fragment.tts.setPitch(CallerNameTalker.PlaceholderFragment.RATE_HIGH);
		else if(val.equals("Very High"))
			fragment.tts.setPitch(CallerNameTalker.PlaceholderFragment.RATE_VERY_HIGH);

		// Turning the switch off and then on fires its listener twice, which stops and then starts
		// CallDetectService so the new setting is read again; with detection off, nothing
		// restarts.
		if(fragment.btnDetectOnOff.isChecked()) {
			fragment.btnDetectOnOff.setChecked(false);
			fragment.btnDetectOnOff.setChecked(true);
		}
		dialog.dismiss();
	}
}
