/*
 * Message task whose run does nothing; the dialog still closes because dialogKey clears it before
 * calling run.
 */
package com.valroto.jiang;

import unnamed.Task;

/**
 * 没有存档的提示，关闭即可.
 */
final class NoSaveNotice implements Task {
	NoSaveNotice(GameScreen game) {
	}

	public final void run() {
	}
}
