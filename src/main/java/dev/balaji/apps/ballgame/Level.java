package dev.balaji.apps.ballgame;

public class Level extends PlayGame{

	boolean increseLevel = false;
	long distReference = 200;
	long oldDist = distReference;
	protected void updateLevel(){
		
		// Sets the level-up flag once per 200 distance, at 200, 400, 600 and so on.
		if (dist >= oldDist) {
			
			increseLevel=true;
			oldDist += distReference;
		}
	}
}
