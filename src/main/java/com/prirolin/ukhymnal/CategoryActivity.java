/*
 * Lists the distinct kategori values of tbl_Lagusion and, when one is tapped, stores it in the
 * static strKategori and opens ListHasilKategori. onCreate opens a writable database through
 * DatabaseSong, inflates activity_index_az and fills the list in tampilLagu. Only after that does
 * it attach the click listener, because tampilLagu looks up the ListView itself. The switch button
 * in the shared layout replaces this screen with the A-Z IndexActivity, and onDestroy closes the
 * helper.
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

public class CategoryActivity extends Activity implements android.widget.AdapterView.OnItemClickListener {

		
		/**
		 * Static, so it outlives this instance. cariTampilView sets it just before
		 * ListHasilKategori starts, and tampilLagu and onBackPressed clear it.
		 */
		protected static String strKategori = null;			
		private ListView daftarLagu;   //inisialisasi daftarLagu 	
		/**
		 * Holds the category names in list order, so the tapped position indexes straight into it.
		 */
		String[] tampungLagu = null;   //inisialisasi tampungLagu
		private SQLiteDatabase db = null;
		private Cursor LaguCursor = null;
		private DatabaseSong datalagu = null;

		
		@Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);	
		    datalagu = new DatabaseSong(this);	
		    db = datalagu.getWritableDatabase();	    
		    setContentView(R.layout.activity_index_az);   
		    // Must run after setContentView, since tampilLagu finds the ListView in the inflated
		    // layout.
		    tampilLagu();	    
		    daftarLagu = findViewById(R.id.listIndexLagu);
		    daftarLagu.setOnItemClickListener(this);    
		    //---------------- Set Judul----------------------------
		    ((TextView)findViewById(R.id.judulIndex)).setText("INDEX KATEGORI LAGU");	    
		    //----------- Button Switch Menu -----------------------		    
		    Button azBtn = findViewById(R.id.btnSwitch);
		    azBtn.setText("A - Z"); 
			azBtn.setOnClickListener(
					new View.OnClickListener () {
	            		public void onClick (View v) {
	        			// Finishes first so the two index screens replace each other instead of
	        			// stacking on the back stack.
	        			finish();
	        			startActivity(new Intent(CategoryActivity.this,
							IndexActivity.class));	        			
	                }
	            });
		    		    		    
		}
		
		//============ Load selected item =================	
		 @SuppressWarnings("rawtypes")
	     public void onItemClick(AdapterView parent, View view, int posisi, long id) 
	      {
		    Toast.makeText(this, tampungLagu[posisi], Toast.LENGTH_SHORT).show();
		    cariTampilView(tampungLagu[posisi]);   		    	
	      } 
		 /**
		  * Re-queries the tapped category. Every matching row has the same kategori, so the loop
		  * rewrites strKategori with one value: tapping a category X leaves strKategori equal to
		  * X.
		  */
		 public void cariTampilView(String cari){		 
		    	
		    	LaguCursor = db.rawQuery
				("SELECT kategori FROM tbl_Lagusion WHERE kategori = ? ", new String[] { cari });
					
				if (LaguCursor.moveToFirst()) {
					strKategori = null;
			    	strKategori = LaguCursor.getString(0);
					while (LaguCursor.isAfterLast() == false) {
						strKategori =  LaguCursor.getString(0);						
						LaguCursor.moveToNext();		
							
					}	
				}
				LaguCursor.close();
				
				// Only an empty category name stops navigation, with a not-found toast; any other
				// value opens ListHasilKategori.
				if (strKategori.equals("")) {	     
 		    		strKategori = "Terjemahan Not Found";	 		
             		Toast.makeText(this,"Pencarian tidak ditemukan........!", Toast.LENGTH_SHORT).show();
             	}
				else{
  		    		startActivity(new Intent(this, ListHasilKategori.class));
             	}
				
		 }
		    
		//--------------------menampilkan tbl_Lagusion ------------------------------

	    void tampilLagu() {
	    	LaguCursor = null;
	    	strKategori = null;	    	
			int Hitung=0;
			
			// Each category appears once. The ORDER BY is on song number, not on the category
			// name.
			LaguCursor = db.rawQuery("SELECT DISTINCT kategori FROM tbl_Lagusion ORDER BY nomor",null);
			
			// Sized from getCount, so array index cc matches cursor position cc.
			tampungLagu = new String[LaguCursor.getCount()];			    	 
	    	 
			LaguCursor.moveToFirst();
			for (int cc = 0; cc < LaguCursor.getCount(); cc++) {
				// Hitung ends equal to the row count and only decides whether the empty-list
				// message appears.
				Hitung++;
				LaguCursor.moveToPosition(cc);
					
				tampungLagu[cc]=LaguCursor.getString(0).toString(); 				
				}
			LaguCursor.close();
			//==================================================
			if (Hitung==0) {
					
				// Both branches set up the list the same way; the empty case also shows a message
				// dialog over the empty list.
				daftarLagu = findViewById(R.id.listIndexLagu);
				daftarLagu.setFastScrollEnabled(true);
				daftarLagu.setBackgroundColor(Color.TRANSPARENT);
				daftarLagu.setAnimationCacheEnabled(true);
				daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
				daftarLagu.setSelected(true);
				
				pesanPengguna("Lagu Tidak Ditemukan!");				
				
				}else{
					
					daftarLagu = findViewById(R.id.listIndexLagu);
					daftarLagu.setFastScrollEnabled(true);
					daftarLagu.setBackgroundColor(Color.TRANSPARENT);
					daftarLagu.setAnimationCacheEnabled(true);
					daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
					daftarLagu.setSelected(true);
				
				}
		     	
	    }

//==============================================================================	    
	    void pesanPengguna(String kata) {
			// Builds an alert whose OK listener does nothing, so the button only dismisses it.
			AlertDialog.Builder pesan = new AlertDialog.Builder(this);
			pesan.setTitle("Pesan...!");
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
	    	strKategori = null;
	    	LaguCursor = null;
	    	finish();
		}

	    @Override
		protected void onDestroy() {
	    	super.onDestroy();
	    	// Closing the helper also closes the database that db was obtained from.
	    	datalagu.close();
		}

}
