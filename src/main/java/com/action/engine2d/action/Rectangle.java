package com.action.engine2d.action;

public class Rectangle {

	public int x;

	public int y;

	public int width;

	public int height;

	public Rectangle(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}
}
