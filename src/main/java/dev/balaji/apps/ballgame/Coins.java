/*
 * Advances a coin animation frame every 11 updates, and counts a coin when the ball overlaps the
 * sprite.
 */
package dev.balaji.apps.ballgame;

public class Coins extends PlayGame {

	int coinTimer = 0;
	int coinFrameNo = 0;

	int coinSpriteX = 100;
	int coinSpriteY = 100;

	int coinX = 0;

	int coinDx = 2;

	boolean coinDrawCancel=false;


	protected void update() {
		// Coins animation update

		coinTimer++;

		// With 11 ticks per frame and frames 0 to 6, one full cycle takes 77 updates.
		if (coinTimer == 11) {
			coinTimer = 0;
			coinFrameNo++;
			if (coinFrameNo == 7) {
				coinFrameNo = 0;
			}

		}

	}

	
protected void checkForCollision(BallClass ball) {
		
		if ((ball.x + ball.radius / 2 >= (coinSpriteX))
				&& (ball.x - ball.radius / 2 <= (coinSpriteX + coinSpriteWidth))
				&& (ball.y - ball.radius <= coinSpriteY)
				&& (ball.y + ball.radius >= (coinSpriteY+coinSpriteHeight))) {
			
			// coinDrawCancel latches after the first overlap, so staying in contact adds only one
			// coin.
			if(!coinDrawCancel){
			coinsCollected += 1;
			}
			
			coinDrawCancel=true;
			
		}

	}



}
