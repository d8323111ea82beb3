/*
 * A GameSprite that loads its action set and becomes visible on construction; nothing in this
 * class reads or writes isTouch.
 */
package com.action.client.spriteManager;

import com.action.engine2d.GameSprite;

public class UISprite extends GameSprite {

	public boolean isTouch; 
	
	public UISprite(int id, String actName, String[] imgName) {
		this.ID = id;

		loadAction(actName, imgName);

		is_show = true;
	}
	
}
