/*
 * Opens an email composer from the about dialog's feedback link, with no recipient and the app
 * name as the subject, started from the fragment its parent holds.
 */
package call.name.talker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallerNameTalkerPlaceholderFragmentClosure14x1 implements View.OnClickListener {
	final CallerNameTalkerPlaceholderFragmentClosure14 parent;
	
	CallerNameTalkerPlaceholderFragmentClosure14x1(CallerNameTalkerPlaceholderFragmentClosure14 parent) {
		this.parent = parent;
	}
	
	public void onClick(View v) {
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_SUBJECT, parent.fragment.getString(R.string.app_name));
		parent.fragment.startActivity(email);
	}
}
