/*
 * Replaces its list with two new Arrow objects on each spawnProjectiles call.
 */
package com.valroto.jiang;

import java.util.Vector;

import unnamed.Config;
import unnamed.GameUtil;

/**
 * 射击物管理类.
 */
public final class ProjectileSpawner {
    /** 射击物的统计 */
    private int m_nCurrent = 0;
    /** 射击物的总数 */
    private int m_nTotal = 0;
    /** 射击物集合 */
    private Vector m_vElements;

    /**
     * 释放两个射击物.
     * 
     * @param level 未使用
     */
    public final void spawnProjectiles(int level) {
        m_nTotal = 2;

        if (m_vElements == null) {
            m_vElements = new Vector(m_nTotal);
        } else {
            m_vElements.removeAllElements();
        }

        for (int i = 0; i < m_nTotal; i++) {
            // The counter persists across calls and wraps from 100 back to 0 before the increment,
            // so it stays within 1 to 100. Its remainder by 3 gives each Arrow a type of 0, 1 or 2
            // in turn.
            if (m_nCurrent == 100)
                m_nCurrent = 0;
            m_nCurrent++;
            // Arrows start at the top edge, at a random x kept 30 pixels in from the screen sides,
            // with random speeds drawn from the given ranges.
            m_vElements.addElement(new Arrow(this, ((m_nCurrent) % 3),
                    GameUtil.randomInt(30, Config.getInstance()
                            .getScreenWidth() - 30), 0, GameUtil.randomInt(-2,
                            2), GameUtil.randomInt(2, 5)));
        }
    }
}
