/*
 * Records which tender items have been viewed, as rows of MId and Type in the Seen table. Insert
 * adds a row and Select looks up an MId and type pair, returning null when the item has not been
 * seen. Both work through the shared DbHandler.
 */
package net.privovio.tender.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_seen;

public class Db_Seen {
    public static final String TABLE_Seen = "Seen";
    public static final String KEY_Id = "Id";
    public static final String KEY_MId= "MId";
    public static final String KEY_Type = "Type";
    public DbHandler _db;


    public Db_Seen(DbHandler db) {
        this._db = db;
    }
    public static void Create_Seen(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_Seen + "(" + KEY_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_MId + " INTEGER," + KEY_Type + " INTEGER)";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Returns the new row id, or -1 on failure; no duplicate check is made, so repeated calls add
     * repeated rows.
     */
    public long Insert(model_seen model) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MId, model.MId);
        values.put(KEY_Type, model.Type);
        long res = db.insert(TABLE_Seen, null, values);
        return res;
    }

    /**
     * A non-null result means the pair was recorded at least once; only the first matching row is
     * read, and the cursor is closed on both paths.
     */
    public model_seen Select(int mid, tendertype type) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        Cursor cursor = db.query(TABLE_Seen, new String[]{KEY_Id, KEY_MId, KEY_Type}, KEY_MId + "=? AND "+KEY_Type+"=?",
                new String[]{String.valueOf(mid),String.valueOf(type)}, null, null, null, null);


        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            model_seen r = new model_seen();
            r.Id = cursor.getInt(cursor.getColumnIndex(KEY_Id));
            r.Type = cursor.getString(cursor.getColumnIndex(KEY_Type));
            r.MId = cursor.getInt(cursor.getColumnIndex(KEY_MId));
            cursor.close();
            return r;
        }
        cursor.close();
        return null;
    }

}
