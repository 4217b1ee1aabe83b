/*
 * Scrolls one coloured rectangle left each frame and moves it to the right of its predecessor once
 * it has fully left the screen. Extending PlayGame only gives access to its static screen size,
 * gap and speed. The recycle flag lets PlayGame's coin drawing show a coin again, and the
 * collision flag lets it play the jump sound.
 */
package dev.balaji.apps.ballgame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class Platform extends PlayGame{
Random positionRand = new Random();
Random colorRand = new Random();
Rect pRect = new Rect();
Paint pPaint = new Paint(); 
float xPos,yPos;
/**
 * Uses totalWidth and totalHeight at construction, so PlayGame must set them first; a width of
 * 1000 gives 160 px.
 */
float sizeX = (float) (totalWidth * 0.16);
float sizeY = (float) (totalHeight * 0.05);
static float platformMotionFractioner;
static float dx;
boolean platformUpdatedToNewLocation;
boolean collidedWithPlatform;
int rr,gg,bb;

/**
 * Platform i starts at x = i * sizeX, so the platforms begin touching in a row at mid-height. It
 * also resets the shared speed, so width 1000 gives 4 px per frame.
 */
public Platform (int i) {
	xPos = sizeX * i; 
	yPos = (float) (totalHeight * 0.5); 
	platformMotionFractioner = 0.004f;
	dx = totalWidth * platformMotionFractioner; 
	platformUpdatedToNewLocation = false;
	collidedWithPlatform = false;
	rr = 0; gg = 200; bb = 0;
	
}

 protected void drawPlatform (Canvas c) {
	pPaint.setColor(Color.rgb(rr, gg, bb));
	pPaint.setStyle(Paint.Style.FILL);
	pRect.set((int)xPos, (int)yPos, (int)xPos + (int)sizeX, (int)yPos + (int)sizeY);
	c.drawRect(pRect,pPaint);
}

protected void updatePlatformPosition (float testX,float testY) {
	// With height 800 and sizeY 40, val is 552 and yPos lands in [80, 632). A new y of 100 below a
	// predecessor at 700 gives diff 600, which is at least 400, so y moves to about 366.
	if (xPos <= 0-sizeX) {
		int val = (int) (totalHeight-(totalHeight/4)-1.2*sizeY);
		yPos = positionRand.nextInt(val)+(2*sizeY);
		float diff = testY - yPos;
		if(diff >= totalHeight/2)
			yPos+=totalHeight/3;
		// Keep the new platform from being placed too far above the previous one
		
		
		xPos = testX + sizeX + platformGap; 
    	// PlayGame.drawCoin reads this flag and clears it.
    	platformUpdatedToNewLocation = true;
		
		rr = colorRand.nextInt(250);gg = colorRand.nextInt(250);bb = colorRand.nextInt(250);
		
	pPaint.setColor(Color.rgb(rr, gg, bb));
	} // This is the speed at which the platform elements tend to move
		
		
		
	// Runs on every frame, including the frame in which the platform is moved.
	xPos -= dx;
	
}


	protected void checkForCollision(BallClass ball) {
		// A hit needs the ball's centre within the platform's width and the platform's top edge
		// between the ball's top and bottom.
		if ((ball.x >= this.xPos) && (ball.x <= this.xPos + this.sizeX)) {
			if ((ball.y - ball.radius <= this.yPos) && (ball.y + ball.radius >= this.yPos)) {
				// The platformHitDy is the velocity vector 
				ball.dy = ball.platformHitDy; 
				// The ball takes a fixed bounce velocity and loses horizontal speed by the
				// friction factor.
				ball.dx *= ball.friction;
				this.collidedWithPlatform = true;
					}
		}
		
		
	}

	
}
