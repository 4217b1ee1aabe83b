/*
 * Nudges a ball's horizontal speed while left or right is held.
 */
package dev.balaji.apps.ballgame;

public class BallMotionClass {

	boolean moveLeftPressed = false;
	boolean moveRightPressed = false;
	float thresholdFractioner = 0.005f;
	float dxThreshold = PlayGame.totalWidth * thresholdFractioner;

	protected void changeMotionStatus(BallClass ball) {

		// Each call adds 0.02% of width: on a 1000-px screen that is 0.2 per call, and it stops
		// once speed passes about ±5.
		if (moveLeftPressed && (ball.dx > -dxThreshold)) {

			ball.dx -= (PlayGame.totalWidth * 0.0002);

		}

		if (moveRightPressed && (ball.dx < dxThreshold)) {

			ball.dx += (PlayGame.totalWidth * 0.0002);

		}
	}

}
