package dev.balaji.apps.ballgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows how the game is played. Leaving it reopens the menu, as HighScore and Inventory do.
 */
public class Instructions extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.instructions);
	}

	@Override
	protected void onPause() {

		super.onPause();

		startActivity(new Intent("android.intent.action.MENUPAGEBALLGAME"));
		finish();
	}
}
