/*
 * Stores favourite tenders in the Fav table, where a favourite is identified by the pair of
 * id_etender and type. Select_By_id_etender, Insert and Delete each get a writable database from
 * the shared DbHandler. GetAll reads every row of one type, newest first, and maps the rows to
 * model_tender for display. Insert adds a row without checking for an existing pair, so a
 * duplicate is avoided only when Select_By_id_etender is checked first.
 */
package net.privovio.tender.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_fav;
import net.privovio.tender.model.model_tender;

public class Db_Fav {
    public static final String TABLE_Name = "Fav";
    public static final String KEY_Id = "ID";
    public static final String KEY_id_etender = "id_etender";
    public static final String KEY_title= "title";
    public static final String KEY_country = "country";
    public static final String KEY_date= "date";
    public static final String KEY_date_asnad= "date_asnad";
    public static final String KEY_company = "company";
    public static final String KEY_type = "type";
    /**
     * Shared helper that supplies the database for every call; this class never opens a database
     * of its own.
     */
    public DbHandler _db;


    public Db_Fav(DbHandler db) {
        this._db = db;
    }


    /**
     * Run by DbHandler when building the schema; the statement has no IF NOT EXISTS, so running it
     * on a database that already has Fav throws.
     */
    public static void Create_Fav(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_Name + "(" + KEY_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_id_etender + " INTEGER," + KEY_title + " TEXT," + KEY_country + " TEXT,"+KEY_date+" TEXT," + KEY_date_asnad + " TEXT,"+ KEY_company + " TEXT," +KEY_type+ " TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Matches both id_etender and String.valueOf(type), so the same id under another tendertype
     * counts as a different favourite. Returns the first matching row, or null, and closes the
     * cursor on both paths.
     */
    public model_fav Select_By_id_etender(int id_etender, tendertype type) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        Cursor cursor = db.query(TABLE_Name, new String[]{KEY_Id, KEY_id_etender, KEY_title, KEY_country, KEY_date, KEY_date_asnad, KEY_company, KEY_type},
                KEY_id_etender + "=? AND "+KEY_type+"=?",
                new String[]{String.valueOf(id_etender),String.valueOf(type)}, null, null, null, null);


        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            model_fav r = new model_fav();
            r.Id = cursor.getInt(cursor.getColumnIndex(KEY_Id));
            r.id_etender = cursor.getInt(cursor.getColumnIndex(KEY_id_etender));
            r.title = cursor.getString(cursor.getColumnIndex(KEY_title));
            r.country = cursor.getString(cursor.getColumnIndex(KEY_country));
            r.date = cursor.getString(cursor.getColumnIndex(KEY_date));
            r.date_asnad = cursor.getString(cursor.getColumnIndex(KEY_date_asnad));
            r.company = cursor.getString(cursor.getColumnIndex(KEY_company));
            r.type = cursor.getString(cursor.getColumnIndex(KEY_type));
            cursor.close();
            return r;
        }
        cursor.close();
        return null;
    }



    /**
     * Returns the new row id, or -1 when SQLite rejects the insert, as SQLiteDatabase.insert does.
     */
    public long Insert(model_fav model) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_id_etender, model.id_etender);
        values.put(KEY_title, model.title);
        values.put(KEY_country, model.country);
        values.put(KEY_date, model.date);
        values.put(KEY_date_asnad, model.date_asnad);
        values.put(KEY_company, model.company);
        values.put(KEY_type, model.type);
        long res = db.insert(TABLE_Name, null, values);
        return res;
    }


    /**
     * Returns true when at least one row matched, so all duplicate rows for the pair are removed
     * together.
     */
    public Boolean Delete(String id_etender,tendertype type) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        int res = db.delete(TABLE_Name, KEY_id_etender + " = ? AND "+KEY_type+"=?", new String[]{String.valueOf(id_etender),String.valueOf(type)});
        return res > 0;
    }


    public List<model_tender> GetAll(tendertype type) {
        List<model_tender> list = new ArrayList<>();
        SQLiteDatabase db = this._db.getWritableDatabase();
        // The type's string form is placed inside quotes in the WHERE clause, and ORDER BY ID DESC
        // puts the most recently inserted favourite first.
        String selectQuery = "SELECT  * FROM " + TABLE_Name + " Where "+KEY_type+"='"+type+"'  ORDER BY " + KEY_Id + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // The stored type column is not copied to model_tender; only the display fields
                // are.
                model_tender model = new model_tender();
                model.company = cursor.getString(cursor.getColumnIndex(KEY_company));
                model.title = cursor.getString(cursor.getColumnIndex(KEY_title));
                // model_tender.id is a String, so the integer column is read with getString; for
                // example, 1234 becomes "1234".
                model.id = cursor.getString(cursor.getColumnIndex(KEY_id_etender));
                model.date_asnad = cursor.getString(cursor.getColumnIndex(KEY_date_asnad));
                model.country= cursor.getString(cursor.getColumnIndex(KEY_country));
                model.date= cursor.getString(cursor.getColumnIndex(KEY_date));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }
}
