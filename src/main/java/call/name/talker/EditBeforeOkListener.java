/*
 * Commits the edited before-message. The text is saved under BeforeMessage and copied into
 * msgBefore, so the stored and in-memory values match, and then the dialog closes.
 */
package call.name.talker;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditBeforeOkListener implements View.OnClickListener {
	final CallerNameTalkerPlaceholderFragmentClosure8 parent;
	private final EditText editMessage;
	private final Dialog dialog;
	
	EditBeforeOkListener(CallerNameTalkerPlaceholderFragmentClosure8 parent, EditText editMessage, Dialog dialog) {
		this.parent = parent;
		this.editMessage = editMessage;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// There is no trimming or empty check, so blank text is saved and used as is.
		parent.fragment.saveString("BeforeMessage", editMessage.getText().toString());
	    parent.fragment.msgBefore = editMessage.getText().toString();
	    dialog.dismiss();
	}
}
