/*
 * Flags a level-up once distance reaches 200, 400, 600 and so on, moving the threshold up by 200
 * each time.
 */
package dev.balaji.apps.ballgame;

public class Level extends PlayGame{

	boolean increaseLevel = false;
	long distReference = 200;
	long oldDist = distReference;
	protected void updateLevel(){
		
		if (dist >= oldDist) {
			
			increaseLevel=true;
			oldDist += distReference;
		}
	}
}
