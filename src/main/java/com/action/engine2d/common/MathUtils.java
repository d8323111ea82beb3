package com.action.engine2d.common;

public class MathUtils {

	/**
	 * 两点距离。
	 */
	public static int getLength(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The point at radius from centre in the direction of target, as a new Point.
	 */
	public static Point getBorderPoint(Point centre, Point target, int radius) {
		double rad = Math.atan2(target.y - centre.y, target.x - centre.x);
		return new Point(centre.x + (int) (radius * Math.cos(rad)), centre.y + (int) (radius * Math.sin(rad)));
	}
}
