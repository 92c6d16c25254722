package call.name.talker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Runs CallHelper, which announces callers, for as long as the service is started */
public class CallDetectService extends Service {

	CallHelper callHelper;

	@Override
	public void onCreate() {
		// A new CallHelper for each service instance; onDestroy stops the one started here.
		super.onCreate();
		callHelper = new CallHelper(this);
		callHelper.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callHelper.stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}
}
