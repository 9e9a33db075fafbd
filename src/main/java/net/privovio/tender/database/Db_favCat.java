/*
 * Keeps favourite categories in the FavCategory table, each identified by CatId, an IsSub flag
 * stored as 1 or 0, and a tendertype stored as its string form. Select checks whether a category
 * is already a favourite and Insert adds one. Delete removes a row by its ID, and DeleteByCatId
 * removes rows by category and type. GetAll lists one type's favourites, newest first. All methods
 * share the DbHandler passed to the constructor.
 */
package net.privovio.tender.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_favcat;

public class Db_favCat {
    public static final String TABLE_Name = "FavCategory";
    public static final String KEY_Id = "ID";
    public static final String KEY_CatId = "CatId";
    public static final String KEY_CatName= "CatName";
    public static final String KEY_IsSub = "IsSub";
    public static final String KEY_Type = "Type";
    public static final String KEY_Country = "Country";
    public DbHandler _db;


    public Db_favCat(DbHandler db) {
        this._db = db;
    }


    /**
     * Run by DbHandler when building the schema; with no IF NOT EXISTS, it throws if FavCategory
     * already exists.
     */
    public static void Create_Fav(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_Name + "(" + KEY_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CatId + " INTEGER," + KEY_CatName + " TEXT," + KEY_IsSub + " INTEGER,"+KEY_Type+" TEXT,"+ KEY_Country + " TEXT )";
        db.execSQL(CREATE_TABLE);
    }



    /**
     * Writes model.IsSub unchanged, while Select binds "1" or "0", so a stored flag must be 1 or 0
     * to be found. Returns the new row id, or -1 on failure.
     */
    public long Insert(model_favcat model) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CatId, model.CatId);
        values.put(KEY_CatName, model.CatName);
        values.put(KEY_IsSub, model.IsSub);
        values.put(KEY_Type, model.Type);
        values.put(KEY_Country, model.country);
        long res = db.insert(TABLE_Name, null, values);
        return res;
    }

    /**
     * IsSub is part of the match, so one CatId can be a favourite both as a main category and as a
     * sub category. For example, CatId 5 with IsSub true binds "5", "1" and the type string. IsSub
     * is a Boolean object, so a null argument throws on unboxing.
     */
    public model_favcat Select(int CatId, Boolean IsSub, tendertype type) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        Cursor cursor = db.query(TABLE_Name, new String[]{KEY_Id, KEY_CatId, KEY_CatName, KEY_IsSub, KEY_Type, KEY_Country},
                KEY_CatId + "=? AND "+KEY_IsSub+"=? AND "+KEY_Type+"=?",
                new String[]{String.valueOf(CatId),String.valueOf(IsSub ? "1":"0"),String.valueOf(type)}, null, null, null, null);


        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            model_favcat r = new model_favcat();
            r.ID  = cursor.getInt(cursor.getColumnIndex(KEY_Id));
            r.CatId = cursor.getInt(cursor.getColumnIndex(KEY_CatId));
            r.CatName = cursor.getString(cursor.getColumnIndex(KEY_CatName));
            r.IsSub = cursor.getInt(cursor.getColumnIndex(KEY_IsSub));
            r.Type = cursor.getString(cursor.getColumnIndex(KEY_Type));
            r.country= cursor.getString(cursor.getColumnIndex(KEY_Country));
            cursor.close();
            return r;
        }
        cursor.close();
        return null;
    }

    /**
     * Matches the ID primary key column rather than CatId, so callers pass the row ID from a
     * model_favcat.
     */
    public Boolean Delete(String catId) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        int res = db.delete(TABLE_Name, KEY_Id + " = ?", new String[]{String.valueOf(catId)});
        return res > 0;
    }

    /**
     * Removes every row with that CatId and type, whether IsSub is 0 or 1.
     */
    public Boolean DeleteByCatId(int catId, tendertype type) {
        SQLiteDatabase db = this._db.getWritableDatabase();
        int res = db.delete(TABLE_Name, KEY_CatId + " = ? AND "+KEY_Type+" =?", new String[]{String.valueOf(catId),String.valueOf(type)});
        return res > 0;
    }




    public List<model_favcat> GetAll(tendertype type) {
        List<model_favcat> list = new ArrayList<>();
        SQLiteDatabase db = this._db.getWritableDatabase();
        // The type string is placed inside quotes in the query, and ID DESC returns the most
        // recently added category first.
        String selectQuery = "SELECT  * FROM " + TABLE_Name + " Where "+KEY_Type+"='"+type+"'  ORDER BY " + KEY_Id + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                model_favcat r = new model_favcat();
                r.ID  = cursor.getInt(cursor.getColumnIndex(KEY_Id));
                r.CatId = cursor.getInt(cursor.getColumnIndex(KEY_CatId));
                r.CatName = cursor.getString(cursor.getColumnIndex(KEY_CatName));
                r.IsSub = cursor.getInt(cursor.getColumnIndex(KEY_IsSub));
                r.Type = cursor.getString(cursor.getColumnIndex(KEY_Type));
                r.country= cursor.getString(cursor.getColumnIndex(KEY_Country));

                list.add(r);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }
}
