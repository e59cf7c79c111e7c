/*
 * Keeps Camera's shared offsetX between 0 and the far end, where the 600-pixel world's right edge
 * meets the screen's right edge; setOffset scrolls only as far as needed to bring a world x
 * between 60 pixels from the left and 40 from the right.
 */
package com.valroto.jiang;

import unnamed.Config;

/**
 * 横向滚动草坪：偏移保持在0到最远处之间.
 */
public final class Scroller {
	private final int screenWidth = Config.getInstance().getScreenWidth();

	/** 最远处的偏移，世界右边缘对齐屏幕右边 */
	final int getFarEnd() {
		return Camera.WORLD_WIDTH - screenWidth;
	}

	public final void scroll(int dx) {
		Camera.offsetX = Math.max(0, Math.min(getFarEnd(), Camera.offsetX + dx));
	}

	/** 把世界x带到视野中，左边留出种子栏 */
	public final void setOffset(int worldX) {
		int x = worldX - Camera.offsetX;
		if (x < 60) {
			scroll(x - 60);
		} else if (x > screenWidth - 40) {
			// On a 240-pixel screen at offset 0, world x 428 falls at screen x 428, past 200, so
			// the screen scrolls 228 and the point lands at screen x 200.
			scroll(x - screenWidth + 40);
		}
	}
}
