package com.prirolin.ukhymnal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: copies the bundled song database on first start and opens each screen from its
 * button.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {

	/**
	 * The button at each index opens the screen at the same index in layar, so both arrays must
	 * keep the same length and order.
	 */
	private final int[] tombol = { R.id.btnIndex, R.id.btnKategori, R.id.btnCariNomor,
			R.id.btnCariLirik, R.id.btnPlaylist, R.id.btnFavorite };
	private final Class<?>[] layar = { IndexActivity.class, CategoryActivity.class, SearchActivity.class,
			SearchLyricActivity.class, PlaylistActivity.class, FavoriteActivity.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Before any screen opens the database, so the bundled copy is in place on first start.
		new DatabaseSong(this).openDataBase().close();
		setContentView(R.layout.activity_main_menu);

		// Home in LyricViewer comes back here with CLEAR_TOP, so the keys of the song shown last
		// are cleared, as LyricViewer.onBackPressed clears them.
		LyricViewer.hapusKunci();

		for (int i = 0; i < tombol.length; i++)
			findViewById(tombol[i]).setOnClickListener(this);
	}

	/**
	 * Only ids from tombol are registered, so one index matches and opens exactly one screen.
	 */
	public void onClick(View v) {
		for (int i = 0; i < tombol.length; i++)
			if (v.getId() == tombol[i])
				startActivity(new Intent(this, layar[i]));
	}
}
