/*
 * Gives one static entry point to the client's manager singletons. Each getter forwards to that
 * manager's own static instance accessor, so every caller gets the same shared object.
 */
package com.action.client;

import com.action.client.attackManager.AttackManager;
import com.action.client.gradeManager.GradeManager;
import com.action.client.keyManager.KeyManager;
import com.action.client.mapManager.MapManager;
import com.action.client.scriptManager.ScriptManager;
import com.action.client.skillManager.SkillManager;
import com.action.client.soundManager.SoundManager;
import com.action.client.spriteManager.SpriteManager;
import com.action.client.uiManager.UIManager;

/**
 * Holds no state of its own. The returned object is whatever the manager's accessor returns, so
 * when and how each instance is created is decided inside that manager.
 */
public class Factory {

	public static MapManager getMapManager() {
		return MapManager.getMapManagerInstance();
	}
	public static SoundManager getSoundManager() {
		return SoundManager.getSoundManagerInstance();
	}
	public static SpriteManager getSpriteManager() {
		return SpriteManager.getSpriteManagerInstance();
	}
	public static ScriptManager getScriptManager() {
		return ScriptManager.getScriptManagerInstance();
	}
	public static KeyManager getKeyManager() {
		return KeyManager.getKeyManagerInstance();
	}
	public static UIManager getUIManager() {
		return UIManager.getUIManagerInstance();
	}
	public static AttackManager getAttackManager() {
		return AttackManager.getAttackManagerInstance();
	}
	public static SkillManager getSkillManager(){
		return SkillManager.getSkillManagerInstance();
	}
	public static GradeManager getGradeManager(){
		return GradeManager.getGradeManagerInstance();
	}
}
