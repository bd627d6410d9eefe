/*
 * Lists every song as judul  .....nomor sorted by title. On a tap it finds the row again, stores
 * judul||nomor in the static strNamaLagu and opens LyricViewer. It reads the database through
 * DatabaseSong's readable connection and fills the list in tampilLagu before attaching the click
 * listener. Its switch button replaces it with CategoryActivity. Unlike the favourites screen, it
 * stays open beneath LyricViewer.
 */
package com.prirolin.ukhymnal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class IndexActivity extends Activity implements android.widget.AdapterView.OnItemClickListener {

	
	/**
	 * Static, so it outlives this instance; cleared on load and on back, set on a successful
	 * lookup.
	 */
	protected static String strNamaLagu = null;			
	
	private ListView daftarLagu;   //inisialisasi daftarLagu 	
	/**
	 * Holds the labels in list order, so the tapped position indexes straight into it.
	 */
	private String[] tampungLagu = null;   //inisialisasi tampungLagu
	private SQLiteDatabase db = null;
	private Cursor LaguCursor = null;
	private DatabaseSong datalagu = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	
	    datalagu = new DatabaseSong(this);	
	    db = datalagu.getReadableDatabase();	    
	    setContentView(R.layout.activity_index_az);
	          
	    tampilLagu();	    
	    daftarLagu = findViewById(R.id.listIndexLagu);
	    // Attached after tampilLagu, which sets the adapter on the same view.
	    daftarLagu.setOnItemClickListener(this);
	    
	  //---------------- Set Judul----------------------------
	    
	    ((TextView)findViewById(R.id.judulIndex)).setText("INDEX LAGU A-Z");	    
	    
	  //----------- Button Switch Menu -----------------------
	    
	    Button kategBtn = findViewById(R.id.btnSwitch);
	    kategBtn.setText("KATEGORI LAGU");
	    
	    kategBtn.setOnClickListener(
		new View.OnClickListener () {
        		public void onClick (View v) {
    			// Finishes first so the two index screens replace each other instead of stacking.
    			finish();
    			startActivity(new Intent(IndexActivity.this,
					CategoryActivity.class));	        			
            }
        });     
		    		  		   		    
	}
	
	//============ Load selected item =================	
	 @SuppressWarnings("rawtypes")
     public void onItemClick(AdapterView parent, View view, int posisi, long id) 
      {
	     cariTampilView(tampungLagu[posisi]);   		    	
      } 
	 public void cariTampilView(String cari){		 
	    	
	    	// The label here must match tampilLagu's exactly: two spaces and five dots, or no row
	    	// is found. Abc  .....12 gives Abc12 in column 0 and 12. Abc in column 1.
	    	LaguCursor = db.rawQuery
			("SELECT (judul||nomor), nomor||'. '||judul FROM tbl_Lagusion WHERE (judul||'  .....'||nomor) = ? ", new String[] { cari });
				
			if (LaguCursor.moveToFirst()) {
				strNamaLagu = null;
		    	Toast.makeText(this, LaguCursor.getString(1), Toast.LENGTH_LONG).show();
		    	strNamaLagu = LaguCursor.getString(0);
				// If several rows share the label, the last row's value wins.
				while (LaguCursor.isAfterLast() == false) {
					strNamaLagu =  LaguCursor.getString(0);						
					LaguCursor.moveToNext();			
				}	
			}
			LaguCursor.close();
			
			// An empty result shows a not-found toast instead of opening the viewer.
			if (strNamaLagu.equals("")) {	     
		    		strNamaLagu = "Terjemahan Not Found";	 		
             		Toast.makeText(this,"Pencarian tidak ditemukan........!", Toast.LENGTH_SHORT).show();
             	}
			else{
	    		// No finish here, so back from LyricViewer returns to this list.
	    		startActivity(new Intent(this, LyricViewer.class));
         	}
				
	 }
	    
	//--------------------menampilkan tbl_Lagusion ------------------------------

    void tampilLagu() {
    	strNamaLagu = null;
				
		int Hitung=0;
			
		// ORDER BY judul uses SQLite's default binary collation, so uppercase titles sort before
		// lowercase ones.
		LaguCursor = db.rawQuery("SELECT (judul||'  .....'||nomor) FROM tbl_Lagusion ORDER BY judul",null);
			
		// Sized from getCount, so array index cc matches cursor position cc.
		tampungLagu = new String[LaguCursor.getCount()];			    	 
    	 
		LaguCursor.moveToFirst();
		for (int cc = 0; cc < LaguCursor.getCount(); cc++) {
			Hitung++;
			LaguCursor.moveToPosition(cc);
					
			tampungLagu[cc]=LaguCursor.getString(0); 			
			}
		LaguCursor.close();
		//=============================================
		if (Hitung==0) {
					
			// Both branches build the same list; an empty table just gives an empty list, with no
			// message.
			daftarLagu = findViewById(R.id.listIndexLagu);
			daftarLagu.setFastScrollEnabled(true);
			daftarLagu.setBackgroundColor(Color.TRANSPARENT);
			daftarLagu.setAnimationCacheEnabled(true);
			daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
			daftarLagu.setSelected(true);
						
		}else{
					
			daftarLagu = findViewById(R.id.listIndexLagu);
			daftarLagu.setFastScrollEnabled(true);
			daftarLagu.setBackgroundColor(Color.TRANSPARENT);
			daftarLagu.setAnimationCacheEnabled(true);
			daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
			daftarLagu.setSelected(true);
		
		}
		     	
	}
	   
    	    
    /**
     * Shows an alert titled Error! whose OK button only dismisses it.
     */
    void pesanPengguna(String kata) {
		AlertDialog.Builder pesan = new AlertDialog.Builder(this);
		pesan.setTitle("Error!");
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
    	// Clears the static selection before leaving.
    	strNamaLagu = null;
    	finish();
	}

    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Closing the helper also closes the database obtained in onCreate.
    	datalagu.close();
	}

}
