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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * The game loop runs on its own thread. Touch events on the UI thread only set flags that the loop
 * reads.
 */
public class PlayGame extends ActionBarActivity implements Runnable, View.OnTouchListener {
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	Thread gameThread;
	volatile boolean running = false;
	Paint green, dummy;
	Rect ourRect, dst, src, bgidst, bgisrc, coindst, coinsrc;
	BallClass ball;
	Level level;

	BallMotionClass ballMotion;
	BackgroundMotion backgroundMotion;
	float actionSpaceFractioner;
	static float platformGap; // platInc is the % of horizontal space left between successive platforms
	static int  coinSpriteWidth, coinSpriteHeight, spriteWidth, spriteHeight, totalDpi;
	int totalObjects, footerRandomnessTimer;
	boolean upYes = true, colorChange = false, colorChange1 = false;
	Bitmap gBall, fire, bgi, coin1;
	static int totalWidth, totalHeight,coinsCollected;
	static double dist, distDx;
	boolean pageDuplication;
	DisplayMetrics dm;
	ScoreBoard scoreBoard;
	Platform[] platformObjects;
	FooterSprites footerSprites;
	float platInc;
	Coins[] coinObjects;
	Sounds snd;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//to make this as fullscreen
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_game);

		// These statics must be set before Coins, Platform and ScoreBoard are constructed, because
		// their field initialisers read them.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		totalWidth = dm.widthPixels;
		totalHeight = dm.heightPixels;
		totalDpi = dm.densityDpi;

		actionSpaceFractioner = 0.15f;

		ball = new BallClass();
		ballMotion = new BallMotionClass();
		backgroundMotion = new BackgroundMotion();

		totalObjects = 5;
		footerRandomnessTimer = 0;
		platInc = 0.1f;
		// At 1080 wide, a 0.1 fraction gives a 108 px gap.
		platformGap = (totalWidth * platInc);

		coinObjects = new Coins[totalObjects];
		for (int i = 0; i<coinObjects.length ;i++) {
			coinObjects[i] = new Coins();
		}

		// Coin i is drawn above platform i, so both arrays must keep the same length.
		platformObjects = new Platform[totalObjects];
		for (int i =0;i < platformObjects.length;i++) {
			platformObjects[i] = new Platform(i);
		}

		scoreBoard = new ScoreBoard();

		// The Ball BitMaps Are Being Loaded Based on Choice in Inventory
		setBallBitmap();
		fire = BitmapFactory.decodeResource(getResources(), R.drawable.firesprite); 
		bgi = BitmapFactory.decodeResource(getResources(), R.drawable.cavebgi); 
		coin1 = BitmapFactory.decodeResource(getResources(),R.drawable.coin);
		// Split the sprite sheets into single frames
		spriteWidth = fire.getWidth() / 4;
		spriteHeight = fire.getHeight();
		
		coinSpriteWidth = coin1.getWidth()/10;
		coinSpriteHeight = coin1.getHeight();

		
		green = new Paint();
		ourRect = new Rect();
		dummy = new Paint();

		bgisrc = new Rect();
		bgidst = new Rect();

		green.setColor(Color.GREEN);
		green.setStyle(Paint.Style.FILL);

		coinsrc = new Rect();
		coindst = new Rect();

		src = new Rect();
		dst = new Rect();

		surfaceView = (SurfaceView)findViewById(R.id.gameSurfaceView);
		surfaceHolder = surfaceView.getHolder();
		// Requires Inventory.ballItemSetNo in 1..7. Any other value leaves gBall unset.
		ball.radius = gBall.getWidth()/2;
		surfaceView.setOnTouchListener(this);

		footerSprites = new FooterSprites();

		// Setting Up ScoreBoard Items to Zero Level
		coinsCollected = 0;
		dist = 0;

		// To disable duplicate timeup screen
		pageDuplication = false;

		level = new Level();

		// This content provides Sound
		snd = new Sounds();
		snd.jumpId = snd.soundPool.load(this, R.raw.jump, 1);
		snd.friedId = snd.fried.load(this, R.raw.fry, 1);
	}
	
	protected void setBallBitmap() {
		switch(Inventory.ballItemSetNo) {
		case 1 : // Green Ball
			gBall = BitmapFactory.decodeResource(getResources(), R.drawable.greenballplay); 
			break;
		case 2 : // Red Ball
			gBall = BitmapFactory.decodeResource(getResources(), R.drawable.redballplay); 
			break;
		case 3 : // Blue Ball
			gBall = BitmapFactory.decodeResource(getResources(), R.drawable.blueballplay); 
			break;
		case 4 : // Football
			gBall = BitmapFactory.decodeResource(getResources(), R.drawable.footballplay); 
			break;
		case 5 : // Dream Ball
			gBall = BitmapFactory.decodeResource(getResources(), R.drawable.dreamballplay); 
			break;
		case 6 : // Brown Ball
			gBall = BitmapFactory.decodeResource(getResources(), R.drawable.brownballplay);
			break;
		case 7 : // Dark Blue Ball
			gBall = BitmapFactory.decodeResource(getResources(), R.drawable.darkblueballplay);
		}
	}

	@Override
	public void run() {

		while (running) {
			if (surfaceHolder.getSurface().isValid()) {
				ballMotion.changeMotionStatus(ball);
				Canvas c = surfaceHolder.lockCanvas();
				drawOnCanvas(c);

				// dist also advances in drawScoreBoard, so each frame adds 2 * distDx, i.e. 0.4.
				dist += distDx;
				try {
					Thread.sleep(4);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The canvas stays locked through the 4 ms sleep and is posted afterwards.
				surfaceHolder.unlockCanvasAndPost(c);
				// Depending on the level of gameplay, alter the difficulty of various objects
				level.updateLevel();
				nowItsHarder();
			}
		}

	}
	
	/**
	 * Runs once per level step because the flag is cleared first. dxThreshold is recomputed from
	 * the grown fraction: at 1080 wide each level adds 0.54 px.
	 */
	private void nowItsHarder() {
		if (level.increaseLevel) {
			level.increaseLevel = false;
			
			ball.dx += 0 ;
			ballMotion.thresholdFractioner += 0.0005;
			ballMotion.dxThreshold = ((totalWidth * (ballMotion.thresholdFractioner)));
			ball.friction += 0;
			ball.platformHitDy += 0;

			
			if (platInc < 0.1)
				platInc += 0.015; // the smaller the spacing, the more platforms on the screen
			platformGap = (totalWidth * platInc);

			backgroundMotion.dx += 0;

			ball.friction += 0;
			totalObjects += 0;

			if ((Platform.platformMotionFractioner)>=0.002){}
			else{
			Platform.platformMotionFractioner+=0.0002;
			}
			// Recomputed here because constructing a Platform resets the shared fraction-derived
			// speed.
			Platform.dx = totalWidth * (Platform.platformMotionFractioner); // This is the speed at which the platform elements tend to move

		}
	}

	private void drawOnCanvas(Canvas c) {
		c.drawARGB(255, 0, 0, 0); // Sets Background to Black

		// Drawing BackGround
		bgisrc.set(0, 0, bgi.getWidth(), bgi.getHeight());
		// Two copies of the background sit side by side and shift left by backgroundMotion.x, the second
		// starting where the first ends.
		bgidst.set(0 - backgroundMotion.x,
				0, totalWidth - backgroundMotion.x, totalHeight);
		c.drawBitmap(bgi, bgisrc, bgidst, dummy);
		bgidst = new Rect(totalWidth - backgroundMotion.x, 0, totalWidth * 2 - backgroundMotion.x, totalHeight);
		c.drawBitmap(bgi, bgisrc, bgidst, dummy);
		backgroundMotion.update(); // Values Modified Here- to be utilised next cycle
		
		// Draws the touch areas in the bottom corners
		actionSpace(c);

		for (int i =0;i < platformObjects.length;i++) {
			platformObjects[i].drawPlatform(c);
		}

		drawCoin(c);
		drawBall(c);
		drawFooterSprite(c);
		

		// Collisions are tested after drawing, so the bounce shows from the next frame.
		for (int i =0;i < platformObjects.length;i++) {
			platformObjects[i].checkForCollision(ball);
			checkCollided(platformObjects[i]);
		}

		// Index 0 takes the last platform as predecessor, so totalObjects must equal the array
		// length. In index order, every other platform sees a predecessor already moved this
		// frame.
		for (int i = 0; i < platformObjects.length; i++) {
			// The parameters of the last platform is made use by the first
			int predecessor = i - 1;
			if (predecessor == -1)
				predecessor = totalObjects - 1;
			float testX = platformObjects[predecessor].xPos;
			float testY = platformObjects[predecessor].yPos;
			platformObjects[i].updatePlatformPosition(testX,testY);
		}
		
		scoreBoard.drawScoreBoard(c);
	}
	
	/**
	 * Clearing the flag makes the jump sound play once per hit.
	 */
	private void checkCollided (Platform pp) {
		if (pp.collidedWithPlatform) {
			pp.collidedWithPlatform = false;
			if (MenuPage.audioToggle && snd.jumpLoaded)
				snd.soundPool.play(snd.jumpId, 1, 1, 1, 0, 0);
		}
	}
	
	private void drawCoin(Canvas c) {
		for (int i = 0; i < coinObjects.length ; i++) {
			// X coordinate is made such that the coin's midpoint is aligned with that of the platform
			coinObjects[i].coinSpriteX = (int) (platformObjects[i].xPos - (coinSpriteWidth/2) + (platformObjects[i].sizeX/2));
			// Y coordinate is made to be i.e. double the platformheight above the platform
			coinObjects[i].coinSpriteY = (int)(platformObjects[i].yPos - (platformObjects[i].sizeY*2));
			// SOURCE RECTANGLE
			int coinsrcX = coinObjects[i].coinFrameNo*coinSpriteWidth;
			int coinsrcY = 0;
			coinsrc.set(coinsrcX,coinsrcY,coinsrcX+coinSpriteWidth,coinsrcY+coinSpriteHeight);
		    coindst.set(coinObjects[i].coinSpriteX + coinObjects[i].coinX,coinObjects[i].coinSpriteY, (coinObjects[i].coinSpriteX + coinObjects[i].coinX + coinSpriteWidth),(coinObjects[i].coinSpriteY + coinSpriteHeight));
			coinObjects[i].checkForCollision(ball);
			
			// A coin hidden after pickup reappears only once its platform has been recycled.
			if (platformObjects[i].platformUpdatedToNewLocation) {
				coinObjects[i].coinDrawCancel = false;
				platformObjects[i].platformUpdatedToNewLocation = false;
			}
			if (coinObjects[i].coinDrawCancel == false)
			c.drawBitmap(coin1,coinsrc,coindst,dummy);
			
			coinObjects[i].update();
		}
	}

	private void drawFooterSprite(Canvas c) {
		int srcX = footerSprites.frameNo * spriteWidth;
		int srcY = 0;
		src.set(srcX, srcY, srcX + spriteWidth, srcY + spriteHeight);
		for (int i = 0; i < footerSprites.fireUnits; i++) {
			dst.set((int) (i * footerSprites.gap + footerSprites.x - footerSprites.wasteSpaceX), footerSprites.spriteY, (int) (i
					* footerSprites.gap + spriteWidth + footerSprites.x - footerSprites.wasteSpaceX), footerSprites.spriteY
					+ spriteHeight);
			c.drawBitmap(fire, src, dst, dummy);
		}
		footerSprites.update();
	}
	
	/**
	 * Left and right bottom corners, each 15% of width and height, tinted blue while pressed and
	 * green otherwise.
	 */
	private void actionSpace(Canvas c ) {
		int actionWidth, actionHeight;
		// For Controlling the Left and Right Threshold Space with the Ball
		actionWidth = (int) (actionSpaceFractioner*totalWidth);
		actionHeight = (int) (actionSpaceFractioner*totalHeight);

		Rect actionRect = new Rect();
		Paint actionPaint = new Paint();

		// Draw Left
		actionRect.set(0,totalHeight - actionHeight ,actionWidth , totalHeight);
		actionPaint.setStyle(Paint.Style.FILL);
		int alphaValue = 75;
		if (colorChange)
			actionPaint.setColor(Color.argb(alphaValue, 0, 0, 255));
		else actionPaint.setColor(Color.argb(alphaValue, 0, 255, 0)); // Translucent Green (Alpha Blending)
		c.drawRect(actionRect, actionPaint);

		// Draw Right
		actionRect.set(totalWidth - actionWidth,totalHeight - actionHeight ,totalWidth , totalHeight);
		if (colorChange1)
			actionPaint.setColor(Color.argb(alphaValue, 0, 0, 255));
		else actionPaint.setColor(Color.argb(alphaValue, 0, 255, 0)); // Translucent Green (Alpha Blending)
		c.drawRect(actionRect, actionPaint);

	}

	private void drawBall(Canvas c) {
		// Clamp first, then reverse, so the ball cannot stay beyond the wall on the next frame.
		if (ball.x > c.getWidth() - ball.radius) {
			ball.x = c.getWidth() - ball.radius;
			ball.dx = -ball.dx;
		}
		if (ball.x < 0 + ball.radius) {
			ball.x = 0 + ball.radius;
			ball.dx = -ball.dx;
		}
			
			// Touching the bottom ends the run. pageDuplication makes the statistics page open
			// only once, while finish runs every time.
			if (ball.y > c.getHeight() - ball.radius) {
				ball.y = c.getHeight() - ball.radius;
				if (MenuPage.audioToggle && snd.friedLoaded) 
				snd.fried.play(snd.friedId, 1, 1, 1, 0, 0);
				try {
					if (pageDuplication == false) {
						Thread.sleep(100);
						Intent goToStatisticsPage = new Intent("android.intent.action.TRYAGAINANDSTATISTICSBALLGAME");
						startActivity(goToStatisticsPage);
						pageDuplication = true;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					finish();
				}
			}
			else {
				// dy is updated before the displacement, so the u*dt term already uses the new
				// velocity.
				ball.dy = ball.dy + ball.g * ball.dt;
				ball.y = ball.y + (float) (ball.dy * ball.dt + 0.5 * ball.g * ball.dt * ball.dt);
			}
		

		// FORMULA FOR CONSTANT VELOCITY
		// s = ut + 0; s is displacement per cycle
		// v = u + 0(v is not mentioned as u called in next cycle)

		ball.x = ball.x + ball.dx; // means v = u and s = ut here time = 1
		
		// Align the bitmap's centre with the ball's position
		float xx = ball.x-(gBall.getWidth()/2), yy = ball.y-(gBall.getHeight()/2);

		c.drawBitmap(gBall, xx, yy, dummy);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stop the loop and wait for the thread, so no canvas is locked after the pause.
		running = false;
		try {
			gameThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		gameThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		running = true;
		gameThread = new Thread(this);
		gameThread.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {

		// The action index picks the finger that changed on pointer down or up. For MOVE it is 0;
		// touchValidator then tests every pointer.
		int ptrIndex = e.getActionIndex();
		float xVal = e.getX(ptrIndex);
		float yVal = e.getY(ptrIndex);
		
		try {
			// Sleeps 34 ms in total on the UI thread for each event, which throttles touch
			// handling.
			Thread.sleep(17);
			switch (e.getActionMasked()) {

			case MotionEvent.ACTION_MOVE :
				touchValidator(v,e,xVal,yVal,"move");
				break;
			case MotionEvent.ACTION_DOWN :
			case MotionEvent.ACTION_POINTER_DOWN:
				touchValidator(v,e,xVal,yVal,"down");
				break;
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_POINTER_UP:
				touchValidator(v,e,xVal,yVal,"up");
				break;
			}
			Thread.sleep(17);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		return true;
	}
	
	/**
	 * Both zones lie in the bottom band set by InstructionImage.touchHeightFraction. Left is x
	 * below width*(1-f) and right is x above width*f.
	 */
	private void touchValidator(View v, MotionEvent e,float xVal,float yVal,String key) {
		boolean inLeft = false, inRight = false;
		// A move tests each finger that is down, so holding both zones keeps both pressed.
		for (int i = 0; i < (key.contentEquals("move") ? e.getPointerCount() : 1); i++) {
		if (key.contentEquals("move")) {
			xVal = e.getX(i);
			yVal = e.getY(i);
		}
		// Detect touches on the left
		if (xVal > 0 && 
		xVal < totalWidth - (totalWidth * (InstructionImage.touchWidthFraction)) &&
		yVal < totalHeight &&
		yVal > totalHeight - (InstructionImage.touchHeightFraction * totalHeight))
			inLeft = true;

		// Detect touches on the right 
		if (xVal > (totalWidth * (InstructionImage.touchWidthFraction)) &&
		xVal < totalWidth &&
		yVal < totalHeight &&
		yVal > totalHeight - (InstructionImage.touchHeightFraction * totalHeight))
			inRight = true;
		}
		
		// Move left on Touch
		if (inLeft && key.contentEquals("down")) {
			colorChange = true;
			ballMotion.moveLeftPressed = true;
		}
		if (inLeft && key.contentEquals("up")) {
			colorChange = false;
			ballMotion.moveLeftPressed = false;
		}
		// Move events re-test the current point, so dragging out of a zone releases that
		// direction.
		if (key.contentEquals("move")) {
			if (inLeft) {
				colorChange = true;
				ballMotion.moveLeftPressed = true;
				}
			else {
			colorChange = false;
			ballMotion.moveLeftPressed = false;
			}
		}
		
			// Move right on Touch
		
		if (inRight && key.contentEquals("down")) {
			colorChange1 = true;
			ballMotion.moveRightPressed = true;
		}
		
		if (inRight && key.contentEquals("up")) {
			colorChange1 = false;
			ballMotion.moveRightPressed = false;
		}
		
		if (key.contentEquals("move")) {
			if (inRight) {
				colorChange1 = true;
				ballMotion.moveRightPressed = true;
				}
			else {
			colorChange1 = false;
			ballMotion.moveRightPressed = false;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
