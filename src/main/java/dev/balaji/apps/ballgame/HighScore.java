/*
 * Shows the three stored coin high scores and the three distance high scores from ScoreRecords in
 * six text views. When paused, it opens the menu screen and finishes itself.
 */
package dev.balaji.apps.ballgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class HighScore extends ActionBarActivity {
	
	
	TextView ch1,ch2,ch3,dh1,dh2,dh3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		// The theme is set before super.onCreate so the full-screen style applies when the window
		// is created.
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen); 
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.highscore);

		ch1=(TextView)findViewById(R.id.tvCoin1);
		ch2=(TextView)findViewById(R.id.tvCoin2);
		ch3=(TextView)findViewById(R.id.tvCoin3);
		
		dh1=(TextView)findViewById(R.id.tvScore1);
		dh2=(TextView)findViewById(R.id.tvScore2);
		dh3=(TextView)findViewById(R.id.tvScore3);
	
		// Coin highs are ints and distance highs are longs, so each set is converted with its own
		// toString.
		ch1.setText(Integer.toString(ScoreRecords.coinHigh1));
		ch2.setText(Integer.toString(ScoreRecords.coinHigh2));
		ch3.setText(Integer.toString(ScoreRecords.coinHigh3));
		
		dh1.setText(Long.toString(ScoreRecords.distHigh1));
		dh2.setText(Long.toString(ScoreRecords.distHigh2));
		dh3.setText(Long.toString(ScoreRecords.distHigh3));
	
	}
	
	

	
	@Override
	protected void onPause() {
		
		super.onPause();
				
		// finish() sits in finally, so this screen closes even if the sleep is interrupted.
		try {
			
			Thread.sleep(100);
			Intent i=new Intent("android.intent.action.MENUPAGEBALLGAME");
			startActivity(i);
		    
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}finally{finish();}
	

	}
}
