/*
 * Starts the game. The constructor fills the shared Config singleton with screen size, frame rate,
 * sound, storage name and help text, then registers a Startup screen. startApp builds the
 * GameCanvas once, queues a GameScreen as its next screen, starts it and shows it. pauseApp pauses
 * that canvas if it exists, and destroyApp does nothing.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.GameCanvas;
import unnamed.GameUtil;
import unnamed.Log;
import unnamed.ScreenManager;

/**
 * 主类，设置初始游戏参数等.
 */
public class GameMidlet extends MIDlet {
	/** 游戏画布 */
	private GameCanvas screen;
	/** 设置对象 */
	private Config settings = null;

	/**
	 * 构造函数，初始化配置并设置启动界面。
	 */
	public GameMidlet() {
		Log.setLevel(1);
		settings = Config.getInstance();
		settings.setScreenWidth(240);
		settings.setScreenHeight(320);
		settings.clearExit(false);
		settings.disableVibrate(false);
		settings.setFrameRate(80);
		settings.enableSound(true);
		settings.setMemoryLimit(500);
		settings.setPortrait(false);
		settings.setStoreName("anozauidfas");
		settings.setHelpText(" " + "\n"
				+ "游戏中操控刘备和孙权军队来抵挡曹军的进攻。每个关卡中，曹军均会派出 "
				+ "大量的精兵进攻，而你必须合理的部署军队进行抵挡。只有成功守住曹军的进攻才能进入下一关卡。 "
				+ "\n" + "二、游戏操作： " + "\n" + "上键或2键：上移 " + "\n" + "下键或8键：下移 "
				+ "\n" + "左键或4键：左移 " + "\n" + "右键或6键：右移 " + "\n"
				+ "中键或5键：确认/开战 " + "\n" + "左软键：选择/菜单 " + "\n" + "右软键：返回/撤销 "
				+ "\n" + "三、小提示： " + "\n" + "游戏前，花费少量的时间查阅下图鉴，可以帮你更快速的入门游戏。");
		settings
				.setServiceInfo("客服邮箱：service@mail.example");

		settings.resetModel(0);
		settings.setFont(GameUtil.font);

		ScreenManager.setScreen(new Startup());
	}

	/**
	 * 应用暂停时的回调。
	 */
	protected void pauseApp() {
		if (screen != null) {
			screen.setPaused(true);
		}
	}

	/**
	 * 启动应用并在必要时创建游戏画布。
	 */
	public void startApp() {
		// The canvas is built only on the first start; later calls just make the existing canvas
		// current again.
		if (screen == null) {
			screen = new GameCanvas(this);
			GameCanvas.setNextScreen(new GameScreen());
			screen.start();
		}
		try {
			Display.getDisplay(this).setCurrent(screen);
		} catch (Exception e) {
			System.out.println("Exception " + e);
		}
	}

	/**
	 * 销毁应用时的清理（当前为空实现）。
	 *
	 * @param unconditional 是否无条件销毁
	 */
	public void destroyApp(boolean unconditional) {

	}
}
