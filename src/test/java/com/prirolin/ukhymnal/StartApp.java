package com.prirolin.ukhymnal;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its Android host, and prints what the launcher screen shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		System.out.println(menu.getTitle());
		// The launcher buttons share one parent. Every child is cast to Button, so a child of any
		// other type makes this throw.
		ViewGroup tombol = (ViewGroup) menu.findViewById(R.id.btnIndex).getParent();
		for (int i = 0; i < tombol.getChildCount(); i++)
			System.out.println("[ " + ((Button) tombol.getChildAt(i)).getText() + " ]");
	}
}
