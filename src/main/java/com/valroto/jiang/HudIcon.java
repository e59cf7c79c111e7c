/*
 * Draws one HUD icon as the bt.png backing with the matching cell of bu.png on top, both centred
 * on the given point.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameUtil;

/**
 * 游戏HUD面板中的图标.
 */
public final class HudIcon {
	/** 
	 * 绘制图标.
	 * @param g 绘制上下文.
	 * @param iconId 图标id.
	 * @param x 坐标.
	 * @param y 坐标.
	 */
	public static void drawIcon(Graphics g, byte iconId, int x, int y) {
		Image img = GameUtil.loadImage("/bu.png");
		int iconWidth = img.getWidth();
		// bu.png holds 15 icons stacked vertically and iconId picks the row, so id 3 starts three
		// icon heights down; an id of -1 draws nothing.
		int iconHeight = img.getHeight() / 15;
		if (iconId != -1) {
			img = GameUtil.loadImage("/bt.png");
			GameUtil.drawImage(g, img, x, y, Graphics.HCENTER
					| Graphics.VCENTER);
			img = GameUtil.loadImage("/bu.png");
			GameUtil.drawRegion(g, img, 0, iconHeight * iconId, iconWidth,
					iconHeight, Sprite.TRANS_NONE, x, y, Graphics.HCENTER
							| Graphics.VCENTER);
		}
	}
}
