package dev.balaji.apps.ballgame;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Two pools, each with a flag set when its load completes. Playback checks the flag first.
 */
public class Sounds {
boolean jumpLoaded = false, friedLoaded = false;
SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); // 3rd parameter is the quality
int jumpId;
SoundPool fried;
int friedId;

public Sounds() {
		
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			// Loading is asynchronous; the sound may be played only after this is called
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				jumpLoaded = true;
				
			}
		});
		
	// A separate pool gives the fry sound its own loaded flag, independent of the jump sound.
	fried = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); // 3rd parameter is the quality
	fried.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId,
				int status) {
			friedLoaded = true;
			
		}
	});
}
}
