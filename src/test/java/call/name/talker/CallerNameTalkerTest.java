/*
 * Opens the settings screen as a user would, from MainActivity's settings button. It then checks
 * each switch, row and dialog against the saved preferences, the services started or stopped, the
 * receivers registered and the speech produced. Each test must call open() first, because click()
 * and text() use the controller it sets. tearDown restores the static theme so that one test's
 * switch cannot leak into the next.
 */
package call.name.talker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallerNameTalkerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
	private ActivityController<CallerNameTalker> controller;

	@After
	public void tearDown() {
		CallerNameTalker.SELECTED_THEME = CallerNameTalker.WHITE_THEME;
	}

	/** Opens the settings screen from the main screen's settings button */
	private CallerNameTalker.PlaceholderFragment open() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnSettings).performClick();
		// The intent MainActivity recorded is handed to the new activity, so it is built as the
		// button would launch it.
		controller = Robolectric.buildActivity(CallerNameTalker.class, shadowOf(main).getNextStartedActivity()).setup();
		return fragment();
	}

	private CallerNameTalker.PlaceholderFragment fragment() {
		// Looked up again on each call, because a theme switch recreates the activity and its
		// fragment.
		return (CallerNameTalker.PlaceholderFragment) controller.get().getFragmentManager().findFragmentById(R.id.container);
	}

	private void click(int id) {
		controller.get().findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}

	private String nextService(boolean started) {
		// Each call consumes the next recorded start or stop, so repeated calls walk through them
		// in order; null means none is left.
		Intent intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void detectSwitchAndRowTurnCallerNameTalkingOffAndOn() {
		preferences.edit().putBoolean("called_name_status", true).commit();
		open();
		assertEquals("Caller name is ON", text(R.id.callNameStatus));
		// The saved ON is shown before the listener is attached, so no start is recorded.
		assertEquals("opening the screen starts no service", null, nextService(true));
		click(R.id.btnDetectOnOff);
		assertFalse(preferences.getBoolean("called_name_status", true));
		assertEquals("Caller name is OFF", text(R.id.callNameStatus));
		// Unchecking saves false and stops the service; tapping the row afterwards turns it back
		// on and starts it.
		assertEquals(CallDetectService.class.getName(), nextService(false));
		click(R.id.layCallNameStatus);
		assertTrue(preferences.getBoolean("called_name_status", false));
		assertEquals("Caller name is ON", text(R.id.callNameStatus));
		assertEquals(CallDetectService.class.getName(), nextService(true));
	}

	@Test
	public void smsSenderNameSwitchAndRowRegisterTheReceiverAndEnableSmsRead() {
		CallerNameTalker.PlaceholderFragment fragment = open();
		// Disabled while sender names are off, which is the default.
		assertFalse(fragment.layReadSmsStatus.isEnabled());
		click(R.id.btnSMSOnOff);
		assertTrue(preferences.getBoolean("sms_name_status", false));
		assertEquals("SMS sender name is ON", text(R.id.senderNameStatus));
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")));
		click(R.id.laySmsNameStatus);
		assertFalse(preferences.getBoolean("sms_name_status", true));
		assertFalse(fragment.layReadSmsStatus.isEnabled());
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")));
		click(R.id.laySmsNameStatus);
		assertTrue(fragment.layReadSmsStatus.isEnabled());
	}

	@Test
	public void savedSmsSenderNameRegistersTheReceiverOnOpeningSoItCanBeTurnedOff() {
		preferences.edit().putBoolean("sms_name_status", true).commit();
		open();
		assertEquals("SMS sender name is ON", text(R.id.senderNameStatus));
		// This passes only if opening the screen sent the saved ON through the switch's listener
		// and registered the receiver.
		click(R.id.btnSMSOnOff);
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")));
	}

	@Test
	public void smsReadSwitchAndRowTurnReadingOnAndOff() {
		open();
		click(R.id.btnSMSContOnOff);
		assertTrue(preferences.getBoolean("read_sms_status", false));
		assertEquals("SMS read is ON", text(R.id.smsReadStatus));
		click(R.id.laySmsReadStatus);
		assertFalse(preferences.getBoolean("read_sms_status", true));
		assertEquals("SMS read is OFF", text(R.id.smsReadStatus));
	}

	/** Edits a message in its dialog: OK saves what is typed, Cancel leaves the saved one */
	private void editMessage(int row, String key) {
		open();
		click(row);
		// The message rows open a custom dialog that is found through its txtMessage, btnOk and
		// btnCancel views.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txtMessage)).setText("Hello");
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals("Hello", preferences.getString(key, null));
		assertFalse(dialog.isShowing());

		click(row);
		dialog = ShadowDialog.getLatestDialog();
		// The reopened dialog shows the saved text, and Cancel then discards the new edit.
		assertEquals("Hello", ((EditText) dialog.findViewById(R.id.txtMessage)).getText().toString());
		((EditText) dialog.findViewById(R.id.txtMessage)).setText("Bye");
		dialog.findViewById(R.id.btnCancel).performClick();
		assertEquals("Hello", preferences.getString(key, null));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void beforeMessageIsSavedUnderTheKeyCallHelperReads() {
		editMessage(R.id.layMsgBefore, "BeforeMessage");
	}

	@Test
	public void afterMessageIsSavedUnderTheKeyCallHelperReads() {
		editMessage(R.id.layMsgAfter, "AfterMessage");
	}

	/** Chooses item 3 in a row's dialog while detection is on: saved, applied, toasted, detection restarted */
	private Bundle choose(int row, String key, String toast) {
		preferences.edit().putBoolean("called_name_status", true).commit();
		CallerNameTalker.PlaceholderFragment fragment = open();
		click(row);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Nothing but called_name_status is saved, so the list opens on the default index 2.
		assertEquals(2, dialog.getListView().getCheckedItemPosition());
		// As the toast texts show, item 3 is "Fast" in the speed list and "High" in the pitch
		// list.
		shadowOf(dialog).clickOnItem(3);
		assertEquals(3, preferences.getInt(key, 0));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// Detection restarts as exactly one stop followed by one start, which comes from switching
		// it off and then on.
		assertEquals(CallDetectService.class.getName(), nextService(false));
		assertEquals(CallDetectService.class.getName(), nextService(true));
		// The fragment's own voice bundle stores rate and pitch multiplied by 100, so "Fast" (2.0)
		// is read back as 200 and "High" (1.5) as 150.
		return ReflectionHelpers.getField(fragment.tts, "mParams");
	}

	@Test
	public void voiceSpeedIsChosenSavedAndApplied() {
		assertEquals(200, choose(R.id.laySpeed, "voice_speed", "Voice speed set to : Fast").getInt("rate"));
	}

	@Test
	public void voicePitchIsChosenSavedAndApplied() {
		assertEquals(150, choose(R.id.layPitch, "voice_pitch", "Voice pitch set to : High").getInt("pitch"));
	}

	@Test
	public void testVoiceSpeaksTheSampleBetweenTheMessages() {
		preferences.edit().putString("BeforeMessage", "Call from").putString("AfterMessage", "now").commit();
		CallerNameTalker.PlaceholderFragment fragment = open();
		// The sample name is spoken between the two saved messages.
		click(R.id.layTestVoice);
		assertEquals("Call from Alex Morgan now", shadowOf(fragment.tts).getLastSpokenText());
	}

	@Test
	public void aboutDialogsFeedbackLinkStartsAnEmail() {
		open();
		click(R.id.layAbout);
		ShadowDialog.getLatestDialog().findViewById(R.id.txtFeedback).performClick();
		Intent email = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("Caller Name Talker", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private int background(Object view) {
		return ((ColorDrawable) ((View) view).getBackground()).getColor();
	}

	@Test
	public void themeMenuItemSwitchesTheScreenAndDialogLayouts() {
		open();
		// Backgrounds are read as plain colours: white for the default theme, black after the
		// switch, and dark grey for the message dialog's panel.
		assertEquals(0xFFFFFFFF, background(fragment().getView()));
		shadowOf(controller.get()).clickMenuItem(R.id.action_themes);
		// recreate() completes on the main looper, so the looper is idled before the new fragment
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CallerNameTalker.DARK_THEME, CallerNameTalker.SELECTED_THEME);
		assertEquals(0xFF000000, background(fragment().getView()));
		click(R.id.layMsgBefore);
		assertEquals(0xFF222222, background(ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage).getParent()));
	}
}
