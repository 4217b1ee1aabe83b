/*
 * Shows the coins and distance from the run that just ended, then merges them into the three-place
 * coin and distance tables held in ScoreRecords. It also adds the coins to a running total and
 * writes every changed value to MainActivity.sp1 under short keys. onCreate binds the views and
 * then calls enterScore, which must read PlayGame's static results before it zeroes them;
 * isHighScore runs inside it at that point. The buttons and Back start other activities by intent
 * action and finish this one, while onStart and onStop open and close an analytics session.
 */
package dev.balaji.apps.ballgame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class TryAgainAndStatistics extends ActionBarActivity implements View.OnClickListener {
	Button tryAgain,menu;
	TextView dist,coins;
	/**
	 * Set by isHighScore; true when the run reached at least the third-place value, ties included.
	 */
	boolean coinHighscore,distHighscore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.try_again_and_statistics);
			
		tryAgain = (Button) findViewById(R.id.btTryAgain);
		menu = (Button) findViewById(R.id.btMenu);
		coins = (TextView) findViewById(R.id.tvCoinsCollected);
		dist = (TextView) findViewById(R.id.tvDistance);
		
		tryAgain.setOnClickListener(this);
		menu.setOnClickListener(this);
		
		// enterScore writes into the TextViews, so it must run after they are bound.
		enterScore();
		
	

	}
	private void enterScore(){
		coins.setText("Coins: "+PlayGame.coinsCollected);
		// Distance is cast to int for display, so 123.9 shows as 123.
		dist.setText("Distance: "+(int)PlayGame.dist);
		
		
		// Must run before the reset below, because the ranking compares PlayGame's current values.
		isHighScore();
		ScoreRecords.totalCoinsCollected = ScoreRecords.totalCoinsCollected + PlayGame.coinsCollected;
		// The running total is stored under TCC through the int overload of savePrefs.
		savePrefs("TCC", ScoreRecords.totalCoinsCollected);
		
		//Reset the results of the finished run
		PlayGame.dist = 0;
		PlayGame.coinsCollected = 0;
	}
	
	
	/**
	 * Each table runs from slot 1, the highest, to slot 3, the lowest, and a value equal to a slot
	 * counts as beating it. Example: with 50, 30, 10 and a run of 30 coins, slot 1 fails and slot
	 * 2 passes, so slot 3 takes the old 30 and slot 2 takes the new 30; CH2 and CH3 are saved.
	 */
	protected void isHighScore(){
		if(PlayGame.coinsCollected>=ScoreRecords.coinHigh3){
			
			coinHighscore = true;
			if(PlayGame.coinsCollected>=ScoreRecords.coinHigh2){
				if(PlayGame.coinsCollected>=ScoreRecords.coinHigh1){
					// The slots shifted down are saved too, so the next start reads the same records.
					ScoreRecords.coinHigh3=ScoreRecords.coinHigh2;
				ScoreRecords.coinHigh2=ScoreRecords.coinHigh1;
				ScoreRecords.coinHigh1=PlayGame.coinsCollected;
				savePrefs("CH1",PlayGame.coinsCollected);
				savePrefs("CH2",ScoreRecords.coinHigh2);
				}
			else{
				ScoreRecords.coinHigh3=ScoreRecords.coinHigh2;
				ScoreRecords.coinHigh2=PlayGame.coinsCollected;
				savePrefs("CH2",PlayGame.coinsCollected);
				}
				// Both inner branches change slot 3, so it is saved for either one.
				savePrefs("CH3",ScoreRecords.coinHigh3);
			}else{
				ScoreRecords.coinHigh3=PlayGame.coinsCollected;
				savePrefs("CH3",PlayGame.coinsCollected);
				}
		}else {
			
			coinHighscore = false;
		
		}
		
		
		
		if(PlayGame.dist>=ScoreRecords.distHigh3){
			
			distHighscore = true;
			if(PlayGame.dist>=ScoreRecords.distHigh2){
				if(PlayGame.dist>=ScoreRecords.distHigh1){
					ScoreRecords.distHigh3 = ScoreRecords.distHigh2;
					ScoreRecords.distHigh2=ScoreRecords.distHigh1;
					// Distance is truncated to long before it is ranked and stored, in the same
					// way as the display.
					ScoreRecords.distHigh1=(long)PlayGame.dist;
					savePrefs("DH1",(long)PlayGame.dist);
					savePrefs("DH2",ScoreRecords.distHigh2);
				}else{
					ScoreRecords.distHigh3=ScoreRecords.distHigh2;
					ScoreRecords.distHigh2 = (long)PlayGame.dist;
					savePrefs("DH2",(long)PlayGame.dist);
					}
					savePrefs("DH3",ScoreRecords.distHigh3);
			}else{
				ScoreRecords.distHigh3 = (long)PlayGame.dist;
				savePrefs("DH3", (long)PlayGame.dist);
				}
		}else {
			
			distHighscore = false;
			}
	}

	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btMenu:
			try {
				// Blocks the calling thread for 100 ms before launching; the finally block calls
				// finish whether or not the sleep is interrupted.
				Thread.sleep(100);
				Intent goToMenu = new Intent("android.intent.action.HIGHSCOREBALLGAME");
				startActivity(goToMenu);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				finish();
			}
			break;
			
		case R.id.btTryAgain:
				try {
					Thread.sleep(100);
					Intent goToTryAgain = new Intent("android.intent.action.PLAYGAMEBALLGAME");
					startActivity(goToTryAgain);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}finally{
					finish();
				}
			break;
		}
	
	}//click

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause keeps this screen out of the back stack once another activity comes
		// forward or the app is hidden.
		finish();
	}
	
	//Function for killing the current activity when Back is pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			try {
				Thread.sleep(100);
				
				// Back opens the menu page action, while the Menu button uses the highscore
				// action.
				Intent goToMenu = new Intent("android.intent.action.MENUPAGEBALLGAME");
				startActivity(goToMenu);
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				
				finish();
			}
		}
		// The key event still goes to the superclass after finish has been called.
		return super.onKeyDown(keyCode, event);
		      
		}
	//Function END for killing the current activity when Back is pressed

	protected void savePrefs(String key,int value){
		// Each call commits one key synchronously before returning.
		SharedPreferences.Editor edit = MainActivity.sp1.edit();
		edit.putInt(key, value);
		edit.commit();
	}
	
	protected void savePrefs(String key, long value){
		SharedPreferences.Editor edit = MainActivity.sp1.edit();
		edit.putLong(key, value);
		edit.commit();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The session lasts from onStart to onStop of this screen.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
