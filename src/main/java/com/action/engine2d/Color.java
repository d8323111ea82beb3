/*
 * Holds one ARGB constant, opaque red, also returned by getRed.
 */
package com.action.engine2d;

public class Color {

	public static final int RED = 0xFFFF0000; // 红色
	public static final int getRed(){
		return RED;
	}
	
}
