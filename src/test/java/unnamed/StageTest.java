/*
 * Plays whole stages by pressing keys and stepping frames, then reads private fields by name
 * through get and intField to check states, sun, the deck, the grid, the camera and the audio
 * source. The game is launched once for the class. Each test calls fresh, then toMenu, toSelection
 * and toPlay in that order before planting or playing out. grid, playOut and leftmost read the
 * running stage: its grid cells, the shot kinds seen in its projectiles, and the enemy with the
 * smallest screen X in its wave.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import java.util.HashSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.valroto.jiang.Camera;
import com.valroto.jiang.GameScreen;
import com.valroto.jiang.GameScreen2;
import com.valroto.jiang.WaveManager;

/** A stage: cutscene, loading, plant selection, planting, the pause menu, winning and losing. */
public class StageTest {
	/**
	 * Runs once, so every test shares one launched game and starts from fresh rather than a new
	 * launch.
	 */
	@BeforeClass
	public static void start() throws Exception {
		launch();
	}

	/**
	 * A null cell is an empty lawn square, which the shovel and sweep tests assert.
	 */
	private static Object grid(int row, int col) throws Exception {
		return ((Object[][]) get(stage(), "grid"))[row][col];
	}

	@Test
	public void newGameWithoutSavePlaysCutsceneThenLoadsSelection() throws Exception {
		GameScreen g = fresh(0);
		toMenu(true);
		press(FIRE);
		assertEquals(42, g.getState());
		assertEquals("/bg.mid", get(Config.getAudioPlayer(), "source"));
		press(LEFT_SOFT);
		assertEquals(13, g.getState());
		stepUntil(31, 30);
		Camera camera = (Camera) get(stage(), "stageView");
		// The check comes while the scroll is still running; thirty more steps finish it and leave
		// offsetX at 360.
		assertFalse("the lawn scrolls out first", camera.isFinished());
		step(30);
		assertTrue(camera.isFinished());
		assertEquals(360, Camera.offsetX);
	}

	@Test
	public void selectionHoldsAtMostSixAndStartNeedsOne() throws Exception {
		GameScreen g = fresh(8);
		toMenu(false);
		toSelection(1);
		selectStart();
		assertTrue("starting with no plant gives the message", g.isDialogShown());
		press(FIRE);
		assertFalse(g.isDialogShown());
		// Seven toggles against a cap of six, with plant 4 toggled last: the seventh toggle, plant
		// 8, is refused, and so is plant 4, which the test treats as locked.
		int[] unlocked = { 0, 1, 2, 3, 5, 7, 8 };
		for (int i = 0; i < unlocked.length; i++) {
			g.almanac.togglePlant(unlocked[i]);
		}
		g.almanac.togglePlant(4);
		Vector deck = g.almanac.deck;
		assertEquals(6, deck.size());
		assertFalse("a locked plant is not taken", deck.contains(g.almanac.plants[4]));
		assertFalse(deck.contains(g.almanac.plants[8]));
		// Removing one card leaves five, and start now goes through because at least one card is
		// chosen.
		press(RIGHT, FIRE);
		assertEquals(5, deck.size());
		selectStart();
		assertEquals(22, g.getState());
		stepUntil(14, 30);
		assertEquals(0, Camera.offsetX);
	}

	/**
	 * Moves up and left, then down until selectedSlot reads 20. The loop has no bound, so it hangs
	 * if slot 20 is never reached.
	 */
	private static void selectStart() throws Exception {
		press(UP, LEFT);
		while (intField(stage(), "selectedSlot") != 20) {
			press(DOWN);
		}
		press(FIRE);
	}

	@Test
	public void plantingSpendsSunCoolsTheCardAndTheShovelClears() throws Exception {
		GameScreen g = fresh(0);
		toMenu(false);
		toSelection(0);
		toPlay(new int[] { 0, 1 });
		assertEquals(100, GameScreen2.sun);
		// Arguments are card, row, column. Card 1 drops sun from 100 to 50, so it costs 50.
		plant(1, 4, 9);
		assertEquals(50, GameScreen2.sun);
		assertFalse("the card cools down", ((Actor) g.almanac.deck.elementAt(1)).isIdle());
		assertEquals(1, ((Actor) grid(4, 9)).getType());
		assertTrue(Camera.offsetX > 0);
		// RIGHT_SOFT holds the shovel, type 22. FIRE over an empty cell keeps it held. The later
		// moves end on the planted cell, where FIRE clears it and drops the shovel without
		// returning any sun.
		press(RIGHT_SOFT);
		assertEquals(22, ((Actor) get(stage(), "heldCard")).getType());
		press(FIRE);
		assertNotNull("the shovel stays held over an empty cell", get(stage(), "heldCard"));
		press(DOWN, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
		assertNull(grid(4, 9));
		assertNull(get(stage(), "heldCard"));
		assertEquals(50, GameScreen2.sun);
	}

	@Test
	public void pauseMenuResumesSetsSoundShowsHelpAndReturnsToMenu() throws Exception {
		GameScreen g = fresh(0);
		toMenu(true);
		toSelection(0);
		toPlay(new int[] { 0 });
		// Each soft key and FIRE sequence is checked against the state it reaches; LEFT_SOFT from
		// state 7 and RIGHT_SOFT from state 4 or from the dialog all come back to 14.
		press(LEFT_SOFT);
		assertTrue(g.isActive());
		press(FIRE);
		assertFalse(g.isActive());
		press(LEFT_SOFT, DOWN, FIRE);
		assertEquals(7, g.getState());
		press(LEFT_SOFT);
		assertEquals(14, g.getState());
		assertTrue(g.isActive());
		assertEquals("/bg.mid", get(Config.getAudioPlayer(), "source"));
		press(DOWN, FIRE);
		assertEquals(4, g.getState());
		press(RIGHT_SOFT);
		assertEquals(14, g.getState());
		press(DOWN, FIRE);
		assertTrue(g.isDialogShown());
		press(RIGHT_SOFT);
		assertEquals(14, g.getState());
		press(FIRE, FIRE);
		assertEquals(3, g.getState());
		assertEquals("/menu.mid", get(Config.getAudioPlayer(), "source"));
	}

	@Test
	public void stageIsWonByPlantingAndUnlocksTheNextPlant() throws Exception {
		GameScreen g = fresh(0);
		toMenu(false);
		toSelection(0);
		toPlay(new int[] { 0, 1 });
		// Each replant of a card waits, up to the given bound, for that card to be idle again.
		// Rows 1 to 4 each wait up to 1000 steps for card 1.
		plant(0, 0, 1);
		plant(1, 0, 2);
		waitIdle(0, 400);
		plant(0, 1, 1);
		for (int row = 1; row < 5; row++) {
			waitIdle(1, 1000);
			plant(1, row, 2);
		}
		// After the win, result is 0, the save value moves from 0 to 1 and plant 5 is previewed.
		stepUntil(21, 6000);
		assertEquals(0, intField(g, "result"));
		assertEquals(1, g.saveData.getValue());
		assertEquals(5, ((Actor) get(g.almanac, "preview")).getType());
		press(FIRE);
		stepUntil(31, 30);
		assertFalse(g.almanac.plants[5].isSelected());
	}

	/** Steps the stage to its result, collecting the kinds of shot seen, "burning" for a lit one. */
	private static HashSet playOut(GameScreen g, int max) throws Exception {
		// Burning shots are stored as the string, and others as their Integer type. A burning shot
		// is therefore never counted under its type. The assertion bounds the loop at max steps.
		HashSet kinds = new HashSet();
		for (int i = 0; g.getState() == 14; i++) {
			assertTrue(i < max);
			step(1);
			Vector shots = (Vector) get(stage(), "projectiles");
			for (int j = 0; j < shots.size(); j++) {
				Tower shot = (Tower) shots.elementAt(j);
				kinds.add(get(shot, "burning").equals(Boolean.TRUE) ? "burning" : (Object) new Integer(shot.getType()));
			}
		}
		return kinds;
	}

	/** The enemy of the stage's wave nearest the lawn end, or null. */
	private static Jiangshi leftmost() throws Exception {
		// Returns null when the wave has no active sprites.
		Vector walking = ((WaveManager) get(stage(), "wave")).activeSprites;
		Jiangshi first = null;
		for (int j = 0; j < walking.size(); j++) {
			Jiangshi z = (Jiangshi) walking.elementAt(j);
			if (first == null || z.getScreenX() < first.getScreenX()) {
				first = z;
			}
		}
		return first;
	}

	@Test
	public void firstEnemyAtTheLawnEndIsSweptAndThatRowsPlantLeaves() throws Exception {
		GameScreen g = fresh(0);
		toMenu(false);
		toSelection(0);
		toPlay(new int[] { 0 });
		int row = -1;
		Jiangshi first = null;
		// The leftmost enemy is taken before each step, so it is the one seen in the frame where a
		// lawn-end cell first empties. If several cells are empty, row keeps the last one found.
		for (int i = 0; row < 0; i++) {
			assertTrue("no enemy reached the lawn end", i < 4000);
			first = leftmost();
			step(1);
			for (int r = 0; r < 5; r++) {
				if (grid(r, 0) == null) {
					row = r;
				}
			}
		}
		assertEquals(row, Camera.rowAt(first.getScreenY()));
		// Forty steps later the enemy is in state 3, no shots remain and the stage is still at 14.
		step(40);
		assertEquals("the sweep finishes it", 3, first.getState());
		assertNull("the plant drove off and stays gone", grid(row, 0));
		assertEquals(0, ((Vector) get(stage(), "projectiles")).size());
		assertEquals(14, g.getState());
	}

	/**
	 * The last stage sends some seventy enemies over nineteen script lines; a row's plant sweeps
	 * once, and only what is on the lawn then, so with nothing planted one walks past an emptied
	 * lawn end.
	 */
	@Test
	public void stageIsLostWhenAnEnemyPassesAnEmptiedLawnEnd() throws Exception {
		GameScreen g = fresh(26);
		toMenu(true);
		toSelection(1);
		toPlay(new int[] { 0 });
		// The stage ends with result 1, and the save value stays at 26.
		assertTrue("the lawn-end plant fires", playOut(g, 12000).contains(new Integer(4)));
		assertEquals("/sound8.mid", get(Config.getAudioPlayer(), "source"));
		assertEquals(1, intField(g, "result"));
		assertEquals(26, g.saveData.getValue());
		Jiangshi last = leftmost();
		// The surviving enemy stands more than 10 pixels left of column 0.
		assertTrue(last.getScreenX() < Camera.columnX(0) - 10);
		assertNull("its row's plant swept earlier", grid(Camera.rowAt(last.getScreenY()), 0));
		press(RIGHT_SOFT);
		assertEquals(3, g.getState());
	}

	@Test
	public void everyPlantKindPaintsAndFiresItsShot() throws Exception {
		GameScreen g = fresh(21);
		toMenu(false);
		toSelection(1);
		toPlay(new int[] { 0 });
		// Indices are plants placed at column c+1. A zero is skipped except in the first column,
		// where it places plant 0. Every row ends with plant 17. Writing the grid directly spends
		// no sun and cools no card.
		int[][] lawn = { { 0, 13, 1, 7, 0, 0, 0, 17 }, { 2, 3, 6, 19, 4, 0, 0, 17 }, { 8, 9, 10, 12, 0, 0, 0, 17 },
				{ 14, 16, 5, 15, 0, 0, 0, 17 }, { 11, 18, 0, 0, 0, 0, 0, 17 } };
		PlantSprite[][] grid = (PlantSprite[][]) get(stage(), "grid");
		for (int r = 0; r < 5; r++) {
			for (int c = 0; c < 8; c++) {
				if (lawn[r][c] != 0 || c == 0) {
					grid[r][c + 1] = new PlantSprite(g.almanac.plants[lawn[r][c]].getSource());
					grid[r][c + 1].setRow(r);
					grid[r][c + 1].setCol(c + 1);
				}
			}
		}
		HashSet kinds = playOut(g, 20000);
		// Types expected among the shots. The stage must also show a burning shot and end in state
		// 21.
		int[] fired = { 1, 2, 3, 6, 7, 8, 9, 10, 11 };
		for (int i = 0; i < fired.length; i++) {
			assertTrue("shot " + fired[i] + " in " + kinds, kinds.contains(new Integer(fired[i])));
		}
		assertTrue(kinds.contains("burning"));
		assertEquals(21, g.getState());
	}
}
