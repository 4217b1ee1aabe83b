/*
 * Checks that the high-score screen shows the three coin and three distance records held in
 * ScoreRecords, and that pausing the screen starts the menu action and finishes the screen.
 */
package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

	@Test
	public void showsTheThreeCoinAndDistanceRecordsAndLeavingReopensTheMenu() throws Exception {
		// The splash's loading runs before the six records are set, so the values written below
		// are the ones the page reads.
		Screens.loadRecords();
		ScoreRecords.coinHigh1 = 30;
		ScoreRecords.coinHigh2 = 20;
		ScoreRecords.coinHigh3 = 10;
		ScoreRecords.distHigh1 = 500;
		ScoreRecords.distHigh2 = 300;
		ScoreRecords.distHigh3 = 100;

		ActivityController<?> page = Screens.open(new Intent("android.intent.action.HIGHSCOREBALLGAME"));
		// views and shown pair by index: tvCoin1 must read "30" and tvScore3 must read "100".
		int[] views = { R.id.tvCoin1, R.id.tvCoin2, R.id.tvCoin3, R.id.tvScore1, R.id.tvScore2, R.id.tvScore3 };
		String[] shown = { "30", "20", "10", "500", "300", "100" };
		for (int i = 0; i < views.length; i++) {
			assertEquals(shown[i], ((TextView) page.get().findViewById(views[i])).getText().toString());
		}

		page.pause();
		Screens.assertLeftFor(page.get(), "android.intent.action.MENUPAGEBALLGAME");
	}
}
