package com.action;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.action.client.Game;
import com.action.client.keyManager.KeyManager;
import com.action.client.spriteManager.PlayerSprite;
import com.action.engine2d.Config;
import com.action.engine2d.common.Tool;

import mm.sms.purchasesdk.Purchase;
import mm.sms.purchasesdk.PurchaseListener;

/**
 * Runs the game: one screen-sized view, and a loop thread that updates and
 * paints a frame every Game.FRAME_MAX_TIME ms while Game.isRun holds. Touches,
 * keys and purchase results reach the game synchronized on the Game instance,
 * the lock the loop holds for each frame.
 */
public class GameMidlet extends MIDlet implements PurchaseListener, Runnable {

	public static GameMidlet instance;

	/** Paycodes of the five items smsCheck sells, item n at index n - 1. */
	public static final String PAYCODE_MOHUN = "30000882840601";
	public static final String PAYCODE_POTIONS = "30000882840602";
	public static final String PAYCODE_FULL_GAME = "30000882840603";
	public static final String PAYCODE_DOUBLE_MOHUN = "30000882840604";
	public static final String PAYCODE_DOUBLE_EXP = "30000882840605";
	static final String[] PAYCODES = { PAYCODE_MOHUN, PAYCODE_POTIONS, PAYCODE_FULL_GAME,
			PAYCODE_DOUBLE_MOHUN, PAYCODE_DOUBLE_EXP };

	/** Mohun in one pack (item 1). */
	public static final int MOHUN_PACK = 5000;
	/** Potions of each kind in the potion pack (item 2); it also holds one spirit stone. */
	public static final int POTION_PACK = 3;

	/** The game; loaded after MIDlet.context is set, since its fonts need it. */
	Game game;
	/** What the view shows; the loop paints each frame into it. */
	Bitmap screen;
	Graphics screenGraphics;
	View view;
	/** The loop thread; set to null when the activity is destroyed. */
	Thread loop;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		game = Game.getGameInstance();
		int w = getResources().getDisplayMetrics().widthPixels;
		int h = getResources().getDisplayMetrics().heightPixels;
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		screenGraphics = new Graphics(new Canvas(screen));
		view = new View(this) {
			protected void onDraw(Canvas canvas) {
				synchronized (game) {
					canvas.drawBitmap(screen, 0, 0, null);
				}
			}

			public boolean onTouchEvent(MotionEvent e) {
				synchronized (game) {
					touchEvent(e);
				}
				return true;
			}
		};
		setContentView(view);
		synchronized (game) {
			game.init(w, h);
		}
		loop = new Thread(this, "game");
		loop.start();
	}

	protected void onDestroy() {
		synchronized (game) {
			loop = null;
		}
		super.onDestroy();
	}

	/** The game loop; it ends when Game.isRun turns false or the activity is destroyed. */
	public void run() {
		while (Game.isRun) {
			long start = System.currentTimeMillis();
			synchronized (game) {
				if (loop != Thread.currentThread()) {
					return;
				}
				game.updateGame();
				game.paintcacheGame(screenGraphics);
				Tool.countTimes++;
				Tool.countTimes2++;
				// after the frame has read its input
				KeyManager.getKeyManagerInstance().cycle();
			}
			view.postInvalidate();
			long wait = Game.FRAME_MAX_TIME - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(Math.max(wait, 1));
			} catch (InterruptedException e) {
				return;
			}
		}
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	protected void pointerPressed(int x, int y) {
		game.keyTouchPressed(x, y);
	}

	protected void pointerDragged(int x, int y) {
		game.keyTouchDragged(x, y);
	}

	protected void pointerReleased(int x, int y) {
		game.keyTouchReleased(x, y);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int code = gameKeyCode(keyCode);
		if (code == 0) {
			return super.onKeyDown(keyCode, event);
		}
		synchronized (game) {
			game.keyPressed(code);
		}
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int code = gameKeyCode(keyCode);
		if (code == 0) {
			return super.onKeyUp(keyCode, event);
		}
		synchronized (game) {
			game.keyReleased(code);
		}
		return true;
	}

	/**
	 * The MIDP key code of an Android key: game codes -1..-7 (up, down, left,
	 * right, fire, left soft, right soft) and '0'..'9'; back is the right soft
	 * key (on the main menu it is left to the activity, which finishes), menu
	 * the left one. 0 for any other key.
	 */
	static int gameKeyCode(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_BACK:
			return Game.gameState == Config.GAME_MENU && Game.uiManager.game_level == Config.GAME_MENU_LEVEL ? 0 : -7;
		default:
			return 0;
		}
	}

	protected void onPause() {
		super.onPause();
		synchronized (game) {
			Game.isGamePause = true;
			Game.soundManager.stopBGM();
		}
	}

	protected void onResume() {
		super.onResume();
		synchronized (game) {
			Game.isGamePause = false;
			Game.soundManager.playerBGM(true);
		}
	}

	public void gotoURL(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Orders item n (1 mohun, 2 potion pack, 3 full game, 4 double mohun, 5
	 * double exp). The item is given only when the order is reported paid.
	 */
	public static void smsCheck(final int n) {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				Purchase.getInstance().order(instance, PAYCODES[n - 1], instance);
			}
		});
	}

	public void onInitFinish(int code) {
		System.out.println("计费初始化：" + code);
	}

	public void onOrderFinish(int code, HashMap extra) {
		System.out.println("计费结果：" + code);
		if (code != 1001 && code != 1214) {
			return;
		}
		String paycode = (String) extra.get("Paycode");
		synchronized (game) {
			PlayerSprite player = Game.spriteManager.player;
			if (PAYCODE_MOHUN.equals(paycode)) {
				player.mohun += MOHUN_PACK;
				Game.buy_mohun_num++;
			} else if (PAYCODE_POTIONS.equals(paycode)) {
				player.hpYaoShuiNum += POTION_PACK;
				player.spYaoShuiNum += POTION_PACK;
				player.sgYaoShuiNum += POTION_PACK;
				player.jingshiNum++;
				Game.buy_jingshi_num++;
			} else if (PAYCODE_FULL_GAME.equals(paycode)) {
				Game.isBuyGame = true;
				Game.buy_level_num++;
				// the trial stopped at mission 4 without opening mission 5
				if (Game.gamefourfniesh && Game.gameOpenedMission == 4) {
					Game.gameOpenedMission = 5;
				}
			} else if (PAYCODE_DOUBLE_MOHUN.equals(paycode)) {
				Game.isDoubleMohun = true;
			} else if (PAYCODE_DOUBLE_EXP.equals(paycode)) {
				Game.isDoubleExp = true;
			}
			Game.saveGame();
		}
	}
}
