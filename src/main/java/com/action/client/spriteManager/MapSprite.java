package com.action.client.spriteManager;

import com.action.engine2d.GameSprite;

/**
 * Builds a map-placed sprite: loads its animations, keeps a mission value, places it at the given
 * foot position with type MAP and shows it at once.
 */
public class MapSprite extends GameSprite {

	public int mission;

	public MapSprite(int ID, String name, int mission, String string, String[] aniList,
			int nFootX, int nFootY, int nType) {
		this.ID = ID;
		this.name = name;
		loadAction(string, aniList);
		sprite_type = nType;
		type = MAP;
		this.mission = mission;
		footX = nFootX;
		footY = nFootY;
		is_show = true;
	}
}
