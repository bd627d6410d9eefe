/*
 * Shows the lyrics of the song picked in LyricViewer so they can be edited, and writes the edited
 * text back to the database. onCreate opens a writable DatabaseSong and calls tampilInformasi,
 * which finds the row matching LyricViewer's static strNomor, strJudul and strPengarang and fills
 * the title label and the editable text field. The Update button saves the field's text under the
 * loaded song number through updateLirik. Back sets the static updateLagu, reopens LyricViewer and
 * finishes, and onDestroy closes the helper.
 */
package com.prirolin.ukhymnal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class InfoActivity extends Activity
	implements View.OnClickListener {

	// melakukan variable global
	private EditText infoLagu;
	private Button btnUpdate;
	private SQLiteDatabase db = null;
	private Cursor LaguCursor = null;
	private DatabaseSong datalagu = null;
	private String strInfo, strJudul, strPengarang;
	private float	
    			oldDistance = 0f,
    			hurufSize = 20f;
	/**
	 * Song number as an int, used as the key for updateLirik; 0 until a row is loaded.
	 */
	private int nomor = 0;
	/**
	 * The same number column read as text, used in the title label and in updateLagu.
	 */
	private String nomorL = null;
	/**
	 * Static so other classes can read it; cleared on every load and set only when leaving with
	 * back.
	 */
	protected static String updateLagu = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		datalagu = new DatabaseSong(this);
		db = datalagu.getWritableDatabase();
		
		infoLagu = findViewById(R.id.infoView);

		btnUpdate = findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(this);
		
		tampilInformasi();
	} // akhir onCreate
	
	void tampilInformasi() {
		updateLagu = null;
		nomor = 0;
		LaguCursor = null;
		
		// The three arguments fill the placeholders in order, so a row is found only when number,
		// title and composer all match.
		LaguCursor = db.rawQuery( 
				"SELECT judul, pengarang, lirik, nomor "+
				"FROM tbl_Lagusion " +
				"WHERE nomor = ? " +
				"AND judul = ? " +
				"AND pengarang = ?"
				, new String[] {
						String.valueOf(LyricViewer.strNomor),
						String.valueOf(LyricViewer.strJudul),
						String.valueOf(LyricViewer.strPengarang) });
		
		// move ke posisi pertama Cursor
		if (LaguCursor.moveToFirst()) {
			strJudul	 	= LaguCursor.getString(0);
			strPengarang  	= LaguCursor.getString(1);
			strInfo		 	= LaguCursor.getString(2);
			nomor 			= LaguCursor.getInt(3);
			nomorL			= LaguCursor.getString(3);
		}
		else
			// No song was handed over, as after a process restore: nothing to edit.
			finish();
		// finish() does not end this method, so the cursor is closed and the labels below are
		// still set when no row matched.
		LaguCursor.close();
		
		TextView judulLagu = findViewById(R.id.infoJudul);
		
		// For nomorL "12" and strJudul "Amazing Grace" the header reads "12. Amazing Grace".
		judulLagu.setText(nomorL+". "+strJudul);
		infoLagu.setText(String.valueOf(strInfo));

	}
	
	// tambahan update lirik lagu jika di tambah sendiri
	@Override
	public void onClick(View v) {
        // "Update" Button
    	if (v.equals(btnUpdate)) {
		    	db = datalagu.getWritableDatabase();
		    	infoLagu = findViewById(R.id.infoView);
		    	// Straight apostrophes become ’ before trimming, so the stored text holds no '
		    	// characters.
		    	String strValue = infoLagu.getText().toString().replace("'", "’").trim();
		    	
		    	datalagu.updateLirik(db,strValue, nomor);
    	}
		Toast.makeText(getApplicationContext(), "Lirik Lagu Updated", Toast.LENGTH_SHORT).show();
    } // close onClick
	
	// saat menekan tombol kembali pada HP
	@Override
	public void onBackPressed() {
		// Title and number are joined with no separator, e.g. "Amazing Grace" and "12" give
		// "Amazing Grace12".
		updateLagu = strJudul.concat(nomorL);
		startActivity(new Intent(this, LyricViewer.class));
		strJudul 		= null;
		strPengarang 	= null;
		strInfo			= null;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		datalagu.close();
	}
	
} // Akhir class
