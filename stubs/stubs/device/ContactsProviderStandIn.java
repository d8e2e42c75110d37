// Stand-in for the device's contacts provider (com.android.contacts), which Robolectric lacks.
// Install it as the host would: Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY)
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

/**
 * Raw contacts and their data rows (names, phone numbers, ...) in an in-memory SQLite database.
 * A name row with no display name (data1) gets its given name as one; that name is the contact's
 * display_name. Inserts into raw_contacts and data, queries data/phones, deletes raw_contacts/#
 * (with its data rows; so also applyBatch).
 */
public class ContactsProviderStandIn extends ContentProvider {
    private static final int RAW_CONTACTS = 1, RAW_CONTACT_ID = 2, DATA = 3, PHONES = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(a, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/phones", PHONES);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL");
        for (int i = 1; i <= 15; i++) data.append(", data").append(i).append(" TEXT");
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE VIEW view_data AS SELECT d.*, (SELECT n.data1 FROM data n"
                + " WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE
                + "' ORDER BY n._id LIMIT 1) AS display_name FROM data d");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only data/phones is queryable; the platform provider answers many more uris.
        if (match(uri) != PHONES) throw new UnsupportedOperationException("query " + uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.appendWhere("mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        qb.setTables("view_data");
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        ContentValues row = new ContentValues(values);
        long id;
        if (match == RAW_CONTACTS) {
            // The table has only _id, so account_name or account_type values throw here; the
            // platform provider stores them.
            id = db.insertOrThrow("raw_contacts", "_id", row);
        } else if (match == DATA) {
            if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString("mimetype"))
                    && TextUtils.isEmpty(row.getAsString(StructuredName.DISPLAY_NAME))) {
                // The platform provider builds the display name from every name part, not from the
                // given name alone.
                String given = row.getAsString(StructuredName.GIVEN_NAME);
                row.put(StructuredName.DISPLAY_NAME, given == null ? "" : given.trim());
            }
            id = db.insertOrThrow("data", null, row);
        } else {
            throw new UnsupportedOperationException("insert into " + uri);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws, unlike the platform provider.
        throw new UnsupportedOperationException("update " + uri);
    }

    /** Deleting a raw contact takes its data rows with it. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (match(uri) != RAW_CONTACT_ID) throw new UnsupportedOperationException("delete " + uri);
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        // Rows go at once; the platform provider only marks a raw contact deleted unless a sync
        // adapter calls.
        db.delete("data", "raw_contact_id = ?", id);
        return db.delete("raw_contacts", "_id = ?", id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("unknown contacts uri " + uri);
        return match;
    }
}
