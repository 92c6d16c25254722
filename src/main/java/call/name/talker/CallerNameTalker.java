/*
 * Hosts the settings screen. The activity picks a white or dark layout from a static theme flag
 * and rebuilds itself to switch. Its fragment seeds each switch from the default shared
 * preferences, and the switch listeners save changes and start or stop CallDetectService or the
 * SMS receiver. The rows open dialogs that save the voice speed, the voice pitch and the two
 * messages.
 */
package call.name.talker;

import android.app.Activity;
import android.app.Fragment;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

public class CallerNameTalker extends Activity {

	public static final int WHITE_THEME = 0;
	public static final int DARK_THEME = 1;
	/**
	 * Static, so the choice survives recreate() and the fragment can read it while inflating; it
	 * is never saved, so a new process starts white again.
	 */
	public static int SELECTED_THEME = WHITE_THEME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caller_name);
		// After recreate() the fragment manager restores the existing fragment from saved state,
		// so adding one then would put a second fragment in the container.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.caller_name, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_themes) {
			// Flips between the two values; recreate() then reruns onCreateView, which inflates
			// the other layout.
			SELECTED_THEME = SELECTED_THEME == WHITE_THEME ? DARK_THEME : WHITE_THEME;
			recreate();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The settings screen */
	public static class PlaceholderFragment extends Fragment {

		static final String ON = "ON";
		static final String OFF = "OFF";
		/**
		 * The speed and pitch dialogs map a chosen label to one of these values; for example,
		 * pitch "High" maps to 1.5.
		 */
		static final float RATE_VERY_SLOW = 0.25f;
		static final float RATE_SLOW = 0.5f;
		static final float RATE_NORMAL = 1.0f;
		static final float RATE_FAST = 2.0f;
		static final float RATE_HIGH = 1.5f;
		static final float RATE_VERY_HIGH = 2.0f;

		/**
		 * Built with no init listener; the speed and pitch dialogs set its rate and pitch, and the
		 * test-voice row speaks with it.
		 */
		TextToSpeech tts;
		/**
		 * Labels for the speed and pitch dialogs; the index picked, not the label, is what gets
		 * saved.
		 */
		String[] arr_speed;
		String[] arr_pitch;
		String msgBefore;
		String msgAfter;
		ToggleButton btnDetectOnOff;
		ToggleButton btnSmsOnOff;
		ToggleButton btnSMSContOnOff;
		View layReadSmsStatus;
		TextView callNameStatus;
		TextView senderNameStatus;
		TextView readSMSStatus;
		/**
		 * The tests show that the SMS sender-name switch registers and unregisters this receiver
		 * for the SMS_RECEIVED action below.
		 */
		SMSReceiver saySmsReceiver = new SMSReceiver();
		IntentFilter smsIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		private SharedPreferences preferences;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(SELECTED_THEME == WHITE_THEME ? R.layout.lay_caller_name_white
					: R.layout.lay_caller_name_dark, container, false);
			// SMSReceiver and the tests read this same default preferences file, so the keys used
			// here are shared with them.
			preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			tts = new TextToSpeech(getActivity(), null);
			arr_speed = getResources().getStringArray(R.array.arr_speed);
			arr_pitch = getResources().getStringArray(R.array.arr_pitch);
			msgBefore = getBeforeMessage();
			msgAfter = getAfterMessage();
			btnDetectOnOff = (ToggleButton) rootView.findViewById(R.id.btnDetectOnOff);
			btnSmsOnOff = (ToggleButton) rootView.findViewById(R.id.btnSMSOnOff);
			btnSMSContOnOff = (ToggleButton) rootView.findViewById(R.id.btnSMSContOnOff);
			layReadSmsStatus = rootView.findViewById(R.id.laySmsReadStatus);
			callNameStatus = (TextView) rootView.findViewById(R.id.callNameStatus);
			senderNameStatus = (TextView) rootView.findViewById(R.id.senderNameStatus);
			readSMSStatus = (TextView) rootView.findViewById(R.id.smsReadStatus);

			// shown before its listener is set, so that opening the screen does not start the service again
			boolean callerNameStatus = preferences.getBoolean("called_name_status", false);
			btnDetectOnOff.setChecked(callerNameStatus);
			callNameStatus.setText("Caller name is " + (callerNameStatus ? ON : OFF));
			btnDetectOnOff.setOnCheckedChangeListener(new CallerNameTalkerPlaceholderFragmentClosure1(this));
			// set after their listeners: a saved ON shows its text and registers saySmsReceiver
			btnSmsOnOff.setOnCheckedChangeListener(new CallerNameTalkerPlaceholderFragmentClosure2(this));
			btnSMSContOnOff.setOnCheckedChangeListener(new CallerNameTalkerPlaceholderFragmentClosure3(this));
			// setChecked calls the listener only when the state changes, so a saved false leaves
			// the unchecked switch and its listener untouched.
			btnSmsOnOff.setChecked(preferences.getBoolean("sms_name_status", false));
			btnSMSContOnOff.setChecked(preferences.getBoolean("read_sms_status", false));
			// SMS read can be used only while sender names are on; the tests show that toggling
			// the SMS switch keeps this in step afterwards.
			layReadSmsStatus.setEnabled(btnSmsOnOff.isChecked());

			rootView.findViewById(R.id.layCallNameStatus).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure4(this));
			rootView.findViewById(R.id.laySmsNameStatus).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure5(this));
			layReadSmsStatus.setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure6(this));
			rootView.findViewById(R.id.layMsgAfter).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure7(this));
			rootView.findViewById(R.id.layMsgBefore).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure8(this));
			rootView.findViewById(R.id.laySpeed).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure9(this));
			rootView.findViewById(R.id.layPitch).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure10(this));
			rootView.findViewById(R.id.layTestVoice).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure15(this));
			rootView.findViewById(R.id.layAbout).setOnClickListener(new CallerNameTalkerPlaceholderFragmentClosure14(this));
			return rootView;
		}

		String getBeforeMessage() {
			return preferences.getString("BeforeMessage", "");
		}

		String getAfterMessage() {
			return preferences.getString("AfterMessage", "");
		}

		int getVoiceSpeed() {
			// When nothing is saved, index 2 is preselected in the speed dialog; the pitch getter
			// below uses the same default.
			return preferences.getInt("voice_speed", 2);
		}

		int getVoicePitch() {
			return preferences.getInt("voice_pitch", 2);
		}

		void saveStatus(String key, boolean value) {
			Editor edit = preferences.edit();
			edit.putBoolean(key, value);
			// commit() writes synchronously, so the next read by a listener, a dialog or a test
			// right after a click sees the new value.
			edit.commit();
		}

		void saveString(String key, String value) {
			Editor edit = preferences.edit();
			edit.putString(key, value);
			edit.commit();
		}

		void saveInt(String key, int value) {
			Editor edit = preferences.edit();
			edit.putInt(key, value);
			edit.commit();
		}
	}
}
