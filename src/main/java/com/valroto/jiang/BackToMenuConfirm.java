/*
 * Dialog task that, once confirmed, puts the game screen back in its main menu state and then
 * plays the menu music with loop count -1.
 */
package com.valroto.jiang;

import unnamed.Config;
import unnamed.Task;

/**
 * 返回主菜单确认：回到主菜单并播放菜单音乐.
 */
final class BackToMenuConfirm implements Task {
	private final GameScreen game;

	BackToMenuConfirm(GameScreen game) {
		this.game = game;
	}

	public final void run() {
		game.setState(GameScreen.STATE_MAIN_MENU);
		Config.getAudioPlayer().play("/menu.mid", -1);
	}
}
