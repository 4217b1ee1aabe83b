/*
 * Shop record for one ball: whether it is owned, whether it is selected for play, and its price.
 */
package dev.balaji.apps.ballgame;

public class BallInventoryProperties {

	boolean purchased, useThis;
	int ballItemPrice=0;

	protected void setBallItemPrice(int bp){

		ballItemPrice = bp;
	}

}
