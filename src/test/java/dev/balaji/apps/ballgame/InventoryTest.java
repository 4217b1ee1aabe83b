/*
 * Drives the shop screen from saved preferences that hold 250 coins under TCC and mark the second
 * ball owned under P2. The first test selects the third ball, buys it for 200, uses it, then
 * reopens the shop to see the choice restored. The second test checks that buying a ball the
 * player cannot afford or already owns, and using an unowned ball, change neither the static state
 * nor the saved keys. Inventory and ScoreRecords hold static fields that outlive each screen, so
 * the setup and the reopen both reload through the splash.
 */
package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

	private SharedPreferences prefs;

	@Before
	public void savedCoins() throws Exception {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes the values before loadRecords reads them; the first ball needs no key
		// because it is owned by default.
		prefs.edit().putLong("TCC", 250).putBoolean("P2", true).commit();
		Screens.loadRecords();
	}

	private static ActivityController<?> openShop() throws Exception {
		return Screens.open(new Intent("android.intent.action.INVENTORYBALLGAME"));
	}

	private static String text(Inventory shop, int id) {
		return ((TextView) shop.findViewById(id)).getText().toString();
	}

	private static int image(Inventory shop, int id) {
		// The shadow gives the resource id the drawable was built from, so the shown image can be
		// compared with R.drawable constants.
		return shadowOf(((ImageView) shop.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aBallIsShownBoughtAndUsedAndTheNextStartRestoresIt() throws Exception {
		ActivityController<?> controller = openShop();
		Inventory shop = (Inventory) controller.get();
		assertEquals("250", text(shop, R.id.tvTCC1));
		assertEquals("Green Ball", text(shop, R.id.tvBallItemNameUse));
		assertEquals(R.drawable.greenballplay, image(shop, R.id.ivItemUse));
		// At opening the first ball, owned and in use, is the selected item, so the buy button
		// reads "Purchased".
		assertEquals("Purchased", text(shop, R.id.btBuy));

		shop.findViewById(R.id.ivBallItem3).performClick();
		assertEquals("Blue Ball", text(shop, R.id.tvBallItemNameBuy));
		assertEquals(R.drawable.blueballplay, image(shop, R.id.ivItemBuy));
		assertEquals("200 coins", text(shop, R.id.btBuy));

		shop.findViewById(R.id.btBuy).performClick();
		// 250 - 200 = 50, which is both shown and saved, and P3 now marks the third ball owned.
		assertEquals("50", text(shop, R.id.tvTCC1));
		assertEquals("Purchased", text(shop, R.id.btBuy));
		assertEquals(50, prefs.getLong("TCC", 0));
		assertTrue(prefs.getBoolean("P3", false));

		shop.findViewById(R.id.btUse).performClick();
		assertEquals("Blue Ball", text(shop, R.id.tvBallItemNameUse));
		assertEquals(R.drawable.blueballplay, image(shop, R.id.ivItemUse));
		// USE1 holds the one-based number of the ball in use: the third ball, index 2, saves 3.
		assertEquals(3, prefs.getInt("USE1", 0));

		controller.pause();
		Screens.assertLeftFor(shop, "android.intent.action.MENUPAGEBALLGAME");

		// Reloading rebuilds the static state from preferences alone, so the reopened shop shows
		// only what the purchase saved.
		Screens.loadRecords();
		shop = (Inventory) openShop().get();
		assertEquals("50", text(shop, R.id.tvTCC1));
		assertEquals("Blue Ball", text(shop, R.id.tvBallItemNameUse));
		assertEquals("Purchased", text(shop, R.id.btBuy));
		// Indices 0 to 2 are owned: 0 by default, 1 from P2 and 2 bought here; only index 2 is in
		// use.
		for (int i = 0; i < 7; i++) {
			assertEquals(i < 3, Inventory.ballItemProp[i].purchased);
			assertEquals(i == 2, Inventory.ballItemProp[i].useThis);
		}
	}

	@Test
	public void buyAndUseChangeNothingWhenTheyMayNot() throws Exception {
		Inventory shop = (Inventory) openShop().get();

		// Ball four costs 300, more than the 250 held, so the purchase is refused and the coins
		// stay at 250.
		shop.findViewById(R.id.ivBallItem4).performClick();
		shop.findViewById(R.id.btBuy).performClick();
		assertFalse(Inventory.ballItemProp[3].purchased);
		assertEquals(250, ScoreRecords.totalCoinsCollected);
		assertEquals("300 coins", text(shop, R.id.btBuy));

		// Using the unowned fourth ball leaves ball 1 in use.
		shop.findViewById(R.id.btUse).performClick();
		assertEquals(1, Inventory.ballItemSetNo);
		assertTrue(Inventory.ballItemProp[0].useThis);
		assertFalse(Inventory.ballItemProp[3].useThis);

		// Ball two is already owned, so a second purchase takes nothing; neither USE1 nor P4 is
		// ever written.
		shop.findViewById(R.id.ivBallItem2).performClick();
		shop.findViewById(R.id.btBuy).performClick();
		assertEquals(250, ScoreRecords.totalCoinsCollected);
		assertEquals(250, prefs.getLong("TCC", 0));
		assertFalse(prefs.contains("USE1") || prefs.contains("P4"));
	}
}
