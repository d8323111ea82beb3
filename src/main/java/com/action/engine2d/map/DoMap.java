/*
 * Loads a gzip-compressed map resource and parses it into either a tile grid or a list of freely
 * placed image parts, then draws it as a background layer and an overlay layer. For buffered tile
 * maps, drawLayer0 keeps a wrap-around off-screen image slightly larger than the view, repaints
 * only the cell columns and rows that scroll in, and copies it to the screen in up to four clipped
 * pieces. setViewPosInMap sets the scroll position used by every draw call. drawLayer0 also
 * advances the shake counter started by vibrate and sets vibrateX/vibrateY, which drawLayer1 and
 * drawMapNoBuffer reuse, so layer 0 is drawn first each frame.
 */
package com.action.engine2d.map;

import com.action.engine2d.Resource;
import com.action.engine2d.common.GZIP;
import com.action.engine2d.common.Tool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DoMap {
	
	public static final byte TILE_MAP = 0;
	public static final byte IMAGE_MAP = 1;
	
	public static final byte LAYER_0 = 0;
	public static final byte LAYER_1 = 1;
	
	/**
	 * Either TILE_MAP or IMAGE_MAP; it decides which arrays loadData fills and which branch each
	 * draw method takes.
	 */
	public byte mapType;
	
	/**
	 * Indexed by the image nibbles of cellImageID or by the high nibble of a part byte; a slot
	 * stays null if its image failed to load.
	 */
	Image[] mapImages;
	public short cellWidth;
	public short cellHeight;
	public short cellXCount;
	public short cellYCount;
	public short mapWidth;
	public short mapHeight;
	/**
	 * Per-cell packed bits, indexed [x][y]: bits 0-2 are the layer-0 transform, bit 3 blocks
	 * movement, bits 4-6 are the layer-1 transform, and bit 7 moves the layer-1 tile to the
	 * overlay pass.
	 */
	private byte[][] cellData;
	
	private short viewWidth;
	private short viewHeight;
	public short viewMapX;
	public short viewMapY;
	/**
	 * Each entry is the cell index y * cellXCount + x, paired by position with scriptFileName.
	 */
	private int[] scriptCellID;
	private String[] scriptFileName;
	
	/**
	 * Low nibble selects the layer-0 image and high nibble the layer-1 image; the tile id arrays
	 * hold tile index plus one, with 0 meaning no tile.
	 */
	private byte[][] cellImageID;
	private byte[][] layer0TileID;
	private byte[][] layer1TileID;
	
	/**
	 * High nibble is the image index and low nibble the transform; positions are map pixels of the
	 * part's top-left corner.
	 */
	private byte[] layer0PartData;
	private short[] layer0PartPosX;
	private short[] layer0PartPosY;
	
	private byte[] layer1PartData;
	private short[] layer1PartPosX;
	private short[] layer1PartPosY;
	
	//使用缓冲的背景层
	private boolean bUseBuffer = true;
	/**
	 * Ring buffer: map cell (i, j) is painted at slot (i % bgCellW, j % bgCellH), so scrolling
	 * overwrites the slots of cells that left the view.
	 */
	public Image bgImg;
	private int bgWidth, bgHeight;
	private int bgCellW, bgCellH;
	/**
	 * Cell range currently painted into bgImg; drawLayer0 compares it with the new range to find
	 * what to repaint.
	 */
	private int oldStartX, oldEndX, oldStartY, oldEndY;
	//背景地图重绘标志
	private boolean bFirstBgImage = true;
	/**
	 * Opaque ARGB colour used to clear the screen area and empty buffer slots.
	 */
	int backgroundColor;
	
	//屏幕震动
	private int screenVibrateScope;
	/** 震动次数 */
	public int screenVibrateTimes;
	/**
	 * Graphics of bgImg; it is set only when createMapBuffer allocates the buffer, so
	 * drawBufferCell needs a buffered tile map.
	 */
	private Graphics gg;
	/**
	 * Shake offsets recomputed by drawLayer0 each frame and applied by the other draw methods.
	 */
	public int vibrateX;
	public int vibrateY;
	/** 是否仅上下震动 */
	boolean isUpDown;
	
	/**
	 * 初始化地图
	 * @param name 地图名字
	 * @param vWidth 视图宽度
	 * @param vHeight 视图高度
	 * @param bBuf 是否加载缓冲
	 */
	public DoMap(String name, int vWidth, int vHeight, boolean bBuf) {
		this.viewWidth = (short) vWidth;
		this.viewHeight = (short) vHeight;
		loadData(name, bBuf);
	}
	
	public void initData() {
		screenVibrateTimes = 0;
	}
	
	/**
	 * 装载地图文件
	 * @param name 地图名字
	 */
	public void loadData(String name, boolean bBuf) {
		// Any failure here is only printed; fields not yet parsed stay unset and initData still
		// runs.
		String path = "/map" + name;

		try {
			byte[] bt = GZIP.inflate(Tool.getBytesFromInput(this.getClass().getResourceAsStream(path)));
			loadData(bt, bBuf);
		} catch (Exception e) {
			System.out.println("错误：  "+ path);
			e.printStackTrace();
		}

		initData();
	}

	/**
	 * 装载地图文件
	 * @param data 地图数据
	 * @param bBuf 是否加载缓冲
	 */
	public void loadData(byte[] data, boolean bBuf) {
		// Set before parsing because createMapBuffer at the end of parsing reads it.
		bUseBuffer = bBuf;

		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		DataInputStream din = new DataInputStream(bin);
		try {
			// Fields must be read in exactly this order: type, image names, cell size and counts,
			// colour, type-specific data, then scripts.
			this.mapType = din.readByte();
			
			int imageNum = din.readByte();
			mapImages = new Image[imageNum];
			for (int i = 0; i < imageNum; i++) {
				// The name loses its first character and its extension, e.g. "/tiles.png" gives
				// "tiles".
				String resStr = din.readUTF();
				int temp = resStr.indexOf('.');
				String pathStr = resStr.substring(1, temp);

				int kind = 1;
				
				switch (kind) {
				case 1:
					try {
						pathStr = resStr.substring(1, temp);
						// A failed load is printed and leaves this slot null; loading continues
						// with the next name.
						mapImages[i] = Tool.loadResImage(pathStr, Resource.RES_IMAGE_PNG);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Can't find /map" + pathStr);
					}
					break;
				case 2:
					try {
						pathStr = resStr.substring(1, temp + 1 + 1);
						mapImages[i] = Tool.loadPImage("/png/" + pathStr);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Can't find /map" + pathStr);
					}
					break;
				}
				System.out.println("loadImage " + " " + pathStr);
			}
			
			this.cellWidth = din.readShort();
			this.cellHeight = din.readShort();
			this.cellXCount = din.readShort();
			this.cellYCount = din.readShort();
			// Forces full alpha, e.g. 0x336699 becomes 0xff336699.
			this.backgroundColor = din.readInt() | 0xff000000;
			
			if (this.mapType == TILE_MAP) {
				// Cells are stored column by column (x outer, y inner), four bytes per cell in
				// this order.
				this.cellImageID = new byte[cellXCount][cellYCount];
				this.layer0TileID = new byte[cellXCount][cellYCount];
				this.layer1TileID = new byte[cellXCount][cellYCount];
				this.cellData = new byte[cellXCount][cellYCount];
				for (int x = 0; x < cellXCount; x++) {
					for (int y = 0; y < cellYCount; y++) {
						this.cellImageID[x][y] = din.readByte();
						this.layer0TileID[x][y] = din.readByte();
						this.layer1TileID[x][y] = din.readByte();
						this.cellData[x][y] = din.readByte();
					}
				}
			} else if (this.mapType == IMAGE_MAP) {
				this.cellData = new byte[cellXCount][cellYCount];
				for (int x = 0; x < cellXCount; x++) {
					for (int y = 0; y < cellYCount; y++) {
						this.cellData[x][y] = din.readByte();
					}
				}
				
				// Masking makes the count unsigned, 0 to 255.
				int partCount = (din.readByte() & 0xff);
				layer0PartData = new byte[partCount];
				layer0PartPosX = new short[partCount];
				layer0PartPosY = new short[partCount];
				for (int i = 0; i < partCount; i++) {
					layer0PartData[i] = din.readByte();
					layer0PartPosX[i] = din.readShort();
					layer0PartPosY[i] = din.readShort();
				}
				
				partCount = (din.readByte() & 0xff);
				layer1PartData = new byte[partCount];
				layer1PartPosX = new short[partCount];
				layer1PartPosY = new short[partCount];
				for (int i = 0; i < partCount; i++) {
					layer1PartData[i] = din.readByte();
					layer1PartPosX[i] = din.readShort();
					layer1PartPosY[i] = din.readShort();
				}
			}
			
			int scriptNum = din.readByte();
			this.scriptCellID = new int[scriptNum];
			scriptFileName = new String[scriptNum];
			for(int i=0; i<scriptNum; i++) {
				this.scriptCellID[i] = din.readInt();
				scriptFileName[i] = din.readUTF();
			}
			// The product is narrowed to short, so only sizes up to 32767 pixels keep their value.
			this.mapWidth = (short) (this.cellWidth * this.cellXCount);
			this.mapHeight = (short) (this.cellHeight * this.cellYCount);
			// Runs last because the buffer size depends on the cell size just read.
			createMapBuffer();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bin != null) {
					bin.close();
				}
				if (din != null) {
					din.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Resets the shake counter after every load.
		initData();
	}
	
	private void createMapBuffer() {
		if (bUseBuffer && this.mapType == TILE_MAP) {
			// Allocated once; later loads reuse it, and bFirstBgImage forces a full repaint. Cells
			// needed are view / cell + 1, plus one more on a remainder, e.g. 240 / 16 gives 16
			// cells, 250 / 16 gives 17.
			if (this.bgImg == null) {
				// 分配背景缓冲所占格子数 根据屏宽高计算需要显示的格子数+1
				bgCellW = viewWidth / cellWidth + 1;
				bgCellH = viewHeight / cellHeight + 1;

				//缓冲背景层格子数的向上取整（有余数情况）
				if (viewWidth % cellWidth != 0) {
					bgCellW++;
				}
				if (viewHeight % cellHeight != 0) {
					bgCellH++;
				}

				bgWidth = bgCellW * cellWidth;
				bgHeight = bgCellH * cellHeight;
				bgImg = Image.createImage(bgWidth, bgHeight);
				gg = bgImg.getGraphics();
			}
			bFirstBgImage = true;
		}
	}
	
	public void setViewPosInMap(int x, int y) {
		viewMapX = (short) x;
		viewMapY = (short) y;
	}
	
	public short getTileX(short pixX) {
		return (short) (pixX / cellWidth);
	}

	public short getTileY(short pixY) {
		return (short) (pixY / cellHeight);
	}
	
	/**
	 * 根据图像层数值获取图像层ID
	 * @param partData 图像信息数据
	 * @return
	 */
	private int getPartImageID(byte partData) {
		// E.g. 0x35 gives image 3 while getPartTransType gives transform 5.
		return ((partData & 0xff) >> 4);
	}
	
	/**
	 * 根据图像层数值获取图像层的镜像值
	 * @param partData 图像信息数据
	 * @return
	 */
	private int getPartTransType(byte partData) {
		return (partData & 0xf);
	}
	
	/**
	 * Negative coordinates pass the check but their index matches only if a script id equals it.
	 */
	public String getScriptAt(int x, int y) {
		if(x>=this.cellXCount || y>=this.cellYCount){
			return null;
		}
		int num = this.cellXCount * y + x;
		for(int i=0; i<this.scriptCellID.length; i++) {
			if(this.scriptCellID[i] == num) {
				return this.scriptFileName[i];
			}
		}
		return null;
	}
	
	/**
	 * Both axes swing between +scope (odd counter) and -scope (even), e.g. n=3, scope=4 gives +4,
	 * -4, +4, then 0.
	 */
	public void vibrate(int n, int scope){
		this.isUpDown = false;
		this.screenVibrateTimes = n;
		this.screenVibrateScope = scope;
	}
	
	/**
	 * Vertical only: even counter values shift 6 pixels, odd ones 0; the scope is left unchanged.
	 */
	public void vibrate(int n){
		this.isUpDown = true;
		this.screenVibrateTimes = n;
	}
	
	public void stopVibrate() {
		this.screenVibrateTimes = 0;
	}
	
	public void drawLayer0(Graphics g, int dx, int dy) {
		//设置裁剪区域
		g.setClip(dx, dy, viewWidth, viewHeight);
		// 抖动设置
		if (isUpDown) {
			// Each call consumes one step of the shake counter, so the shake lasts that many
			// frames of layer 0.
			if (screenVibrateTimes > 0) {
				if (screenVibrateTimes % 2 == 0) {
					vibrateY = 6;
				} else {
					vibrateY = 0;
				}
				screenVibrateTimes--;
			} else {
				vibrateY = 0;
			}
		} else {
			if (screenVibrateTimes > 0) {
				vibrateX = (screenVibrateTimes & 0x1) * 2 * screenVibrateScope - screenVibrateScope;
				vibrateY = (screenVibrateTimes & 0x1) * 2 * screenVibrateScope - screenVibrateScope;
				screenVibrateTimes--;
			} else {
				vibrateX = 0;
				vibrateY = 0;
			}
		}
		
		// Shake is subtracted from the view position, which moves the drawn map by +vibrate like
		// drawLayer1.
		int x = viewMapX;
		int y = viewMapY;
		int tmpVibrateX = 0;
		int tmpVibrateY = 0;

		x -= vibrateX;
		y -= vibrateY;
		
		// Parts whose image rectangle misses the shaken view are skipped.
		if(mapType == IMAGE_MAP) {
			for(int i=0; i<layer0PartData.length; i++) {
				Image img = mapImages[this.getPartImageID(layer0PartData[i])];
				if(Tool.isRectIntersected(x, y, viewWidth, viewHeight,
						layer0PartPosX[i], layer0PartPosY[i],
						img.getWidth(), img.getHeight())) {
					Tool.drawImage(g, img, layer0PartPosX[i] - x + dx + tmpVibrateX,
							layer0PartPosY[i] - y + dy + tmpVibrateY,
							this.getPartTransType(layer0PartData[i]));
				}
			}
		}
		else if(!bUseBuffer || bgImg == null) {
			g.setColor(backgroundColor);
			g.fillRect(dx, dy, viewWidth, viewHeight);
			drawMapNoBuffer(g, dx, dy, false);
		}
		else {
			//需要绘制的格子起始地址
			int startX = x / cellWidth;
			//需要绘制格子的终止右下地址
			int endX = bgCellW + startX - 1;
			// E.g. cellWidth 16, bgCellW 17, x 40: startX 2, endX 18.
			int startY = y / cellHeight;
			int endY = bgCellH + startY - 1;

			//背景地图重绘标志
			if (bFirstBgImage) {
				// Full repaint on the first frame or after createMapBuffer or setMapCell.
				bFirstBgImage = false;
				gg.setColor(backgroundColor);
				gg.fillRect(0, 0, bgWidth, bgHeight);
				drawBufferCell(startX, startY, endX, endY);
				oldStartX = startX;
				oldEndX = endX;
				oldStartY = startY;
				oldEndY = endY;
			}

			// Paints only columns that entered, over the old rows. E.g. old 2..18, new 4..20
			// paints 19..20; a jump wider than the buffer clamps sx to startX, repainting all.
			if (oldStartX != startX) {
				int sx, ex;
				if (startX < oldStartX) {
					sx = startX;
					ex = oldStartX - 1;
					if (ex > endX) {
						ex = endX;
					}
				} else {
					sx = oldEndX + 1;
					ex = endX;
					if (sx < startX) {
						sx = startX;
					}
				}
				// Old rows are used here; the vertical step then uses the updated columns, so
				// corner cells are painted once.
				drawBufferCell(sx, oldStartY, ex, oldEndY);

				oldStartX = startX;
				oldEndX = endX;
			}

			if (oldStartY != startY) {
				int sy, ey;
				if (startY < oldStartY) {
					sy = startY;
					ey = oldStartY - 1;
					if (ey > endY) {
						ey = endY;
					}
				} else {
					sy = oldEndY + 1;
					ey = endY;
					if (sy < startY) {
						sy = startY;
					}
				}
				drawBufferCell(oldStartX, sy, oldEndX, ey);

				oldStartY = startY;
				oldEndY = endY;
			}

			// Offsets of the view's edges inside the ring buffer. E.g. bgWidth 272, x 40, view
			// 240: start 40, end 8, so the copy wraps into two columns of 232 and 8 pixels.
			int sMapX = x % bgWidth;
			int eMapX = (viewWidth + x) % bgWidth;
			int sMapY = y % bgHeight;
			int eMapY = (viewHeight + y) % bgHeight;

			g.setColor(backgroundColor);
			g.fillRect(dx, dy, viewWidth, viewHeight);
			
			//拷贝背景层缓冲到屏幕
			if (eMapX > sMapX) { // 横向不折返：1或2块
				if (eMapY > sMapY) { //一块
					g.drawImage(bgImg, -sMapX + dx + tmpVibrateX, -sMapY + dy + tmpVibrateY, 0);
				} else {// 2块
					// 绘制上面一块
					g.setClip(tmpVibrateX + dx, tmpVibrateY + dy, viewWidth, bgHeight - sMapY);
					g.drawImage(bgImg, -sMapX + dx + tmpVibrateX, -sMapY + dy + tmpVibrateY, 0);
					// 绘制下边一块
					g.setClip(tmpVibrateX + dx, bgHeight - sMapY + dy + tmpVibrateY, viewWidth, eMapY);
					g.drawImage(bgImg, -sMapX + dx + tmpVibrateX, bgHeight - sMapY + dy + tmpVibrateY, 0);
				}
			} else { // 横向折返：2或4块
				if (eMapY > sMapY) {
					// 绘制左边一块
					g.setClip(tmpVibrateX + dx, tmpVibrateY + dy, bgWidth - sMapX, viewHeight);
					g.drawImage(bgImg, -sMapX + dx + tmpVibrateX, -sMapY + dy + tmpVibrateY, 0);
					// 绘制右边一块
					g.setClip(bgWidth - sMapX + dx + tmpVibrateX, tmpVibrateY + dy, eMapX, viewHeight);
					g.drawImage(bgImg, bgWidth - sMapX + dx + tmpVibrateX, -sMapY + dy + tmpVibrateY, 0);
				} else { //4块
					// 绘制左上一块
					g.setClip(tmpVibrateX + dx, tmpVibrateY + dy, bgWidth - sMapX, bgHeight - sMapY);
					g.drawImage(bgImg, -sMapX + dx + tmpVibrateX, -sMapY + dy + tmpVibrateY, 0);
					// 绘制右上一块
					g.setClip(bgWidth - sMapX + dx + tmpVibrateX, tmpVibrateY + dy, eMapX, bgHeight - sMapY);
					g.drawImage(bgImg, bgWidth - sMapX + dx + tmpVibrateX, -sMapY + dy + tmpVibrateY, 0);
					// 绘制左下一块
					g.setClip(tmpVibrateX + dx, bgHeight - sMapY + dy + tmpVibrateY, bgWidth - sMapX, eMapY);
					g.drawImage(bgImg, -sMapX + dx + tmpVibrateX, bgHeight - sMapY + dy + tmpVibrateY, 0);
					// 绘制右下一块
					g.setClip(bgWidth - sMapX + dx + tmpVibrateX, bgHeight - sMapY + dy + tmpVibrateY, eMapX, eMapY);
					g.drawImage(bgImg, bgWidth - sMapX + dx + tmpVibrateX, bgHeight - sMapY + dy + tmpVibrateY, 0);
				}
			}
		}
	}

	/**
	 * Tile maps draw only cells flagged for the overlay, using the shake offsets left by
	 * drawLayer0.
	 */
	public void drawLayer1(Graphics g, int dx, int dy) {
		if(mapType == IMAGE_MAP) {
			for(int i=0; i<layer1PartData.length; i++) {
				Image img = mapImages[this.getPartImageID(layer1PartData[i])];
				//只绘制显示在显示范围内的图像层
				if(Tool.isRectIntersected(viewMapX, viewMapY, viewWidth, viewHeight,
						layer1PartPosX[i], layer1PartPosY[i],
						img.getWidth(), img.getHeight())) {
					Tool.drawImage(g, img, layer1PartPosX[i] - viewMapX + dx + vibrateX,
							layer1PartPosY[i] - viewMapY + dy + vibrateY,
							this.getPartTransType(layer1PartData[i]));
				}
			}
		}
		else {
			drawMapNoBuffer(g, dx, dy, true);
		}
	}
	
	/**
	 * 绘制地图
	 * @param g
	 * @param dx
	 * @param dy
	 * @param ext true即叠加层不缓冲；false为背景层不用缓冲
	 */
	public void drawMapNoBuffer(Graphics g, int dx, int dy, boolean ext){
		//View区域左上角，在Cell中的x 
		int startX = getTileX(viewMapX);
		// The end cell gets +1 to cover a partly visible cell, then is clamped to the map size;
		// start is clamped at 0.
		int startY = getTileY(viewMapY);

		if (startX < 0) {
			startX = 0;
		}
		if (startY < 0) {
			startY = 0;
		}

		int endX = Math.min(this.cellXCount, getTileX((short) (viewMapX + viewWidth)) + 1);
		int endY = Math.min(this.cellYCount, getTileY((short) (viewMapY + viewHeight)) + 1);

		for (int i = startX; i < endX; i++) {
			for (int j = startY; j < endY; j++) {
				if (i < 0 || j < 0 || i >= this.cellXCount || j >= this.cellYCount) {
					continue;
				}

				int cellX = (cellWidth * i - viewMapX) + vibrateX + dx;
				int cellY = (cellHeight * j - viewMapY) + vibrateY + dy;

				int id;
				if (ext) {
					// The stored id minus one, so 0 gives -1 and is skipped.
					id = (this.layer1TileID[i][j] & 0xFF) - 1;
					// Overlay draws flagged layer-1 tiles; the background pass draws the unflagged
					// ones, so each layer-1 tile is drawn in one pass only.
					if (id >= 0 && getCellFlag(this.cellData[i][j], LAYER_1)) {
						Tool.drawTile(g, mapImages[(this.cellImageID[i][j] & 0xff) >> 4],
								id, cellWidth, cellHeight,
								getCellTransType(cellData[i][j], LAYER_1),
								cellX, cellY);
					}
				} else {
					id = (this.layer0TileID[i][j] & 0xFF) - 1;
					if (id >= 0) {
						Tool.drawTile(g, mapImages[this.cellImageID[i][j] & 0xf],
								id, cellWidth, cellHeight,
								getCellTransType(cellData[i][j], LAYER_0),
								cellX, cellY);
					}

					id = (this.layer1TileID[i][j] & 0xFF) - 1;
					if (id >= 0 && !getCellFlag(this.cellData[i][j], LAYER_1)) {
						Tool.drawTile(g, mapImages[(this.cellImageID[i][j] & 0xff) >> 4],
								id, cellWidth, cellHeight,
								getCellTransType(cellData[i][j], LAYER_1),
								cellX, cellY);
					}
				}
			}
		}
	}

	/**
	 * 缓冲地图的背景层
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 */
	public void drawBufferCell(int startX, int startY, int endX, int endY) {
		gg.setColor(backgroundColor);

		for (int i = startX; i <= endX; i++) {
			// Ring slot, e.g. i 18, bgCellW 17, cellWidth 16 gives sx 16.
			int sx = i % bgCellW * cellWidth; //需要绘制格子在背景层缓冲中的左上角像素点坐标
			for (int j = startY; j <= endY; j++) {
				int sy = j % bgCellH * cellHeight;
				// The per-cell clip and fill clear the old cell in that slot and keep tiles from
				// bleeding into neighbours; cells outside the map stay background colour.
				gg.setClip(sx, sy, cellWidth, cellHeight);
				gg.fillRect(sx, sy, cellWidth, cellHeight);
				
				if (i < 0 || i >= this.cellXCount || j < 0 || j >= this.cellYCount) {
					continue;
				}
				
				int id = (this.layer0TileID[i][j] & 0xFF) - 1;
				if (id >= 0) {
					Tool.drawTile(gg, mapImages[this.cellImageID[i][j] & 0xf],
							id,
							cellWidth, cellHeight,
							getCellTransType(cellData[i][j], LAYER_0),
							sx, sy);
				}
				id = (this.layer1TileID[i][j] & 0xFF) - 1;
				if (id >= 0 && !getCellFlag(this.cellData[i][j], LAYER_1)) {
					Tool.drawTile(gg, mapImages[(this.cellImageID[i][j] & 0xff) >> 4],
							id,
							cellWidth, cellHeight,
							getCellTransType(cellData[i][j], LAYER_1),
							sx, sy);
				}
			}
		}
	}
	
	/**
	 * Layer 0 reads bit 3 (blocked), layer 1 bit 7 (overlay); e.g. 0xA9 sets both.
	 */
	private boolean getCellFlag(byte data, byte layer) {
		if(layer == LAYER_0) {
			return (((data & 0xFF) >> 3) & 0x1) == 1;
		}
		else {
			return (((data & 0xFF) >> 7) & 0x1) == 1;
		}
	}
	
	/**
	 * Layer 0 uses bits 0-2 and layer 1 bits 4-6; e.g. 0xA9 gives 1 and 2.
	 */
	private int getCellTransType(byte data, byte layer) {
		if(layer == LAYER_0) {
			return data & 0x7;
		}
		else {
			return (((data & 0xFF) >> 4) & 0x7);
		}
	}

	//判断当前所在格子是可否通过
	public boolean canPointPass(int x, int y){
		// Integer division truncates toward zero, so pixel -5 maps to cell 0.
		return canBlockPass(x / cellWidth, y / cellHeight);
	}
	
	/**
	 * An out-of-range index throws inside the try, leaving false, so off-map cells count as
	 * blocked.
	 */
	public boolean canBlockPass(int x, int y){
		boolean bPass = false;
		try{
			bPass = !getCellFlag(this.cellData[x][y], LAYER_0);
		}catch(Exception e){
		}
		return bPass;
	}
	
	public void setMapPass(int x, int y, boolean bPass) {
		if (bPass) {
			// Only bit 3 changes; transforms and the overlay flag are kept.
			this.cellData[x][y] &= 0xF7;
		} else {
			this.cellData[x][y] |= 0x08;
		}
	}
	
	/**
	 * realid is stored as given, so it must be tile index plus one; type is ORed in unmasked, so
	 * values above 7 also set bit 3 or bit 7.
	 */
	public void setMapCell(int layer, int mx, int my, int realid, int type) {
		if(layer == LAYER_0) {
			//修改图层0
			this.layer0TileID[mx][my] = (byte) realid;
			//修改格层的层0镜像数据
			this.cellData[mx][my] = (byte) ((this.cellData[mx][my] & 0xF8) | type);
		}
		else if(layer == LAYER_1){
			//修改图层1
			this.layer1TileID[mx][my] = (byte) realid;
			//修改格层的层1镜像数据
			this.cellData[mx][my] = (byte) ((this.cellData[mx][my] & 0x8F) | (type << 4));
		}
		// Makes the next drawLayer0 repaint the whole buffer so the changed tile appears.
		this.bFirstBgImage = true;
	}
	
	/**
	 * Drops the buffer and images; drawing after this reaches null images until the map is loaded
	 * again.
	 */
	public void closeMap() {
		bgImg = null;
		mapImages = null;
	}
}
