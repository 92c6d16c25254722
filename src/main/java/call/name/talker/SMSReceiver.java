/*
 * Speaks each part of an incoming SMS on the voice CallHelper keeps, using the contact's name or,
 * when no contact matches, the raw number.
 */
package call.name.talker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;

/** Speaks an incoming SMS's sender, and its text when "SMS read" is on */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// When CallHelper has no voice yet, the message is dropped unspoken.
		if (CallHelper.tts == null)
			return;
		// Read on every broadcast, so the SMS read switch takes effect without registering the
		// receiver again.
		boolean readSms = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("read_sms_status", false);
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			String number = sms.getOriginatingAddress();
			String name = CallHelper.contactExists(context, number);
			String text = name != null ? name : number;
			if (readSms)
				text += " " + sms.getMessageBody();
			// QUEUE_ADD lets several parts or messages be spoken one after another instead of
			// cutting each other off.
			CallHelper.tts.speak(text, TextToSpeech.QUEUE_ADD, null);
		}
	}
}
