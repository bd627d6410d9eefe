/*
 * Looks up one song by the exact number typed. On a match it toasts "nomor. judul", stores judul
 * joined to nomor in the static strSearchNo and starts LyricViewer, which reads that field; for
 * song 123 "Pelita Selamanya" the toast is "123. Pelita Selamanya" and the key is "Pelita
 * Selamanya123". The readable database is taken in onCreate and released through the helper in
 * onDestroy, and back clears the key before finishing.
 */
package com.prirolin.ukhymnal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Finds a song by its number and opens it in LyricViewer, handing it over through the static
 * strSearchNo as judul||nomor.
 */
public class SearchActivity extends Activity implements View.OnClickListener {

	/**
	 * The hand-off to LyricViewer, set just before startActivity; null whenever no hit from this
	 * screen is pending.
	 */
	protected static String strSearchNo = null;
	private EditText txtCari;
	private SQLiteDatabase db = null;
	private Cursor LaguCursor = null;
	private DatabaseSong datalagu = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		datalagu = new DatabaseSong(this);
		db = datalagu.getReadableDatabase();
		setContentView(R.layout.activity_search);

		txtCari = findViewById(R.id.txtCari);
		txtCari.setHint("Nomor Lagu");
		findViewById(R.id.btnCari).setOnClickListener(this);
	}

	public void onClick(View v) {
		cariTampilView(txtCari.getText().toString().trim());
	}

	public void cariTampilView(String cari) {
		// Cleared first, so a miss leaves no key from an earlier hit behind.
		strSearchNo = null;
		// An empty field or a number no song has gives no row.
		LaguCursor = db.rawQuery("SELECT (judul||nomor), nomor||'. '||judul FROM tbl_Lagusion WHERE nomor = ? ", new String[] { cari });

		// False when the query gives no row, as for a blank or "999zz" entry; only that path shows
		// the miss toast and starts nothing.
		if (LaguCursor.moveToFirst()) {
			Toast.makeText(this, LaguCursor.getString(1), Toast.LENGTH_LONG).show();
			strSearchNo = LaguCursor.getString(0);
			startActivity(new Intent(this, LyricViewer.class));
		}
		else
			Toast.makeText(this, "Pencarian tidak ditemukan........!", Toast.LENGTH_SHORT).show();
		// Reached on both paths, so each search closes its cursor.
		LaguCursor.close();
	}

	@Override
	public void onBackPressed() {
		strSearchNo = null;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the helper closes the database taken in onCreate.
		datalagu.close();
	}
}
