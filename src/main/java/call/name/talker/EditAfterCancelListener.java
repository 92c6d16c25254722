/*
 * Closes the after-message dialog without saving, so msgAfter and its stored value stay as they
 * were.
 */
package call.name.talker;

import android.app.Dialog;
import android.view.View;

class EditAfterCancelListener implements View.OnClickListener {
	final CallerNameTalkerPlaceholderFragmentClosure7 parent;
	private final Dialog dialog;
	
	EditAfterCancelListener(CallerNameTalkerPlaceholderFragmentClosure7 parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
