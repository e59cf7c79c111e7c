/*
 * Static helpers for the level screens: a vertically tiled background, a flag marker used as a
 * selection cursor, and one frame cut from a vertical strip of frames. positions holds seven fixed
 * x, y pairs.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Config;
import unnamed.GameUtil;

/**
 * 关卡界面的背景，小旗帜，动画帧等的绘制
 */
public final class LevelGraphics {
	/** 位置坐标 */
	public static final int[][] positions;

	static {
		positions = new int[][] { { 164, 123 }, { 164, 154 }, { 164, 185 }, { 164, 216 }, { 70, 300 },
				{ 155, 285 }, { 212, 269 } };
	}

	/** 绘制背景 */
	public static void drawBackground(Graphics g) {
		Image img = GameUtil.loadImage("/tmbg.png");
		// Copies of the image are stacked from y 0 until the screen height read from Config is
		// covered.
		for (int y = 0; y < Config.getInstance().getScreenHeight(); y += img.getHeight()) {
			GameUtil.drawImage(g, img, 0, y, 0);
		}
	}

	/** 绘制旗帜 */
	public static void drawFlag(Graphics g, int x, int y) {
		Image img = GameUtil.loadImage("/flag.png");
		GameUtil.drawImage(g, img, x, y, 0);
	}

	/**
	 * 绘制纵向排列的动画帧
	 * @param img 动画图片
	 * @param inverted 是否镜像
	 * @param frameCount 总帧数
	 * @param frameIndex 当前帧
	 * @param anchor 绘制锚点
	 */
	public static void drawFrame(Graphics g, Image img, boolean inverted, int frameCount, int frameIndex, int x,
			int y, int anchor) {
		int srcX = 0, srcY = 0, srcW = 0, srcH = 0;
		srcW = img.getWidth();
		// With a 300-pixel-high strip and frameCount 5, each frame is 60 pixels high, so
		// frameIndex 2 starts at y 120.
		srcH = img.getHeight() / frameCount;
		srcY = srcH * frameIndex;
		GameUtil.drawRegion(g, img, srcX, srcY, srcW, srcH, Sprite.TRANS_NONE, x, y, anchor);
	}
}
