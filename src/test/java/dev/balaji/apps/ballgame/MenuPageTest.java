/*
 * Tests the main menu: each of its four buttons starts the screen its action resolves to, and the
 * menu finishes once it is paused. The audio label flips its text, its background colour, the
 * static audioToggle and the saved AUDIO_BG, and a fresh load brings the saved choice back. It
 * also checks the instructions text and that leaving that screen reopens the menu.
 */
package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuPageTest {

	@Before
	public void start() throws Exception {
		Screens.loadRecords();
		// With this flag on, startActivity throws for an intent no manifest activity handles, so
		// every button's action must resolve.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void eachButtonOpensItsOwnScreenAndTheMenuFinishesWhenLeft() throws Exception {
		// buttons and screens pair by index; the play button leads to InstructionImage rather than
		// straight to the game.
		int[] buttons = { R.id.btPlayGame1, R.id.btInstructions1, R.id.btHighScore1, R.id.btInventory1 };
		Class<?>[] screens = { InstructionImage.class, Instructions.class, HighScore.class, Inventory.class };
		for (int i = 0; i < buttons.length; i++) {
			// A new menu is built on each pass because the previous one finishes.
			ActivityController<MenuPage> menu = Robolectric.buildActivity(MenuPage.class).setup();
			menu.get().findViewById(buttons[i]).performClick();

			ActivityController<?> screen = Screens.open(Screens.next(menu.get()));
			assertEquals(screens[i], screen.get().getClass());
			screen.pause();
			menu.pause();
			assertTrue(menu.get().isFinishing());
		}
	}

	@Test
	public void theAudioLabelFlipsSavesAndComesBackOnTheNextStart() throws Exception {
		MenuPage menu = Robolectric.buildActivity(MenuPage.class).setup().get();
		assertLabel(menu.tvAudio, "Audio Enabled", Color.GREEN);

		menu.tvAudio.performClick();
		assertLabel(menu.tvAudio, "Audio Disabled", Color.GRAY);
		assertFalse(MenuPage.audioToggle);
		// The default passed is true, so reading false proves that false was saved.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("AUDIO_BG", true));

		// loadRecords reads audioToggle back from AUDIO_BG, so the new menu starts with audio
		// disabled.
		Screens.loadRecords();
		menu = Robolectric.buildActivity(MenuPage.class).setup().get();
		assertLabel(menu.tvAudio, "Audio Disabled", Color.GRAY);

		menu.tvAudio.performClick();
		assertLabel(menu.tvAudio, "Audio Enabled", Color.GREEN);
		assertTrue(MenuPage.audioToggle);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("AUDIO_BG", false));
	}

	@Test
	public void theInstructionsShowHowToPlayAndLeavingThemReopensTheMenu() throws Exception {
		ActivityController<?> page = Screens.open(new Intent("android.intent.action.INSTRUCTIONSBALLGAME"));
		String text = ((TextView) page.get().findViewById(R.id.tvInstructions)).getText().toString();
		// The text is the failure message, so a failing check prints the whole instructions.
		assertTrue(text, text.contains("LEFT") && text.contains("platforms") && text.contains("fire"));

		page.pause();
		Screens.assertLeftFor(page.get(), "android.intent.action.MENUPAGEBALLGAME");
	}

	private static void assertLabel(TextView label, String text, int colour) {
		assertEquals(text, label.getText().toString());
		// The background must be a plain ColorDrawable for its colour to be read.
		assertEquals(colour, ((ColorDrawable) label.getBackground()).getColor());
	}
}
