/*
 * Runs the game loop on its own thread over three off-screen images. Each frame, the current
 * screen paints into frame; a running transition blends from, the image shown when the transition
 * began, into frame and writes the result on shown; the system paint only copies shown. step and
 * keyPressed are synchronized on the canvas, so key handling never runs in the middle of a frame.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * 全屏画布及其线程：每帧更新并绘制当前界面，播放切换效果，绘制对话框，分发按键.
 */
public final class GameCanvas extends Canvas implements Runnable {
	public static GameCanvas instance;
	//启动界面之后交给画布的界面
	public static BaseScreen nextScreen;

	private final MIDlet midlet;
	private boolean paused = false;
	private boolean running = false;
	//界面绘制到frame，显示的是shown；切换效果从from过渡到frame
	private final Image frame;
	private final Image shown;
	private final Image from;
	private ScreenTransition transition;

	public GameCanvas(MIDlet midlet) {
		this.midlet = midlet;
		instance = this;
		setFullScreenMode(true);
		int w = Config.getInstance().getScreenWidth();
		int h = Config.getInstance().getScreenHeight();
		frame = Image.createImage(w, h);
		shown = Image.createImage(w, h);
		from = Image.createImage(w, h);
	}

	public static void setNextScreen(BaseScreen screen) {
		nextScreen = screen;
	}

	public final int getScreenWidth() {
		return Config.getInstance().getScreenWidth();
	}

	public final void start() {
		running = true;
		new Thread(this).start();
	}

	public final void run() {
		while (running) {
			long begin = System.currentTimeMillis();
			if (!paused) {
				step();
			}
			// Sleeps for the rest of the frame budget, at least 1 ms: at 20 frames per second with
			// a 12 ms step, the sleep is 1000 / 20 - 12 = 38 ms.
			long wait = 1000 / Config.getInstance().getFrameRate() - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * 一帧：更新当前界面，绘制它，播放它的切换效果，再画上对话框.
	 */
	final synchronized void step() {
		BaseScreen screen = ScreenManager.screen;
		screen.update();
		// The screen is read again because update may switch screens, as Startup does, so the new
		// screen is painted in this same frame.
		screen = ScreenManager.screen;
		ScreenTransition effect = screen.takeEffect();
		if (effect != null) {
			// Copies the last displayed image, including any dialog, so the new transition starts
			// from what was on screen.
			from.getGraphics().drawImage(shown, 0, 0, Graphics.TOP | Graphics.LEFT);
			transition = effect;
		}
		Graphics g = frame.getGraphics();
		screen.paint(g);
		Graphics out = shown.getGraphics();
		// When drawFrame returns false the transition ends, and this frame is copied straight to
		// shown.
		if (transition == null || !transition.drawFrame(out, from, frame)) {
			transition = null;
			out.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		if (screen.isDialogShown()) {
			// The dialog is drawn on shown rather than frame, so it stays above any transition.
			screen.paintDialog(out);
		}
		repaint();
	}

	protected final void paint(Graphics g) {
		g.drawImage(shown, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 数字键0-9为第0-9位，机型的上、下、左、右、中、左软、右软键为第10-16位.
	 */
	protected final synchronized void keyPressed(int keyCode) {
		int key = 0;
		if (keyCode >= '0' && keyCode <= '9') {
			key = 1 << (keyCode - '0');
		}
		int[] model = Config.getInstance().getActiveModel();
		// Later matches overwrite earlier ones, and a model code equal to a digit's character
		// replaces that digit's bit; FIRE, sent as -5 in the tests, comes out as 1 << 14 = 16384.
		for (int i = 0; i < 7; i++) {
			if (model[i] == keyCode) {
				key = 1 << (10 + i);
			}
		}
		// Codes that match neither a digit nor a model entry are dropped before any screen sees
		// them.
		if (key == 0) {
			return;
		}
		BaseScreen screen = ScreenManager.screen;
		if (screen.isDialogShown()) {
			screen.dialogKey(key);
		} else {
			screen.keyPressed(key);
		}
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
		// Screens that implement GameCallback are told false on pause and true on resume; while
		// paused, the loop keeps running but skips step.
		if (ScreenManager.screen instanceof GameCallback) {
			((GameCallback) ScreenManager.screen).onSoundToggle(!paused);
		}
	}

	protected final void hideNotify() {
		setPaused(true);
	}

	protected final void showNotify() {
		setPaused(false);
	}

	//结束MIDlet
	public final void exit() {
		// The loop stops after its current pass once running is false.
		running = false;
		midlet.notifyDestroyed();
	}
}
