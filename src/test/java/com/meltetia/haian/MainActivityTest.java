/*
 * Drives the game's MainActivity under Robolectric: each test builds the activity, sends touches
 * and keys to its content view, lets time pass with run or waitFor, then checks the game's static
 * state or the pixels the view draws. run moves the main looper's clock and real time forward
 * together, so work posted to the looper and work that runs in real time both make progress.
 * waitFor repeats that until a condition holds or ten seconds pass. Purchases use the purchase
 * SDK's static paid switch, which a test must turn off again before it ends.
 */
package com.meltetia.haian;

import static com.action.engine2d.Config.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.action.GameMidlet;
import com.action.GameTestRunner;
import com.action.client.Game;
import com.action.client.uiManager.TouchImage;
import com.action.client.uiManager.UIManager;
import com.action.client.spriteManager.PlayerSprite;
import com.action.client.spriteManager.UISprite;

import mm.sms.purchasesdk.Purchase;
import mm.sms.purchasesdk.util.PrefStore;

@RunWith(GameTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	/**
	 * The activity's content view: touches are dispatched to it, and screen draws it into a
	 * bitmap.
	 */
	View view;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Game keeps its state in statics, which outlive one test: start as a new process would.
		Game.isshowTouch = true;
		Game.uiManager.game_level = GAME_MENU_LEVEL;
		Game.uiManager.isMessage = false;
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@After
	public void stop() {
		// Destroys the activity after every test, so the next test's setup builds a new one.
		controller.destroy();
	}

	@Test
	public void startReachesMainMenu() {
		run(300);
		// Shortly after start the logo shows; its centre pixel must be what the view draws at
		// (400, 240), which holds only while the logo is centred there.
		assertEquals(GAME_lovelogo, Game.gameState);
		Bitmap logo = UIManager.logo.bitmap;
		assertEquals(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2), screen().getPixel(400, 240));
		toMainMenu();
		Bitmap shot = screen();
		// Walks every index from TOUCH_CONTINUE_GAME through TOUCH_MAIN_SHOP, so those constants
		// must stay contiguous; each button's unpressed image must be drawn at its own x and y.
		for (int i = TOUCH_CONTINUE_GAME; i <= TOUCH_MAIN_SHOP; i++) {
			TouchImage b = Game.uiManager.touchImages[i];
			int w = b.common_img.getWidth();
			int h = b.common_img.getHeight();
			assertEquals(b.common_img.bitmap.getPixel(w / 2, h / 2), shot.getPixel(b.x + w / 2, b.y + h / 2));
		}
	}

	@Test
	public void unpaidPurchaseGivesNothing() {
		toMainMenu();
		buyInShop(TOUCH_SHOP_DOUBLE_MOHUN);
		// Gives the order time to answer; the paycode shows which item was ordered, and the flag
		// must stay false without a payment.
		run(1000);
		assertEquals(GameMidlet.PAYCODE_DOUBLE_MOHUN, PrefStore.getPaycode());
		assertFalse(Game.isDoubleMohun);
	}

	@Test
	public void paidPurchaseGivesItem() {
		toMainMenu();
		PlayerSprite player = Game.spriteManager.player;
		int mohun = player.mohun;
		int bought = Game.buy_mohun_num;
		// The switch is static and outlives the test, so finally turns it off even when waitFor
		// times out.
		Purchase.setTestPaid(true);
		try {
			buyInShop(TOUCH_SHOP_MOHUN);
			waitFor(() -> player.mohun != mohun);
		} finally {
			Purchase.setTestPaid(false);
		}
		// A paid pack adds MOHUN_PACK to the player's mohun and counts one more purchase.
		assertEquals(mohun + GameMidlet.MOHUN_PACK, player.mohun);
		assertEquals(bought + 1, Game.buy_mohun_num);
	}

	/** The second press on 关于 highlights it with its own image. */
	@Test
	public void secondPressOnAboutShowsItsHighlight() {
		toMainMenu();
		tap(TOUCH_ABOUT_GAME);
		TouchImage b = Game.uiManager.touchImages[TOUCH_ABOUT_GAME];
		long t = SystemClock.uptimeMillis();
		// A second DOWN with no UP keeps the button held while frames are drawn.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.x + 5, b.y + 5, 0));
		run(300);
		Bitmap highlight = Game.uiManager.UIImage[296].bitmap;
		// The highlight is centred on the pressed image: a pressed image 100 wide and a highlight
		// 80 wide put it at b.x + 10.
		int x = b.x + (b.pressed_img.getWidth() - highlight.getWidth()) / 2;
		int y = b.y + (b.pressed_img.getHeight() - highlight.getHeight()) / 2;
		assertEquals(highlight.getPixel(5, highlight.getHeight() / 2), screen().getPixel(x + 5, y + highlight.getHeight() / 2));
	}

	@Test
	public void musicPlaysAgainAfterResume() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media source reports 600000 ms of duration and no preparation delay, and every
		// player made is recorded, so players.get(0) is the first one the game creates.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		toMainMenu();
		tap(TOUCH_START_GAME);
		tap(TOUCH_START_GAME);
		waitFor(() -> Game.gameState == GAME_START);
		run(300);
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());
		// Pausing must stop that player, and resuming must start it again.
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
	}

	@Test
	public void backLeavesOnlyFromMainMenu() {
		toMainMenu();
		tap(TOUCH_SET_GAME);
		tap(TOUCH_SET_GAME);
		waitFor(() -> Game.uiManager.game_level == GAME_MENU_SET_LEVEL);
		// Back on the settings level must not finish the activity; once the close sprite at
		// uiSprites[0] returns to the menu, back must finish it.
		back();
		assertFalse(activity.isFinishing());
		UISprite close = Game.uiManager.uiSprites[0];
		touch(close.footX, close.footY);
		waitFor(() -> Game.uiManager.game_level == GAME_MENU_LEVEL);
		back();
		assertTrue(activity.isFinishing());
	}

	void back() {
		// Down and up go out as separate events, with 200 ms of game time after each.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(200);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(200);
	}

	Bitmap screen() {
		// Captures only what the content view draws, in a fresh ARGB_8888 bitmap of the view's
		// size.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	void toMainMenu() {
		// Waits for the touch prompt, touches the centre, waits for the menu with its resources
		// loaded, then lets 300 ms of frames draw it.
		waitFor(() -> Game.gameState == GAME_Touch);
		touch(400, 240);
		waitFor(() -> Game.gameState == GAME_MENU && Game.getGameInstance().isLoadResourceFinished);
		run(300);
	}

	/** Opens the main menu's shop (button 36, two taps) and confirms the item's dialog. */
	void buyInShop(int item) {
		tap(TOUCH_MAIN_SHOP);
		tap(TOUCH_MAIN_SHOP);
		waitFor(() -> Game.uiManager.game_level == GAME_MENU_SHOP_LEVEL);
		run(300);
		tap(item);
		waitFor(() -> Game.uiManager.isTip);
		run(300);
		tap(TOUCH_TIP_OK);
		waitFor(() -> !Game.uiManager.isTip);
	}

	void tap(int button) {
		TouchImage b = Game.uiManager.touchImages[button];
		// Touches the centre of the button's unpressed image, then lets 200 ms pass so the game
		// reacts.
		touch(b.x + b.common_img.getWidth() / 2, b.y + b.common_img.getHeight() / 2);
		run(200);
	}

	void touch(int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Both events are sent at once; only their event times are 50 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lets the game loop run for ms while the main looper runs what is posted to it. */
	static void run(long ms) {
		// Bounded by the wall clock: each step advances the main looper's clock 20 ms and runs
		// what is due, then sleeps 20 ms of real time, so run(300) makes about 15 steps.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Rethrown unchecked, so callers need not declare it.
				throw new RuntimeException(e);
			}
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// Ten seconds of real time. The condition is checked before each 20 ms step, so a true
		// condition returns at once, and a timeout fails the test with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			run(20);
		}
	}
}
