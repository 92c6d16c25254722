/*
 * Opens a translucent dialog for editing the before-message, using a new dialog on each click. The
 * text box starts with the fragment's current msgBefore. The OK and Cancel handlers each receive
 * the dialog so either one can close it, and only OK writes anything back.
 */
package call.name.talker;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

class CallerNameTalkerPlaceholderFragmentClosure8 implements View.OnClickListener {
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure8(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		Dialog messageDialog = new Dialog(fragment.getActivity(), android.R.style.Theme_Translucent);
        // The no-title feature must be requested before setContentView.
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = fragment.getActivity().getLayoutInflater();
        View view = null;
        
        // Only WHITE_THEME selects the white layout; every other theme value uses the default
        // layout.
        if(CallerNameTalker.SELECTED_THEME == CallerNameTalker.WHITE_THEME)
			view = li.inflate(R.layout.dialog_enter_message_white, null);
		else
			view = li.inflate(R.layout.dialog_enter_message, null);
		messageDialog.setContentView(view);
        
        Button btnOk = (Button)view.findViewById(R.id.btnOk);
        Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
        EditText editMessage = (EditText)view.findViewById(R.id.txtMessage);
        editMessage.setText(fragment.msgBefore);
        
        // EditBeforeOkListener saves under BeforeMessage, while the Closure7 pair uses
        // AfterMessage, so the two dialogs never overwrite each other.
        btnOk.setOnClickListener(new EditBeforeOkListener(this, editMessage, messageDialog));
        btnCancel.setOnClickListener(new EditBeforeCancelListener(this, messageDialog));
        messageDialog.show();
	}
}
