/*
 * Opens the app's SQLite database and, on first creation, has the three table classes build their
 * tables. On a version change it drops all three tables and recreates them empty, so saved rows do
 * not survive an upgrade.
 */
package net.privovio.tender.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes existing installs run onUpgrade on their next open.
     */
    private static final int DB_VERSION =1;
    private static final String DB_NAME ="tenderdb";
    public DbHandler(Context context) {
        super(context, DB_NAME,null,DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Db_Seen.Create_Seen(sqLiteDatabase);
        Db_Fav.Create_Fav(sqLiteDatabase);
        Db_favCat.Create_Fav(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "  + Db_Seen.TABLE_Seen);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "  + Db_Fav.TABLE_Name);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "  + Db_favCat.TABLE_Name);
        onCreate(sqLiteDatabase);
    }


}
