/*
 * Shows the lyrics of the song picked out by LyricViewer's static number, title and composer in an
 * editable field and saves edits back to tbl_Lagusion. tampilInformasi loads the row and remembers
 * its number, and onClick writes the edited text through DatabaseSong.updateLirik. onBackPressed
 * sets the static updateLagu to the title plus the number before reopening LyricViewer.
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

 public class EditActivity extends Activity implements View.OnClickListener {

	private String strJudul,strPengarang,strInfo;
	private EditText infoLagu;
	private Button btnUpdate;
	protected static String updateLagu = null;
	private float oldDistance = 0.0f;
	private float hurufSize = 20.0f;
	private int nomor = 0 ;
	private String nomorL = null ;
	private SQLiteDatabase db = null;
	private Cursor LaguCursor = null;
	private DatabaseSong datalagu = null;
	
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
	    	    
	}
	

	void tampilInformasi() {
		updateLagu = null;
		nomor = 0;
		LaguCursor = null;
		
		// All three values must match a single row. If none does, the fields keep their previous
		// values and nomor stays 0.
		LaguCursor = db.rawQuery("SELECT judul, pengarang, lirik, nomor FROM tbl_Lagusion WHERE nomor = ? AND judul = ? AND pengarang = ?", new String[] { String.valueOf(LyricViewer.strNomor), String.valueOf(LyricViewer.strJudul), String.valueOf(LyricViewer.strPengarang) });
		if (LaguCursor.moveToFirst()) {
		
			strJudul = LaguCursor.getString(0);
			strPengarang = LaguCursor.getString(1);
			strInfo = LaguCursor.getString(2);
			nomor = LaguCursor.getInt(3);		//nomor untuk query update
			nomorL = LaguCursor.getString(3);
		}
		
		TextView judulLagu = findViewById(R.id.infoJudul);		
		judulLagu.setText(nomorL + ". "+strJudul);	
		infoLagu.setText(String.valueOf(strInfo));
		
		
	}
	
			
	@Override
	public void onClick(View v) {	
			
		if (v.equals(btnUpdate)){
			db = datalagu.getWritableDatabase();
			
	        infoLagu = findViewById(R.id.infoView);
			// Straight apostrophes become the U+2019 right quote, and surrounding whitespace is
			// trimmed before saving.
			String strValue = infoLagu.getText().toString().replace("'", "\u2019").trim();
					
			datalagu.updateLirik(db, strValue, nomor);
		}
		
 		// The toast shows for any click that reaches this listener, not only after an update.
 		Toast.makeText(getApplicationContext(), "Lirik Lagu Updated", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() { 		
		
		// Song 12 titled Abc yields Abc12, the same judul||nomor form the index screens produce.
		updateLagu = strJudul.concat(nomorL);		
		startActivity(new Intent(this, LyricViewer.class));
    	strJudul = null;
    	strPengarang = null;
    	strInfo = null;   	
		finish(); // keluar ke activity sebelumnya
	}

	
}
