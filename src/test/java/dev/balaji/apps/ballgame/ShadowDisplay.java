package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test stand-in for the display, which the device gives: every SurfaceView's holder has a valid
 * Surface and locks a new Canvas of the screen's size for each frame. The frames
 * posted are counted and the last is kept. In stepping mode a drawing thread waits after each frame
 * it posts until the test lets it go on.
 */
@Implements(SurfaceView.class)
public class ShadowDisplay extends ShadowSurfaceView {

	static volatile Canvas lastFrame;
	static final Set<Thread> drawers = ConcurrentHashMap.newKeySet();
	private static int frames;
	private static volatile Semaphore gate;

	static synchronized void reset(boolean stepping) {
		lastFrame = null;
		frames = 0;
		drawers.clear();
		gate = stepping ? new Semaphore(0) : null;
	}

	/** Leaves stepping mode, so that the drawing threads go on and can be stopped. */
	static void release() {
		Semaphore stepping = gate;
		gate = null;
		if (stepping != null) {
			stepping.release(Integer.MAX_VALUE / 2);
		}
	}

	/** Waits until n frames in all have been posted, and gives the last. */
	static synchronized Canvas frame(int n) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (frames < n && System.currentTimeMillis() < end) {
			ShadowDisplay.class.wait(100);
		}
		assertTrue("frame " + n + " was not drawn", frames >= n);
		return lastFrame;
	}

	/** In stepping mode, lets the waiting thread draw one more frame, and gives it. */
	static Canvas step() throws InterruptedException {
		int next;
		synchronized (ShadowDisplay.class) {
			next = frames + 1;
		}
		gate.release();
		return frame(next);
	}

	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		private final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
			Canvas canvas = new Canvas();
			shadowOf(canvas).setWidth(dm.widthPixels);
			shadowOf(canvas).setHeight(dm.heightPixels);
			return canvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			drawers.add(Thread.currentThread());
			synchronized (ShadowDisplay.class) {
				lastFrame = canvas;
				frames++;
				ShadowDisplay.class.notifyAll();
			}
			Semaphore stepping = gate;
			if (stepping != null) {
				stepping.acquireUninterruptibly();
			}
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
