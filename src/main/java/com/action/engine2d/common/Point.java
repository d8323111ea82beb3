package com.action.engine2d.common;

/**
 * 坐标点。id is free for the owner (MIDlet keeps the touch pointer id in it).
 */
public class Point {

	public int id;

	public int x;

	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * An independent copy of p.
	 */
	public Point(Point p) {
		this.id = p.id;
		this.x = p.x;
		this.y = p.y;
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
