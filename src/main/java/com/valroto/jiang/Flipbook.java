package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameUtil;

/**
 * 序列帧动画。
 */
public final class Flipbook {
	private Image m_image = null;
    private int m_nImgW = 0;
    private int m_nImgH = 0;
    private int m_nIndex = 0;
    private int m_nRows = 0;
    private int m_nColumns = 0;
    /** 取帧顺序 */
    private int[] m_pOrder = null;
    /** 关键帧数 */
    private int m_nKeyFrameNum = 0;
    /** 关键帧索引 */
    private int m_nKeyFrameIndex = 0;

    /** 
     * 设置图像数据.
     * @param img 图像.
     * @param w 宽度.
     * @param h 高度.
     * @param order 取帧序列.
     */
    public final void setup(Image img, int w, int h, int[] order, int n) {
        m_image = img;
        // w columns and h rows: a 200-pixel-wide image in 4 columns gives 50-pixel frames.
        m_nRows = h;
        m_nColumns = w;
        m_nImgW = m_image.getWidth() / m_nColumns;
        m_nImgH = m_image.getHeight() / m_nRows;
        m_nIndex = 0;
        m_nKeyFrameIndex = 0;
        m_nKeyFrameNum = 1;
        // With no order, render steps through the frames in sequence.
        m_pOrder = order;
    }

    /** 
     * 绘制下一帧.
     * @param g 绘制上下文.
     * @param x 坐标.
     * @param y 坐标.
     * @param anchor 绘制锚点.
     */
    public final void render(Graphics g, int x, int y, int anchor) {
        if (m_pOrder == null) {
            GameUtil.drawRegion(g, m_image, m_nImgW * (m_nIndex % m_nColumns),
                    m_nImgH * (m_nIndex / m_nColumns), m_nImgW, m_nImgH,
                    Sprite.TRANS_NONE, x, y, anchor);
            m_nKeyFrameIndex++;
            // m_nKeyFrameNum becomes 0 after the first render, so the index advances on every call
            // from then on.
            if (m_nKeyFrameIndex >= m_nKeyFrameNum) {
                m_nKeyFrameNum = 0;
                if (m_nIndex >= m_nColumns * m_nRows - 1) {
                    m_nIndex = 0;
                } else {
                    m_nIndex++;
                }
            }
        } else {
            GameUtil.drawRegion(g, m_image, m_nImgW * (m_pOrder[m_nIndex] % m_nColumns),
                    m_nImgH * (m_pOrder[m_nIndex] / m_nColumns), m_nImgW, m_nImgH,
                    Sprite.TRANS_NONE, x, y, anchor);
            // Wraps to the first entry after the last one in the order.
            if (m_nIndex >= m_pOrder.length - 1) {
                m_nIndex = 0;
            } else {
                m_nIndex++;
            }
        }
    }
}
