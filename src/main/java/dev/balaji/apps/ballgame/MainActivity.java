/*
 * Splash screen that loads saved high scores, total coins, the audio setting and ball ownership
 * from default shared preferences into static fields. It builds the seven-entry inventory array,
 * then a background thread waits 2.5 seconds, opens the menu and finishes. Other screens rely on
 * these statics and on sp1, so this activity has to run before them.
 */
package dev.balaji.apps.ballgame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;

public class MainActivity extends ActionBarActivity implements Runnable {

	Thread logoTimer;

	/**
	 * Set here and used by Inventory for all of its writes.
	 */
	static SharedPreferences sp1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setTheme(android.R.style.Theme_Black_NoTitleBar);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.start_page);

		sp1 = PreferenceManager.getDefaultSharedPreferences(this);

		// Missing keys fall back to 0, so a first launch shows empty high scores and no coins.
		ScoreRecords.coinHigh1 = sp1.getInt("CH1", 0);
		ScoreRecords.coinHigh2 = sp1.getInt("CH2", 0);
		ScoreRecords.coinHigh3 = sp1.getInt("CH3", 0);

		ScoreRecords.distHigh1 = sp1.getLong("DH1", 0);
		ScoreRecords.distHigh2 = sp1.getLong("DH2", 0);
		ScoreRecords.distHigh3 = sp1.getLong("DH3", 0);

		ScoreRecords.totalCoinsCollected = sp1.getLong("TCC", 0);

		MenuPage.audioToggle = sp1.getBoolean("AUDIO_BG", true);

		// Seven matches the seven ball views and switch cases in Inventory.
		Inventory.totalBalls = 7;

		Inventory.ballItemProp = new BallInventoryProperties[Inventory.totalBalls];

		for (int i = 0; i < Inventory.totalBalls; i++) {

			Inventory.ballItemProp[i] = new BallInventoryProperties();
		}

		// 1-based ball number, defaulting to ball 1.
		Inventory.ballItemSetNo = sp1.getInt("USE1", 1);

		// Ball 1 defaults to owned, matching the USE1 default so a new player has a usable ball.
		Inventory.ballItemProp[0].purchased = sp1.getBoolean("P1", true);
		Inventory.ballItemProp[1].purchased = sp1.getBoolean("P2",false);
		Inventory.ballItemProp[2].purchased = sp1.getBoolean("P3",false);
		Inventory.ballItemProp[3].purchased = sp1.getBoolean("P4",false);
		Inventory.ballItemProp[4].purchased = sp1.getBoolean("P5",false);
		Inventory.ballItemProp[5].purchased = sp1.getBoolean("P6",false);
		Inventory.ballItemProp[6].purchased = sp1.getBoolean("P7",false);

		// Clears every use flag, then marks only the saved ball, subtracting 1 from its 1-based
		// number.
		for (int i = 0; i < Inventory.totalBalls; i++) {
			
			Inventory.ballItemProp[i].useThis=false;
		}
		
		Inventory.ballItemProp[Inventory.ballItemSetNo-1].useThis=true;
		
		
		// The wait runs off the UI thread so the splash layout stays visible.
		logoTimer = new Thread(this);
		logoTimer.start();
	}

	@Override
	public void run() {

		try {
			// The splash lasts 2.5 seconds; finish() in finally closes it even if the sleep is
			// interrupted.
			Thread.sleep(2500);

			Intent goToFirstPage = new Intent(
					"android.intent.action.MENUPAGEBALLGAME");
			startActivity(goToFirstPage);

		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			finish();
		}
	}

}
