/*
 * Tests the screen shown at the end of a run. It reads PlayGame.coinsCollected and dist, shows
 * both, ranks them into the top three coin and distance records, adds the coins to the saved total
 * and resets the two statics. A fresh load through the splash proves what was saved. The test also
 * checks where the try-again button, the menu button and the back key lead.
 */
package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TryAgainAndStatisticsTest {

	private static final String STATISTICS = "android.intent.action.TRYAGAINANDSTATISTICSBALLGAME";

	/** Saves records of 30, 20, 10 coins and 500, 300, 100 distance and 40 coins in all, then starts. */
	private static void savedRecords() throws Exception {
		// Each call rewrites every key, so each case starts from the same records.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("CH1", 30).putInt("CH2", 20).putInt("CH3", 10)
				.putLong("DH1", 500).putLong("DH2", 300).putLong("DH3", 100)
				.putLong("TCC", 40).commit();
		Screens.loadRecords();
	}

	/**
	 * Sets the two statics the statistics screen reads, then opens it.
	 */
	private static Activity endRun(int coins, double dist) throws Exception {
		PlayGame.coinsCollected = coins;
		PlayGame.dist = dist;
		return Screens.open(new Intent(STATISTICS)).get();
	}

	@Test
	public void aRunIsShownRankedAddedToTheTotalSavedAndReset() throws Exception {
		savedRecords();
		Activity page = endRun(25, 310.7);

		assertEquals("Coins: 25", ((TextView) page.findViewById(R.id.tvCoinsCollected)).getText().toString());
		// 310.7 is shown as 310, so the fractional part is dropped rather than rounded, and 310 is
		// what is ranked.
		assertEquals("Distance: 310", ((TextView) page.findViewById(R.id.tvDistance)).getText().toString());
		assertEquals(0, PlayGame.coinsCollected);
		assertEquals(0, PlayGame.dist, 0);

		// After the reload, 25 sits between 30 and 20 and pushes 10 out, 310 sits between 500 and
		// 300, and the total is 40 + 25 = 65.
		Screens.loadRecords();
		assertRecords(new long[] { 30, 25, 20 }, new long[] { 500, 310, 300 });
		assertEquals(65, ScoreRecords.totalCoinsCollected);
	}

	@Test
	public void aTieOrBetterShiftsTheLowerRecordsDownAndALowerScoreLeavesThem() throws Exception {
		savedRecords();
		// A coin tie with the top record gives 30, 30, 20, while a distance of 50 leaves the
		// distance records alone.
		endRun(30, 50);
		Screens.loadRecords();
		assertRecords(new long[] { 30, 30, 20 }, new long[] { 500, 300, 100 });

		savedRecords();
		// A tie of 20 with the second record gives 30, 20, 20; a distance of 100 ties the third
		// record, and the distance records stay 500, 300, 100.
		endRun(20, 100);
		Screens.loadRecords();
		assertRecords(new long[] { 30, 20, 20 }, new long[] { 500, 300, 100 });

		savedRecords();
		// Five coins are below every record, while 600 tops every distance and pushes 100 out.
		endRun(5, 600);
		Screens.loadRecords();
		assertRecords(new long[] { 30, 20, 10 }, new long[] { 600, 500, 300 });
	}

	@Test
	public void tryAgainPlaysMenuShowsTheHighScoresAndBackReturnsToTheMenu() throws Exception {
		Screens.loadRecords();
		Activity page = endRun(0, 0);
		// Try again starts the game, the menu button starts the high-score screen rather than the
		// menu, and back starts the menu; each choice finishes the page.
		page.findViewById(R.id.btTryAgain).performClick();
		Screens.assertLeftFor(page, "android.intent.action.PLAYGAMEBALLGAME");

		page = endRun(0, 0);
		page.findViewById(R.id.btMenu).performClick();
		Screens.assertLeftFor(page, "android.intent.action.HIGHSCOREBALLGAME");

		page = endRun(0, 0);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.assertLeftFor(page, "android.intent.action.MENUPAGEBALLGAME");
	}

	static void assertRecords(long[] coins, long[] dist) {
		assertArrayEquals(coins, new long[] { ScoreRecords.coinHigh1, ScoreRecords.coinHigh2, ScoreRecords.coinHigh3 });
		assertArrayEquals(dist, new long[] { ScoreRecords.distHigh1, ScoreRecords.distHigh2, ScoreRecords.distHigh3 });
	}
}
