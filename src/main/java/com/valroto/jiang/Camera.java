/*
 * Converts lawn columns and rows to screen pixels through the shared static offsets, which
 * Scroller moves and tests set directly, and draws a 5 by 10 grid of cells. The 14-column world is
 * 40 + 14 * 40 = 600 pixels wide. draw marks the camera finished once offsetX equals the
 * scroller's far end, so isFinished changes only when draw runs, and start clears it for the next
 * scroll.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;

import unnamed.GameUtil;

/**
 * 草坪的几何与视图：5行，行距48像素；0-9列为草坪（0列是草坪尽头的植物），
 * 射击物在第10列结束，僵尸从第12列进入。坐标为屏幕坐标，世界坐标减去偏移即屏幕坐标.
 */
public final class Camera {
	/** 世界坐标减屏幕坐标 */
	public static int offsetX = 0;
	public static int offsetY = 0;
	/** 0列左边缘的世界x */
	static final int LEFT = 40;
	static final int COLUMN_WIDTH = 40;
	/** 0行地面的世界y */
	static final int TOP = 80;
	static final int ROW_HEIGHT = 48;
	/** 世界宽度，到第14列为止 */
	static final int WORLD_WIDTH = LEFT + 14 * COLUMN_WIDTH;

	private Scroller scroller;
	private boolean finished;

	public Camera(StageScreen stage, Scroller scroller) {
		this.scroller = scroller;
	}

	/** c列的屏幕x：格子中心右边8像素，植物画在它左边8像素 */
	public static int columnX(int c) {
		// At offset 0, column 0 gives 40 + 0 + 20 + 8 = 68, and column 12 gives 40 + 480 + 28 =
		// 548.
		return LEFT + c * COLUMN_WIDTH + COLUMN_WIDTH / 2 + 8 - offsetX;
	}

	/** r行地面的屏幕y */
	public static int rowY(int r) {
		return TOP + r * ROW_HEIGHT - offsetY;
	}

	/** 屏幕x所在的列，草坪左边以外为-1 */
	public static int columnAt(int x) {
		int d = x + offsetX - LEFT;
		// The explicit check is needed because integer division rounds toward zero: without it, d
		// = -10 would give column 0 instead of -1.
		return d < 0 ? -1 : d / COLUMN_WIDTH;
	}

	/** 离屏幕y最近的行，0行以上为-1 */
	public static int rowAt(int y) {
		// Adding half a row gives each row the band from 24 pixels above its ground line to 23
		// below it; for example, at offset 0, y = 153 gives (153 - 80 + 24) / 48 = 2.
		int d = y + offsetY - TOP + ROW_HEIGHT / 2;
		return d < 0 ? -1 : d / ROW_HEIGHT;
	}

	/** c列右边缘的屏幕x */
	public static int rightBound(int c) {
		return LEFT + (c + 1) * COLUMN_WIDTH - offsetX;
	}

	public final void start() {
		finished = false;
	}

	/** 绘制草坪：底色和0-9列的格子 */
	public final void draw(Graphics g) {
		GameUtil.fillScreen(g, 0x3a6b1e);
		g.setColor(0x5c9a32);
		for (int r = 0; r < 5; r++) {
			for (int c = 0; c < 10; c++) {
				g.drawRect(rightBound(c) - COLUMN_WIDTH, rowY(r) - 42, COLUMN_WIDTH - 1, ROW_HEIGHT - 1);
			}
		}
		if (offsetX == scroller.getFarEnd()) {
			finished = true;
		}
	}

	/** 开场的滚动是否已到达最远处 */
	public final boolean isFinished() {
		return finished;
	}
}
