package unnamed;

/**
 * 画布通知游戏界面的回调.
 */
public interface GameCallback {
	//游戏被隐藏或暂停时为false，重新显示时为true
	void onSoundToggle(boolean soundEnabled);
}
