package vellatec.android.misc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts for the tests: a small contacts provider over SQLite at ContactsContract's authority,
 * with raw contacts (a contact per raw contact) and their data rows (name, phone, organization, event), and
 * the contacts, data and phones views the app reads.
 */
public class PhoneContacts extends ContentProvider {

	private static final String DATA = "(SELECT *, raw_contact_id AS contact_id FROM data)";
	private SQLiteDatabase db;

	/** Puts an empty contacts provider on this phone. */
	static void install() {
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
				+ " account_name TEXT, account_type TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
				+ " mimetype TEXT, data1 TEXT, data2 TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		String table;
		switch (uri.getPath()) {
			case "/contacts":
				table = "(SELECT _id, display_name FROM raw_contacts)";
				break;
			case "/data/phones":
				table = "(SELECT *, raw_contact_id AS contact_id FROM data WHERE mimetype = '"
						+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "')";
				break;
			default:
				table = DATA;
		}
		return db.query(table, projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// RawContacts.DISPLAY_NAME_PRIMARY is the column display_name.
		String table = "/raw_contacts".equals(uri.getPath()) ? "raw_contacts" : "data";
		return ContentUris.withAppendedId(uri, db.insert(table, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		db.delete("data", null, null);
		return db.delete("raw_contacts", null, null);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
