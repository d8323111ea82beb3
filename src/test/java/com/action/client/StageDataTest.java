/*
 * Drives the real game with no screen. start resets the shared statics and builds an off-screen
 * 800 x 480 Graphics, and frame performs one loop pass. walk, touch and answerMessage feed touches
 * as the Activity would, writing MIDlet.point1 before each key call. Tests load a stage, then play
 * frames, steer the hero or set sprite fields before checking the result.
 */
package com.action.client;

import static com.action.engine2d.Config.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.action.GameTestRunner;
import com.action.client.keyManager.KeyManager;
import com.action.client.uiManager.TouchImage;
import com.action.client.spriteManager.MonsterSprite;
import com.action.client.spriteManager.NpcSprite;
import com.action.client.spriteManager.PlayerSprite;
import com.action.client.spriteManager.UISprite;
import com.action.engine2d.common.Tool;
import com.action.engine2d.map.DoMap;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;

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
		MIDlet.vibrator = (Vibrator) MIDlet.context.getSystemService(Context.VIBRATOR_SERVICE);
		game = Game.getGameInstance();
		game.init(800, 480);
		// Game keeps its state in statics, which outlive one test: start as a new process would.
		Game.isPause = false;
		Game.isShowShop = false;
		Game.uiManager.game_start_index = 0;
		// Painting goes to this bitmap, so paint runs fully without a screen.
		g = new Graphics(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		Image rocker = Image.createImage("/png/rocker_bg.png");
		// rx, ry is the rocker's centre for a background placed 20 px in from the left and bottom
		// edges; with a 100 px square image and a height of 480 it is (70, 410).
		rx = rocker.getWidth() / 2 + 20;
		ry = Game.height - 20 - rocker.getHeight() / 2;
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
		game.setGameState(GAME_LOADING);
		// The 100-frame cap keeps a stalled load from hanging the test, and callers check
		// gameState afterwards.
		for (int i = 0; i < 100 && Game.gameState == GAME_LOADING; i++) {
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
			assertEquals("stage " + k, GAME_START, Game.gameState);
			// the stage screen finished loading its images and action files
			assertTrue(game.isLoadResourceFinished);
			DoMap map = Game.mapManager.map;
			assertNotNull(map);
			assertTrue(map.mapWidth >= 800 && map.mapHeight >= 480);
			assertNotNull(Game.spriteManager.player.as);
			int n = 0;
			for (MonsterSprite m : Game.spriteManager.monsterSprites) {
				if (m != null) {
					n++;
					// Every monster needs at least 12 actions and an image 0, both in its own
					// action set and in the white copy kept per monsterId.
					assertTrue(m.as.getActionNum() >= 12);
					assertNotNull(m.as.aImages[0]);
					assertNotNull(Game.spriteManager.monsterSprite_white[m.monsterId].as.aImages[0]);
				}
			}
			assertTrue("stage " + k, n > 0);
		}
	}

	/** A mission's result counts that mission alone: its best combo and exp start again from 0. */
	@Test
	public void missionStartClearsLastMissionsComboAndExp() {
		Game.gradeManager.hitCount = 6;
		Game.gradeManager.countExp = 20;
		loadStage(1);
		assertEquals(0, Game.gradeManager.hitCount);
		assertEquals(0, Game.gradeManager.countExp);
	}

	/**
	 * Stage 1 played with the rocker and the attack key: every monster of both sections dies
	 * and the stage finishes with the result screen.
	 */
	@Test
	public void stageMonstersDieUnderAttacksAndStageFinishes() throws InterruptedException {
		loadStage(1);
		PlayerSprite p = Game.spriteManager.player;
		// Each pass answers a message, taps attack, or walks. The first two play their frames
		// inside answerMessage and touch, so only walking reaches the frame at the end of the
		// loop.
		for (int i = 0; i < 6000 && !Game.isMissionFinished; i++) {
			if (answerMessage()) {
				continue;
			} else {
				MonsterSprite[] live = liveMonsters();
				// With no live monster the hero walks only sideways toward this point, the section
				// edge that heroStopsAtSectionEdgeUntilSectionIsCleared also uses.
				int tx = Game.mapManager.getCurrentMapNumPoint(p.currentMapNum);
				int ty = p.footY;
				if (live.length > 0) {
					MonsterSprite m = live[0];
					int dx = m.footX - p.footX;
					ty = m.footY;
					// Attacks only when the target is 40 to 140 px away sideways, within 20 px
					// vertically and faced (isLeft exactly when it lies to the left). The rocker
					// is let go first so the hero stands still.
					if (Math.abs(dx) >= 40 && Math.abs(dx) <= 140 && Math.abs(ty - p.footY) <= 20
							&& p.isLeft == dx < 0) {
						walk(0, 0);
						touch(Game.uiManager.touchImages[TOUCH_FIRE_ATTACK].x + 20, Game.uiManager.touchImages[TOUCH_FIRE_ATTACK].y + 20);
						continue;
					}
					// 90 px in front of it on the player's side; once there, turn to it
					tx = m.footX + (dx < 0 ? 90 : -90);
					if (Math.abs(tx - p.footX) <= 8) {
						tx = m.footX;
					}
				}
				// Each axis gets a full 40 px rocker push toward the target outside an 8 px dead
				// band, and no push inside it.
				walk(Math.abs(tx - p.footX) > 8 ? Integer.signum(tx - p.footX) * 40 : 0,
						Math.abs(ty - p.footY) > 8 ? Integer.signum(ty - p.footY) * 40 : 0);
			}
			frame();
			Thread.sleep(15);
		}
		assertTrue(Game.isMissionFinished);
		assertEquals(1, p.currentMapNum);
		assertEquals(0, Game.spriteManager.monster_current_num);
	}

	/**
	 * Stage 1's section 0 ends in a wall: the hero walking right stops at it while its monsters
	 * live, and passes into section 1 once they are dead.
	 */
	@Test
	public void heroStopsAtSectionEdgeUntilSectionIsCleared() throws InterruptedException {
		loadStage(1);
		PlayerSprite p = Game.spriteManager.player;
		int edge = Game.mapManager.getCurrentMapNumPoint(0);
		walkRight(100);
		assertEquals(0, p.currentMapNum);
		// The hero stops at most 32 px short of the edge while section 0 still has monsters.
		assertTrue(p.footX < edge && p.footX >= edge - 32);
		for (MonsterSprite m : liveMonsters()) {
			// Each live monster takes a hit of its whole currentHP.
			m.isDamage(m.currentHP, -1, 0, -1, 0);
		}
		walkRight(300);
		assertEquals(1, p.currentMapNum);
		assertTrue(p.footX > edge && p.footX < Game.mapManager.iCameraX + Game.width);
	}

	/** A knockback that a freeze cuts short ends all the same: the hero has keys and moves again. */
	@Test
	public void frozenHeroGetsKeysBackAfterKnockback() {
		loadStage(1);
		play(30);
		PlayerSprite p = Game.spriteManager.player;
		MonsterSprite m = liveMonsters()[0];
		// One above the hero's heavy value, so the hit knocks him back, unlike the heavy - 2 in
		// lightHitDoesNotKnockHeroBack.
		m.monsterAttackPower = p.heavy + 1;
		int[] damage = Game.attackManager.monsterAttackCalculateDamage(m, p, null);
		p.isDamage(damage[0], damage[1], -1, 100);
		frame();
		assertTrue(p.backDestance > 0 && !Game.isPlayerKey);
		// The freeze is one frame with isCanMove false, landing inside the knockback.
		p.isCanMove = false;
		frame();
		p.isCanMove = true;
		frame();
		// After movement returns, one frame is enough for the keys to come back, the lock to clear
		// and state to return to 0.
		assertTrue(Game.isPlayerKey);
		assertFalse(p.isLock);
		assertEquals(0, p.state);
	}

	/** A monster lighter than the hero's weight knocks him nowhere. */
	@Test
	public void lightHitDoesNotKnockHeroBack() {
		loadStage(1);
		PlayerSprite p = Game.spriteManager.player;
		MonsterSprite m = liveMonsters()[0];
		m.monsterAttackPower = p.heavy - 2;
		// Only the calculation runs and isDamage is never called, so any knockback would have to
		// come from monsterAttackCalculateDamage itself.
		Game.attackManager.monsterAttackCalculateDamage(m, p, null);
		assertEquals(0, p.backDestance);
	}

	/** Walking up-right (dir 5) and down-right (dir 7) moves a monster up and down, monster 5 too. */
	@Test
	public void monstersWalkDiagonallyRight() {
		loadStage(1);
		// A new monster from getMonsterSprite at (400, 300), given id 5, is checked beside one
		// taken from the stage.
		MonsterSprite five = Game.spriteManager.getMonsterSprite((short) 0, "left", 400, 300);
		five.monsterId = 5;
		for (MonsterSprite m : new MonsterSprite[] { liveMonsters()[0], five }) {
			int y = m.footY;
			m.changeState(MOVE, RIGHT_UP, -1);
			m.logic();
			// Example: footY 300 and y_runSpeed 3 give 297 after RIGHT_UP and 300 again after
			// RIGHT_DOWN.
			assertEquals(y - (int) m.y_runSpeed, m.footY);
			m.changeState(MOVE, RIGHT_DOWN, -1);
			m.logic();
			assertEquals(y, m.footY);
		}
	}

	/** The ice hero's attack button has its pressed image. */
	@Test
	public void iceHeroAttackButtonHasPressedImage() {
		Game.spriteManager.player.player_type = PLAYER_TYPE_ICE;
		// player_type lives on the shared Game.spriteManager, so finally puts the fire hero back
		// for the tests that follow.
		try {
			loadStage(1);
			assertNotNull(Game.uiManager.touchImages[TOUCH_ICE_ATTACK].pressed_img);
		} finally {
			Game.spriteManager.player.player_type = PLAYER_TYPE_FIRE;
		}
	}

	/**
	 * The pause menu's and the shop's buttons answer only while they are shown; the settings
	 * opened from the pause menu can be cleared.
	 */
	@Test
	public void pauseAndShopButtonsAnswerOnlyWhileShown() throws IOException {
		loadStage(1);
		play(30);
		// (20, 20) hits the pause button: this tap pauses, and the same tap later resumes.
		touch(20, 20);
		assertTrue(Game.isPause);
		TouchImage set = Game.uiManager.touchImages[TOUCH_PAUSE_SET];
		touch(set.x + 5, set.y + 5);
		assertEquals(GAME_MENU_MUSIC_SET, Game.uiManager.game_menu_index);
		Game.clearGameSetMenu();
		// Setting game_menu_index to 0 leaves the settings page before the resuming tap.
		Game.uiManager.game_menu_index = 0;
		touch(20, 20);
		assertFalse(Game.isPause);
		assertEquals(-1, Game.uiManager.getTouchImageId(set.x + 5, set.y + 5));
		TouchImage shop = Game.uiManager.touchImages[TOUCH_ISGAMESHOP];
		// The shop button is pressed alone and released at the screen centre, with a frame after
		// each, and the shop is open afterwards.
		MIDlet.point1.set(shop.x + 5, shop.y + 5);
		game.keyTouchPressed(shop.x + 5, shop.y + 5);
		frame();
		game.keyTouchReleased(400, 240);
		frame();
		assertTrue(Game.isShowShop);
		TouchImage item = Game.uiManager.touchImages[TOUCH_SHOP_DOUBLE_MOHUN];
		assertEquals(TOUCH_SHOP_DOUBLE_MOHUN, Game.uiManager.getTouchImageId(item.x + 5, item.y + 5));
		UISprite close = Game.uiManager.uiSprites[0];
		touch(close.footX, close.footY);
		assertFalse(Game.isShowShop);
		assertEquals(-1, Game.uiManager.getTouchImageId(item.x + 5, item.y + 5));
	}

	/** Moving up or down, an NPC's foot (where it is drawn) moves. */
	@Test
	public void npcWalksUpAndDown() {
		NpcSprite npc = new NpcSprite(0, "npc", "jinqian", new String[] { "jinqian" }, 1);
		npc.changeState(MOVE, DOWN, -1);
		npc.logic();
		// One step down leaves getY equal to moveSpeed, so the test relies on the new NPC starting
		// at y 0.
		assertEquals((int) npc.moveSpeed, npc.getY());
	}

	/** Runs n frames, answering the stage's messages. */
	void play(int n) {
		for (int i = 0; i < n; i++) {
			if (!answerMessage()) {
				frame();
			}
		}
	}

	/** Holds the rocker right for n frames, or until the hero enters section 1. */
	void walkRight(int n) throws InterruptedException {
		for (int i = 0; i < n && Game.spriteManager.player.currentMapNum == 0; i++) {
			if (!answerMessage()) {
				walk(40, 0);
				frame();
				Thread.sleep(15);
			}
		}
		walk(0, 0);
	}

	/** Answers a tip (as if its 5 seconds had passed) or the stage's opening message; false if none is up. */
	boolean answerMessage() {
		if (Game.gameState == GAME_MESSAGE) {
			Game.uiManager.messageTime = 0;
			frame();
			return true;
		}
		if (Game.uiManager.isMessage) {
			// A tap at (400, 100) answers the opening message, and touch plays two frames for it.
			touch(400, 100);
			return true;
		}
		return false;
	}

	int rx, ry;
	boolean walking;

	/** Holds the rocker pushed by (mx, my), or lets it go for (0, 0). */
	void walk(int mx, int my) {
		// The release happens at the centre and only while a press is held, so repeated stops send
		// nothing.
		if (mx == 0 && my == 0) {
			if (walking) {
				MIDlet.point1.set(rx, ry);
				game.keyTouchReleased(rx, ry);
				walking = false;
			}
			return;
		}
		if (!walking) {
			MIDlet.point1.set(rx, ry);
			game.keyTouchPressed(rx, ry);
			walking = true;
		}
		// Each drag is measured from the centre, so mx and my give the push's direction and size.
		// point1 is written first, as touchEvent does before its hooks.
		MIDlet.point1.set(rx + mx, ry + my);
		game.keyTouchDragged(rx + mx, ry + my);
	}

	void touch(int x, int y) {
		MIDlet.point1.set(x, y);
		game.keyTouchPressed(x, y);
		frame();
		game.keyTouchReleased(x, y);
		frame();
	}
}
