/*
 * Holds the one current screen; GameCanvas reads this field on every frame and every key.
 */
package unnamed;

/**
 * 画布当前运行的界面.
 */
public final class ScreenManager {
	static BaseScreen screen;

	public static void setScreen(BaseScreen s) {
		screen = s;
	}
}
