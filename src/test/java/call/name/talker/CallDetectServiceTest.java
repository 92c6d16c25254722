/*
 * Drives CallDetectService under Robolectric with faked call states, a seeded contact and an SMS
 * broadcast, then checks what CallHelper's voice says. setUp registers ContactsStandIn for the
 * contacts authority and saves both messages, so every spoken call line is framed by them.
 */
package call.name.talker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import contacts.ContactsStandIn;

@RunWith(RobolectricTestRunner.class)
public class CallDetectServiceTest {

	/** "Hello from Bob", sent by 5551234: a GSM SMS-DELIVER PDU */
	private static final String PDU = "00040781551532F40000521011214365000EC8329BFD0699E5EF3648F81603";

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
	private CallDetectService service;

	@Before
	public void setUp() {
		// This must come before the insert, which the resolver routes by authority to the provider
		// registered here.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		ContentValues contact = new ContentValues();
		contact.put(PhoneLookup.NUMBER, "5551234");
		contact.put(PhoneLookup.DISPLAY_NAME, "Bob Smith");
		app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
		preferences.edit().putString("BeforeMessage", "Call from").putString("AfterMessage", "now").commit();
	}

	@After
	public void tearDown() {
		// RepeatThread speaks until the call is answered or ends
		if (service != null && service.callHelper.myThread != null)
			service.callHelper.myThread.interrupt();
	}

	private void startService() {
		// create() builds CallHelper first; startCommand(0, 1) then runs onStartCommand with no
		// flags and start id 1.
		service = Robolectric.buildService(CallDetectService.class).create().startCommand(0, 1).get();
	}

	private void callState(int state, String number) {
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
	}

	private String spoken() throws InterruptedException {
		// Speech comes from another thread, so this polls every 20 ms for up to about 2 seconds
		// (100 tries) and returns null if nothing is spoken.
		for (int i = 0; i < 100 && shadowOf(CallHelper.tts).getLastSpokenText() == null; i++)
			Thread.sleep(20);
		return shadowOf(CallHelper.tts).getLastSpokenText();
	}

	@Test
	public void ringingCallFromAContactSpeaksItsNameUntilOffHook() throws Exception {
		startService();
		callState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		assertEquals("Call from Bob Smith now", spoken());
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		// Waits at most one second for the speaking thread to end once the call is answered,
		// before the checks that speech stopped and the process survived.
		service.callHelper.myThread.join(1000);
		assertFalse(service.callHelper.myThread.isAlive());
		assertTrue(shadowOf(CallHelper.tts).isStopped());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void ringingCallFromAnUnknownNumberSpeaksNoNumber() throws Exception {
		startService();
		callState(TelephonyManager.CALL_STATE_RINGING, "5559999");
		assertEquals("Call from NO NUMBER now", spoken());
	}

	@Test
	public void savedSpeedAndPitchReachTheVoice() {
		// Saves indexes 0 and 3; the expected 25 and 150 are the rate and pitch times 100, that is
		// 0.25 and 1.5, read by reflection from TextToSpeech's internal bundle.
		preferences.edit().putInt("voice_speed", 0).putInt("voice_pitch", 3).commit();
		startService();
		Bundle params = ReflectionHelpers.getField(CallHelper.tts, "mParams");
		assertEquals(25, params.getInt("rate"));
		assertEquals(150, params.getInt("pitch"));
	}

	private void receiveSms() {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// getMessagesFromIntent parses the PDUs from the "pdus" extra, using the format given in
		// "format".
		sms.putExtra("pdus", new Object[] { hex(PDU) });
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static byte[] hex(String s) {
		// Two hex digits per byte; an odd trailing digit is ignored.
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	@Test
	public void smsSpeaksTheSenderAndWithSmsReadTheText() {
		// sms_name_status is saved before the service starts. read_sms_status is turned on only
		// later, yet the second message still gets its body because SMSReceiver reads that flag on
		// each broadcast.
		preferences.edit().putBoolean("sms_name_status", true).commit();
		startService();
		receiveSms();
		assertEquals("Bob Smith", shadowOf(CallHelper.tts).getLastSpokenText());

		preferences.edit().putBoolean("read_sms_status", true).commit();
		receiveSms();
		assertEquals("Bob Smith Hello from Bob", shadowOf(CallHelper.tts).getLastSpokenText());
	}
}
