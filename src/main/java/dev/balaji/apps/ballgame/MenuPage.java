/*
 * Shows the game menu: four buttons each start another screen by an intent action string, and a
 * text view switches audio on or off. The audio state lives in the static audioToggle, which
 * PlayGame reads before playing sounds, and is also saved under "AUDIO_BG" through
 * MainActivity.sp1. onPause finishes the activity, so each new instance rebuilds the audio label
 * from the static flag in onCreate.
 */
package dev.balaji.apps.ballgame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class MenuPage extends ActionBarActivity implements View.OnClickListener{
	Button btnPlay,btnIns,btnHiSc,btnInv;
	TextView tvAudio;
	/**
	 * Static, so the value outlives this activity, which finishes on every pause.
	 */
	static boolean audioToggle;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_page);
        btnPlay = (Button) findViewById(R.id.btPlayGame1);
        btnIns = (Button) findViewById(R.id.btInstructions1);
        btnHiSc = (Button) findViewById(R.id.btHighScore1);
        btnInv = (Button) findViewById(R.id.btInventory1);
        tvAudio = (TextView) findViewById(R.id.tvAudio);
        
        btnPlay.setOnClickListener(this);
        btnIns.setOnClickListener(this);
        btnHiSc.setOnClickListener(this);
        btnInv.setOnClickListener(this);
        tvAudio.setOnClickListener(this);
        
        // The label must be redrawn from the flag here, because onPause has already destroyed any
        // earlier instance.
        if (audioToggle) {
    		tvAudio.setBackgroundColor(Color.GREEN);
    		tvAudio.setText("Audio Enabled");
    	}
    	else {
    		tvAudio.setBackgroundColor(Color.GRAY);
    		tvAudio.setText("Audio Disabled");
    	}

    }

	@Override
	public void onClick(View v) {
		 // Every button and the audio label share this one listener; the Play button opens the
		 // instruction image screen rather than the game itself.
		 switch (v.getId()) {
	        case R.id.btPlayGame1:
	        	Intent instructionImageIntent = new 
       					Intent("android.intent.action.INSTRUCTIONIMAGEBALLGAME");
	        	startActivity(instructionImageIntent);
	            break;
	        case R.id.btHighScore1:
	        	Intent highScoreIntent = new 
	   					Intent("android.intent.action.HIGHSCOREBALLGAME");
	        	startActivity(highScoreIntent);
	            break;
	        case R.id.btInventory1:
	        	Intent inventoryIntent = new 
	   					Intent("android.intent.action.INVENTORYBALLGAME");
	        	startActivity(inventoryIntent);
	            break;
	        case R.id.btInstructions1:
	        	Intent instructionsIntent = new 
	   					Intent("android.intent.action.INSTRUCTIONSBALLGAME");
	        	startActivity(instructionsIntent);
	            break;
	        case R.id.tvAudio:
	        	 // Each click flips four things together: colour, stored preference, static flag
	        	 // and text.
	        	 if (audioToggle) {
		   	    		tvAudio.setBackgroundColor(Color.GRAY);
		   	    		savePrefs("AUDIO_BG", false);
		   	    		audioToggle = false;
		   	    		tvAudio.setText("Audio Disabled");
		   	    	}
		   	    	else {
		   	    		tvAudio.setBackgroundColor(Color.GREEN);
		   	    		savePrefs("AUDIO_BG",true);
		   	    		audioToggle = true;
		   	    		tvAudio.setText("Audio Enabled");
		   	    	}
	            break;	        
	    }
		
	}
	
	private void savePrefs (String key,boolean value) {
		// Needs MainActivity.sp1 to be set up before the first toggle; commit writes synchronously
		// on the UI thread.
		SharedPreferences.Editor edit = MainActivity.sp1.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Any screen started from here replaces the menu, so Back from it does not return to this
		// instance.
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session starts in onStart and ends in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
