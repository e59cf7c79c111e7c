/*
 * Screen that paints black and ignores keys until GameCanvas.nextScreen is set; the next update
 * then makes that screen current through ScreenManager, and GameCanvas.step paints the new screen
 * in the same frame.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.GameCanvas;
import unnamed.GameUtil;
import unnamed.ScreenManager;

/**
 * 启动界面：画布启动后交给setNextScreen给出的界面.
 */
public final class Startup extends BaseScreen {
	public final void keyPressed(int key) {
	}

	public final void paint(Graphics g) {
		GameUtil.fillScreen(g, 0);
	}

	public final void update() {
		if (GameCanvas.nextScreen != null) {
			ScreenManager.setScreen(GameCanvas.nextScreen);
		}
	}
}
