/*
 * Shows a splash screen with a status button that switches caller-name announcing on or off and a
 * button that opens the settings screen. The flag lives in default shared preferences under
 * "called_name_status"; a tap flips it, saves it, updates the button's text and background, then
 * starts or stops CallDetectService. onResume reads the flag again so the button matches any
 * change made while the activity was hidden.
 */
package call.name.talker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class MainActivity extends Activity {

	TextView txtStatus;
	TextView txtLogo;
	TextView txtInfo;
	TextView btnSettings;
	Typeface typefaceBold;
	Typeface typefaceRegular;
	boolean callerNameStatus;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and the theme is set before the
		// layout is inflated so its views pick it up; the check is strictly greater, so Honeycomb
		// itself keeps the default theme.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			setTheme(android.R.style.Theme_Holo_Light);
		}
		setContentView(R.layout.activity_splash);
		typefaceBold = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeue-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeue.ttf");
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as false, so on first launch the button shows OFF and no service is
		// started.
		callerNameStatus = this.getCallerNameStatus();
		
		txtStatus = (TextView) findViewById(R.id.txtStatus);
		txtLogo = (TextView) findViewById(R.id.txtLogo);
		txtInfo = (TextView) findViewById(R.id.txtInfo);
		txtLogo.setTypeface(typefaceBold);
		txtInfo.setTypeface(typefaceBold);
		btnSettings = (TextView) findViewById(R.id.btnSettings);
		if (callerNameStatus) {
			txtStatus.setText("ON");
			txtStatus.setBackgroundResource(R.drawable.status_button_white_circle_on);
		} else {
			txtStatus.setText("OFF");
			txtStatus.setBackgroundResource(R.drawable.status_button_white_circle_off);
		}

		txtStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentCallDetectService = new Intent(MainActivity.this,
						CallDetectService.class);
				// The new value is saved before the service call, so preferences already hold the
				// new state when CallDetectService starts or stops.
				if (callerNameStatus) {
					callerNameStatus = false;
					saveBoolean("called_name_status", callerNameStatus);
					txtStatus.setText("OFF");
					txtStatus
							.setBackgroundResource(R.drawable.status_button_white_circle_off);
					stopService(intentCallDetectService);
				} else {
					callerNameStatus = true;
					saveBoolean("called_name_status", callerNameStatus);
					txtStatus.setText("ON");
					txtStatus
							.setBackgroundResource(R.drawable.status_button_white_circle_on);
					startService(intentCallDetectService);
				}
			}
		});
		btnSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callNamePreference = new Intent(MainActivity.this,
						CallerNameTalker.class);
				MainActivity.this.startActivity(callNamePreference);
			}
		});
	}
	
	private boolean getCallerNameStatus() {
		return preferences.getBoolean("called_name_status", false);
	}
	
	/**
	 * commit writes synchronously on the calling thread, and its boolean result is ignored.
	 */
	private void saveBoolean(String key, boolean value) {
		Editor edit = preferences.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        callerNameStatus = this.getCallerNameStatus();
        if (callerNameStatus) {
			txtStatus.setText("ON");
			txtStatus.setBackgroundResource(R.drawable.status_button_white_circle_on);
		} else {
			txtStatus.setText("OFF");
			txtStatus.setBackgroundResource(R.drawable.status_button_white_circle_off);
		}
    }
}
