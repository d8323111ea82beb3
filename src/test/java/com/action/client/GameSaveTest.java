/*
 * Checks a round trip of the saved coin count through the record store. init is used both to set
 * up a fresh game and to reload the save after Game.saveGame.
 */
package com.action.client;

import static org.junit.Assert.assertEquals;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.action.GameTestRunner;

@RunWith(GameTestRunner.class)
public class GameSaveTest {
	@Test
	public void saveIsLoadedFromANewRecordStoreOpening() {
		// RecordStore opens its files under this context's files directory.
		MIDlet.context = RuntimeEnvironment.getApplication();
		Game game = Game.getGameInstance();
		game.init(800, 480);
		Game.spriteManager.player.coin = 1234;
		Game.saveGame();
		Game.spriteManager.player.coin = 0;
		// init opens the record store "act" anew and loads the save from it
		game.init(800, 480);
		assertEquals(1234, Game.spriteManager.player.coin);
	}
}
