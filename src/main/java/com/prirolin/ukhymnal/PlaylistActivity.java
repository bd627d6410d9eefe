/*
 * Shows the saved playlist from tbl_Playlist in insertion-time order and lets the user open a
 * song's lyrics with a tap or remove it with a long press. tampilLagu fills tampungLagu, and both
 * click handlers index into it by list position to pass the row's display text to cariTampilView.
 * That method finds the song in tbl_Lagusion by the same concatenated text and stores the match in
 * the static strPlaylist and noPlaylist fields. It then either starts LyricViewer or asks before
 * deleting.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class PlaylistActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	/**
	 * Title joined with number of the chosen song, or "Terjemahan Not Found" after a lookup that
	 * matched nothing.
	 */
	protected static String strPlaylist = null;
	/**
	 * Song number of the last matched row; confirmDelete passes it to deletePlaylist.
	 */
	protected static int noPlaylist = 0;
	/**
	 * Set to 1 whenever the list is loaded and back to 0 on back press.
	 */
	public static int refreshPlaylist = 0;
	private Cursor LaguCursor;
	/**
	 * Display strings whose index equals the list position, so clicks can map a position straight
	 * back to its text.
	 */
	private String[] tampungLagu;
	private SQLiteDatabase db;
	ListView daftarLagu;
	
	private DatabaseSong datalagu;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.datalagu = new DatabaseSong(this);
		// Held open for the activity's lifetime; the helper is closed in onDestroy.
		this.db = datalagu.getWritableDatabase();
		setContentView(R.layout.playlist_favorite);
		tampungLagu = null;
		tampilLagu();
		daftarLagu = findViewById(R.id.listLaguPilihan);
		daftarLagu.setOnItemClickListener(this);
		daftarLagu.setOnItemLongClickListener(this);
		((TextView) findViewById(R.id.judulMenuPF)).setText("DAFTAR PLAYLIST");
	}
	

	
	/**
	 * Builds each entry as title, two spaces, five dots and number, so title "Abc" with number 12
	 * gives "Abc  .....12".
	 */
	void tampilLagu(){
		int Hitung = 0;
		strPlaylist = null;
		PlaylistActivity.refreshPlaylist = 1;
		LaguCursor = db.rawQuery("SELECT (judul||'  .....'||nomor) FROM tbl_Playlist ORDER BY time", null);
		tampungLagu = new String[LaguCursor.getCount()];
		LaguCursor.moveToFirst();
		
		for (int cc=0; cc < LaguCursor.getCount(); cc++){
			Hitung = Hitung + 1;
			LaguCursor.moveToPosition(cc);
			tampungLagu[cc] = LaguCursor.getString(0).toString();
		}
		// Closed once every row is copied, so the adapter depends only on the string array.
		LaguCursor.close();

		// Hitung equals the row count, so zero means an empty playlist; an empty adapter is still
		// set before the notice is shown.
		if (Hitung == 0){
			daftarLagu = findViewById(R.id.listLaguPilihan);
			daftarLagu.setFastScrollEnabled(true);
			daftarLagu.setBackgroundColor(Color.TRANSPARENT);
			daftarLagu.setAnimationCacheEnabled(true);
			daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
			daftarLagu.setSelected(true);
			pesanPengguna("Daftar Playlist Kosong");
		}else{
			daftarLagu = findViewById(R.id.listLaguPilihan);
			daftarLagu.setFastScrollEnabled(true);
			daftarLagu.setBackgroundColor(Color.TRANSPARENT);
			daftarLagu.setAnimationCacheEnabled(true);
			daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
			daftarLagu.setSelected(true);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int posisi, long id) {
		cariTampilView(tampungLagu[posisi], 0);
	}

	/**
	 * A hapus of 1 asks to delete the matched song; any other value opens its lyrics.
	 */
	public void cariTampilView(String cari, int hapus){
		noPlaylist = 0;
		strPlaylist = null;
		String judul=null; 
		// the list entry text has the form "judul  .....nomor", so match the song on that same expression
		LaguCursor = db.rawQuery("SELECT (judul||nomor), judul, nomor FROM tbl_Lagusion WHERE (judul||'  .....'||nomor) = ? ", new String[]{cari});
		if(LaguCursor.moveToFirst()){
			strPlaylist = null;
			Toast.makeText(this, LaguCursor.getString(1), Toast.LENGTH_LONG).show();
			strPlaylist = LaguCursor.getString(0); 
			judul = LaguCursor.getString(1); 
			noPlaylist = LaguCursor.getInt(2);
			// If several rows share the same display text, the fields end up holding the last
			// row's values.
			while (LaguCursor.isAfterLast() == false){ 
				strPlaylist = LaguCursor.getString(0); 
				noPlaylist = LaguCursor.getInt(2);
				LaguCursor.moveToNext();
			 }
		 }
		 LaguCursor.close();
		 // strPlaylist is cleared before the lookup, so a miss leaves it null and ends here.
		 if (strPlaylist == null || strPlaylist.equals("")){
			 strPlaylist = "Terjemahan Not Found";
			 Toast.makeText(this, "Pencarian tidak ditemukan........!", Toast.LENGTH_SHORT).show();
		 }else if (hapus == 1){
			 confirmDelete(judul);
		 }else{
			 // Finishing after the start takes this list off the back stack.
			 startActivity(new Intent(this, LyricViewer.class));
			 this.finish();
		 }
	 }
	 

	 @Override
	 public boolean onItemLongClick(AdapterView<?> parent, View view, int posisi,
			 long id) {
		 // Returning true consumes the long press, so onItemClick does not also run.
		 cariTampilView(tampungLagu[posisi], 1);
		 return true;
	 }

	 	@Override
	 	public void onBackPressed() {
			// Also called by the delete dialog, closing this instance before a fresh one is
			// started.
			this.finish();
			PlaylistActivity.refreshPlaylist = 0;
		}

	 	@Override
	 	protected void onDestroy() {
			super.onDestroy();
			datalagu.close();
		}
	 
	 	void pesanPengguna(String kata){
		 AlertDialog.Builder pesan = new AlertDialog.Builder(this);
		 pesan.setTitle("Lagu Sion Edisi Lengkap");
		 pesan.setMessage(kata);
		 AlertDialog alert = pesan.create();
		 // The OK handler is empty; pressing it only dismisses the dialog.
		 alert.setButton("OK", new DialogInterface.OnClickListener(){
		 public void onClick(DialogInterface dialog, int which){}
		 });
		 alert.show();
	}
	 	
	 	/**
	 	 * The dialog cannot be cancelled by touching outside it; judul only labels the toast,
	 	 * while the delete uses noPlaylist from the preceding lookup.
	 	 */
	 	void confirmDelete(final String judul){
	 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("Hapus Lagu Dari Playlist")
	               .setCancelable(false)
	               .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   db = datalagu.getWritableDatabase();
	                	   datalagu.deletePlaylist(db, noPlaylist);
	                	   Toast.makeText(getApplicationContext(), judul+" Dihapus dari Playlist", Toast.LENGTH_SHORT).show();
	                	   onBackPressed();
	                	   // The new instance runs tampilLagu again, so the list no longer shows
	                	   // the deleted song.
	                	   startActivity(new Intent(PlaylistActivity.this, PlaylistActivity.class));
	                   }
	               })
	               .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        dialog.cancel();
	                   }
	               });
	        AlertDialog alert = builder.create();
	        alert.show();
	 	}
	 
}
