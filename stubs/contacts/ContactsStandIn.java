/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which the app
 * reads but which is the phone's, not the app's, and which Robolectric has not got. It keeps the
 * contacts that a run inserts (PhoneLookup.NUMBER and DISPLAY_NAME) and answers the PhoneLookup
 * filter query that CallHelper.contactExists makes; it does nothing else.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsStandIn extends ContentProvider {

	private final List<ContentValues> contacts = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		contacts.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, contacts.size());
	}

	/** The PhoneLookup filter query: the number is the URI's last segment */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Every URI is answered as a PhoneLookup filter here, unlike the contacts provider, which
		// dispatches on the URI.
		String number = uri.getLastPathSegment();
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < contacts.size(); i++) {
			ContentValues contact = contacts.get(i);
			if (PhoneNumberUtils.compare(number, contact.getAsString(PhoneLookup.NUMBER))) {
				cursor.newRow().add(PhoneLookup._ID, i + 1)
						.add(PhoneLookup.NUMBER, contact.getAsString(PhoneLookup.NUMBER))
						.add(PhoneLookup.DISPLAY_NAME, contact.getAsString(PhoneLookup.DISPLAY_NAME));
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
