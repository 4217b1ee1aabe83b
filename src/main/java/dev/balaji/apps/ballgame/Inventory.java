/*
 * Ball shop screen: it shows the coin balance, lets the player preview one of seven balls, buy it
 * with collected coins and mark it for play. onCreate binds the views, assigns prices by index and
 * draws the button state. onClick either changes the previewed ball or performs a buy or use, and
 * then always refreshes the buttons through changeButtonView. Ownership, selection and the coin
 * total live in static fields shared with the splash activity, and each change is written to
 * shared preferences at once.
 */
package dev.balaji.apps.ballgame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Inventory extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Created and filled by MainActivity and indexed from 0; ball numbers elsewhere are 1-based,
	 * hence the -1 whenever it is indexed.
	 */
	static BallInventoryProperties[] ballItemProp;

	ImageView ballItem1, ballItem2, ballItem3, ballItem4, ballItem5,
			ballItem6, ballItem7, ballItemDisplay, ballItemUse;
	TextView tvTCC, tvBallItemName, tvBallItemNameUse;
	Button buttonBuyOrPurchased, buttonUse;
	/**
	 * ballItemSetNo is the 1-based ball chosen for play, shared with other screens; totalBalls
	 * bounds every loop over ballItemProp.
	 */
	static int ballItemSetNo, totalBalls;
	/**
	 * currentBallItem is the 1-based ball shown on this screen; bp is the running price while
	 * prices are being assigned.
	 */
	int currentBallItem,bp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inventory);

		tvTCC = (TextView) findViewById(R.id.tvTCC1);
		tvTCC.setText(Long.toString(ScoreRecords.totalCoinsCollected));

		ballItemDisplay = (ImageView) findViewById(R.id.ivItemBuy);
		ballItemUse = (ImageView) findViewById(R.id.ivItemUse);
		bp=0;
		
		ballItem1 = (ImageView) findViewById(R.id.ivBallItem1);
		ballItem2 = (ImageView) findViewById(R.id.ivBallItem2);
		ballItem3 = (ImageView) findViewById(R.id.ivBallItem3);
		ballItem4 = (ImageView) findViewById(R.id.ivBallItem4);
		ballItem5 = (ImageView) findViewById(R.id.ivBallItem5);
		ballItem6 = (ImageView) findViewById(R.id.ivBallItem6);
		ballItem7 = (ImageView) findViewById(R.id.ivBallItem7);

		ballItem1.setOnClickListener(this);
		ballItem2.setOnClickListener(this);
		ballItem3.setOnClickListener(this);
		ballItem4.setOnClickListener(this);
		ballItem5.setOnClickListener(this);
		ballItem6.setOnClickListener(this);
		ballItem7.setOnClickListener(this);

		tvBallItemName = (TextView) findViewById(R.id.tvBallItemNameBuy);
		tvBallItemNameUse = (TextView) findViewById(R.id.tvBallItemNameUse);

		buttonBuyOrPurchased = (Button) findViewById(R.id.btBuy);
		buttonUse = (Button) findViewById(R.id.btUse);

		buttonBuyOrPurchased.setOnClickListener(this);
		buttonUse.setOnClickListener(this);

		// Starts on the ball already in use, so the first button state reflects that ball.
		currentBallItem = ballItemSetNo;
		
		// Prices rise by 100 per slot: ball 1 costs 0, ball 2 costs 100 and ball 7 costs 600.
		// Because bp is reset to 0 above, a re-created screen assigns the same prices.
		for (int i = 0; i < totalBalls; i++) {
		
			ballItemProp[i].setBallItemPrice(bp);
			bp+=100;
		}
		
		changeButtonView();

	}

	@Override
	protected void onPause() {

		super.onPause();

		// Leaving the shop starts the menu and then finishes this activity in finally, even if the
		// sleep is interrupted.
		try {

			Thread.sleep(10);
			Intent i = new Intent("android.intent.action.MENUPAGEBALLGAME");
			startActivity(i);

		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			finish();
		}
	}

	/**
	 * Owned balls show "Purchased" in green with a gold use button. Unowned balls show their price
	 * in gold with a grey use button. If the viewed ball is the one in use, the use button turns
	 * green and the in-use picture and name are set.
	 */
	protected void changeButtonView() {

		if (ballItemProp[currentBallItem - 1].purchased == true) {
			buttonBuyOrPurchased.setText("Purchased");
			buttonBuyOrPurchased.setBackgroundColor(Color.GREEN);
			buttonUse.setBackgroundColor(Color.rgb(255, 215, 0));
		} else {
			buttonBuyOrPurchased.setText(ballItemProp[currentBallItem - 1].ballItemPrice
					+ " coins");
			buttonBuyOrPurchased.setBackgroundColor(Color.rgb(255, 215, 0));
			buttonUse.setBackgroundColor(Color.GRAY);
		}

		// The in-use panel changes only when the viewed ball is the selected one; otherwise it
		// keeps its previous picture and name.
		if (ballItemProp[currentBallItem - 1].useThis == true) {

			buttonUse.setBackgroundColor(Color.GREEN);

			switch (currentBallItem) {

			case 1:
				ballItemUse.setImageResource(R.drawable.greenballplay);
				tvBallItemNameUse.setText("Green Ball");
				break;

			case 2:
				ballItemUse.setImageResource(R.drawable.redballplay);
				tvBallItemNameUse.setText("Red Ball");
				break;
				
			case 3:
				ballItemUse.setImageResource(R.drawable.blueballplay);
				tvBallItemNameUse.setText("Blue Ball");
				break;
				
			case 4:
				ballItemUse.setImageResource(R.drawable.footballplay);
				tvBallItemNameUse.setText("Football");
				break;
				
			case 5:
				ballItemUse.setImageResource(R.drawable.dreamballplay);
				tvBallItemNameUse.setText("Dream Ball");
				break;
				
			case 6:
				ballItemUse.setImageResource(R.drawable.brownballplay);
				tvBallItemNameUse.setText("Brown Ball");
				break;
				
			case 7:
				ballItemUse.setImageResource(R.drawable.darkblueballplay);
				tvBallItemNameUse.setText("Dark Blue Ball");
				break;

			}

		}

	}

	@Override
	public void onClick(View v) {

		// Ball taps only change the preview and currentBallItem; the buy and use buttons act on
		// whichever ball was tapped last.
		switch (v.getId()) {

		case R.id.ivBallItem1:
			ballItemDisplay.setImageResource(R.drawable.greenballplay);
			tvBallItemName.setText("Green Ball");
			currentBallItem = 1;
			break;

		case R.id.ivBallItem2:
			ballItemDisplay.setImageResource(R.drawable.redballplay);
			tvBallItemName.setText("Red Ball");
			currentBallItem = 2;
			break;
			
		case R.id.ivBallItem3:
			ballItemDisplay.setImageResource(R.drawable.blueballplay);
			tvBallItemName.setText("Blue Ball");
			currentBallItem = 3;
			break;
			
		case R.id.ivBallItem4:
			ballItemDisplay.setImageResource(R.drawable.footballplay);
			tvBallItemName.setText("Football");
			currentBallItem = 4;
			break;
			
		case R.id.ivBallItem5:
			ballItemDisplay.setImageResource(R.drawable.dreamballplay);
			tvBallItemName.setText("Dream Ball");
			currentBallItem = 5;
			break;
			
		case R.id.ivBallItem6:
			ballItemDisplay.setImageResource(R.drawable.brownballplay);
			tvBallItemName.setText("Brown Ball");
			currentBallItem = 6;
			break;
			
		case R.id.ivBallItem7:
			ballItemDisplay.setImageResource(R.drawable.darkblueballplay);
			tvBallItemName.setText("Dark Blue Ball");
			currentBallItem = 7;
			break;
			
		case R.id.btBuy:

			// A purchase needs the ball unowned and a balance at least its price. For example, 250
			// coins can buy ball 3 at 200, leaving 50; with 150 coins the tap does nothing.
			if (ballItemProp[currentBallItem - 1].purchased == false
					&& ScoreRecords.totalCoinsCollected >= ballItemProp[currentBallItem - 1].ballItemPrice) {

				ballItemProp[currentBallItem - 1].purchased = true;
				
				// The balance is deducted, shown and saved under TCC before the ownership key is
				// saved, each write with its own commit.
				ScoreRecords.totalCoinsCollected-=ballItemProp[currentBallItem - 1].ballItemPrice;
				tvTCC.setText(Long.toString(ScoreRecords.totalCoinsCollected));
				savePrefs("TCC", ScoreRecords.totalCoinsCollected);
				// Keys P1 to P7 are the ones MainActivity reads at launch to restore ownership.
				switch (currentBallItem) {
				case 1:
					savePrefs("P1", true);
					break;
					
				case 2:
					savePrefs("P2", true);
					break;
					
				case 3:
					savePrefs("P3", true);
					break;
					
				case 4:
					savePrefs("P4", true);
					break;
					
				case 5:
					savePrefs("P5", true);
					break;
					
				case 6:
					savePrefs("P6", true);
					break;
					
				case 7:
					savePrefs("P7", true);
					break;
				}
			}

			break;

		case R.id.btUse:

			if (ballItemProp[currentBallItem - 1].purchased == true) {

				// Clearing every flag first leaves exactly one ball marked for use.
				for (int i = 0; i < totalBalls; i++) {

					ballItemProp[i].useThis = false;
				}
				
				ballItemProp[currentBallItem - 1].useThis = true;
				ballItemSetNo=currentBallItem;
				// Saved under USE1, which MainActivity reads at launch to restore the selection.
				savePrefs("USE1", ballItemSetNo);
			}
			break;

		}

		// Runs after every click, including buy or use taps that changed nothing, so the buttons
		// match the current state.
		changeButtonView();
	}

	/**
	 * Each overload writes one key through the preferences opened by MainActivity and commits
	 * synchronously; the int, long and boolean versions match the getInt, getLong and getBoolean
	 * reads made at startup.
	 */
	protected void savePrefs(String key, int value) {

		SharedPreferences.Editor edit = MainActivity.sp1.edit();
		edit.putInt(key, value);
		edit.commit();

	}

	protected void savePrefs(String key, long value) {

		SharedPreferences.Editor edit = MainActivity.sp1.edit();
		edit.putLong(key, value);
		edit.commit();

	}

	protected void savePrefs(String key, boolean value) {

		SharedPreferences.Editor edit = MainActivity.sp1.edit();
		edit.putBoolean(key, value);
		edit.commit();

	}

	@Override
	protected void onStart() {
		super.onStart();
		 // The analytics session covers the time from onStart to onStop of this screen.
		 FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		 FlurryAgent.onEndSession(this); 
	}

}
