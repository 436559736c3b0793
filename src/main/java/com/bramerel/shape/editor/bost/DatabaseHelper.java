/*
 * Keeps a local SQLite record made of three category tables (background, overlay, sticker) and
 * three item tables whose rows point back to a category by id. The insert methods each add one row
 * and report success as a boolean. The select and check methods return open Cursors that the
 * caller must close, and the delete methods remove a category together with its items. The first
 * getWritableDatabase call opens the file, creating it and running onCreate if it is new.
 */
package com.bramerel.shape.editor.bost;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The version is fixed at 1 in the constructor; raising it triggers onUpgrade, which wipes
     * every table.
     */
    private static final String DATABASENAME = "photoshapeEditor.db";
    private static final String TableNameForBackgroundCatagory = "BackgroundCatagory";
    private static final String TableNameForOverlayCatagory = "OverlayCatagory";
    private static final String TableNameForStickerCatagory = "StickerCatagory";
    private static final String TableNameForBackground = "Background";
    private static final String TableNameForOverlay = "Overlay";
    private static final String TableNameForSticker = "Sticker";

    /**
     * Names starting with m are the primary key of a category table; the unprefixed CatagoryID
     * names are the column in an item table that records which category the item belongs to.
     */
    private static final String mBackgroundCatagoryID = "mBackgroundCatagoryID";
    private static final String BackgroundCatagoryID = "BackgroundCatagoryID";
    private static final String BackgroundName = "BackgroundName";
    private static final String BackgroundCatagoryThumbPath = "BackgroundCatagoryThumbPath";



    private static final String mOverlayCatagoryID = "mOverlayCatagoryID";
    private static final String OverlayCatagoryID = "OverlayCatagoryID";
    private static final String OverlayName = "OverlayName";
    private static final String OverlayCatagoryThumbPath = "OverlayCatagoryThumbPath";


    private static final String mStickerCatagoryID = "mStickerCatagoryID";
    private static final String StickerCatagoryID = "StickerCatagoryID";
    private static final String StickerName = "StickerName";
    private static final String StickerCatagoryThumbPath = "StickerCatagoryThumbPath";



    private static final String BackgroundThumbPath = "BackgroundThumbPath";
    private static final String BackgroundOrignalPath = "BackgroundOrignalPath";
    private static final String OverlayThumbPath = "OverlayThumbPath";
    private static final String OverlayOrignalPath = "OverlayOrignalPath";
    private static final String StickerThumbPath = "StickerThumbPath";
    private static final String StickerOrignalPath = "StickerOrignalPath";




    public DatabaseHelper(Context context) {
        super(context, DATABASENAME,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Category keys are INTEGER PRIMARY KEY AUTOINCREMENT, but the insert methods supply the
        // id themselves, so the stored ids match the ids passed in.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TableNameForBackgroundCatagory+"("+mBackgroundCatagoryID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+BackgroundName+" TEXT,"+BackgroundCatagoryThumbPath+" TEXT) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TableNameForOverlayCatagory+"("+mOverlayCatagoryID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+OverlayName+" TEXT,"+OverlayCatagoryThumbPath+" TEXT) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TableNameForStickerCatagory+"("+mStickerCatagoryID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+StickerName+" TEXT,"+StickerCatagoryThumbPath+" TEXT) ");

        // Item tables get their own autoincrement id, while the category id is kept as TEXT; this
        // affects how the queries below compare it.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TableNameForBackground+"(BackgroundID INTEGER PRIMARY KEY AUTOINCREMENT,"+BackgroundCatagoryID+" TEXT,"+BackgroundThumbPath+" TEXT,"+BackgroundOrignalPath+" TEXT) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TableNameForOverlay+"(OverlayID INTEGER PRIMARY KEY AUTOINCREMENT,"+OverlayCatagoryID+" TEXT,"+OverlayThumbPath+" TEXT,"+OverlayOrignalPath+" TEXT) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TableNameForSticker+"(StickerID INTEGER PRIMARY KEY AUTOINCREMENT,"+StickerCatagoryID+" TEXT,"+StickerThumbPath+" TEXT,"+StickerOrignalPath+" TEXT) ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TableNameForBackgroundCatagory);
        db.execSQL("DROP TABLE IF EXISTS "+TableNameForOverlayCatagory);
        db.execSQL("DROP TABLE IF EXISTS "+TableNameForStickerCatagory);
        db.execSQL("DROP TABLE IF EXISTS "+TableNameForSticker);
        db.execSQL("DROP TABLE IF EXISTS "+TableNameForBackground);
        db.execSQL("DROP TABLE IF EXISTS "+TableNameForOverlay);
        onCreate(db);
    }

    /**
     * Inserts a category under its given id. The id string goes into the INTEGER primary key,
     * where SQLite turns numeric text such as "12" into 12. Non-numeric text, or an id that is
     * already present, makes the insert fail; SQLiteDatabase.insert reports that as -1, so the
     * method returns false.
     */
    boolean insertDataInBackgroundCatagory(String CatagoryID, String CatagoryName,String CatagoryThumb ){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(mBackgroundCatagoryID,CatagoryID);
        contentValues.put(BackgroundName,CatagoryName);
        contentValues.put(BackgroundCatagoryThumbPath,CatagoryThumb);
        long Result = sqLiteDatabase.insert(TableNameForBackgroundCatagory,null,contentValues);
        return Result != -1;
    }

    boolean insertDataInOverlayCatagory(String CatagoryID, String CatagoryName,String CatagoryThumb ){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(mOverlayCatagoryID,CatagoryID);
        contentValues.put(OverlayName,CatagoryName);
        contentValues.put(OverlayCatagoryThumbPath,CatagoryThumb);
        long Result = sqLiteDatabase.insert(TableNameForOverlayCatagory,null,contentValues);
        return Result != -1;
    }

    boolean insertDataInStickerCatagory(String CatagoryID, String CatagoryName,String CatagoryThumb ){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(mStickerCatagoryID,CatagoryID);
        contentValues.put(StickerName,CatagoryName);
        contentValues.put(StickerCatagoryThumbPath,CatagoryThumb);
        long Result = sqLiteDatabase.insert(TableNameForStickerCatagory,null,contentValues);
        return Result != -1;
    }


    /**
     * Adds one item row under the given category; the id is stored as text, and nothing checks
     * that the category exists.
     */
    boolean insertDataInBackground(String CatagoryID, String BackgroundThumb,String BackgroundOrignal ){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BackgroundCatagoryID,CatagoryID);
        contentValues.put(BackgroundThumbPath,BackgroundThumb);
        contentValues.put(BackgroundOrignalPath,BackgroundOrignal);
        long Result = sqLiteDatabase.insert(TableNameForBackground,null,contentValues);
        return Result != -1;
    }

    boolean insertDataInOverlay(String CatagoryID, String OverlayThumb,String OverlayOrignal ){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(OverlayCatagoryID,CatagoryID);
        contentValues.put(OverlayThumbPath,OverlayThumb);
        contentValues.put(OverlayOrignalPath,OverlayOrignal);
        long Result = sqLiteDatabase.insert(TableNameForOverlay,null,contentValues);
        return Result != -1;
    }


    boolean insertDataInSticker(String CatagoryID, String StickerThumb,String StickerOrignal ){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StickerCatagoryID,CatagoryID);
        contentValues.put(StickerThumbPath,StickerThumb);
        contentValues.put(StickerOrignalPath,StickerOrignal);
        long Result = sqLiteDatabase.insert(TableNameForSticker,null,contentValues);
        return Result != -1;
    }

    /**
     * Returns every row of the table and opens the database writable, which also creates the
     * schema on first use; the caller closes the Cursor.
     */
    public Cursor SelectAllDataFormBackgroundCatagory(){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        return  sqLiteDatabase.rawQuery("select * from "+TableNameForBackgroundCatagory,null);
    }
    public Cursor SelectAllDataFormOverlayCatagory(){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        return  sqLiteDatabase.rawQuery("select * from "+TableNameForOverlayCatagory,null);
    }

    public Cursor SelectAllDataFormStickerCatagory(){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        return  sqLiteDatabase.rawQuery("select * from "+TableNameForStickerCatagory,null);
    }

    /**
     * The integer argument is compared with a TEXT column, so SQLite turns the number into text
     * first: 7 matches rows stored as "7" but not "07".
     */
    public Cursor SelectAllDataFormBackground(int CatagoryId){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        return  sqLiteDatabase.rawQuery("select * from "+TableNameForBackground +" where "+ BackgroundCatagoryID +" = "+CatagoryId,null);
    }

    public Cursor SelectAllDataFormOverlay(int CatagoryId){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        return  sqLiteDatabase.rawQuery("select * from "+TableNameForOverlay+" where "+ OverlayCatagoryID +" = "+CatagoryId,null);
    }

    public Cursor SelectAllDataFormSticker(int CatagoryId){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        return  sqLiteDatabase.rawQuery("select * from "+TableNameForSticker+" where "+ StickerCatagoryID +" = "+CatagoryId,null);
    }


    /**
     * Removes the category row, then every sticker row that carries the same category id. The
     * quoted id matches the TEXT column directly and is turned into a number for the INTEGER key.
     * Closing the database here means the next getWritableDatabase call reopens it.
     */
    void deleteDataStickerCatagory(Integer CatagoryId){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM "+TableNameForStickerCatagory+" WHERE "+mStickerCatagoryID+"='"+CatagoryId+"'");
        sqLiteDatabase.execSQL("DELETE FROM "+TableNameForSticker+" WHERE "+StickerCatagoryID+"='"+CatagoryId+"'");
        sqLiteDatabase.close();
    }

    /**
     * The same two-step delete and close as for stickers, applied to the overlay tables.
     */
    void deleteDataOverlayCatagory(Integer CatagoryId){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM "+TableNameForOverlayCatagory+" WHERE "+mOverlayCatagoryID+"='"+CatagoryId+"'");
        sqLiteDatabase.execSQL("DELETE FROM "+TableNameForOverlay+" WHERE "+OverlayCatagoryID+"='"+CatagoryId+"'");
        sqLiteDatabase.close();
    }

    /**
     * The same two-step delete and close as for stickers, applied to the background tables.
     */
    void deleteDataBackgroundCatagory(Integer CatagoryId){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM "+TableNameForBackgroundCatagory+" WHERE "+mBackgroundCatagoryID+"='"+CatagoryId+"'");
        sqLiteDatabase.execSQL("DELETE FROM "+TableNameForBackground+" WHERE "+BackgroundCatagoryID+"='"+CatagoryId+"'");
        sqLiteDatabase.close();
    }

    /**
     * Returns a Cursor over the category row with this id, which is empty when that category isn't
     * stored. A null id is concatenated as the text null, and the comparison then matches nothing.
     */
    Cursor CheckBackgroundCategory(Integer CatagoryId){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.rawQuery("select * from "+ TableNameForBackgroundCatagory+" where "+mBackgroundCatagoryID+" = "+CatagoryId,null);
    }

    Cursor CheckOverlayCategory(Integer CatagoryId){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.rawQuery("select * from "+ TableNameForOverlayCatagory+" where "+mOverlayCatagoryID+" = "+CatagoryId,null);
    }

    Cursor CheckStickerCategory(Integer CatagoryId){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.rawQuery("select * from "+ TableNameForStickerCatagory+" where "+mStickerCatagoryID+" = "+CatagoryId,null);
    }


}
