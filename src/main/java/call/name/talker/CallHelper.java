/*
 * Speaks the name of an incoming caller aloud through a shared text-to-speech engine, using voice
 * settings and message text read from default shared preferences. The constructor loads
 * preferences and sets speech rate and pitch. start registers a call-state listener and broadcast
 * receivers, and stop removes them and shuts the engine down, so start must run before stop. When
 * the phone rings, a worker thread repeats the announcement every five seconds until answering or
 * hanging up interrupts it.
 */
package call.name.talker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public class CallHelper {

	private Context ctx;
	private CallStateListener callStateListener;
	private OutgoingReceiver outgoingReceiver;
	private TelephonyManager tm;
	private SMSReceiver smsReceiver;
	boolean smsNameStatus;
	boolean smsReadStatus;
	Thread myThread = null;
	private SharedPreferences preferences;
	/**
	 * Static, so every instance shares one engine; each new CallHelper replaces it, and stop shuts
	 * down whichever engine is current.
	 */
	public static TextToSpeech tts;

	private static float RATE_NORMAL = 1.0f;
	private static float RATE_SLOW = 0.5f;
	private static float RATE_VERY_SLOW = 0.25f;
	private static float RATE_FAST = 2.0f;
	private static float RATE_HIGH = 1.5f;
	private static float RATE_VERY_HIGH = 2.0f;
	private static String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	String[] arr_speed;
	String[] arr_pitch;

	/**
	 * Returns the display name of the first contact whose number matches, or null when the lookup
	 * has no rows; the finally block closes the cursor either way.
	 */
	public static String contactExists(Context context, String number) {
		// number is the phone number
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.NUMBER,
				ContactsContract.PhoneLookup.DISPLAY_NAME };
		Cursor cur = context.getContentResolver().query(lookupUri,
				mPhoneNumberProjection, null, null, null);
		try {
			if (cur.moveToFirst()) {
				return cur.getString(cur
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
		} finally {
			if (cur != null)
				cur.close();
		}
		return null;
	}

	public CallHelper(Context ctx) {
		this.ctx = ctx;
		arr_speed = ctx.getResources().getStringArray(R.array.arr_speed);
		arr_pitch = ctx.getResources().getStringArray(R.array.arr_pitch);
		callStateListener = new CallStateListener();
		outgoingReceiver = new OutgoingReceiver();
		smsReceiver = new SMSReceiver();
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Read once here; start and stop both test this same field, so the SMS receiver is
		// unregistered only when it was registered.
		smsNameStatus = this.getSMSStatus();
		smsReadStatus = this.getReadSMSStatus();

		tts = new TextToSpeech(ctx, new MyTTSListener());
		// The stored index picks an entry from the speed labels, defaulting to 2, the third label;
		// a label matching no branch leaves the engine's default rate.
		int selectedSpeed = this.getVoiceSpeed();
		String speed = arr_speed[selectedSpeed];
		if (speed.equals("Very Slow"))
			tts.setSpeechRate(RATE_VERY_SLOW);
		else if (speed.equals("Slow"))
			tts.setSpeechRate(RATE_SLOW);
		else if (speed.equals("Normal"))
			tts.setSpeechRate(RATE_NORMAL);
		else if (speed.equals("Fast"))
			tts.setSpeechRate(RATE_FAST);

		// Pitch reuses the rate constants as multipliers, so "High" gives 1.5f and "Very High"
		// 2.0f; an unmatched label leaves pitch unchanged.
		int selectedPitch = this.getVoicePitch();
		String pitch = arr_pitch[selectedPitch];
		if (pitch.equals("Very Slow"))
			tts.setPitch(RATE_VERY_SLOW);
		else if (pitch.equals("Slow"))
			tts.setPitch(RATE_SLOW);
		else if (pitch.equals("Normal"))
			tts.setPitch(RATE_NORMAL);
		else if (pitch.equals("High"))
			tts.setPitch(RATE_HIGH);
		else if (pitch.equals("Very High"))
			tts.setPitch(RATE_VERY_HIGH);
	}

	private class MyTTSListener implements TextToSpeech.OnInitListener {
		@Override
		public void onInit(int status) {
			// A failed switch to US English is only logged, and speech continues in whatever
			// language the engine already uses.
			if (status == TextToSpeech.SUCCESS) {
				int result = tts.setLanguage(Locale.US);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TextToSpeechActivity",
							"This language is not supported");
				}
			}
		}

	}

	private boolean getCallerNameStatus() {
		return preferences.getBoolean("called_name_status", false);
	}

	private boolean getSMSStatus() {
		return preferences.getBoolean("sms_name_status", false);
	}

	private boolean getReadSMSStatus() {
		return preferences.getBoolean("read_sms_status", false);
	}

	private String getAfterMessage() {
		return preferences.getString("AfterMessage", "");
	}

	private String getBeforeMessage() {
		return preferences.getString("BeforeMessage", "");
	}

	private int getVoiceSpeed() {
		return preferences.getInt("voice_speed", 2);
	}

	private int getVoicePitch() {
		return preferences.getInt("voice_pitch", 2);
	}

	public void start() {
		tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The system service is fetched here rather than in the constructor, so stop depends on
		// start having set tm.
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// start receiving outgoing calls event
		IntentFilter intentFilter = new IntentFilter(
				"android.intent.action.NEW_OUTGOING_CALL");
		ctx.registerReceiver(outgoingReceiver, intentFilter);

		if (smsNameStatus) {
			ctx.registerReceiver(smsReceiver, new IntentFilter(SMS_RECEIVED));
		}
	}

	public void stop() {
		tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		ctx.unregisterReceiver(outgoingReceiver);
		if (smsNameStatus) {
			ctx.unregisterReceiver(smsReceiver);
		}
		if(tts!=null)
		{
			tts.stop();
			tts.shutdown();
		}
	}

	// Handles various call events
	private class CallStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// called when someone is ringing to this phone
			case TelephonyManager.CALL_STATE_RINGING:
				// Each ring starts a fresh worker and overwrites myThread; a null name still
				// starts one, which then announces "NO NUMBER".
				String contactName = contactExists(ctx, incomingNumber);
				myThread = new Thread(new RepeatThread(contactName));
				try {
					myThread.start();
				} catch (Exception e) {
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_IDLE:
				// Interrupting the worker ends its loop, and tts.stop cuts off any sentence
				// already being spoken.
				if (myThread != null)
					try {
						myThread.interrupt();
						tts.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
		}
	}

	public class OutgoingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/** Worker that repeatedly speaks out the caller's name */
	private class RepeatThread implements Runnable {
		private String contactName;

		public RepeatThread(String name) {
			this.contactName = name;
		}

		public void run() {

			// QUEUE_FLUSH drops any earlier utterance still queued, so repeated announcements
			// never pile up.
			while (!Thread.currentThread().isInterrupted()) {
				
				if (contactName != null) {					
					String text = getBeforeMessage() + " " + contactName + " "
							+ getAfterMessage();
					tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				} else {
					String text = getBeforeMessage() + " NO NUMBER " + getAfterMessage();
					tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					// Thread.sleep clears the interrupt flag when it throws, so it is set again
					// here; otherwise the while condition would stay true and the loop would never
					// end.
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
