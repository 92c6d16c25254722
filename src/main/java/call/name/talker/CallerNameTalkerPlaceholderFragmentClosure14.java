/*
 * Shows a borderless about dialog on each click and makes it fill the screen width. A new Dialog
 * is built every time, and the feedback text gets its own handler that is given this listener so
 * it can reach the same fragment.
 */
package call.name.talker;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

class CallerNameTalkerPlaceholderFragmentClosure14 implements View.OnClickListener {
	
	final CallerNameTalker.PlaceholderFragment fragment;
	
	CallerNameTalkerPlaceholderFragmentClosure14(CallerNameTalker.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		Dialog dialog = new Dialog(fragment.getActivity());
		// The no-title feature has to be requested before setContentView, which Android rejects
		// afterwards.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = fragment.getActivity().getLayoutInflater();
		View view = li.inflate(R.layout.dialog_about_app, null);
		TextView txtFeedBack = (TextView)view.findViewById(R.id.txtFeedback);
	    txtFeedBack.setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure14x1(this));
		dialog.setContentView(view);
		// The window attributes are read, changed to full width and content height, and written
		// back with setAttributes.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    dialog.getWindow().setAttributes(lp);
		dialog.show();
	}
}
