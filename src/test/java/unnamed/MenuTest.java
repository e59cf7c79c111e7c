/*
 * Each test starts from a new GameScreen over a save of 0, steps the shared canvas by hand, and
 * reads private fields through the harness's reflection helper, which also searches superclasses.
 * The states checked are 7 for the sound prompt, 2 for the cover, 3 for the main menu, 30 for the
 * almanac, 4 for help, 5 for about, and 42 after a new game.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.valroto.jiang.GameScreen;

/** The sound prompt, the cover, the main menu and the screens it opens. */
public class MenuTest {
	@BeforeClass
	public static void start() throws Exception {
		assertEquals("the MIDlet opens on the sound prompt", 7, launch().getState());
	}

	@Test
	public void soundOnShowsCoverThenMenuWithMusic() throws Exception {
		GameScreen g = fresh(0);
		press(LEFT_SOFT);
		assertEquals(2, g.getState());
		assertEquals(Boolean.TRUE, get(Config.getAudioPlayer(), "enabled"));
		assertEquals("/menu.mid", get(Config.getAudioPlayer(), "source"));
		press(FIRE);
		assertEquals("fire waits for the cover's animation", 2, g.getState());
		// 300 frames give the cover time to finish, so the next FIRE opens the menu.
		step(300);
		press(FIRE);
		assertEquals(3, g.getState());
		Object fire = get(g, "menuFire");
		for (int i = 0; i < 8; i++) {
			step(1);
			assertTrue("the flame cycles over its four frames", intField(fire, "m_nIndex") < 4);
		}
	}

	@Test
	public void soundOffFromMenuStopsMusicAndReturnsToMenu() throws Exception {
		GameScreen g = fresh(0);
		toMenu(true);
		// Item 2 reopens the sound prompt, where the right soft key turns sound off.
		press(DOWN, DOWN, FIRE);
		assertEquals(7, g.getState());
		press(RIGHT_SOFT);
		assertEquals(3, g.getState());
		assertEquals(Boolean.FALSE, get(Config.getAudioPlayer(), "enabled"));
		assertNull(get(Config.getAudioPlayer(), "player"));
	}

	@Test
	public void hidingStopsTheMusicAndShowingResumesIt() throws Exception {
		fresh(0);
		toMenu(true);
		AudioPlayer audio = Config.getAudioPlayer();
		assertNotNull(get(audio, "player"));
		canvas.hideNotify();
		assertNull(get(audio, "player"));
		canvas.showNotify();
		Object player = get(audio, "player");
		// showNotify unpaused the canvas thread; pausing again hands frame stepping back to the
		// test.
		canvas.setPaused(true);
		assertNotNull("showing the game again restarts the music", player);
		assertEquals("/menu.mid", get(audio, "source"));
	}

	@Test
	public void menuFlagWrapsOverSevenItemsAndEachOpensItsScreen() throws Exception {
		GameScreen g = fresh(0);
		toMenu(false);
		press(UP);
		assertEquals(6, intField(g, "menuIndex"));
		// Digit 8 moves the flag from the last item on to the first.
		press('8');
		assertEquals(0, intField(g, "menuIndex"));
		// Expected result per item: a new game with no save goes straight on, continue without a
		// save and exit both show a dialog over the menu, and the other items open their own
		// screens.
		int[] states = { 42, 3, 7, 30, 4, 5, 3 };
		boolean[] dialogs = { false, true, false, false, false, false, true };
		for (int item = 0; item < 7; item++) {
			g = fresh(0);
			toMenu(false);
			for (int i = 0; i < item; i++) {
				press(DOWN);
			}
			press(FIRE);
			assertEquals("item " + item, states[item], g.getState());
			assertEquals("item " + item, dialogs[item], g.isDialogShown());
		}
	}

	@Test
	public void helpScrollsAndAboutShowsServiceInfo() throws Exception {
		GameScreen g = fresh(0);
		toMenu(false);
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		TextView text = (TextView) get(g, "textBox");
		assertEquals(Config.getInstance().getHelpText(), get(text, "text"));
		assertFalse(text.canScrollUp());
		press(DOWN, DOWN);
		assertEquals(2, intField(text, "topLine"));
		// Digit 2 scrolls back by one line.
		press('2');
		assertEquals(1, intField(text, "topLine"));
		press(RIGHT_SOFT);
		assertEquals(3, g.getState());
		// The menu remembers the help item, so one DOWN reaches about (item 5), which rewraps the
		// same TextView.
		press(DOWN, FIRE);
		assertEquals(5, g.getState());
		assertEquals(Config.getInstance().getServiceInfo(), get(text, "text"));
		press(RIGHT_SOFT);
		assertEquals(3, g.getState());
	}

	@Test
	public void almanacTabsOpenPlantAndEnemyLists() throws Exception {
		GameScreen g = fresh(0);
		toMenu(false);
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(30, g.getState());
		// From the tabs, RIGHT then FIRE opens the enemy list (subState 2), and later LEFT then
		// FIRE opens the plant list (subState 1).
		press(RIGHT, FIRE);
		assertEquals(2, intField(g, "subState"));
		press(RIGHT, UP);
		assertEquals(9, g.almanac.getZombie().getType());
		press(RIGHT_SOFT, LEFT, FIRE);
		assertEquals(1, intField(g, "subState"));
		press(DOWN, LEFT);
		assertEquals(4, g.almanac.getPlant().getType());
		assertEquals(g.almanac.plants[4].getLabel(), g.almanac.getPlant().getLabel());
		press(RIGHT_SOFT, RIGHT_SOFT);
		assertEquals(3, g.getState());
	}
}
