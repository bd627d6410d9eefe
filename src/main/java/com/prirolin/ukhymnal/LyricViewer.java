/*
 * Shows one song's number, title, author and lyrics from the tbl_Lagusion table and plays its
 * audio from a raw resource. tampilLagu picks the row. On start it uses whichever key a source
 * screen left in its static field. On next or back it steps by playlist time, by favpos or by
 * number, depending on the PlaylistActivity and FavoriteActivity refresh flags. The row lands in
 * the static fields, and checkPlaylist, the play counter and the playlist button then read it
 * through intNomor. A MediaPlayer created on the first play press is shared with a worker thread
 * that moves the seek bar, and the stop, next, back and completion paths release it and set it
 * back to null.
 */
package com.prirolin.ukhymnal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One instance serves as the click handler for every button, as the seek-bar listener, as the
 * pinch-zoom touch handler on the lyrics, and as the Runnable behind each seek-bar update thread.
 */
public class LyricViewer extends Activity implements 
						Runnable, 
						OnClickListener, 
						OnSeekBarChangeListener, 
						OnTouchListener{
	
	/**
	 * Set from the last column of the loaded row and used to build the raw resource name "sound_"
	 * + nolagu when play creates a player.
	 */
	public static int nolagu;
	/**
	 * The loaded song's nomor column; it keys the playlist lookup, the play counter and number
	 * stepping, and is zeroed before each load.
	 */
	public static int intNomor;
	/**
	 * Static, so the values belong to the class rather than to one screen instance and stay set
	 * until tampilLagu or clearVariables overwrites them.
	 */
	protected static String index, 
							strNomor, 
							strJudul, 
							strLirik, 
							strPengarang, 
							search, 
							lirik, 
							kateg, 
							playlist, 
							favorite,
							updateLirik;
	
	public static int nomorPlaylist;
	ImageButton playlistBtn;
	
	private TextView lirikLagu;	
	private SeekBar seekBar;
	private final int SPLASH_DISPLAY_LENGTH = 1000;
	private ImageButton
			startMedia,
			stopMedia,
			nextMedia,
			backMedia,
			home;
	/**
	 * Finger distance at the last size change; starting at 0 makes the first two-finger move grow
	 * the text.
	 */
	private float oldDistance = 0;
	/**
	 * Lyric text size, which setTextSize(float) treats as sp; onTouch keeps it between 14 and 46
	 * in 0.5 steps.
	 */
	private float hurufSize = 20;
	
	//BGM
	private volatile MediaPlayer mp;
	private final int NUM_SOUND_FILES = 525;
	private int[] musicFile = new int[NUM_SOUND_FILES];
	/**
	 * Tells tampilLagu what to load: 0 loads the key from a source screen, 1 loads the next song,
	 * and any other value loads the previous one.
	 */
	private int pilih = 0;	
	
	//Database
	private SQLiteDatabase db = null;
	/**
	 * Rows always carry nomor, judul, lirik, pengarang, then nolagu or favpos, then nolagu;
	 * tampilLagu closes it after copying the row.
	 */
	private Cursor LaguCursor = null;
	private DatabaseSong datalagu = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_lagu);

		// The database must be open before tampilLagu queries it below.
		datalagu = new DatabaseSong(this);
		db = datalagu.getReadableDatabase();		
		
		seekBar = findViewById(R.id.seekBar1);				
		startMedia = findViewById(R.id.playBtn);
		stopMedia = findViewById(R.id.stopBtn);
		nextMedia = findViewById(R.id.nextBtn);
		backMedia = findViewById(R.id.backBtn);
		home = findViewById(R.id.homeBtn);
		playlistBtn= findViewById(R.id.addPlayBtn);
		lirikLagu = findViewById(R.id.lirikView);

		startMedia.setOnClickListener(this);	
		stopMedia.setOnClickListener(this);	
		nextMedia.setOnClickListener(this);	
		backMedia.setOnClickListener(this);	
		home.setOnClickListener(this);
		lirikLagu.setOnTouchListener(this);
		playlistBtn.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		// Stays disabled until play creates a player, so no drag can seek a missing one.
		seekBar.setEnabled(false);
	
		LaguCursor = null;
		index = null;
		search = null;
		lirik = null;
		kateg = null;
		playlist = null;
		favorite = null;
		
		// Runs after every view and listener is bound, because it hides the seek bar and writes
		// into the text views.
		tampilLagu();

		// Must follow tampilLagu, since it looks up the intNomor that the load just set.
		checkPlaylist();
		
		ImageButton information = findViewById(R.id.infoBtn);
		information.setOnClickListener(new OnClickListener(){
	        @Override
	        public void onClick(View v) {
	        	// Only a playing player is released here; a paused one is left for onDestroy,
	        	// which runs after finish.
	        	if((mp != null) && (mp.isPlaying())) {
	        		mp.stop();
					mp.release();
					mp = null;
				}
	        	finish();
	        	Toast.makeText(getApplicationContext(), "Edit Lirik Lagu", Toast.LENGTH_SHORT).show();
	        	startActivity(new Intent(LyricViewer.this, InfoActivity.class));
	        	
	        }
	    });	            
	}

	protected  void checkPlaylist()
	{
		// Replaces the shared db field with the writable handle, which the later playlist-button
		// queries in onClick also go through.
		db = datalagu.getWritableDatabase();
		Cursor c;		
		int nPlaylist = 0;
		
		c=db.rawQuery("SELECT nomor FROM tbl_Playlist WHERE nomor = '"+ intNomor +"'",null);
		if(c.moveToFirst()){
			nPlaylist = c.getInt(0);
			// The loop ends on the last matching row; every match has nomor equal to intNomor, so
			// the result is either intNomor or 0.
			while(!c.isAfterLast()){
				nPlaylist = c.getInt(0);
				c.moveToNext();
			}
		}
		c.close();
		
		if(nPlaylist != 0)
			playlistBtn.setImageResource(R.drawable.remove);
		else
			playlistBtn.setImageResource(R.drawable.add);
	}

	public boolean onTouch(View v, MotionEvent event) {
		  // The parent may intercept touches such as scrolls until a two-finger move is seen; then
		  // the zoom branches claim the gesture.
		  v.getParent().requestDisallowInterceptTouchEvent(false);

		        switch (event.getAction() & MotionEvent.ACTION_MASK) {
		        
		        case MotionEvent.ACTION_MOVE:
		            
		            if (event.getPointerCount() == 2) {
		            	float x = event.getX(0) - event.getX(1);
		                float y = event.getY(0) - event.getY(1);
		                // Pinch distance between the two pointers, for example dx 180 and dy 240
		                // give 300.
		                float newDistance = FloatMath.sqrt(x * x + y * y);
					// A distance equal to the stored one counts as zooming out. With size 20, old
					// distance 250 and new distance 300, the size becomes 20.5 and 300 is stored.
					if(newDistance>oldDistance)
					{
					    //Zoom In
					    v.getParent().requestDisallowInterceptTouchEvent(true);
						// At the limit neither the size nor oldDistance changes, so the next
						// comparison is still against the last distance that changed the size.
						if(hurufSize < 46)
						{
							hurufSize = (float) (hurufSize + 0.5);
							lirikLagu.setTextSize(hurufSize);
							oldDistance=newDistance;
						     
	 					}
					}
					else
					{
					    //Zoom Out
					    v.getParent().requestDisallowInterceptTouchEvent(true);
						if(hurufSize > 14)
						{
							hurufSize = (float) (hurufSize - 0.5);
						    lirikLagu.setTextSize(hurufSize);
							oldDistance=newDistance;
						                             
						}
					}
		            }         
		       }
		           
		   // Consumes every event on the lyrics view, so the view does no handling of its own.
		   return true;
		}
	
	/**
	 * Seeking is handled entirely in onProgressChanged.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Runs on a worker thread started on each play and moves the seek bar once a second until the
	 * position reaches the duration or the player pauses; play starts a new one on resume. When the
	 * player is released and a read throws, the thread ends.
	 */
	public void run() {

		int currentPosition;
		int total;
		// The player can be released on the UI thread between the play press and this read; a
		// failure simply ends the thread.
		try {
			currentPosition = mp.getCurrentPosition();
			total = mp.getDuration();
		}
		catch (Exception e)
		{
			return;
		}

		while (mp!= null && currentPosition<total) 
		{
			try {
				Thread.sleep(1000);
				if (!mp.isPlaying())
					return;
				currentPosition = mp.getCurrentPosition();
			} 
			catch (InterruptedException e)
			{
				return;
			}
			catch (Exception e) 
			{
				return;
			}
			// The position is in milliseconds, matching the max set from getDuration on play.
			seekBar.setProgress(currentPosition);
		}
	}
	
	/**
	 * Each block tests one button independently; only one can match a given view.
	 */
	public void onClick(View v) {	
		if(v.equals(startMedia))
		{
			// A null player means a fresh start. Only then is the favorite column incremented, so
			// resuming after a pause does not count again. For example, 4 becomes 5, and a missing
			// row gives 1.
			if(mp ==null)
			{
				db = datalagu.getWritableDatabase();
				int favFreq = 0;
				Cursor favCurs = db.rawQuery("SELECT favorite from tbl_Lagusion WHERE nomor = "+intNomor+" ", null);
				if(favCurs.moveToFirst())
					favFreq = favCurs.getInt(0);
				favCurs.close();
				
				favFreq += 1;

				datalagu.updateFavorite(db, intNomor, favFreq);
				
				seekBar.setVisibility(View.VISIBLE);
				seekBar.setProgress(0);
				
				// The raw resource is found by name at run time from nolagu, for example nolagu 12
				// looks up sound_12.
				int music = getResources().getIdentifier("sound_"+ nolagu, "raw", getPackageName());
	        	mp  = MediaPlayer.create(getApplicationContext(), music);
	        	seekBar.setEnabled(true);
			}
			
			// Toggles: pause when playing, otherwise start and launch a new update thread, since
			// the previous one returned when it saw the pause.
			if(mp.isPlaying())
			{
				mp.pause();
				Toast.makeText(getApplicationContext(), "Musik Dijeda", Toast.LENGTH_SHORT).show();
				startMedia.setImageResource(R.drawable.play);
			}else{
				mp.start();
				Toast.makeText(getApplicationContext(), "Musik Dimainkan", Toast.LENGTH_SHORT).show();
				startMedia.setImageResource(R.drawable.pause);
				
				seekBar.setMax(mp.getDuration());
				new Thread(this).start();
			}
			// Reattached on every press. On completion the player is released and nulled, so the
			// next press creates a new one and counts another play.
			mp.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Toast.makeText(getApplicationContext(), "Musik Selesai", Toast.LENGTH_SHORT).show();
					// The outer field is named explicitly because the listener's parameter shadows
					// it.
					LyricViewer.this.mp.stop();
					seekBar.setEnabled(false);
					LyricViewer.this.mp.release();
					LyricViewer.this.mp = null;
					startMedia.setImageResource(R.drawable.play);
					seekBar.setVisibility(View.GONE);
					
				}
			});
		}
		if(v.equals(stopMedia) && mp != null)
		{
			// getDuration() > 0 also lets a paused player be stopped and released.
			if(mp!=null && (mp.isPlaying() || mp.getDuration()>0))
			{
				mp.stop();
				Toast.makeText(getApplicationContext(), "Musik Dihentikan", Toast.LENGTH_SHORT).show();
				mp.release();
				mp = null;		
				startMedia.setImageResource(R.drawable.play);
				seekBar.setProgress(0);
				seekBar.setVisibility(View.GONE);
			}							
		}
		if(v.equals(nextMedia))
		{
			// Releasing the old player first is needed because the next song uses a different
			// resource; the second checkPlaylist sets the icon for the newly loaded song.
			pilih = 1;	

			if(mp != null && mp.getDuration()!= 0)
			{
				mp.stop();
				mp.release();
				mp = null;	
			}

			seekBar.setProgress(0);
			seekBar.setEnabled(false);
			checkPlaylist();					
			tampilLagu();					
			checkPlaylist();	
			startMedia.setImageResource(R.drawable.play);
		}
		if(v.equals(backMedia))
		{
			// Same as next but with pilih 2, so tampilLagu steps backward.
			pilih = 2;	

			if(mp != null && mp.getDuration()!= 0)
			{
				mp.stop();
				mp.release();
				mp = null;	
			}
	
			seekBar.setProgress(0);
			seekBar.setEnabled(false);
			checkPlaylist();
			tampilLagu();
			checkPlaylist();
			startMedia.setImageResource(R.drawable.play);
		}
		if(v.equals(playlistBtn)){
			// Total playlist size, checked against the 30-entry cap when adding.
			Cursor max = db.rawQuery("SELECT *FROM tbl_Playlist", null);
			int jumlahPlaylist = max.getCount();									
			max.close();
			checkPlaylist();
			Cursor c;
			int nPlaylist = 0;
			c=db.rawQuery("SELECT nomor FROM tbl_Playlist WHERE nomor = '"+ intNomor +"'",null);
			if(c.moveToFirst()){
				nPlaylist = c.getInt(0);
				while(!c.isAfterLast()){
					nPlaylist = c.getInt(0);
					c.moveToNext();
				}
			}
			c.close();
			
			if(nPlaylist != 0)
			{		
				// When the song was opened from the playlist screen, a confirmed delete also
				// leaves through onBackPressed, which reopens PlaylistActivity so its list is
				// rebuilt without this song.
				if(PlaylistActivity.refreshPlaylist == 1)
				{
					new AlertDialog.Builder(this)
					.setMessage("Hapus Lagu Dari Playlist")
					.setCancelable(false)
					.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							db = datalagu.getWritableDatabase();						
							datalagu.deletePlaylist (db, intNomor);
							Toast.makeText(getApplicationContext(), strJudul + " Dihapus dari Playlist", Toast.LENGTH_SHORT).show();
							checkPlaylist();
							onBackPressed();
							db.close();
						}
					})
					.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
		    			}
					}).show();
				}
				else
				{
					new AlertDialog.Builder(this)
					.setMessage("Hapus Lagu Dari Playlist")
					.setCancelable(false)
					.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							db = datalagu.getWritableDatabase();						
							datalagu.deletePlaylist (db, intNomor);
							Toast.makeText(getApplicationContext(), strJudul + " Dihapus dari Playlist", Toast.LENGTH_SHORT).show();
							checkPlaylist();
						}
					})
					.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
		    			}
					}).show();
				}
			}		
			else
			{
				// The cap is 30 entries: with 29 the insert makes 30, and with 30 only the
				// "Playlist Penuh" toast shows.
				if (jumlahPlaylist < 30)
				{
					db = datalagu.getWritableDatabase();	
					datalagu.insertPlaylist(db);
					Toast.makeText(getApplicationContext(), strJudul + " Ditambahkan ke Playlist", Toast.LENGTH_SHORT).show();
					checkPlaylist();
				}				
				else
					Toast.makeText(getApplicationContext(), "Playlist Penuh" , Toast.LENGTH_LONG).show();
				
				checkPlaylist();
			}
		}
		// Both flags are zeroed so that neither the navigation nor later next and back steps treat
		// the song as coming from a list screen.
		if(v.equals(home))
		{
			PlaylistActivity.refreshPlaylist = 0;
			FavoriteActivity.refreshFavorite = 0;
			
			clearVariables();
			finish();	
    		// FLAG_ACTIVITY_CLEAR_TOP reuses a main menu already on the back stack and finishes
    		// the activities above it.
    		startActivity(new Intent(this,MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	/**
	 * Only user drags seek the player; progress set by run or by the buttons arrives with fromUser
	 * false, so there is no feedback loop. Any exception is logged and the bar disabled until the
	 * next play enables it.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try
		{
			if (!mp.isPlaying() && mp == null)
			{
				if (mp == null)
				{
					Toast.makeText(getApplicationContext(), "Media is not running", Toast.LENGTH_SHORT).show();
					seekBar.setProgress(0);
				}
			} 
			else if(fromUser)
			{
				// this is when actually seekbar has been seeked to a new position
				mp.seekTo(progress);
			}
		}
		catch (Exception e)
		{
			Log.e("seek bar", ""+e);
			seekBar.setEnabled(false);
		}
	}
	
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	

	
	/**
	 * Does not call super. The activity finishes itself and then starts the list screen whose
	 * refresh flag is 1, so that screen is rebuilt from the database.
	 */
	public void onBackPressed() {			
		 clearVariables();
		 finish();
		 
		 // Keys are cleared so that the next opening of this screen starts from the key a source
		 // screen sets afresh.
		 hapusKunci();
		 
		 if(PlaylistActivity.refreshPlaylist == 1)
		 {
			 	startActivity(new Intent(this,PlaylistActivity.class));
		 }
		 if(FavoriteActivity.refreshFavorite == 1)
		 {
			 startActivity(new Intent(this, FavoriteActivity.class));
		 }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player in any state, covering the paused player that clearVariables and the
		// info button leave behind.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		datalagu.close();
	}

	/**
	 * Clears the key each source screen hands a song over with; the main menu does the same when
	 * Home brings it back.
	 */
	static void hapusKunci() {
		 IndexActivity.strNamaLagu = null;
		 SearchActivity.strSearchNo = null;
		 SearchLyricActivity.strSearchLyric = null;
		 ListHasilKategori.strJudulLagu = null;
		 PlaylistActivity.strPlaylist = null;
		 FavoriteActivity.strFavoriteLagu = null;
		 InfoActivity.updateLagu = null;
	}

	/**
	 * The player is only released here when it is playing; a paused player is released by
	 * onDestroy.
	 */
	private void clearVariables(){
		
		seekBar.setVisibility(View.GONE);
		pilih = 0;
		index = null;
		search = null;
		lirik = null;
		kateg = null;
		
		// Zeroed so that a later tampilLagu or checkPlaylist does not see the previous song.
		intNomor = 0;
		strNomor = null;
		strJudul = null;
		strLirik = null;
		strPengarang = null;

		for (int i = 0; i < NUM_SOUND_FILES; i++)
		{
			musicFile [i] = 0;
		}
		
		if((mp != null) && (mp.isPlaying())) 
		{
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	
	/**
	 * Loads one row into LaguCursor according to pilih, then copies it into the static song fields
	 * and the text views.
	 */
	void tampilLagu()
	{
		seekBar.setVisibility(View.GONE);
		LaguCursor = null;
		index = null;
		search = null;
		lirik = null;
		kateg = null;
		playlist = null;
		favorite = null;
		
		index = IndexActivity.strNamaLagu;
		search = SearchActivity.strSearchNo;
		lirik = SearchLyricActivity.strSearchLyric;
		kateg = ListHasilKategori.strJudulLagu;
		playlist = PlaylistActivity.strPlaylist;
		favorite = FavoriteActivity.strFavoriteLagu;
		updateLirik = InfoActivity.updateLagu;
		// The first non-null key wins, in the order updateLirik, index, search, lirik, kateg,
		// playlist, favorite. All of them except lirik match title and number joined, for example
		// title "X" with nomor 12 matches "X12".
		if(pilih == 0)//kalau program baru dimulai	
		{		
			if (updateLirik != null)
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ?", new String[] { updateLirik });	
			else if (index != null)
			{				
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ?", new String[] { index });				
			}
			else if (search != null)
			{				
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ?", new String[] { search });				
			}
			else if (lirik != null)
			{
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE lirik = ?", new String[] { lirik });				
			}
			else if (kateg != null)
			{
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ?", new String[] { kateg });				
			}
			else if (playlist != null)
			{
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ?", new String[] { playlist });				
			}
			else if (favorite != null)
			{
				// The favorite query puts favpos in column 4, but column 5 is still nolagu, so the
				// copy below is unchanged.
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, favpos, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ? ", new String[] { favorite });
			}
			else
			{
				// No key was handed over, as after a process restore: there is no song to show.
				finish();
				return;
			}
			 
		} 
		else if(pilih == 1)//kalau tombol next
		{
			if (PlaylistActivity.refreshPlaylist == 1)
			{
				String check = null;

				// The inner query finds the current entry's time, and the outer one picks the
				// entry with the smallest later time. A null title means the current song was
				// last, so the current song is reloaded, here by title alone.
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = (SELECT (judul||nomor) FROM tbl_Playlist WHERE time > (SELECT time FROM tbl_Playlist WHERE (judul||nomor) = ?) ORDER BY time ASC LIMIT 1)", new String[] { strJudul.concat(strNomor) });

				if (LaguCursor.moveToFirst())
					check = LaguCursor.getString(1);

				if ( check == null)
				{
					LaguCursor.close();
					LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE judul = ?", new String[] { strJudul });
					Toast.makeText(getApplicationContext(), "Tidak Dapat Next", Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(getApplicationContext(), "Next", Toast.LENGTH_SHORT).show(); 	
			}
			else if (FavoriteActivity.refreshFavorite == 1)
			{
				String check = null;
				
				// Takes the smallest higher favpos, with ties broken by date.
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, favpos, nolagu from tbl_Lagusion WHERE favpos > (SELECT favpos from tbl_Lagusion where (judul||nomor) = ?)ORDER BY favpos ASC, date ASC LIMIT 1 ",
									new String[] { strJudul.concat(strNomor) });
				
				Cursor fav = db.rawQuery("SELECT *FROM tbl_Lagusion WHERE favpos > 0", null);			
				int jumlahFavorite  = fav.getCount();
				fav.close();
				
				if (LaguCursor.moveToFirst())
					check = LaguCursor.getString(1);
				
				// With more than 21 favorite rows, or with no higher favpos, the current song is
				// reloaded instead.
				if(jumlahFavorite > 21 || check == null)
				{
					LaguCursor.close();
					LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ?", new String[] { strJudul.concat(strNomor) });
					Toast.makeText(getApplicationContext(), "Tidak Dapat Next", Toast.LENGTH_SHORT).show();
				}
				else 
					Toast.makeText(getApplicationContext(), "Next", Toast.LENGTH_SHORT).show(); 
			}
			else if(intNomor == 288)
			{
				//apabila sudah mentok pada nomor 288
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE nomor = 288",null);
				Toast.makeText(getApplicationContext(), "Tidak Dapat Next", Toast.LENGTH_SHORT).show();
			}
			else
			{
				intNomor = intNomor +1;
				
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE nomor = '"+ intNomor +"'",null);
				Toast.makeText(getApplicationContext(), "Next", Toast.LENGTH_SHORT).show(); 
			}
		}
		else //kalau tombol back
		{
			if(PlaylistActivity.refreshPlaylist == 1)
			{
				String check = null;
				
				// The mirror of next: picks the entry with the largest earlier time.
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = (SELECT (judul||nomor) FROM tbl_Playlist WHERE time < (SELECT time FROM tbl_Playlist WHERE (judul||nomor) = ?) ORDER BY time DESC LIMIT 1)", new String[] { strJudul.concat(strNomor) });
				
				if (LaguCursor.moveToFirst())
					check = LaguCursor.getString(1);

				if ( check == null)
				{
					LaguCursor.close();
					LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE (judul||nomor) = ?", new String[] { strJudul.concat(strNomor) });
					Toast.makeText(getApplicationContext(), "Tidak Dapat Back", Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(getApplicationContext(), "Back", Toast.LENGTH_SHORT).show();
			}
			else if(FavoriteActivity.refreshFavorite == 1)
			{
				int favpos = 0;
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, favpos, nolagu from tbl_Lagusion WHERE favpos < (select favpos from tbl_Lagusion where (judul||nomor) = ?) order by favpos DESC, date ASC LIMIT 1 ",
								 	new String[] { strJudul.concat(strNomor) });
				
				if (LaguCursor.moveToFirst())
					favpos = LaguCursor.getInt(4);

				// Rejects a missing row and any row with favpos 0. For example, if the current
				// favpos is 1, only rows with 0 qualify, so the current song is reloaded.
				if ( favpos < 1)
				{
					LaguCursor.close();
					LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE judul = ?", new String[] { strJudul });
					Toast.makeText(getApplicationContext(), "Tidak Dapat Back", Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(getApplicationContext(), "Back", Toast.LENGTH_SHORT).show();
			}
			else if(intNomor == 1)//apabila sudah mentok pada nomor 1
			{
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE nomor = 1",null);
				Toast.makeText(getApplicationContext(), "Tidak Dapat Back", Toast.LENGTH_SHORT).show();
			}
			else
			{
				intNomor = intNomor -1;
				LaguCursor = db.rawQuery("SELECT nomor, judul, lirik, pengarang, nolagu, nolagu FROM tbl_Lagusion WHERE nomor = '"+ intNomor +"'",null);
				
				Toast.makeText(getApplicationContext(), "Back", Toast.LENGTH_SHORT).show();
			}
		}
		
		// Reset first so that a query returning no row leaves no value from the previous song.
		nolagu = 0;
		intNomor = 0; 
		strNomor = null;
		strJudul = null;
		strLirik = null;
		strPengarang = null;
		
		if (LaguCursor.moveToFirst())
		{
			// Read from column 5 because column 4 holds favpos in the favorite queries.
			nolagu = LaguCursor.getInt(5);
			intNomor = LaguCursor.getInt(0);
			strNomor = LaguCursor.getString(0);
			strJudul = LaguCursor.getString(1);
			strLirik = LaguCursor.getString(2);
			strPengarang = LaguCursor.getString(3);
		}
		LaguCursor.close();
		
		// The views are filled on every load, so next and back update the screen in place.
		TextView nomorLagu = findViewById(R.id.viewNomor);
		nomorLagu.setText(strNomor+".");
		TextView judulLagu = findViewById(R.id.viewJudul);
		judulLagu.setText(String.valueOf(strJudul));
		TextView pengarangLagu = findViewById(R.id.viewPengarang);
		pengarangLagu.setText(String.valueOf(strPengarang));
		lirikLagu.setText(String.valueOf(strLirik));
	}
}
