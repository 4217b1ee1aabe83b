package dev.balaji.apps.ballgame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Extends PlayGame only to reach the static sizes, dist, distDx and coinsCollected.
 */
public class ScoreBoard extends PlayGame {
	Rect scoreCard;
	Paint black,textPaint;
	float scoreWidth,scoreHeight,textSize1;

	public ScoreBoard() {
		// Constructing resets the distance and sets the per-call step to 0.2.
		dist = 0;
		distDx = 0.2;
		scoreCard = new Rect();
		black = new Paint();
		textPaint = new Paint();

		//Specifies sizes around which score board is conceived
		scoreWidth = (float) (totalWidth*0.3);
		scoreHeight = (float) (totalHeight*0.1);

		// Intialising Colours
		black.setColor(Color.BLACK);
		black.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.GREEN);
		// Requires Dimensions to be in px
		textPaint.setTextSize((float)(totalDpi*0.1));
		textSize1 = textPaint.getTextSize();
		// Set the typeface properties
		textPaint.setTypeface(null);
		textPaint.setTypeface(Typeface.SERIF);
		textPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
		textPaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
	}

	protected void drawScoreBoard(Canvas c) {
		dist += distDx;
		// The distance shown is truncated, not rounded.
		long scoreD = (long)dist;

		// Specifies Coins Collected at any instant
		c.drawText("Coins: "+(Integer.toString(coinsCollected)),(scoreWidth/2),(scoreHeight/2),textPaint);
		// Specifies Distance Covered
		c.drawText (" Dis: "+scoreD, (totalWidth)-scoreWidth,(scoreHeight/2),textPaint);

	}
}
