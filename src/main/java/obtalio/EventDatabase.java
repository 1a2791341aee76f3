/*
 * SQLite store behind AdReporter's batching: one table of operation events, each row keyed by a
 * flag string and carrying a running operationCount. A single instance is created lazily over a
 * DatabaseContextWrapper. Callers must open the database with getDatabase before insertEvent,
 * updateCount or queryCount, because those use the cached database field directly, and then call
 * closeDatabase afterwards. Writes and queries lock on the class object, the same lock used to
 * open and close the connection.
 */
package obtalio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用于记录广告点击事件 的数据库
 */
public class EventDatabase extends SQLiteOpenHelper {
    private static EventDatabase instance;
    private SQLiteDatabase database;
    private Context context;
    public static final String DB_NAME = "event.db";
    public static final String TABLE_NAME = "event";

    public static final String COLUMN_IMEI = "imei";
    public static final String COLUMN_UMID = "umid";
    public static final String COLUMN_BRAND = "brand";
    public static final String COLUMN_APP_VERSION = "app_version";
    public static final String COLUMN_AD_TYPE = "ad_type";
    public static final String COLUMN_AD_SOURCE = "ad_source";
    public static final String COLUMN_LINK_TYPE = "link_type";
    public static final String COLUMN_OPERATION_TYPE = "operationType";
    public static final String COLUMN_OPERATION_COUNT = "operationCount";
    public static final String COLUMN_FLAG = "flag";


    private EventDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    public static EventDatabase getInstance(Context context) {
        // Double-checked creation: the first caller's context is wrapped and kept, and contexts
        // passed later are ignored.
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if(instance == null) {
                    instance = new EventDatabase(new DatabaseContextWrapper(context), DB_NAME, null, 1);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs inside getWritableDatabase when the file is first created, so the field is
        // set here as well.
        this.database = db;
        // The version passed in getInstance is 1 and onUpgrade does nothing, so changing this
        // schema does not alter an existing database file.
        db.execSQL("create table event(_id integer primary key autoincrement,"
                + "imei char(30),umid char(50),brand char(20)," +
                "app_version char(30)," +
                "ad_type integer(10), " +
                "ad_source integer(10)," +
                "link_type integer(10)," +
                "operationType integer(10)," +
                "operationCount integer(10)," + "flag char(300)" + ")");

    }

    public SQLiteDatabase getDatabase() {
        // Reopens when the connection is missing or was closed by closeDatabase, so each report
        // cycle gets an open handle.
        if (database == null || database.isOpen() == false) {
            synchronized (EventDatabase.class) {
                if (database == null || database.isOpen() == false) {
                    database = this.getWritableDatabase();
                }
            }
        }

        return database;
    }

    public void closeDatabase() {

        if (database != null) {
            synchronized (EventDatabase.class) {
                if (database != null) {
                    database.close();
                }
            }
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void fillValues(ContentValues contentValues, OperationEvent info) {

        contentValues.put(COLUMN_IMEI, info.getImei());
        contentValues.put(COLUMN_UMID, info.getUmid());
        contentValues.put(COLUMN_BRAND, info.getBrand());
        contentValues.put(COLUMN_APP_VERSION, info.getAppVersion());
        contentValues.put(COLUMN_AD_TYPE, info.getAdType());
        contentValues.put(COLUMN_AD_SOURCE, info.getAdSource());
        contentValues.put(COLUMN_LINK_TYPE, info.getLinkType());
        contentValues.put(COLUMN_OPERATION_TYPE, info.getOperationType());
        contentValues.put(COLUMN_OPERATION_COUNT, info.getOperationCount());
        contentValues.put(COLUMN_FLAG, info.getFlag());
    }

    public boolean insertEvent(OperationEvent info) {
        ContentValues contentValues = new ContentValues();
        fillValues(contentValues, info);

        long id = -1;

        synchronized (EventDatabase.class) {

            id = database.insert(TABLE_NAME, null, contentValues);

        }

        // insert returns -1 on error, so true means a row was written.
        return id != -1;
    }


    public boolean updateCount(long count, String flag) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_OPERATION_COUNT, count);

        long result = -1;

        synchronized (EventDatabase.class) {
            // Updates every row with this flag; true means at least one row changed.
            result = database.update(TABLE_NAME, contentValues, "flag= ?", new String[]{flag});
        }
        return result > 0;
    }




    public long queryCount(String flag) {

        Cursor cursor = null;
        synchronized (EventDatabase.class) {
            // Only the first matching row is read; -1 means no row exists, which AdReporter treats
            // as a new event.
            cursor = database.query(TABLE_NAME, new String[]{COLUMN_OPERATION_COUNT}, "flag= ?", new String[]{flag}, null, null, null);

        }
        long count = -1;
        if (cursor.moveToNext()) {

            count = cursor.getLong(cursor.getColumnIndex(COLUMN_OPERATION_COUNT));
        }

        cursor.close();
        return count;
    }


}
