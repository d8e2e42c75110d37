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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Raw contacts and their data rows (names, phone numbers, ...) in an in-memory SQLite database.
 * One contact per raw contact: a contact's _id is its raw contact's _id. A name row gets its
 * display name (data1) from the given and family names when it has none; that name is the
 * contact's display_name. Serves raw_contacts, data, data/phones and contacts, with or without
 * an appended id, for query, insert, update and delete (so also applyBatch).
 */
public class ContactsProviderStandIn extends ContentProvider {
    private static final int RAW_CONTACTS = 1, RAW_CONTACT_ID = 2, DATA = 3, DATA_ID = 4,
            PHONES = 5, PHONE_ID = 6, CONTACTS = 7, CONTACT_ID = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(a, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATA_ID);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/#", PHONE_ID);
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT_ID);
    }

    private static final String NAME_OF = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = %s AND n.mimetype = '"
            + StructuredName.CONTENT_ITEM_TYPE + "' ORDER BY n._id LIMIT 1)";
    private static final Set<String> RAW_COLUMNS = new HashSet<>(Arrays.asList(
            "_id", "account_name", "account_type", "starred", "deleted"));
    private static final Set<String> DATA_COLUMNS = new HashSet<>();

    static {
        DATA_COLUMNS.addAll(Arrays.asList("_id", "raw_contact_id", "mimetype", "is_primary", "is_super_primary"));
        for (int i = 1; i <= 15; i++) DATA_COLUMNS.add("data" + i);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, starred INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
                + " is_super_primary INTEGER NOT NULL DEFAULT 0");
        for (int i = 1; i <= 15; i++) data.append(", data").append(i).append(" TEXT");
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE VIEW view_data AS SELECT d.*, d.raw_contact_id AS contact_id, "
                + String.format(NAME_OF, "d.raw_contact_id") + " AS display_name"
                + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id");
        db.execSQL("CREATE VIEW view_contacts AS SELECT r._id AS _id, r.starred AS starred, "
                + String.format(NAME_OF, "r._id") + " AS display_name, EXISTS (SELECT 1 FROM data p"
                + " WHERE p.raw_contact_id = r._id AND p.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "')"
                + " AS has_phone_number FROM raw_contacts r");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (match(uri)) {
            case RAW_CONTACT_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
            case RAW_CONTACTS:
                qb.setTables("raw_contacts");
                break;
            case PHONE_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri) + " AND ");
            case PHONES:
                qb.appendWhere("mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
                qb.setTables("view_data");
                break;
            case DATA_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
            case DATA:
                qb.setTables("view_data");
                break;
            case CONTACT_ID:
                qb.appendWhere("_id = " + ContentUris.parseId(uri));
            case CONTACTS:
                qb.setTables("view_contacts");
                break;
        }
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        long id;
        if (match == RAW_CONTACTS) {
            row.keySet().retainAll(RAW_COLUMNS);
            id = db.insertOrThrow("raw_contacts", "account_name", row);
        } else if (match == DATA || match == PHONES) {
            if (match == PHONES) row.put("mimetype", Phone.CONTENT_ITEM_TYPE);
            row.keySet().retainAll(DATA_COLUMNS);
            if (!row.containsKey("raw_contact_id") || !row.containsKey("mimetype")) {
                throw new IllegalArgumentException("a data row needs raw_contact_id and mimetype");
            }
            if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString("mimetype"))
                    && TextUtils.isEmpty(row.getAsString(StructuredName.DISPLAY_NAME))) {
                row.put(StructuredName.DISPLAY_NAME, displayName(row.getAsString(StructuredName.GIVEN_NAME),
                        row.getAsString(StructuredName.FAMILY_NAME)));
            }
            id = db.insertOrThrow("data", null, row);
        } else {
            throw new UnsupportedOperationException("insert into " + uri);
        }
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        ContentValues row = new ContentValues(values);
        boolean raw = match == RAW_CONTACTS || match == RAW_CONTACT_ID;
        if (!raw && match != DATA && match != DATA_ID) throw new UnsupportedOperationException("update " + uri);
        row.keySet().retainAll(raw ? RAW_COLUMNS : DATA_COLUMNS);
        String where = withId(uri, match == RAW_CONTACT_ID || match == DATA_ID, selection);
        int count = db.update(raw ? "raw_contacts" : "data", row, where, selectionArgs);
        changed(uri);
        return count;
    }

    /** Deleting a raw contact (or a contact) takes its data rows with it. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count;
        switch (match) {
            case RAW_CONTACTS:
            case RAW_CONTACT_ID:
            case CONTACTS:
            case CONTACT_ID: {
                String where = withId(uri, match == RAW_CONTACT_ID || match == CONTACT_ID, selection);
                String ids = "SELECT _id FROM " + (match <= RAW_CONTACT_ID ? "raw_contacts" : "view_contacts")
                        + (where == null ? "" : " WHERE " + where);
                db.beginTransaction();
                try {
                    db.delete("data", "raw_contact_id IN (" + ids + ")", selectionArgs);
                    count = db.delete("raw_contacts", "_id IN (" + ids + ")", selectionArgs);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            case DATA:
            case DATA_ID:
                count = db.delete("data", withId(uri, match == DATA_ID, selection), selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("delete " + uri);
        }
        changed(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (match(uri)) {
            case RAW_CONTACTS: return ContactsContract.RawContacts.CONTENT_TYPE;
            case RAW_CONTACT_ID: return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
            case DATA: return ContactsContract.Data.CONTENT_TYPE;
            case PHONES: return Phone.CONTENT_TYPE;
            case PHONE_ID: return Phone.CONTENT_ITEM_TYPE;
            case CONTACTS: return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACT_ID: return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            default: return null;
        }
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("unknown contacts uri " + uri);
        return match;
    }

    private static String withId(Uri uri, boolean hasId, String selection) {
        if (!hasId) return TextUtils.isEmpty(selection) ? null : selection;
        String id = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? id : id + " AND (" + selection + ")";
    }

    /** Chinese names read family name first with no space; others given name first. */
    private static String displayName(String given, String family) {
        given = given == null ? "" : given.trim();
        family = family == null ? "" : family.trim();
        if (given.isEmpty() || family.isEmpty()) return given.isEmpty() ? family : given;
        boolean cjk = (given + family).codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
        return cjk ? family + given : given + " " + family;
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
