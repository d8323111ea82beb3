/*
 * Opens stage_1.m through DoMap and checks its size and which points can be passed at row and
 * column borders. It then draws layer 0 at view (0, 0) and compares pixels with the tile images.
 */
package com.action.engine2d.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.action.GameTestRunner;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

@RunWith(GameTestRunner.class)
public class DoMapTest {

	/**
	 * stage_1.m (gzip) loads through DoMap as the game opens it: 100 x 30 cells of 16 px, rows 0-14
	 * and 29 blocked, and its tiles drawn through the background buffer.
	 */
	@Test
	public void stageMapLoadsWithSizeAndPassability() {
		DoMap map = new DoMap("/stage_1.m", 800, 480, true);
		assertEquals(DoMap.TILE_MAP, map.mapType);
		// 100 columns and 30 rows of 16 px give 1600 by 480.
		assertEquals(1600, map.mapWidth);
		assertEquals(480, map.mapHeight);
		// y 239 is the last pixel of row 14 and y 240 the first of row 15, so the pass line falls
		// exactly on the cell border.
		assertFalse(map.canPointPass(50, 14 * 16 + 15));
		assertTrue(map.canPointPass(50, 15 * 16));
		assertTrue(map.canPointPass(1599, 28 * 16 + 15));
		assertFalse(map.canPointPass(50, 29 * 16));
		// x 1600 is just past the map's width.
		assertFalse(map.canPointPass(1600, 20 * 16));

		Bitmap bmp = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		map.setViewPosInMap(0, 0);
		map.drawLayer0(new Graphics(new Canvas(bmp)), 0, 0);
		// row 0 is wall (image 2), row 15 floor2 (image 1), row 16 floor (image 0), tile 1 each
		assertEquals(Image.createImage("/png/map_wall.png").bitmap.getPixel(5, 9), bmp.getPixel(16 + 5, 9));
		assertEquals(Image.createImage("/png/map_floor2.png").bitmap.getPixel(5, 9), bmp.getPixel(16 + 5, 15 * 16 + 9));
		assertEquals(Image.createImage("/png/map_floor.png").bitmap.getPixel(5, 9), bmp.getPixel(16 + 5, 16 * 16 + 9));
	}
}
