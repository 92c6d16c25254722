/*
 * Commits the edited after-message. The text is saved under AfterMessage and copied into msgAfter,
 * so the stored and in-memory values match, and then the dialog closes.
 */
package call.name.talker;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditAfterOkListener implements View.OnClickListener {
	final CallerNameTalkerPlaceholderFragmentClosure7 parent;
	private final EditText editMessage;
	private final Dialog dialog;
			
	EditAfterOkListener(CallerNameTalkerPlaceholderFragmentClosure7 parent, EditText editMessage, Dialog dialog) {
		this.parent = parent;
		this.editMessage = editMessage;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// There is no trimming or empty check, so blank text is saved and used as is.
		parent.fragment.saveString("AfterMessage", editMessage.getText().toString());
        parent.fragment.msgAfter = editMessage.getText().toString();
        dialog.dismiss();
	}
}
