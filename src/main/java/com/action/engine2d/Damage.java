/*
 * A floating damage number: value, heavy-hit flag, position and its creation time in milliseconds.
 */
package com.action.engine2d;

public class Damage {
	public int damageValue;// 伤害值
	public boolean isBigDamage;// 是否是重击伤害
	public int x;
	public int y;
	public int showY;
	public boolean isUp;
	public long showBigTime = 200;
	public long showSmallTime = 300;
	public long showDamageTime;
	/**
	 * Summed when the object is built (200 + 300 = 500); later edits to either part do not change
	 * it.
	 */
	public long showTime = showBigTime + showSmallTime;
	public boolean isDie;

	public Damage(int value, boolean b, int ax, int ay) {
		damageValue = value;
		isBigDamage = b;
		x = ax;
		y = ay;
		showDamageTime = System.currentTimeMillis();
	}
}
