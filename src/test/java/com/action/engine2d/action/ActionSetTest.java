/*
 * Loads hero_huo through GameSprite and checks the resulting ActionSet's counts and images. It
 * then draws action 4 frame by frame into a bitmap, comparing the sprite's fields and every pixel
 * with what the frame data predicts. A second test checks that setLastFrame counts positions
 * within the action.
 */
package com.action.engine2d.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.action.engine2d.GameSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.action.GameTestRunner;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.lcdui.Graphics;

@RunWith(GameTestRunner.class)
public class ActionSetTest {

	/**
	 * hero_huo.an loads through GameSprite.loadAction and its combo action plays its frames in
	 * order, each drawn at the point the game passes (the foot point) with its collision box.
	 */
	@Test
	public void heroActionLoadsAndPlaysFramesInOrder() {
		GameSprite hero = new GameSprite();
		hero.loadAction("hero_huo", new String[] { "hero", "hero_wuqi_huo", "" });
		ActionSet as = hero.as;
		assertEquals(36, as.getActionNum());
		assertEquals(3, as.aImages.length);
		assertNotNull(as.aImages[0]);
		assertNotNull(as.aImages[1]);
		// The empty third image name leaves slot 2 null.
		assertNull(as.aImages[2]);
		assertEquals(as.iFootWidth, hero.footWidth);

		Bitmap bmp = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(bmp));
		hero.is_show = true;
		int ox = 300;
		int oy = 300;
		hero.change_CurrentAction_Fast((byte) 4);
		ActionData ad = as.aActionDatas[4];
		assertTrue(ad.iFrameNum >= 6);
		// The loop draws iFrameNum + 1 times so the last draw wraps: with 6 frames the seventh
		// draw expects aFrameID[0] again.
		for (int i = 0; i <= ad.iFrameNum; i++) {
			bmp.eraseColor(0);
			hero.draw(g, ox, oy);
			int id = ad.aFrameID[i % ad.iFrameNum];
			assertEquals(id, hero.b_CurrentFrameID);
			FrameData fd = as.aFrameDatas[id];
			// The collision box sits at the draw origin plus edgeRect's offset.
			assertEquals(ox + fd.edgeRect.x, hero.collideX);
			assertEquals(oy + fd.edgeRect.y, hero.collideY);
			assertEquals(fd.edgeRect.width, hero.width);

			// the frame's image lands at origin + (imgX, imgY)
			Bitmap expected = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
			// A frame with imageIndex below 0 draws nothing, so its expected bitmap stays blank.
			if (fd.imageIndex >= 0) {
				new Canvas(expected).drawBitmap(as.aImages[fd.imageIndex].bitmap, ox + fd.imgX, oy + fd.imgY, null);
			}
			assertTrue("frame " + id, expected.sameAs(bmp));
			hero.runFrame();
		}
	}

	/**
	 * setLastFrame steps back one frame inside the playing action, whose frame ids are global
	 * ids past its frame count.
	 */
	@Test
	public void setLastFrameStepsBackWithinTheAction() {
		GameSprite hero = new GameSprite();
		hero.loadAction("hero_huo", new String[] { "hero", "hero_wuqi_huo", "" });
		hero.change_CurrentAction_Fast((byte) 4);
		hero.setFrame((byte) 3);
		// This id is at least the frame count, so b_CurrentFrame must be a position in aFrameID,
		// not the id itself, for 2 to come out.
		assertTrue(hero.as.aActionDatas[4].aFrameID[3] >= hero.as.aActionDatas[4].iFrameNum);
		hero.setLastFrame();
		assertEquals(2, hero.b_CurrentFrame);
	}
}
