/*
 * Reveals an image step by step as a wipe. A setup method picks a mode and frame grid, each
 * advance call extends the revealed area, and render draws the part revealed so far. setupRows
 * cuts the image into seven horizontal bands revealed one band at a time; setupColumns cuts it
 * into six vertical strips revealed one strip at a time. After the last band or strip, one more
 * advance sets the finished flag that isFinished reports.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Config;
import unnamed.GameUtil;

/**
 * 精灵动画类.
 */
public final class SpriteAnimator {
	/** 基本动画 */
	public static final int BASIC = 0x0;
	/** 从下向上开始 */
	public static final int BOTTOM_UP = 0x1;
	/** 从上向下开始 */
	public static final int TOP_DOWN = 0x2;
	/** 动画模式 */
	private int m_nMode = BASIC;
	/** 横向偏移 */
	private int m_nOffsetX = 0;
	/** 纵向偏移 */
	private int m_nOffsetY = 0;
	/** 索引 */
	private int m_nIndex = 0;
	/** 帧偏移 */
	private int m_nFrameOffset = 0;
	/** 帧宽 */
	private int m_nFrameWidth = 228;
	/** 帧高 */
	private int m_nFrameHeight = 14;
	/** 图像对象 */
	private Image m_imgMain = null;
	/** 是否完成 */
	private boolean m_bIsFinished = false;
	/** 偏移量 */
	private int m_nMoveStep = 0;
	/** 动画长 */
	private int m_nSpriteSpan = 0;

	/**
	 *   初始化扫描式动画（由上至下）.
	 * @param imgDecorate 扫描组件.
	 * @param x 坐标.
	 * @param y 坐标.
	 * @param xStep 横向偏移量.
	 * @param yStep 纵向偏移量.
	 */
	public final void setupRows(Image imgDecorate, int x, int y, int xStep, int yStep) {
		m_nMode = BASIC;
		m_nIndex = 0;
		m_nSpriteSpan = 7;
		m_nOffsetX = m_nOffsetY = m_nFrameOffset = 0;
		m_imgMain = imgDecorate;
		m_nFrameWidth = m_imgMain.getWidth();
		// Seven full-width bands: a 228 by 98 image gives 14-pixel bands, each revealed in 19
		// steps of 12 pixels.
		m_nFrameHeight = m_imgMain.getHeight() / m_nSpriteSpan;
		m_nMoveStep = 12;
		m_bIsFinished = false;
	}

	/**
	 *   初始化扫描式动画（按列）.
	 * @param imgDecorate 扫描组件.
	 * @param x 坐标.
	 * @param y 坐标.
	 * @param xStep 横向偏移量.
	 * @param yStep 纵向偏移量.
	 * @param bottomToUp 是否从下向上开始
	 */
	public final void setupColumns(Image imgDecorate, int x, int y, int xStep, int yStep, boolean bottomToUp) {
		m_nMode = bottomToUp ? BOTTOM_UP : TOP_DOWN;
		m_nIndex = 0;
		m_nSpriteSpan = 6;
		m_nOffsetX = m_nOffsetY = m_nFrameOffset = 0;
		m_imgMain = imgDecorate;
		// Six full-height strips, each revealed 10 pixels further down per advance.
		m_nFrameWidth = m_imgMain.getWidth() / m_nSpriteSpan;
		m_nFrameHeight = m_imgMain.getHeight();
		m_nMoveStep = 10;
		m_bIsFinished = false;
	}

	/**
	 * 渲染当前动画帧.
	 * @param g 绘制上下文.
	 * @param x 坐标.
	 * @param y 坐标.
	 */
	public final void render(Graphics g, int x, int y) {
		// The clip is reset to the whole screen so a clip left by earlier drawing cannot cut off
		// the wipe.
		g.setClip(0, 0, Config.getInstance().getScreenWidth(),
				Config.getInstance().getScreenHeight());
		int srcY = m_nIndex * m_nFrameHeight;
		switch (m_nMode) {
			case BASIC:
				// Finished bands are drawn whole as one block of height m_nOffsetY, then the
				// current band is drawn below them up to m_nOffsetX pixels wide.
				if (m_nOffsetY > 0) {
					GameUtil.drawRegion(g, m_imgMain, 0, srcY, m_nFrameWidth,
							m_nOffsetY, Sprite.TRANS_NONE, x, y, 0);
				}
				if (m_nOffsetX > 0) {
					GameUtil.drawRegion(g, m_imgMain, 0, srcY + m_nOffsetY,
							m_nOffsetX, m_nFrameHeight, Sprite.TRANS_NONE, x,
							y + m_nOffsetY, 0);
				}
				break;
			case BOTTOM_UP:
				// Finished strips, m_nOffsetX wide in total, are drawn right of x from the left of
				// the image. The current strip, m_nFrameOffset along, is then drawn beside them
				// from the top down to m_nOffsetY.
				if (m_nOffsetX > 0) {
					GameUtil.drawRegion(g, m_imgMain, m_nIndex * m_nFrameWidth, 0,
							m_nOffsetX, m_nFrameHeight, Sprite.TRANS_NONE, x, y,
							0);
				}
				if (m_nOffsetY > 0) {
					GameUtil.drawRegion(g, m_imgMain, (m_nIndex + m_nFrameOffset)
							* m_nFrameWidth, 0, m_nFrameWidth, m_nOffsetY,
							Sprite.TRANS_NONE, x + m_nOffsetX, y, 0);
				}
				break;
			case TOP_DOWN:
				// In this mode strips are taken from the right end of the image and drawn
				// leftwards, ending at x. After two finished strips, columns 4 and 5 sit at x
				// minus two strip widths and column 3 grows just left of them.
				if (m_nOffsetX > 0) {
					GameUtil.drawRegion(g, m_imgMain, (m_nIndex + m_nSpriteSpan - m_nFrameOffset)
							* m_nFrameWidth, 0, m_nOffsetX, m_nFrameHeight,
							Sprite.TRANS_NONE, x - m_nOffsetX, y, 0);
				}
				if (m_nOffsetY > 0) {
					GameUtil.drawRegion(g, m_imgMain, (m_nIndex + m_nSpriteSpan - m_nFrameOffset - 1)
							* m_nFrameWidth, 0, m_nFrameWidth, m_nOffsetY,
							Sprite.TRANS_NONE, x - m_nOffsetX - m_nFrameWidth, y,
							0);
				}
				break;
		}
	}

	/**
	 *   更新动画状态.
	 */
	public final void advance() {
		if (m_bIsFinished) {
			return;
		}
		// Once m_nFrameOffset reaches the band or strip count, the next call only sets the
		// finished flag, so finishing takes one call more than the reveal itself.
		if (m_nFrameOffset < m_nSpriteSpan) {
			switch (m_nMode) {
				case BASIC:
					m_nOffsetX += m_nMoveStep;
					// A filled band moves the revealed height down by one band and restarts the
					// width at 0.
					if (m_nOffsetX >= m_nFrameWidth) {
						m_nOffsetY += m_nFrameHeight;
						m_nOffsetX = 0;
						m_nFrameOffset++;
					}
					break;
				case BOTTOM_UP:
					m_nOffsetY += m_nMoveStep;
					// BOTTOM_UP and TOP_DOWN advance the same way; only render differs in where
					// strips are taken from and where they are drawn.
					if (m_nOffsetY >= m_nFrameHeight) {
						m_nOffsetX += m_nFrameWidth;
						m_nOffsetY = 0;
						m_nFrameOffset++;
					}
					break;
				case TOP_DOWN:
					m_nOffsetY += m_nMoveStep;
					if (m_nOffsetY >= m_nFrameHeight) {
						m_nOffsetX += m_nFrameWidth;
						m_nOffsetY = 0;
						m_nFrameOffset++;
					}
					break;
			}
			m_bIsFinished = false;
		} else {
			m_bIsFinished = true;
		}
	}

	/**
	 *   动画是否完成.
	 * @return 是否完成
	 */
	public final boolean isFinished() {
		return m_bIsFinished;
	}

}
