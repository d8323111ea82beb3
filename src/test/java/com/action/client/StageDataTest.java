package com.action.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.action.GameTestRunner;
import com.action.client.keyManager.KeyManager;
import com.action.client.spriteManager.MonsterSprite;
import com.action.client.spriteManager.PlayerSprite;
import com.action.engine2d.common.Tool;
import com.action.engine2d.map.DoMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The stage data (scripts, maps, monster and action files, tables) run through the game's own
 * loading and play.
 */
@RunWith(GameTestRunner.class)
public class StageDataTest {

	Game game;
	Graphics g;

	@Before
	public void start() {
		MIDlet.context = RuntimeEnvironment.getApplication();
		MIDlet.vibrator = (android.os.Vibrator) MIDlet.context.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		game = Game.getGameInstance();
		game.init(800, 480);
		g = new Graphics(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	/** One pass of GameMidlet's loop. */
	void frame() {
		game.updateGame();
		game.paint(g);
		Tool.countTimes++;
		Tool.countTimes2++;
		KeyManager.getKeyManagerInstance().cycle();
	}

	/** Loads stage script k the way "start mission" does and waits for play to begin. */
	void loadStage(int k) {
		Game.isNewPlayer = false;
		Game.gameOpenedMission = 5;
		Game.gameCurrentMission = k;
		Game.gameCurrentMissionScript = "stage_" + k + ".s";
		game.setGameState(2);
		for (int i = 0; i < 100 && Game.gameState == 2; i++) {
			frame();
		}
	}

	/** Monsters of the player's section that are alive. */
	MonsterSprite[] liveMonsters() {
		PlayerSprite p = Game.spriteManager.player;
		java.util.ArrayList<MonsterSprite> list = new java.util.ArrayList<MonsterSprite>();
		for (MonsterSprite m : Game.spriteManager.monsterSprites) {
			if (m != null && !m.is_dying && m.currentMapNum == p.currentMapNum) {
				list.add(m);
			}
		}
		return list.toArray(new MonsterSprite[0]);
	}

	@Test
	public void eachStageScriptLoadsToItsEndWithMapAndMonsters() {
		for (int k = 1; k <= 5; k++) {
			loadStage(k);
			// state 2 hands over to play (state 1) only once the script has run its 0x06
			assertEquals("stage " + k, 1, Game.gameState);
			DoMap map = Game.mapManager.map;
			assertNotNull(map);
			assertTrue(map.mapWidth >= 800 && map.mapHeight >= 480);
			assertNotNull(Game.spriteManager.player.as);
			int n = 0;
			for (MonsterSprite m : Game.spriteManager.monsterSprites) {
				if (m != null) {
					n++;
					assertTrue(m.as.getActionNum() >= 12);
					assertNotNull(m.as.aImages[0]);
					assertNotNull(Game.spriteManager.monsterSprite_white[m.monsterId].as.aImages[0]);
				}
			}
			assertTrue("stage " + k, n > 0);
		}
	}

	/**
	 * Stage 1 played with the rocker and the attack key: every monster dies and the stage
	 * finishes with the result screen.
	 */
	@Test
	public void stageMonstersDieUnderAttacksAndStageFinishes() throws InterruptedException {
		loadStage(1);
		Image rocker = Image.createImage("/png/rocker_bg.png");
		int rx = rocker.getWidth() / 2 + 20;
		int ry = Game.height - 20 - rocker.getHeight() / 2;
		PlayerSprite p = Game.spriteManager.player;
		boolean walking = false;
		for (int i = 0; i < 6000 && !Game.isMissionFinished; i++) {
			if (Game.gameState == 6) {
				// a tip: pretend its 5 seconds have passed
				Game.uiManager.messageTime = 0;
			} else if (Game.uiManager.isMessage) {
				touch(400, 100);
			} else {
				MonsterSprite[] live = liveMonsters();
				int tx;
				int ty = p.footY;
				if (live.length > 0) {
					MonsterSprite m = live[0];
					int dx = m.footX - p.footX;
					ty = m.footY;
					if (Math.abs(dx) >= 40 && Math.abs(dx) <= 140 && Math.abs(m.footY - p.footY) <= 20
							&& p.isLeft == dx < 0) {
						if (walking) {
							MIDlet.point1.set(rx, ry);
							game.keyTouchReleased(rx, ry);
							walking = false;
						}
						int ax = Game.uiManager.touchImages[27].x + 20;
						int ay = Game.uiManager.touchImages[27].y + 20;
						touch(ax, ay);
						continue;
					}
					tx = m.footX - (dx < 0 ? -90 : 90);
					if (Math.abs(dx) < 40) {
						tx = m.footX + (dx < 0 ? 90 : -90);
					}
				} else {
					tx = Game.mapManager.getCurrentMapNumPoint(p.currentMapNum);
				}
				int mx = Integer.signum(tx - p.footX) * (Math.abs(tx - p.footX) > 8 ? 40 : 0);
				int my = Integer.signum(ty - p.footY) * (Math.abs(ty - p.footY) > 8 ? 40 : 0);
				if (mx == 0 && my == 0) {
					mx = tx > p.footX ? 1 : -1;
				}
				MIDlet.point1.set(rx, ry);
				if (!walking) {
					game.keyTouchPressed(rx, ry);
					walking = true;
				}
				MIDlet.point1.set(rx + mx, ry + my);
				game.keyTouchDragged(rx + mx, ry + my);
			}
			frame();
			Thread.sleep(15);
		}
		assertEquals(0, liveMonsters().length);
		assertTrue(Game.isMissionFinished);
		assertEquals(1, p.currentMapNum);
	}

	void touch(int x, int y) {
		MIDlet.point1.set(x, y);
		game.keyTouchPressed(x, y);
		frame();
		game.keyTouchReleased(x, y);
		frame();
	}
}
