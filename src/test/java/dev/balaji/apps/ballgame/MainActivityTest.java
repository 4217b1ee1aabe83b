/*
 * Checks that the splash screen copies saved preferences into the static records of ScoreRecords,
 * MenuPage and Inventory, and that it opens the menu only once its logo timer has ended. A second
 * test shows the defaults a player with nothing saved gets: audio on, no coins, and the first ball
 * owned and in use.
 */
package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void splashLoadsTheSavedRecordsThenOpensTheMenu() throws Exception {
		// CH and DH keys hold the coin and distance records, TCC the total coins, AUDIO_BG the
		// audio flag, USE1 the ball in use and P3 ownership of the third ball.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("CH1", 30).putInt("CH2", 20).putInt("CH3", 10)
				.putLong("DH1", 900).putLong("DH2", 500).putLong("DH3", 100)
				.putLong("TCC", 450).putBoolean("AUDIO_BG", false)
				.putInt("USE1", 3).putBoolean("P3", true).commit();

		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(30, ScoreRecords.coinHigh1);
		assertEquals(20, ScoreRecords.coinHigh2);
		assertEquals(10, ScoreRecords.coinHigh3);
		assertEquals(900, ScoreRecords.distHigh1);
		assertEquals(500, ScoreRecords.distHigh2);
		assertEquals(100, ScoreRecords.distHigh3);
		assertEquals(450, ScoreRecords.totalCoinsCollected);
		assertFalse(MenuPage.audioToggle);
		assertEquals(3, Inventory.ballItemSetNo);
		for (int i = 0; i < 7; i++) {
			// Index 0 is owned without a key, P3 adds index 2, and USE1 of 3 puts index 2 in use.
			assertEquals("owned " + i, i == 0 || i == 2, Inventory.ballItemProp[i].purchased);
			assertEquals("in use " + i, i == 2, Inventory.ballItemProp[i].useThis);
		}
		// Until the timer ends nothing has been started and the splash is not finishing.
		assertNull(Screens.next(splash));
		assertFalse(splash.isFinishing());

		splash.logoTimer.join();
		Screens.assertLeftFor(splash, "android.intent.action.MENUPAGEBALLGAME");
	}

	@Test
	public void aNewPlayerHasAudioOnAndTheFirstBallOwnedAndInUse() throws Exception {
		// Nothing is saved in this test, so every value comes from the loading defaults.
		Screens.loadRecords();

		assertTrue(MenuPage.audioToggle);
		assertEquals(0, ScoreRecords.totalCoinsCollected);
		assertEquals(1, Inventory.ballItemSetNo);
		for (int i = 0; i < 7; i++) {
			assertEquals(i == 0, Inventory.ballItemProp[i].purchased);
			assertEquals(i == 0, Inventory.ballItemProp[i].useThis);
		}
	}
}
