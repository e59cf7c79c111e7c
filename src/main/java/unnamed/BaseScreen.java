/*
 * Base class for the screens the canvas runs. It reads the screen size from Config once, at
 * construction. It holds at most one pending transition effect, which GameCanvas.step takes each
 * frame, and one modal dialog. While the dialog is shown, the canvas sends every key to dialogKey
 * instead of keyPressed and paints the dialog on top, after the screen and any transition.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.jiang.HudIcon;
import com.valroto.jiang.LevelGraphics;

/**
 * 游戏界面的基类：状态、屏幕尺寸、软键图标、切换效果和对话框.
 */
public abstract class BaseScreen {
	//界面状态
	protected byte state;
	protected int width;
	protected int height;
	protected Config context;
	protected TextView textBox;
	//暂停菜单是否打开
	private boolean active = false;
	private HudIcon hudIcon;
	//下一帧要播放的切换效果，只保留最后加入的
	private ScreenTransition effect;
	//对话框
	private Task dialogTask;
	private String dialogTitle;
	private TextView dialogText;
	private boolean dialogConfirm;

	protected BaseScreen() {
		context = Config.getInstance();
		width = context.getScreenWidth();
		height = context.getScreenHeight();
	}

	public abstract void keyPressed(int key);

	public abstract void paint(Graphics g);

	public abstract void update();

	public final byte getState() {
		return state;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public final void setHudIcon(HudIcon hudIcon) {
		this.hudIcon = hudIcon;
	}

	public final Image getImage(String path) {
		return GameUtil.loadImage(path);
	}

	/**
	 * 在屏幕下方两角绘制软键图标，-1不绘制.
	 */
	public final void drawSoftKeys(Graphics g, byte left, byte right) {
		// The icon object only enables drawing: icons appear once setHudIcon has supplied a
		// non-null one, and drawIcon itself is static.
		if (hudIcon != null) {
			HudIcon.drawIcon(g, left, 20, height - 12);
			HudIcon.drawIcon(g, right, width - 20, height - 12);
		}
	}

	//半透明遮罩
	public final void drawShade(Graphics g) {
		LevelGraphics.drawBackground(g);
	}

	public final void addEffect(ScreenTransition effect) {
		this.effect = effect;
	}

	final ScreenTransition takeEffect() {
		// Taking the effect clears it, so each added effect starts exactly one transition.
		ScreenTransition e = effect;
		effect = null;
		return e;
	}

	/**
	 * 确认对话框：左软键或中键执行任务并关闭，右软键关闭.
	 */
	public final void showConfirm(Task task, String title, String text) {
		openDialog(task, title, text, true);
	}

	/**
	 * 提示对话框：左软键或中键关闭并执行任务.
	 */
	public final void showMessage(Task task, String title, String text) {
		openDialog(task, title, text, false);
	}

	private void openDialog(Task task, String title, String text, boolean confirm) {
		// A single TextView is kept and rewrapped for each dialog; opening a dialog while another
		// is shown replaces that dialog's task, title and text.
		if (dialogText == null) {
			dialogText = new TextView();
		}
		dialogText.wrap(text, context.getFont(), 30, 130, width - 60, 80, 0);
		dialogText.setColor(0xffffff);
		dialogTask = task;
		dialogTitle = title;
		dialogConfirm = confirm;
	}

	/**
	 * A dialog counts as shown only while its task is non-null, so passing a null task opens
	 * nothing.
	 */
	public final boolean isDialogShown() {
		return dialogTask != null;
	}

	final void dialogKey(int key) {
		Task task = dialogTask;
		// 49184 is 32768 + 16384 + 32, the bits of the left soft key, the center key and digit 5.
		// The task is cleared before run so that a task which opens another dialog leaves that new
		// dialog open.
		if (GameUtil.keyMatches(key, 49184)) {
			dialogTask = null;
			task.run();
		} else if (dialogConfirm && GameUtil.keyMatches(key, 65536)) {
			// This branch is reached only for a confirm dialog and bit 65536, the right soft key.
			// A message dialog ignores that key, and any other key leaves the dialog open.
			dialogTask = null;
		}
	}

	final void paintDialog(Graphics g) {
		drawShade(g);
		g.setColor(0x402010);
		g.fillRect(20, 100, width - 40, 120);
		g.setColor(0xffffff);
		g.drawRect(20, 100, width - 41, 119);
		g.setFont(context.getFont());
		g.drawString(dialogTitle, width >> 1, 105, Graphics.TOP | Graphics.HCENTER);
		dialogText.paint(g);
		// The right icon is drawn only for a confirm dialog, since only a confirm dialog can be
		// cancelled.
		drawSoftKeys(g, (byte) 0, dialogConfirm ? (byte) 1 : (byte) -1);
	}
}
