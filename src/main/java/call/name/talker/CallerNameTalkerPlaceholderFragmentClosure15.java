/*
 * Speaks a preview of the announcement: the before-message, a fixed sample name and the
 * after-message, joined with spaces.
 */
package call.name.talker;

import android.speech.tts.TextToSpeech;
import android.view.View;

class CallerNameTalkerPlaceholderFragmentClosure15 implements View.OnClickListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure15(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		String speak = fragment.getBeforeMessage() + " Alex Morgan " + fragment.getAfterMessage();
		// QUEUE_ADD appends to any speech already playing, so repeated taps queue up.
		fragment.tts.speak(speak, TextToSpeech.QUEUE_ADD, null);
	}
}
