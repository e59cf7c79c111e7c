/*
 * Dialog task for a new game: it sets the saved value to 0, starts the level music, and only then
 * moves the screen into its cutscene state.
 */
package com.valroto.jiang;

import unnamed.Config;
import unnamed.Task;

/**
 * 新游戏确认：清除存档，播放关卡音乐，进入过场.
 */
final class NewGameConfirm implements Task {
	private final GameScreen game;

	NewGameConfirm(GameScreen game) {
		this.game = game;
	}

	public final void run() {
		game.saveData.setValue(0);
		Config.getAudioPlayer().play("/bg.mid", -1);
		game.setState(GameScreen.STATE_CUTSCENE);
	}
}
