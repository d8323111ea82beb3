package com.action.engine2d.action;

import com.action.engine2d.Resource;
import com.action.engine2d.common.Tool;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 动作集：the frames and actions of one .an file plus the images its frames draw.
 */
public class ActionSet {

	public ActionData[] aActionDatas;

	/**
	 * Indexed by global frame id.
	 */
	public FrameData[] aFrameDatas;

	/**
	 * One slot per image name; callers may replace slots, drawing uses the current contents.
	 */
	public Image[] aImages;

	public int iFootWidth;

	public int iFootHeight;

	/**
	 * Frames in the whole set.
	 */
	public int iFrameNum;

	/**
	 * Mirrored drawing about the foot centre.
	 */
	private boolean bTurn;

	/**
	 * Reads the .an file (big-endian): foot size, frames, then actions as lists of global frame
	 * ids, and optionally for each frame the part (x, y, w, h) of its image it draws. Loads
	 * /png/name.png for every non-empty name; "" leaves its slot null. A read error is printed and
	 * leaves the set as far as it got.
	 */
	public static ActionSet createActionSet(String file, String[] images) {
		ActionSet as = new ActionSet();
		as.aImages = new Image[images.length];
		for (int i = 0; i < images.length; i++) {
			if (images[i].length() > 0) {
				as.aImages[i] = Tool.loadResImage(images[i], Resource.RES_IMAGE_PNG);
			}
		}
		DataInputStream din = null;
		try {
			din = new DataInputStream(ActionSet.class.getResourceAsStream(file));
			as.iFootWidth = din.readShort();
			as.iFootHeight = din.readShort();
			as.iFrameNum = din.readShort();
			as.aFrameDatas = new FrameData[as.iFrameNum];
			for (int i = 0; i < as.iFrameNum; i++) {
				FrameData fd = new FrameData();
				fd.imageIndex = din.readByte();
				fd.imgX = din.readShort();
				fd.imgY = din.readShort();
				fd.edgeRect = new Rectangle(din.readShort(), din.readShort(), din.readShort(), din.readShort());
				fd.atkRect = new Rectangle(din.readShort(), din.readShort(), din.readShort(), din.readShort());
				as.aFrameDatas[i] = fd;
			}
			int actionNum = din.readShort();
			as.aActionDatas = new ActionData[actionNum];
			for (int i = 0; i < actionNum; i++) {
				ActionData ad = new ActionData(din.readShort());
				for (int j = 0; j < ad.iFrameNum; j++) {
					ad.aFrameID[j] = din.readShort();
				}
				as.aActionDatas[i] = ad;
			}
			if (din.available() > 0) {
				for (int i = 0; i < as.iFrameNum; i++) {
					FrameData fd = as.aFrameDatas[i];
					fd.clipX = din.readShort();
					fd.clipY = din.readShort();
					fd.clipW = din.readShort();
					fd.clipH = din.readShort();
				}
			}
		} catch (Exception e) {
			System.out.println("错误：  " + file);
			e.printStackTrace();
		} finally {
			try {
				if (din != null) {
					din.close();
				}
			} catch (Exception e) {
			}
		}
		return as;
	}

	public int getActionNum() {
		return aActionDatas.length;
	}

	public void setTurn(boolean turn) {
		bTurn = turn;
	}

	/**
	 * Draws global frame frameId with its origin at (x, y): the frame's image (or its part) goes
	 * to (x + imgX, y + imgY); an empty slot draws nothing.
	 */
	public void drawFrame(Graphics g, int frameId, int x, int y) {
		FrameData fd = aFrameDatas[frameId];
		if (fd.imageIndex < 0) {
			return;
		}
		Image img = aImages[fd.imageIndex];
		if (img == null) {
			return;
		}
		int w = fd.clipW > 0 ? fd.clipW : img.getWidth();
		int h = fd.clipW > 0 ? fd.clipH : img.getHeight();
		if (bTurn) {
			// Mirrored about the foot centre x + iFootWidth / 2.
			g.drawRegion(img, fd.clipX, fd.clipY, w, h, 2, x + iFootWidth - fd.imgX - w, y + fd.imgY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawRegion(img, fd.clipX, fd.clipY, w, h, 0, x + fd.imgX, y + fd.imgY, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws the frame of action that tick selects (tick modulo the action's frame count). flag is
	 * unused (the caller passes false).
	 */
	public void drawFrameCycle(Graphics g, int action, int tick, int x, int y, boolean flag) {
		ActionData ad = aActionDatas[action];
		drawFrame(g, ad.aFrameID[tick % ad.iFrameNum], x, y);
	}

	/**
	 * Releases the images; the slots stay so callers may fill them again.
	 */
	public void close() {
		for (int i = 0; i < aImages.length; i++) {
			aImages[i] = null;
		}
	}
}
