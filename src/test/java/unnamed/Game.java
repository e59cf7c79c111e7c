package unnamed;

import java.io.File;
import java.lang.reflect.Field;

import org.microemu.app.Headless;

import com.valroto.jiang.GameScreen;
import com.valroto.jiang.SaveData;

/**
 * Test harness: starts GameMidlet on MicroEmulator's headless device, with the record store in a
 * file under a fresh user.home, and drives the real GameCanvas frame by frame.
 */
public final class Game {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	public static GameCanvas canvas;

	/** Starts the MIDlet once per JVM and stops the canvas thread, so frames run only on step(). */
	public static GameScreen launch(String home) throws Exception {
		if (canvas == null) {
			System.setProperty("user.home", home);
			Headless.main(new String[] { "--resizableDevice", "240", "320", "--rms", "file",
					"--appclassloader", "system", "com.valroto.jiang.GameMidlet" });
			long end = System.currentTimeMillis() + 20000;
			while (!(ScreenManager.screen instanceof GameScreen) || !GameCanvas.instance.isShown()) {
				if (System.currentTimeMillis() > end) {
					throw new IllegalStateException("GameMidlet did not start");
				}
				Thread.sleep(20);
			}
			canvas = GameCanvas.instance;
			canvas.setPaused(true);
		}
		return game();
	}

	public static GameScreen launch() throws Exception {
		File home = File.createTempFile("jiang", "");
		home.delete();
		home.mkdirs();
		return launch(home.getPath());
	}

	/** A new GameScreen on the sound prompt, as GameMidlet hands one to the canvas, over the given save. */
	public static GameScreen fresh(int saved) {
		SaveData.getInstance().setValue(saved);
		ScreenManager.setScreen(new GameScreen());
		canvas.step();
		return game();
	}

	/** From the sound prompt of a fresh screen: sound on or off, wait out the cover, fire. */
	public static void toMenu(boolean sound) {
		press(sound ? LEFT_SOFT : RIGHT_SOFT);
		step(300);
		press(FIRE);
	}

	/** From the main menu of a fresh screen: new game or continue (item 0 or 1) to the plant selection. */
	public static void toSelection(int item) throws Exception {
		for (int i = 0; i < item; i++) {
			press(DOWN);
		}
		press(FIRE);
		if (game().getState() == 42) {
			press(LEFT_SOFT);
		}
		stepUntil(31, 100);
		step(30);
	}

	/** From the selection: picks the plants of the given slots, starts and waits for play. */
	public static void toPlay(int[] slots) throws Exception {
		for (int i = 0; i < slots.length; i++) {
			selectSlot(slots[i]);
			press(FIRE);
		}
		selectSlot(20);
		press(FIRE);
		stepUntil(14, 100);
	}

	private static void selectSlot(int slot) throws Exception {
		while (intField(stage(), "selectedSlot") != slot) {
			press(RIGHT);
		}
	}

	public static Object stage() throws Exception {
		return get(game(), "stage");
	}

	public static int intField(Object target, String name) throws Exception {
		return ((Number) get(target, name)).intValue();
	}

	/** In play: picks deck card slot and plants it at row, col, as the keys do. */
	public static void plant(int slot, int row, int col) throws Exception {
		while (intField(stage(), "selectedSlot") != slot) {
			press(DOWN);
		}
		press(FIRE);
		while (intField(stage(), "cursorRow") != row) {
			press(DOWN);
		}
		while (intField(stage(), "cursorCol") < col) {
			press(RIGHT);
		}
		while (intField(stage(), "cursorCol") > col) {
			press(LEFT);
		}
		press(FIRE);
	}

	/** Steps until deck card slot can be picked up; fails after max frames. */
	public static void waitIdle(int slot, int max) {
		for (int i = 0; !((Actor) game().almanac.deck.elementAt(slot)).isIdle(); i++) {
			if (i == max) {
				throw new AssertionError("card " + slot + " not idle after " + max + " frames");
			}
			canvas.step();
		}
	}

	public static GameScreen game() {
		return (GameScreen) ScreenManager.screen;
	}

	/** Presses keys as the device sends them: -1..-7 or a digit's character code. */
	public static void press(int... codes) {
		for (int i = 0; i < codes.length; i++) {
			canvas.keyPressed(codes[i]);
			canvas.step();
		}
	}

	public static void step(int frames) {
		for (int i = 0; i < frames; i++) {
			canvas.step();
		}
	}

	/** Steps until the screen is in the given state; fails after max frames. */
	public static void stepUntil(int state, int max) {
		for (int i = 0; game().getState() != state; i++) {
			if (i == max) {
				throw new AssertionError("state " + game().getState() + " after " + max + " frames, wanted " + state);
			}
			canvas.step();
		}
	}

	public static Object get(Object target, String name) throws Exception {
		Class c = target instanceof Class ? (Class) target : target.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target instanceof Class ? null : target);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}
}
