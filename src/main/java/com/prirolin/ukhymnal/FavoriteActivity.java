/*
 * Lists up to 20 songs whose favorite count exceeds 4, highest count first and older date first on
 * ties, and opens LyricViewer for the tapped song. tampilLagu first zeroes favpos on every row,
 * then writes each listed song's 1-based rank into favpos, so the column follows the current list.
 * Items show as judul ...nomor. cariTampilView matches that exact label back to its row and stores
 * judul||nomor in strFavoriteLagu before starting LyricViewer and finishing.
 */
package com.prirolin.ukhymnal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class FavoriteActivity extends Activity implements android.widget.AdapterView.OnItemClickListener {

	
	protected static String strFavoriteLagu = null;			
	/**
	 * tampilLagu sets it to 1 and onBackPressed sets it back to 0.
	 */
	public static int refreshFavorite =0;
	//------------------------------------------------
	private ListView daftarLagu;   //inisialisasi daftarLagu 	
	private String[] tampungLagu = null;   //inisialisasi tampungLagu
	//--------------------------------------------------
	private SQLiteDatabase db = null;
	private Cursor LaguCursor = null;
	private DatabaseSong datalagu = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);   
	    datalagu = new DatabaseSong(this);	
	    db = datalagu.getWritableDatabase();	    
	    setContentView(R.layout.playlist_favorite);
	    
	    tampilLagu();
	    daftarLagu = findViewById(R.id.listLaguPilihan);
	    daftarLagu.setOnItemClickListener(this);	    
	   	    //---------------- Set Judul Menu----------------------------
	    
	    ((TextView)findViewById(R.id.judulMenuPF)).setText("DAFTAR LAGU FAVORITE");	    
	}
	
	//============ Load selected item =================	
	 @SuppressWarnings("rawtypes")
    public void onItemClick(AdapterView parent, View view, int posisi, long id) 
     {
	    // The position indexes tampungLagu, whose order matches the list adapter.
	    cariTampilView(tampungLagu[posisi]);   		    	
     } 
	 public void cariTampilView(String cari){		 
	    	
	    	// The WHERE rebuilds the displayed label, so Abc ...12 finds song 12 Abc. Column 0
	    	// gives Abc12 for strFavoriteLagu, and column 1 gives 12. Abc for the toast.
	    	LaguCursor = db.rawQuery
			("SELECT (judul||nomor), nomor||'. '||judul FROM tbl_Lagusion WHERE (judul||' ...'||nomor) = ? ", new String[] { cari });
				
			if (LaguCursor.moveToFirst()) {
				strFavoriteLagu = null;
		    	Toast.makeText(this, LaguCursor.getString(1), Toast.LENGTH_LONG).show();
		    	strFavoriteLagu = LaguCursor.getString(0);
				// If several rows share the label, the last row's value wins.
				while (LaguCursor.isAfterLast() == false) {
					strFavoriteLagu =  LaguCursor.getString(0);						
					LaguCursor.moveToNext();			
				}	
			}
			LaguCursor.close();
			
			if (strFavoriteLagu.equals("")) {	     
		    		strFavoriteLagu = "Terjemahan Not Found";	 		
             		Toast.makeText(this,"Pencarian tidak ditemukan........!", Toast.LENGTH_SHORT).show();
             	}
			else{
	    		// Finishing here means back from LyricViewer does not return to this list.
	    		startActivity(new Intent(this, LyricViewer.class));
	        	finish();
         	}
			
	 }
	
	 //--------------------menampilkan tbl_Lagusion ------------------------------

    void tampilLagu() {
    	
    	strFavoriteLagu = null; 
    	refreshFavorite = 1;    
		int Hitung=0;
		//==========================refresh dan set Posisi ==========================		
		
		ContentValues reset = new ContentValues();
		// Reset before ranking so songs that dropped out of the top 20 lose their old position.
		reset.put("favpos", 0);
		db.update("tbl_Lagusion", reset, null, null); //reset
				
		// favorite > 4 means a count of 5 or more, and LIMIT 20 caps the list.
		LaguCursor = db.rawQuery("SELECT (judul||' ...'||nomor) FROM tbl_Lagusion WHERE favorite > 4 ORDER BY favorite DESC, date ASC LIMIT 20",null);
				    	 
    	 
		tampungLagu = new String[LaguCursor.getCount()];		
    	
		LaguCursor.moveToFirst();
		for (int cc = 0; cc < LaguCursor.getCount(); cc++) {
			Hitung++;
			LaguCursor.moveToPosition(cc);
				
			tampungLagu[cc]=LaguCursor.getString(0).toString();
				
				//==set Posisi Untuk Pencarian di Playlist===========
			int pos = cc + 1;	
			// Ranks are 1-based: the first row gets favpos 1. Matching by label updates every row
			// that shares it.
			ContentValues values = new ContentValues();
			values.put("favpos", pos);
			db.update("tbl_Lagusion", values, "(judul||' ...'||nomor)" +" = ?", new String[] { tampungLagu[cc] });

			
			}
		LaguCursor.close();
		
		//==================================================
		if (Hitung==0) {
				
			// Both branches build the same list; only the empty case adds the message dialog.
			daftarLagu = findViewById(R.id.listLaguPilihan);
			daftarLagu.setFastScrollEnabled(true);
			daftarLagu.setBackgroundColor(Color.TRANSPARENT);
			daftarLagu.setAnimationCacheEnabled(true);
			daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
			daftarLagu.setSelected(true);
			
			pesanPengguna("Daftar Favorite Masih Kosong");
			
			}else{
				
				daftarLagu = findViewById(R.id.listLaguPilihan);
				daftarLagu.setFastScrollEnabled(true);
				daftarLagu.setBackgroundColor(Color.TRANSPARENT);
				daftarLagu.setAnimationCacheEnabled(true);
				daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
				daftarLagu.setSelected(true);
					
		}
     	
}

//==============================================================================	    
    void pesanPengguna(String kata) {
		// Shows a titled alert whose OK button only dismisses it.
		AlertDialog.Builder pesan = new AlertDialog.Builder(this);
		pesan.setTitle("Lagu Sion Edisi Lengkap");
		pesan.setMessage(kata);
		AlertDialog alert = pesan.create();
		alert.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				}
			});
		alert.show();
	}
	    
    @Override
	public void onBackPressed() {
		
    	// Clears the selection and the loaded flag before leaving.
    	strFavoriteLagu = null;
    	refreshFavorite = 0; 
    	finish();
	}

    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Closing the helper also closes the database obtained in onCreate.
    	datalagu.close();
	}

}
