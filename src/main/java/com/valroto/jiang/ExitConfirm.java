/*
 * Dialog task that ends the program through the canvas's exit.
 */
package com.valroto.jiang;

import unnamed.GameCanvas;
import unnamed.Task;

/**
 * 退出确认：结束MIDlet.
 */
final class ExitConfirm implements Task {
	ExitConfirm(GameScreen game) {
	}

	public final void run() {
		GameCanvas.instance.exit();
	}
}
