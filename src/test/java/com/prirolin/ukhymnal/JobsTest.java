/*
 * Drives the app under Robolectric the way a user would. Each test begins at a MainMenuActivity
 * built in mulai, which puts the database in place, and follows each started intent into the next
 * screen through berikut and tekan. Helpers click views, read texts, toasts and dialogs, and query
 * the database directly to check what screens stored. mulai also resets two static refresh
 * counters, registers eight raw sounds with ShadowMediaPlayer and keeps the newest player in
 * pemain. Later tests pin the limits: the playlist cap, the favorites ranking, the ends of
 * stepping and screens restored with nothing handed over.
 */
package com.prirolin.ukhymnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's jobs, each driven from the main menu as a user would, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * The toast both searches show on a miss.
	 */
	private static final String TIDAK_DITEMUKAN = "Pencarian tidak ditemukan........!";
	private MainMenuActivity menu;
	/**
	 * The newest MediaPlayer the app created, set by the create listener; null until something
	 * plays.
	 */
	private MediaPlayer pemain;

	@Before
	public void mulai() {
		// Static counters keep their values between activities, so each test starts them at 0.
		PlaylistActivity.refreshPlaylist = 0;
		FavoriteActivity.refreshFavorite = 0;
		menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// Robolectric's MediaPlayer plays only the sounds registered here.
		for (int n = 1; n <= 8; n++) {
			// The id is looked up by name, and the URI built from it must equal the one the app
			// plays, or the shadow player treats the sound as unknown. MediaInfo(500, 0) gives
			// each sound 500 ms of length and no preparation delay.
			int res = menu.getResources().getIdentifier("sound_" + n, "raw", menu.getPackageName());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.prirolin.ukhymnal/" + res),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		// Only the latest player is kept; each new play replaces it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> pemain = player);
	}

	/** Starts the screen that the given one asked for, as Android would. */
	private static Activity berikut(Activity a) throws Exception {
		// Pops the next started intent and builds that screen from it, so the intent's extras and
		// flags reach the new activity; it throws if the screen started nothing.
		Intent i = shadowOf(a).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	private static Activity tekan(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return berikut(a);
	}

	/**
	 * Clicks in the order given, so klik(v, playBtn, stopBtn) plays then stops.
	 */
	private static void klik(Activity a, int... ids) {
		for (int id : ids)
			a.findViewById(id).performClick();
	}

	private static String teks(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView daftar(Activity a, int id) {
		return a.findViewById(id);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Answers the newest dialog and runs the main looper, so work the answer posts is done before
	 * the test asserts.
	 */
	private static void jawabYa() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		diam();
	}

	private static void diam() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A new helper on each call; the result is the first column of the first row.
	 */
	private int angka(String sql) {
		Cursor c = new DatabaseSong(menu).getReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		return c.getInt(0);
	}

	/** Opens a song the way a user does: the menu's search by number. */
	private LyricViewer lagu(int nomor) throws Exception {
		// Starts from the field menu, so after home the test rebuilds menu before calling this.
		Activity cari = tekan(menu, R.id.btnCariNomor);
		((EditText) cari.findViewById(R.id.txtCari)).setText("" + nomor);
		return (LyricViewer) tekan(cari, R.id.btnCari);
	}

	private static int gambar(Activity a, int id) {
		// The drawable is compared by the resource it was loaded from, not by its pixels.
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * One ACTION_MOVE with two pointers, pointer 0 at the origin and pointer 1 at (jarak, 0), so
	 * the fingers are jarak pixels apart.
	 */
	private static void cubit(View v, float jarak) {
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		p[1].id = 1;
		MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		c[1].x = jarak;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void startCopiesDatabaseAndMenuOpensEachScreen() {
		// The copied file is ukhymnal_DB and holds 288 songs.
		assertTrue(menu.getDatabasePath("ukhymnal_DB").exists());
		assertEquals(288, angka("SELECT count(*) FROM tbl_Lagusion"));
		int[] tombol = { R.id.btnIndex, R.id.btnKategori, R.id.btnCariNomor, R.id.btnCariLirik, R.id.btnPlaylist,
				R.id.btnFavorite };
		Class<?>[] layar = { IndexActivity.class, CategoryActivity.class, SearchActivity.class,
				SearchLyricActivity.class, PlaylistActivity.class, FavoriteActivity.class };
		for (int i = 0; i < tombol.length; i++) {
			klik(menu, tombol[i]);
			// Each click starts exactly one screen, checked in the same order as the menu's own
			// button and screen arrays.
			assertEquals(layar[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void indexListsByTitleAndOpensSong() throws Exception {
		Activity index = tekan(menu, R.id.btnIndex);
		ListView lv = daftar(index, R.id.listIndexLagu);
		assertEquals(288, lv.getAdapter().getCount());
		// Row 0 is the first title; tapping it toasts "59. Anugerah Abadi" before the viewer
		// opens, and btnSwitch moves to the category screen.
		assertEquals("Anugerah Abadi  .....59", lv.getAdapter().getItem(0));
		lv.performItemClick(null, 0, 0);
		assertEquals("59. Anugerah Abadi", toast());
		assertEquals("Anugerah Abadi", teks(berikut(index), R.id.viewJudul));
		assertTrue(tekan(index, R.id.btnSwitch) instanceof CategoryActivity);
	}

	@Test
	public void categoriesListEachOnceAndOpenTheirSongs() throws Exception {
		Activity kateg = tekan(menu, R.id.btnKategori);
		ListView lv = daftar(kateg, R.id.listIndexLagu);
		// Six categories; row 2 is NATAL with 48 songs, whose row 1 is song 9.
		assertEquals(6, lv.getAdapter().getCount());
		lv.performItemClick(null, 2, 0);
		Activity hasil = berikut(kateg);
		assertEquals("KATEGORI: NATAL", teks(hasil, R.id.judulIndex));
		ListView lh = daftar(hasil, R.id.listIndexLagu);
		assertEquals(48, lh.getAdapter().getCount());
		assertEquals("Kasih Selamanya  .....3", lh.getAdapter().getItem(0));
		lh.performItemClick(null, 1, 0);
		assertEquals("9.", teks(berikut(hasil), R.id.viewNomor));
		assertTrue(tekan(kateg, R.id.btnSwitch) instanceof IndexActivity);
	}

	@Test
	public void searchByNumberOpensSong() throws Exception {
		LyricViewer v = lagu(123);
		assertEquals("123. Pelita Selamanya", toast());
		assertEquals("123.", teks(v, R.id.viewNomor));
	}

	@Test
	public void searchByLyricListsAndOpensSong() throws Exception {
		Activity cari = tekan(menu, R.id.btnCariLirik);
		((EditText) cari.findViewById(R.id.txtCari)).setText("lagu nomor 123,");
		klik(cari, R.id.btnCari);
		ListView lv = daftar(cari, R.id.listHasilCari);
		// The test expects exactly one lyric to contain this text.
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertEquals("123.", teks(berikut(cari), R.id.viewNomor));
	}

	@Test
	public void searchesRefuseEmptyFieldAndMiss() throws Exception {
		for (int tombol : new int[] { R.id.btnCariNomor, R.id.btnCariLirik }) {
			Activity cari = tekan(menu, tombol);
			// " " trims to an empty field and "999zz" matches no number and no lyric, so both must
			// toast a miss and start nothing.
			for (String kata : new String[] { " ", "999zz" }) {
				// Cleared so a toast from an earlier round can't pass the check.
				ShadowToast.reset();
				((EditText) cari.findViewById(R.id.txtCari)).setText(kata);
				klik(cari, R.id.btnCari);
				assertEquals(TIDAK_DITEMUKAN, toast());
				assertNull(shadowOf(cari).getNextStartedActivity());
			}
		}
	}

	@Test
	public void viewerShowsSongStepsAndPinchResizes() throws Exception {
		LyricViewer v = lagu(1);
		assertEquals("Kasih Pagi", teks(v, R.id.viewJudul));
		assertEquals("A. Sutanto", teks(v, R.id.viewPengarang));
		assertTrue(teks(v, R.id.lirikView).endsWith("Inilah lagu nomor 1, amin."));
		// Song 1 has no song before it, so back refuses with a toast while next moves on to 2.
		klik(v, R.id.backBtn);
		assertEquals("Tidak Dapat Back", toast());
		klik(v, R.id.nextBtn);
		assertEquals("2.", teks(v, R.id.viewNomor));

		TextView lirik = v.findViewById(R.id.lirikView);
		// The size is divided by density to compare in display-independent units; eighty widening
		// moves must end at 46 and eighty narrowing ones at 14.
		float skala = lirik.getResources().getDisplayMetrics().density;
		for (int i = 1; i <= 80; i++)
			cubit(lirik, i * 10);
		assertEquals(46, lirik.getTextSize() / skala, 0.01);
		for (int i = 80; i >= 1; i--)
			cubit(lirik, i);
		assertEquals(14, lirik.getTextSize() / skala, 0.01);
	}

	@Test
	public void screensRestoredWithNothingHandedOverDoNotCrash() {
		// A process restore brings the screens back with every static hand-off at null.
		LyricViewer.hapusKunci();
		LyricViewer.strNomor = LyricViewer.strJudul = LyricViewer.strPengarang = null;
		CategoryActivity.strKategori = null;
		// LyricViewer and InfoActivity finish themselves; the category result screen shows the
		// null name as "NULL".
		assertTrue(Robolectric.buildActivity(LyricViewer.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(InfoActivity.class).setup().get().isFinishing());
		assertEquals("KATEGORI: NULL", teks(Robolectric.buildActivity(ListHasilKategori.class).setup().get(), R.id.judulIndex));
	}

	@Test
	public void stepStopsAtLastSong() throws Exception {
		// 288 is the last number, so next refuses and the viewer stays on 288.
		LyricViewer v = lagu(288);
		klik(v, R.id.nextBtn);
		assertEquals("Tidak Dapat Next", toast());
		assertEquals("288.", teks(v, R.id.viewNomor));
	}

	@Test
	public void playPausesStopsSeeksAndCountsPlays() throws Exception {
		LyricViewer v = lagu(13);
		klik(v, R.id.playBtn);
		// Song 13 plays sound_5; the data source is checked in the same URI form mulai registered.
		int res = v.getResources().getIdentifier("sound_5", "raw", v.getPackageName());
		assertEquals(DataSource.toDataSource("android.resource://com.prirolin.ukhymnal/" + res),
				shadowOf(pemain).getDataSource());
		assertTrue(pemain.isPlaying());
		assertEquals(R.drawable.pause, gambar(v, R.id.playBtn));
		SeekBar seek = v.findViewById(R.id.seekBar1);
		// The seek is posted, so the looper runs before the position is read back as 300.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 300, true);
		diam();
		assertEquals(300, pemain.getCurrentPosition());
		klik(v, R.id.playBtn);
		assertEquals("Musik Dijeda", toast());
		// Resume then stop ends the player and restores the play icon; a second play and stop
		// leaves the favorite count of song 13 at 2.
		klik(v, R.id.playBtn, R.id.stopBtn);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(pemain).getState());
		assertEquals(R.drawable.play, gambar(v, R.id.playBtn));
		klik(v, R.id.playBtn, R.id.stopBtn);
		assertEquals(2, angka("SELECT favorite FROM tbl_Lagusion WHERE nomor = 13"));
	}

	@Test
	public void playlistButtonAddsAndRemovesSong() throws Exception {
		LyricViewer v = lagu(7);
		// Adding toasts the title and switches the icon to remove; a second tap asks for
		// confirmation, and Yes empties the playlist.
		klik(v, R.id.addPlayBtn);
		assertEquals(teks(v, R.id.viewJudul) + " Ditambahkan ke Playlist", toast());
		assertEquals(R.drawable.remove, gambar(v, R.id.addPlayBtn));
		klik(v, R.id.addPlayBtn);
		assertEquals("Hapus Lagu Dari Playlist", dialog());
		jawabYa();
		assertEquals(R.drawable.add, gambar(v, R.id.addPlayBtn));
		assertEquals(0, angka("SELECT count(*) FROM tbl_Playlist"));
	}

	@Test
	public void playlistHoldsThirtySongs() throws Exception {
		LyricViewer v = lagu(1);
		// Adds songs 1 to 30, one per step; adding song 31 is refused with "Playlist Penuh".
		for (int i = 0; i < 30; i++)
			klik(v, R.id.addPlayBtn, R.id.nextBtn);
		klik(v, R.id.addPlayBtn);
		assertEquals("Playlist Penuh", toast());
		assertEquals(30, angka("SELECT count(*) FROM tbl_Playlist"));
	}

	@Test
	public void playlistKeepsOrderStepsAndDeletes() throws Exception {
		Activity pl = tekan(menu, R.id.btnPlaylist);
		// An empty playlist shows a dialog instead of a list.
		assertEquals("Daftar Playlist Kosong", dialog());
		pl.onBackPressed();
		for (int n : new int[] { 40, 7, 100 }) {
			LyricViewer v = lagu(n);
			klik(v, R.id.addPlayBtn);
			v.onBackPressed();
			// The playlist orders by whole seconds of the real clock.
			Thread.sleep(1100);
		}
		// Rows follow the order of adding, so 40, 7 and 100 added in turn put 7 at row 1, and
		// stepping in the viewer follows that order.
		pl = tekan(menu, R.id.btnPlaylist);
		ListView lv = daftar(pl, R.id.listLaguPilihan);
		assertTrue(((String) lv.getAdapter().getItem(1)).endsWith(".....7"));
		lv.performItemClick(null, 0, 0);
		LyricViewer v = (LyricViewer) berikut(pl);
		assertEquals("40.", teks(v, R.id.viewNomor));
		klik(v, R.id.backBtn);
		assertEquals("Tidak Dapat Back", toast());
		klik(v, R.id.nextBtn, R.id.nextBtn);
		assertEquals("100.", teks(v, R.id.viewNomor));
		klik(v, R.id.nextBtn);
		assertEquals("Tidak Dapat Next", toast());
		v.onBackPressed();

		// Back from a viewer opened by the playlist starts the playlist again.
		pl = berikut(v);
		lv = daftar(pl, R.id.listLaguPilihan);
		// A long press on row 1 removes song 7 after Yes, and the playlist restarts with two rows.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		assertEquals("Hapus Lagu Dari Playlist", dialog());
		jawabYa();
		assertEquals(0, angka("SELECT count(*) FROM tbl_Playlist WHERE nomor = 7"));
		pl = berikut(pl);
		lv = daftar(pl, R.id.listLaguPilihan);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 0);
		v = (LyricViewer) berikut(pl);
		// Removing the open song from the viewer returns to a playlist of one.
		klik(v, R.id.addPlayBtn);
		jawabYa();
		assertEquals(1, daftar(berikut(v), R.id.listLaguPilihan).getAdapter().getCount());
	}

	@Test
	public void favoritesListMostPlayedAndStepInRank() throws Exception {
		Activity fav = tekan(menu, R.id.btnFavorite);
		assertEquals("Daftar Favorite Masih Kosong", dialog());
		fav.onBackPressed();
		// Songs 20, 25 and 30 are played 4, 5 and 6 times; the list holds two, led by 30, the most
		// played, with next stepping to 25.
		for (int n = 4; n <= 6; n++) {
			LyricViewer v = lagu(n * 5);
			for (int i = 0; i < n; i++)
				klik(v, R.id.playBtn, R.id.stopBtn);
			v.onBackPressed();
		}
		fav = tekan(menu, R.id.btnFavorite);
		ListView lv = daftar(fav, R.id.listLaguPilihan);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		LyricViewer v = (LyricViewer) berikut(fav);
		assertEquals("30.", teks(v, R.id.viewNomor));
		klik(v, R.id.nextBtn);
		assertEquals("25.", teks(v, R.id.viewNomor));
		klik(v, R.id.nextBtn);
		assertEquals("Tidak Dapat Next", toast());
		v.onBackPressed();
		assertTrue(berikut(v) instanceof FavoriteActivity);
	}

	@Test
	public void favoritesRankByCountThenDateAtMostTwenty() throws Exception {
		// Songs 1 to 22 get 5 plays with seconds 59 down to 38, song 23 gets 9 and song 24 gets 4.
		// The list is 23, then the tied songs earliest date first (22 down to 4), cut at 20, so 3,
		// 2, 1 and 24 drop out.
		DatabaseSong data = new DatabaseSong(menu);
		for (int n = 1; n <= 22; n++)
			data.getWritableDatabase().execSQL("UPDATE tbl_Lagusion SET favorite = 5, date = ? WHERE nomor = ?",
					new Object[] { "2026-01-01 00:00:" + (60 - n), n });
		data.getWritableDatabase().execSQL("UPDATE tbl_Lagusion SET favorite = 9 WHERE nomor = 23");
		data.getWritableDatabase().execSQL("UPDATE tbl_Lagusion SET favorite = 4 WHERE nomor = 24");
		Activity fav = tekan(menu, R.id.btnFavorite);
		ListView lv = daftar(fav, R.id.listLaguPilihan);
		assertEquals(20, lv.getAdapter().getCount());
		// Favorite labels end in three dots and the number.
		assertTrue(((String) lv.getAdapter().getItem(0)).endsWith(" ...23"));
		assertTrue(((String) lv.getAdapter().getItem(1)).endsWith(" ...22"));
		assertTrue(((String) lv.getAdapter().getItem(19)).endsWith(" ...4"));

		lv.performItemClick(null, 0, 0);
		LyricViewer v = (LyricViewer) berikut(fav);
		// At rank 1 back is refused, and next goes to rank 2, song 22.
		klik(v, R.id.backBtn);
		assertEquals("Tidak Dapat Back", toast());
		klik(v, R.id.nextBtn);
		assertEquals("22.", teks(v, R.id.viewNomor));
	}

	@Test
	public void editedLyricIsStoredAndShown() throws Exception {
		LyricViewer v = lagu(20);
		Activity info = tekan(v, R.id.infoBtn);
		assertEquals("20. Berkat Bagiku", teks(info, R.id.infoJudul));
		assertTrue(teks(info, R.id.infoView).startsWith("Berkat Bagiku kami nyanyikan,"));
		((EditText) info.findViewById(R.id.infoView)).setText(" Kami 'bernyanyi' ");
		klik(info, R.id.btnUpdate);
		assertEquals("Lirik Lagu Updated", toast());
		// Back from the editor starts the viewer again, now showing the stored lyric.
		info.onBackPressed();
		assertEquals("Kami \u2019bernyanyi\u2019", teks(berikut(info), R.id.lirikView));
	}

	@Test
	public void homeThenAnotherScreenOpensNewSongAndBackReturns() throws Exception {
		Activity index = tekan(menu, R.id.btnIndex);
		daftar(index, R.id.listIndexLagu).performItemClick(null, 0, 0);
		Activity v = berikut(index);
		// The home intent is used to rebuild the menu, whose onCreate clears the keys of song 59.
		// Searching 123 then opens 123, and back finishes the viewer without starting another
		// screen.
		klik(v, R.id.homeBtn);
		Intent home = shadowOf(v).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), home.getComponent().getClassName());
		menu = Robolectric.buildActivity(MainMenuActivity.class, home).setup().get();
		LyricViewer w = lagu(123);
		assertEquals("123.", teks(w, R.id.viewNomor));
		w.onBackPressed();
		assertTrue(w.isFinishing());
		assertNull(shadowOf(w).getNextStartedActivity());
	}
}
