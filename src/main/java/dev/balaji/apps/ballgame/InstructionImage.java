/*
 * Full-screen instruction screen that draws a cave background with two green touch zones labelled
 * LEFT and RIGHT on a background thread, then opens the play screen. onResume sets running and
 * starts the thread. run draws a frame whenever the surface is valid, waits a second, launches
 * play once and finishes. onPause clears running and joins the thread before finishing, so the
 * loop must keep checking running.
 */
package dev.balaji.apps.ballgame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class InstructionImage extends ActionBarActivity implements Runnable{

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	DisplayMetrics dm;
	int totalWidth, totalHeight, totalDpi;

	/**
	 * The zones start at half the screen height, and 0.6 of the width sets where the left zone
	 * ends and the right zone begins.
	 */
	static float touchHeightFraction, touchWidthFraction;

	Thread playTrial;
	/**
	 * Volatile because onPause clears it on the UI thread while run reads it on playTrial.
	 */
	volatile boolean running = false;

	Bitmap bgim;
	Rect bgsrc, bgdst;
	Paint bgPaint, rectPaint, textPaint;
	Rect actionSpaceRect;

	/**
	 * Ensures the play screen is launched once, even if the loop comes around again before the
	 * activity ends.
	 */
	boolean singleLaunch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen); 

		super.onCreate(savedInstanceState);

		setContentView(R.layout.instruction_image);

		// Getting screen resolution to derive relative pixel modifiers----->>>>
		dm = new DisplayMetrics();
		// The pixel size read here drives every coordinate drawn later.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		totalWidth = dm.widthPixels;
		totalHeight = dm.heightPixels;
		totalDpi = dm.densityDpi;
		// <<<<<-----

		// Initialization & Assignments------>>>>>

		surfaceView = (SurfaceView) findViewById(R.id.trialSurfaceView);
		surfaceHolder = surfaceView.getHolder();

		bgim = BitmapFactory.decodeResource(getResources(), R.drawable.cavebgi);

		singleLaunch = true;

		bgsrc = new Rect();
		bgdst = new Rect();
		bgPaint = new Paint();
		actionSpaceRect = new Rect();
		rectPaint = new Paint();
		textPaint=new Paint();

		touchHeightFraction = 0.5f;
		touchWidthFraction = 0.6f;

		// <---------------------
	}

	@Override
	public void run() {

		while (running) {

			// Nothing is drawn until the surface exists; until then the loop keeps polling.
			if (surfaceHolder.getSurface().isValid()) {

				Canvas canvas = surfaceHolder.lockCanvas();
				drawOnCanvas(canvas);
				surfaceHolder.unlockCanvasAndPost(canvas);

				try {
					Thread.sleep(1000);
					if (singleLaunch) {
						singleLaunch = false;
						Intent intent = new Intent(
								"android.intent.action.PLAYGAMEBALLGAME");
						startActivity(intent);

					}

					finish();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}finally{finish();}
			}
		}

	}

	private void drawOnCanvas(Canvas canvas) {

		bgsrc.set(0, 0, bgim.getWidth(), bgim.getHeight());

		bgdst.set(0, 0, totalWidth, totalHeight);

		rectPaint.setColor(Color.rgb(0, 255, 153));

		// The left zone runs from x 0 to width minus 60% of width. On a 1000x2000 screen that is
		// (0,1000)-(400,2000); the right zone below is (600,1000)-(1000,2000), leaving a 200-px
		// strip between them.
		actionSpaceRect.set(0, (int) (totalHeight * touchHeightFraction),
				(int) (totalWidth - (totalWidth * touchWidthFraction)),
				totalHeight);

		canvas.drawBitmap(bgim, bgsrc, bgdst, bgPaint);

		canvas.drawRect(actionSpaceRect, rectPaint);

		actionSpaceRect.set((int) (totalWidth * touchWidthFraction),
				(int) (totalHeight * touchHeightFraction), totalWidth,
				totalHeight);

		canvas.drawRect(actionSpaceRect, rectPaint);

		// Text height is 7% of width, and both labels sit at 0.75 of the screen height, inside the
		// zones.
		textPaint.setTextSize((float)(totalWidth*0.07));	
		textPaint.setColor(Color.BLACK);
		canvas.drawText("LEFT", (int)(totalWidth*0.1) , (int)(totalHeight * touchHeightFraction*1.5), textPaint);
		canvas.drawText("RIGHT", (int)(totalWidth*0.7) , (int)(totalHeight * touchHeightFraction*1.5), textPaint);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Clearing running before join lets the loop exit so that join can return.
		running = false;

		try {
			playTrial.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Dropped so onResume builds a fresh thread, since a Thread cannot be started twice.
		playTrial = null;

		finish();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Set before start so the new thread enters the loop.
		running = true;
		playTrial = new Thread(this);
		playTrial.start();

	}

}
