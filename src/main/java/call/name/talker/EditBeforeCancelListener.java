/*
 * Closes the before-message dialog without saving, so msgBefore and its stored value stay as they
 * were.
 */
package call.name.talker;

import android.app.Dialog;
import android.view.View;

class EditBeforeCancelListener implements View.OnClickListener {
	final CallerNameTalkerPlaceholderFragmentClosure8 parent;
	private final Dialog dialog;
	
	EditBeforeCancelListener(CallerNameTalkerPlaceholderFragmentClosure8 parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
