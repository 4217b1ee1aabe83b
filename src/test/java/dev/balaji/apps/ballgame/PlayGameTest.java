/*
 * Runs the instruction image and game screens while ShadowDisplay is in stepping mode: each
 * drawing thread blocks after every frame it posts until the test calls step, so positions,
 * counters and drawn items can be read between frames. The tests cover the guide, falling and
 * bouncing, the statistics start at the bottom, sounds gated by audio and loading, platform
 * bounces and recycling, coin counting, touch steering, rising difficulty and the chosen ball.
 * Static fields such as audioToggle, coinsCollected and dist are shared across screens and are
 * reset by loadRecords before each test. stop releases the gate and pauses the open screen so its
 * thread can end.
 */
package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

	private static final String GUIDE = "android.intent.action.INSTRUCTIONIMAGEBALLGAME";
	private static final String PLAY = "android.intent.action.PLAYGAMEBALLGAME";

	/**
	 * Controller of the last opened screen, paused in stop so that no screen from an earlier step
	 * is left running.
	 */
	private ActivityController<?> running;

	@Before
	public void start() throws Exception {
		Screens.loadRecords();
	}

	@After
	public void stop() {
		// Releasing the gate first lets a drawing thread held after its last frame go on and be
		// stopped.
		ShadowDisplay.release();
		if (running != null) {
			running.pause();
			running = null;
		}
	}

	/** Opens the screen that the intent names, its loop waiting after each frame for the test. */
	private Activity open(String action) throws Exception {
		// Stopping first and resetting the counters means frame(1) counts this screen's first
		// frame only.
		stop();
		ShadowDisplay.reset(true);
		running = Screens.open(new Intent(action));
		return running.get();
	}

	private PlayGame play(boolean soundsLoaded) throws Exception {
		PlayGame game = (PlayGame) open(PLAY);
		// Waits for the first frame, so the game's objects exist before the sounds are marked
		// loaded; with false both sounds stay unloaded.
		ShadowDisplay.frame(1);
		if (soundsLoaded) {
			shadowOf(game.snd.soundPool).notifyResourceLoaded(R.raw.jump, true);
			shadowOf(game.snd.fried).notifyResourceLoaded(R.raw.fry, true);
		}
		return game;
	}

	/** Plays until the ball bounces off a platform, then drops it just above the bottom. */
	private static Intent bounceThenFall(PlayGame game) throws Exception {
		// Steps up to 100 frames while dy is zero or downward; a negative dy marks the bounce.
		for (int i = 0; i < 100 && game.ball.dy >= 0; i++) {
			ShadowDisplay.step();
		}
		assertTrue("no bounce", game.ball.dy < 0);
		// Puts the ball two radii above the bottom with no vertical speed, then steps up to 100
		// frames until the game starts another activity.
		game.ball.y = PlayGame.totalHeight - 2 * game.ball.radius;
		game.ball.dy = 0;
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			ShadowDisplay.step();
			next = Screens.next(game);
		}
		return next;
	}

	private static String drawn(Canvas frame) {
		return shadowOf(frame).getDescription();
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty pieces, so pieces minus one is the match count: "a
		// coin b coin " split on "coin " gives "a ", "b " and "", which is 2.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void theGuideDrawsBothZonesThenStartsPlayOnceAndFinishes() throws Exception {
		Activity guide = open(GUIDE);
		ShadowCanvas frame = shadowOf(ShadowDisplay.frame(1));
		assertTrue(frame.getDescription().contains("drawable/cavebgi"));
		// Two rectangles are painted, one per touch zone, and the two labels are the first and
		// second texts drawn.
		assertEquals(2, frame.getRectPaintHistoryCount());
		assertEquals("LEFT", frame.getDrawnTextEvent(0).text);
		assertEquals("RIGHT", frame.getDrawnTextEvent(1).text);
		// The first frame starts nothing; the next step starts play and finishes the guide, and a
		// further step starts nothing more, with a single thread having drawn.
		assertNull(Screens.next(guide));

		ShadowDisplay.step();
		Screens.assertLeftFor(guide, PLAY);
		ShadowDisplay.step();
		assertNull(Screens.next(guide));
		assertEquals(1, ShadowDisplay.drawers.size());
	}

	@Test
	public void playDrawsItsFramesTheBallFallsAndBouncesAndAtTheBottomTheStatisticsStartOnce() throws Exception {
		PlayGame game = play(true);
		ShadowCanvas frame = shadowOf(ShadowDisplay.lastFrame);
		for (String part : new String[] { "cavebgi", "greenballplay", "firesprite" }) {
			assertTrue(part, frame.getDescription().contains("drawable/" + part));
		}
		// The first frame shows five coins and seven painted rectangles; the first two texts are
		// the coin and distance counters at zero.
		assertEquals(5, count(frame.getDescription(), "drawable/coin "));
		assertEquals(2 + 5, frame.getRectPaintHistoryCount());
		assertEquals("Coins: 0", frame.getDrawnTextEvent(0).text);
		assertEquals(" Dis: 0", frame.getDrawnTextEvent(1).text);

		float y = game.ball.y;
		ShadowDisplay.step();
		// y grows downward on the canvas, so a larger y after one step means the ball fell.
		assertTrue(game.ball.y > y);

		Intent statistics = bounceThenFall(game);
		assertTrue(shadowOf(game.snd.soundPool).wasResourcePlayed(R.raw.jump));
		assertEquals("android.intent.action.TRYAGAINANDSTATISTICSBALLGAME", statistics.getAction());
		assertTrue(shadowOf(game.snd.fried).wasResourcePlayed(R.raw.fry));
		assertTrue(game.isFinishing());
		// Five more frames start nothing else, so the statistics screen is started only once.
		for (int i = 0; i < 5; i++) {
			ShadowDisplay.step();
		}
		assertNull(Screens.next(game));
		assertEquals(1, ShadowDisplay.drawers.size());
	}

	@Test
	public void theSoundsStaySilentWhenAudioIsOffOrTheyHaveNotLoaded() throws Exception {
		// With audio off the loaded sounds stay silent; with audio on but nothing loaded they are
		// silent too, and both runs must still reach the statistics screen.
		MenuPage.audioToggle = false;
		PlayGame game = play(true);
		assertNotNull(bounceThenFall(game));
		assertFalse(shadowOf(game.snd.soundPool).wasResourcePlayed(R.raw.jump));
		assertFalse(shadowOf(game.snd.fried).wasResourcePlayed(R.raw.fry));

		MenuPage.audioToggle = true;
		game = play(false);
		assertNotNull(bounceThenFall(game));
		assertFalse(shadowOf(game.snd.soundPool).wasResourcePlayed(R.raw.jump));
		assertFalse(shadowOf(game.snd.fried).wasResourcePlayed(R.raw.fry));
	}

	@Test
	public void platformsBounceTheBallTheyMeetAndComeBackRightOfTheirPredecessor() {
		// create alone builds the objects without resuming, so no drawing thread runs and the
		// methods are called directly.
		PlayGame game = Robolectric.buildActivity(PlayGame.class).create().get();
		Platform p = game.platformObjects[1];
		BallClass ball = game.ball;
		// A ball moving down at 100, just inside the platform's left edge at its top, takes
		// platformHitDy and keeps dx times friction; one pixel left of the edge, dy stays at 100.
		ball.x = p.xPos + 1;
		ball.y = p.yPos;
		ball.dy = 100;
		ball.dx = 5;
		p.checkForCollision(ball);
		assertEquals(ball.platformHitDy, ball.dy, 0);
		assertEquals(5 * ball.friction, ball.dx, 1e-6);
		assertTrue(p.collidedWithPlatform);

		ball.x = p.xPos - 1;
		ball.dy = 100;
		p.checkForCollision(ball);
		assertEquals(100, ball.dy, 0);

		// At x 10 one update only moves the platform left by Platform.dx; at -sizeX it is moved to
		// 100 + sizeX + platformGap, shifted by -dx in the same call, and given a new y from 2 *
		// sizeY up to below totalHeight.
		p.xPos = 10;
		p.updatePlatformPosition(100, 200);
		assertEquals(10 - Platform.dx, p.xPos, 1e-4);
		assertFalse(p.platformUpdatedToNewLocation);

		p.xPos = -p.sizeX;
		p.updatePlatformPosition(100, 200);
		assertEquals(100 + p.sizeX + PlayGame.platformGap - Platform.dx, p.xPos, 1e-4);
		assertTrue(p.platformUpdatedToNewLocation);
		assertTrue(p.yPos >= 2 * p.sizeY && p.yPos < PlayGame.totalHeight);
	}

	@Test
	public void aCoinCountsOnceWhileTheBallStaysOnItAndShowsAgainAfterItsPlatformIsRecycled() throws Exception {
		PlayGame game = play(false);
		Platform platform = game.platformObjects[0];
		// Places the ball at the middle of platform 0, at the height where that platform's coin
		// sits, two platform heights above it plus half a coin.
		game.ball.x = platform.xPos + platform.sizeX / 2;
		game.ball.y = platform.yPos - 2 * platform.sizeY + PlayGame.coinSpriteHeight / 2;
		game.ball.dy = 0;
		ShadowDisplay.step();
		assertEquals(1, PlayGame.coinsCollected);
		// Three more frames with the ball still there add nothing, and that coin is no longer
		// drawn: four of five remain.
		for (int i = 0; i < 3; i++) {
			ShadowDisplay.step();
		}
		assertEquals(1, PlayGame.coinsCollected);
		assertEquals(4, count(drawn(ShadowDisplay.lastFrame), "drawable/coin "));

		// Steps until platform 0 has passed platform 4's x, meaning it was moved back to the
		// right; its coin then shows again without being counted.
		for (int i = 0; i < 100 && platform.xPos < game.platformObjects[4].xPos; i++) {
			ShadowDisplay.step();
		}
		assertTrue("not recycled", platform.xPos > game.platformObjects[4].xPos);
		assertEquals(5, count(drawn(ShadowDisplay.step()), "drawable/coin "));
		assertEquals(1, PlayGame.coinsCollected);
	}

	@Test
	public void holdingABottomCornerSteersTheBallAndLeavingTheZoneReleasesIt() throws Exception {
		open(GUIDE);
		PlayGame game = play(false);
		int w = PlayGame.totalWidth, h = PlayGame.totalHeight;

		// Holding near the bottom-left corner drives dx negative and sets colorChange; moving the
		// finger to the upper middle clears both.
		touch(game, MotionEvent.ACTION_DOWN, 10, h - 10);
		ShadowDisplay.step();
		ShadowDisplay.step();
		assertTrue(game.ball.dx < 0);
		assertTrue(game.colorChange);

		touch(game, MotionEvent.ACTION_MOVE, w / 2, h / 4);
		assertFalse(game.ballMotion.moveLeftPressed);
		assertFalse(game.colorChange);

		// Holding near the bottom-right corner raises dx, and lifting the finger clears
		// moveRightPressed and colorChange1.
		touch(game, MotionEvent.ACTION_DOWN, w - 10, h - 10);
		float dx = game.ball.dx;
		ShadowDisplay.step();
		assertTrue(game.ball.dx > dx);
		touch(game, MotionEvent.ACTION_UP, w - 10, h - 10);
		assertFalse(game.ballMotion.moveRightPressed);
		assertFalse(game.colorChange1);
	}

	private static void touch(PlayGame game, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// obtain takes the down time, the event time, the action, x, y and the meta state.
		game.onTouch(game.surfaceView, MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void everyTwoHundredDistanceTheGameGetsHarderOnce() throws Exception {
		PlayGame game = play(false);
		float start = game.ballMotion.thresholdFractioner;
		// Reaching 200 raises thresholdFractioner by 0.0005, and dxThreshold follows as totalWidth
		// times it; 390 adds nothing, and 400 adds one more 0.0005.
		PlayGame.dist = 200;
		ShadowDisplay.step();
		ShadowDisplay.step();
		assertEquals(start + 0.0005f, game.ballMotion.thresholdFractioner, 1e-7);
		assertEquals(PlayGame.totalWidth * game.ballMotion.thresholdFractioner, game.ballMotion.dxThreshold, 1e-4);

		PlayGame.dist = 390;
		ShadowDisplay.step();
		ShadowDisplay.step();
		assertEquals(start + 0.0005f, game.ballMotion.thresholdFractioner, 1e-7);
		PlayGame.dist = 400;
		ShadowDisplay.step();
		ShadowDisplay.step();
		assertEquals(start + 0.001f, game.ballMotion.thresholdFractioner, 1e-7);
	}

	@Test
	public void theBallInUseFromTheShopIsTheOneDrawn() throws Exception {
		// P4 owns the fourth ball and USE1 of 4 puts it in use, so its image is drawn in place of
		// the first ball's.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("P4", true).putInt("USE1", 4).commit();
		Screens.loadRecords();
		play(false);
		String frame = drawn(ShadowDisplay.lastFrame);
		assertTrue(frame.contains("drawable/footballplay"));
		assertFalse(frame.contains("drawable/greenballplay"));
	}
}
