/*
 * Works in two steps. tampilLagu lists every song whose lyric contains the typed text, as "judul
 * .....nomor" labels ordered by number, and keeps them in tampungLagu. Tapping a row hands that
 * label to cariTampilView, which matches it against the same concatenation, puts the song's whole
 * lyric into the static strSearchLyric and starts LyricViewer. The readable database lives from
 * onCreate to onDestroy, and back clears strSearchLyric before finishing.
 */
package com.prirolin.ukhymnal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Lists the songs whose lyric contains the words typed and opens the one tapped in LyricViewer,
 * handing its whole lyric over through the static strSearchLyric.
 */
public class SearchLyricActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Carries the lyric text itself rather than a key; null when nothing is pending.
	 */
	protected static String strSearchLyric = null;
	private ListView daftarLagu;
	/**
	 * Row i of the list shows tampungLagu[i], so a click's position indexes straight into it;
	 * replaced on each search.
	 */
	private String[] tampungLagu = null;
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
		txtCari.setHint("Kata Lirik");
		findViewById(R.id.btnCari).setOnClickListener(this);
		daftarLagu = findViewById(R.id.listHasilCari);
		daftarLagu.setOnItemClickListener(this);
	}

	public void onClick(View v) {
		tampilLagu(txtCari.getText().toString().trim());
	}

	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int posisi, long id) {
		// The list text has the form "judul  .....nomor", as in IndexActivity.
		cariTampilView(tampungLagu[posisi]);
	}

	public void cariTampilView(String cari) {
		strSearchLyric = null;
		// The label is rebuilt in SQL with the same two spaces and five dots that tampilLagu
		// writes, so both must change together or no row matches; "Anugerah Abadi  .....59"
		// matches judul "Anugerah Abadi" with nomor 59.
		LaguCursor = db.rawQuery("SELECT lirik, nomor||'. '||judul FROM tbl_Lagusion WHERE (judul||'  .....'||nomor) = ? ", new String[] { cari });

		// Unlike the number search, a miss here shows no toast.
		if (LaguCursor.moveToFirst()) {
			Toast.makeText(this, LaguCursor.getString(1), Toast.LENGTH_LONG).show();
			strSearchLyric = LaguCursor.getString(0);
			startActivity(new Intent(this, LyricViewer.class));
		}
		LaguCursor.close();
	}

	//--------------------menampilkan hasil pencarian ------------------------------

	void tampilLagu(String cari) {
		strSearchLyric = null;
		// An empty field matches nothing rather than every lyric.
		LaguCursor = db.rawQuery("SELECT (judul||'  .....'||nomor) FROM tbl_Lagusion WHERE ? <> '' AND lirik LIKE '%'||?||'%' ORDER BY nomor", new String[] { cari, cari });

		// One slot per row; the loop ends when moveToPosition returns false past the last row.
		// SQLite's LIKE ignores case for ASCII letters, so "KASIH" finds "kasih".
		tampungLagu = new String[LaguCursor.getCount()];
		for (int cc = 0; LaguCursor.moveToPosition(cc); cc++)
			tampungLagu[cc] = LaguCursor.getString(0);
		LaguCursor.close();

		// A fresh adapter replaces the old rows each search, so an empty result clears the list
		// before the miss toast.
		daftarLagu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tampungLagu));
		if (tampungLagu.length == 0)
			Toast.makeText(this, "Pencarian tidak ditemukan........!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		strSearchLyric = null;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the database taken in onCreate.
		datalagu.close();
	}
}
