/*
 * Wraps the song database: an SQLiteOpenHelper named ukhymnal_DB that creates only the playlist
 * table itself. It adds helpers that copy a prebuilt file out of the app assets and that write
 * playlist rows, favourite counts and lyrics. Activities construct it with new and call
 * getWritableDatabase or getReadableDatabase, while getHelper offers one shared instance. The
 * static ctx is overwritten on every construction and drives the asset-copy paths. insertPlaylist
 * and deletePlaylist close the database they are given; the two update methods leave it open.
 */
package com.prirolin.ukhymnal;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatabaseSong extends SQLiteOpenHelper {
	
	/**
	 * Lazily created shared instance. The first caller's context builds it, and later contexts
	 * passed to getHelper are ignored.
	 */
	private static DatabaseSong instance = null;
	/**
	 * Every constructor call overwrites this, so it refers to the context of the most recently
	 * created helper.
	 */
	static Context ctx = null;
	public static synchronized DatabaseSong getHelper(Context context) {
		if (instance == null)
			instance = new DatabaseSong(context);
		return instance;
	}	
	
	
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ukhymnal_DB";
	private static final String DB_PATH_SUFFIX = "/databases/";
	
	
	public static final String TABLE_LAGUSION = "tbl_Lagusion";
	public static final String ID = "_id";
	public static final String NOMOR = "nomor";
	public static final String JUDUL = "judul";
	public static final String FAVORITE = "favorite";
	public static final String DATE = "date";	
	public static final String LIRIK = "lirik";	
	
	
	public static final String TABLE_PLAYLIST = "tbl_Playlist";
	public static final String TIME = "time";
	
	/**
	 * The only table onCreate creates; tbl_Lagusion is not created here.
	 */
	public static final String CREATE_PLAYLIST = 
		    "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST
			+ "("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
			NOMOR+" INTEGER, "+JUDUL+" TEXT, "+ TIME+" DATETIME)";
	
	
	public DatabaseSong(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx=context;
	}
	
	@Override
    public void onOpen(SQLiteDatabase db)
    {
    	super.onOpen(db);
    	// Only writable connections get foreign keys switched on.
    	if (!db.isReadOnly()) {
    	db.execSQL("PRAGMA foreign_keys=ON;");
    	}     
    }
	
	/**
	 * Streams the asset ukhymnal_DB in 1 KB chunks to dataDir/databases/ukhymnal_DB, creating the
	 * databases directory first if it is absent. FileOutputStream overwrites any file already
	 * there.
	 */
	public void CopyDataBaseFromAsset() throws IOException {		  
	    InputStream myInput;	    
	    myInput = ctx.getAssets().open(DATABASE_NAME);
	    String outFileName = getDatabasePath();
	    File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
	    if (!f.exists())
	    	f.mkdir();
	    OutputStream myOutput = new FileOutputStream(outFileName);
	    byte[] buffer = new byte[1024];
	    int length;
	    // read returns -1 at end of stream, which ends the loop.
	    while ((length = myInput.read(buffer)) > 0) {
	        myOutput.write(buffer, 0, length);
	    }
	    myOutput.flush();
	    myOutput.close();
	    myInput.close();
	}
	
	private static String getDatabasePath() {
		return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
		           + DATABASE_NAME;
	}
	
	public SQLiteDatabase openDataBase() throws SQLException {
		File dbFile = ctx.getDatabasePath(DATABASE_NAME);
		// Copies only when no file exists yet, so a database already on the device is not
		// replaced.
		if (!dbFile.exists()) {
			try {
				CopyDataBaseFromAsset();
				System.out.println("Copying sucess from Assets folder");
			} catch (IOException e) {
				throw new RuntimeException("Error creating source database", e);
			}
		}
	    // CREATE_IF_NECESSARY makes an empty database if the file is still absent.
	    // NO_LOCALIZED_COLLATORS skips the locale collator setup.
	    return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
	                                       SQLiteDatabase.NO_LOCALIZED_COLLATORS
	                                       | SQLiteDatabase.CREATE_IF_NECESSARY);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_PLAYLIST);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	// Creating Playlist
	public void insertPlaylist(SQLiteDatabase db) {		
		
        // Times are stored as text in yyyy-MM-dd HH:mm:ss form, which sorts chronologically as
        // plain strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
 	   	Date date = new Date (System.currentTimeMillis());
			
		ContentValues values = new ContentValues();
		
		// Number and title are read from LyricViewer's static fields at call time.
		values.put(NOMOR, LyricViewer.intNomor);
		values.put(JUDUL, LyricViewer.strJudul);		
		values.put(TIME, sdf.format(date));
		
				
		
		// Insert Row
		db.insert(TABLE_PLAYLIST, null, values);
		// After this call the caller's database handle is closed and must be reopened before any
		// further use.
		db.close(); // Closing database
	}
	
//delete playlist	
	public void deletePlaylist(SQLiteDatabase db, int nomorLagu) {
		// Removes every playlist row with this song number, so repeated entries of one song go
		// together.
		db.delete(TABLE_PLAYLIST, NOMOR +"="+nomorLagu, null);
		db.close();
	}
	
	/**
	 * freq replaces the stored favourite count rather than adding to it; date gets the current
	 * time.
	 */
	public void updateFavorite(SQLiteDatabase db, int nomor_lagu,int freq) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	   	Date date = new Date (System.currentTimeMillis());
		
		ContentValues values = new ContentValues();
		values.put(FAVORITE, freq);
		values.put(DATE, sdf.format(date));
		// The number is concatenated into the WHERE clause and updates every row with that nomor.
		db.update(TABLE_LAGUSION, values, NOMOR +"="+nomor_lagu, null);
		
	}
	
	public void updateLirik(SQLiteDatabase db, String lirik, int nomorUp) {
		
		ContentValues values = new ContentValues();
		values.put(LIRIK, lirik);
		// Overwrites the lyrics of every row that has this song number.
		db.update(TABLE_LAGUSION, values, NOMOR +"="+nomorUp, null);
		
		
	}

}
