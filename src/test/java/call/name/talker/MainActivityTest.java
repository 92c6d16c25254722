/*
 * Checks MainActivity, the launcher screen. Its status text mirrors called_name_status, a tap on
 * the status flips the value and starts or stops CallDetectService, and its settings button opens
 * CallerNameTalker. launch() also asserts that the manifest names MainActivity as the launcher.
 */
package call.name.talker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

	/** Starts the manifest's launcher activity, as the phone's launcher does */
	private ActivityController<MainActivity> launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// Built with the launcher intent, so the activity receives what the phone's launcher would
		// send.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	private String status(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.txtStatus)).getText().toString();
	}

	@Test
	public void showsTheSavedStatusAndRefreshesItOnResume() {
		ActivityController<MainActivity> controller = launch();
		assertEquals("OFF", status(controller.get()));
		preferences.edit().putBoolean("called_name_status", true).commit();
		// The status is read again on resume, so a value saved elsewhere, here directly, appears
		// after pause and resume.
		controller.pause().resume();
		assertEquals("ON", status(controller.get()));
		// A fresh launch reads the same saved value.
		assertEquals("ON", status(launch().get()));
	}

	@Test
	public void tapOnStatusSwitchesItAndStartsOrStopsTheService() {
		MainActivity activity = launch().get();
		// Starting from OFF, the first tap records a service start and the second a stop, each
		// taken as the next entry from the app's shadow.
		activity.findViewById(R.id.txtStatus).performClick();
		assertTrue(preferences.getBoolean("called_name_status", false));
		assertEquals("ON", status(activity));
		assertEquals(CallDetectService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		activity.findViewById(R.id.txtStatus).performClick();
		assertFalse(preferences.getBoolean("called_name_status", true));
		assertEquals("OFF", status(activity));
		assertEquals(CallDetectService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void settingsButtonOpensTheSettingsScreen() {
		MainActivity activity = launch().get();
		activity.findViewById(R.id.btnSettings).performClick();
		assertEquals(CallerNameTalker.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
