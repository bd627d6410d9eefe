/*
 * Lists the songs of the category chosen in CategoryActivity and opens the tapped one in
 * LyricViewer. onCreate opens a writable DatabaseSong, and tampilLagu loads every song of
 * CategoryActivity.strKategori as "title  .....number" strings, ordered by number, into
 * tampungLagu, which backs the ListView. A tap passes that same string to cariTampilView, which
 * looks the row up again by rebuilding the label in SQL. It stores title plus number in the static
 * strJudulLagu before starting LyricViewer. Back clears that static, and onDestroy closes the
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

public class ListHasilKategori extends Activity implements AdapterView.OnItemClickListener {
	
	// global variable
	private String[] tampungLagu = null;
	private SQLiteDatabase db = null;
	private Cursor LaguCursor = null;
	private DatabaseSong datalagu = null;
	private ListView daftarLagu;
	/**
	 * Static selection, e.g. "Amazing Grace12"; cleared when the list loads and on back.
	 */
	protected static  String strJudulLagu= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		datalagu = new DatabaseSong(this);
		db = datalagu.getWritableDatabase();
		setContentView(R.layout.activity_index_az);
		
		tampilLagu();
		daftarLagu = findViewById(R.id.listIndexLagu);
		daftarLagu.setOnItemClickListener(this);
		
		TextView azTxt = findViewById(R.id.judulIndex);
		azTxt.setText("KATEGORI: "+String.valueOf(CategoryActivity.strKategori).toUpperCase());
		
		Button btnSwitch = findViewById(R.id.btnSwitch);
		btnSwitch.setVisibility(View.GONE);
	}
	
	// ListHasil di click secara persiatu lagu 
	@Override
	public void onItemClick( AdapterView parent, View view, int posisi, long id) {

		// The adapter was built from tampungLagu, so the tapped position and the array index
		// match.
		cariTampilView(tampungLagu[posisi]); // fungsi menampilkan lagu
	} // akhir onItemClick
	
	// pengambilan lagu nanti hasil lagunya
	public void cariTampilView(String cari) {

		// melakukan pencarian kembil lagu yang di pilih user
		LaguCursor = db.rawQuery(
				"SELECT (judul||nomor), nomor||'. '||judul " +
				"FROM tbl_Lagusion " +
				"WHERE"+
				" (judul|| '  .....'||nomor) = ? " 
				, new String[] { cari });

		// pencarian dan perintah mengirim variable
		if (LaguCursor.moveToFirst()) {
			strJudulLagu = null;  // melakukan perintah null agar tidak berentet
			Toast.makeText(this, LaguCursor.getString(1), Toast.LENGTH_LONG).show();
			strJudulLagu = LaguCursor.getString(0);
			// If several rows share a label, strJudulLagu ends up with the last one.
			while(!(LaguCursor.isAfterLast())) {
				strJudulLagu = LaguCursor.getString(0);
				LaguCursor.moveToNext();
			}
		}
		LaguCursor.close();
		if (strJudulLagu.equals("")) {
			strJudulLagu = "Terjemahan Not Found";
			Toast.makeText(this, "Pencarian tidak ditemukan........!", Toast.LENGTH_SHORT).show();
		} else {

			// strJudulLagu is set before LyricViewer starts.
			startActivity(new Intent(this, LyricViewer.class));
		}
	}
	
	// fungsi untuk tampil lagu ke dalam list
	void tampilLagu() {
		
		strJudulLagu = null;
		String kateg = CategoryActivity.strKategori;
		int Hitung = 0;	

		LaguCursor = db.rawQuery(
				"SELECT judul||'  .....'||nomor " +
				"FROM tbl_Lagusion " +
				"WHERE kategori = ? " +
				"ORDER BY nomor ASC"
				, new String[] { String.valueOf(kateg) });

		// The array is sized to the row count, then each index is filled with moveToPosition.
		tampungLagu = new String[LaguCursor.getCount()];
		// move ke posisi pertama Cursor
		LaguCursor.moveToFirst();
		
		for(int cc = 0; cc < LaguCursor.getCount(); cc++) {
			// Hitung ends equal to the row count, so zero means the category has no songs.
			Hitung++;
			LaguCursor.moveToPosition(cc);
            // memanggil data satin perbiji
			tampungLagu[cc] = LaguCursor.getString(0).toString();
		}
		LaguCursor.close();

		// Both branches attach the same adapter; the empty case also shows an error dialog.
		if (Hitung==0) {
			// mengirim array kedalam adapter
			daftarLagu = findViewById(R.id.listIndexLagu);
			daftarLagu.setFastScrollEnabled(true);
			daftarLagu.setBackgroundColor(Color.TRANSPARENT);
			daftarLagu.setAnimationCacheEnabled(true);
			daftarLagu.setAdapter(
					new ArrayAdapter(this,
							android.R.layout.simple_list_item_1,
							tampungLagu));
			daftarLagu.setSelected(true);
			pesanPengguna("Lagu Tidak Ditemukan!");
		} else {
			// mengirim array kedalam adapter
			daftarLagu = findViewById(R.id.listIndexLagu);
			daftarLagu.setFastScrollEnabled(true);
			daftarLagu.setBackgroundColor(Color.TRANSPARENT);
			daftarLagu.setAnimationCacheEnabled(true);
			daftarLagu.setAdapter(
					new ArrayAdapter(this,
							android.R.layout.simple_list_item_1,
							tampungLagu));
			daftarLagu.setSelected(true);
		} // akhir If
		
	}// akhir tampil lagu
	
	// Message fungsi Pesan 
	void pesanPengguna(String kata) {
		
		AlertDialog.Builder pesan = new AlertDialog.Builder(this);
		pesan.setTitle("Error!");
		pesan.setMessage(kata);
		AlertDialog alert = pesan.create();
		// The OK handler does nothing; tapping the button only closes the dialog.
		alert.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
		});	
		alert.show();
	} // akhir Message Dialog
	@Override
	public void onBackPressed() {
		// Clears the static selection so a later screen does not carry a stale choice.
		strJudulLagu = null;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper opened in onCreate, which also ends the database it handed out.
		datalagu.close();
	}
	
} // Akhir class
