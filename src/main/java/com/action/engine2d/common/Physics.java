package com.action.engine2d.common;

public class Physics {

	/**
	 * 抛物线：the parabola from (x1,y1) to (x2,y2) whose apex lies height pixels above the chord
	 * (screen y grows downwards, so a lift is negative), evaluated at x. For example (0, 0, 100, 0,
	 * 40, 50) gives -40 and x = 25 gives -30. x1 and x2 must differ.
	 */
	public static int getYByPaoWuXian(int x1, int y1, int x2, int y2, int height, int x) {
		int dx = x2 - x1;
		return y1 + (y2 - y1) * (x - x1) / dx - 4 * height * (x - x1) * (x2 - x) / (dx * dx);
	}
}
