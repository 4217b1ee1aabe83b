/*
 * Holds one ball's position, velocity, gravity, time step and bounce values, with the vertical
 * ones scaled by screen height.
 */
package dev.balaji.apps.ballgame;

public class BallClass {

	float x = 60,y = 60;
	float dx = 0, dy = 0;
	float g = (float) (PlayGame.totalHeight*0.65);
	float dt = 0.04f;
	float energyLoss;
	float friction = 0.4f;

	float radius;

	float platformHitDy = -(float) (PlayGame.totalHeight*0.7);

}
