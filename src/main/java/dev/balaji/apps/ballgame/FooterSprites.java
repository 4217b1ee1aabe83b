/*
 * Cycles a fire animation through four frames, one step every ten updates, with sprite positions
 * derived from screen size.
 */
package dev.balaji.apps.ballgame;

public class FooterSprites extends PlayGame {

	int fireTimer = 0;
	int frameNo = 0;
	int fireUnits = 6;
	int spriteX = (int) (totalWidth * 0.2);
	int spriteY = (int) (totalHeight - spriteHeight * 0.7);
	float wasteSpaceX = (float) (spriteWidth * 0.2);
	int gap = (int) (totalWidth * 0.19);
	int x = 0;
	int dx = 2;

	protected void update() {
		// Fire animation update

		fireTimer++;

		// Frames 0 to 3 at ten ticks each make one cycle every 40 updates.
		if (fireTimer == 10) {
			fireTimer = 0;
			frameNo++;
			if (frameNo == 4) {
				frameNo = 0;
			}

		}

	}

}
