/*
 * Runs against the launched MIDlet because screens read Config at construction and the board is
 * taken from the game screen's almanac. Camera's static offsets and WaveManager.pauseTicks are
 * shared across tests, so each test that depends on them sets them first.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

import com.valroto.jiang.Camera;
import com.valroto.jiang.GameScreen2;
import com.valroto.jiang.Scroller;
import com.valroto.jiang.WaveManager;

/** The rules the jobs rest on: key bits, hit boxes, the camera, the wave script and unlocks. */
public class RulesTest {
	private static GameScreen2 board;

	@BeforeClass
	public static void start() throws Exception {
		board = launch().almanac;
	}

	/**
	 * Minimal screen that records the last key bits it receives and acts as its own dialog task,
	 * counting how often it runs.
	 */
	static final class Recorder extends BaseScreen implements Task {
		int key = -1;
		int runs = 0;

		public void keyPressed(int key) {
			this.key = key;
		}

		public void paint(Graphics g) {
		}

		public void update() {
		}

		public void run() {
			runs++;
		}
	}

	@Test
	public void keyCodesBecomeBitsAndDialogsTakeKeysFirst() {
		Recorder r = new Recorder();
		ScreenManager.setScreen(r);
		// Digits map to 1 << digit, and the seven device keys to bits 10 to 16, so '9' gives 512,
		// FIRE gives 16384 and RIGHT_SOFT gives 65536.
		int[] codes = { '0', '2', '9', UP, DOWN, LEFT, RIGHT, FIRE, LEFT_SOFT, RIGHT_SOFT };
		int[] bits = { 1, 4, 512, 1024, 2048, 4096, 8192, 16384, 32768, 65536 };
		for (int i = 0; i < codes.length; i++) {
			press(codes[i]);
			assertEquals(bits[i], r.key);
		}
		r.key = -1;
		// Neither code is a digit or one of the mapped device keys.
		press('#', -8);
		assertEquals("unmapped keys reach no screen", -1, r.key);
		r.showConfirm(r, "", "?");
		// Cancelling a confirm dialog closes it without running the task.
		press(RIGHT_SOFT);
		assertFalse(r.isDialogShown());
		assertEquals(0, r.runs);
		r.showConfirm(r, "", "?");
		// A key outside both dialog masks leaves the dialog open.
		press(DOWN);
		assertTrue(r.isDialogShown());
		press(FIRE);
		assertEquals(1, r.runs);
		assertEquals("keys went to the dialog", -1, r.key);
		r.showMessage(r, "", "!");
		// A message dialog also accepts the left soft key and runs its task.
		press(LEFT_SOFT);
		assertEquals(2, r.runs);
	}

	@Test
	public void hitBoxesAndShotsSkipDeadEnemies() {
		int[] box = { 10, 10, 10, 10 };
		// A one-pixel overlap at (19, 19) counts as intersecting.
		assertTrue(GameUtil.intersects(box, new int[] { 19, 19, 5, 5 }));
		assertFalse("touching edges", GameUtil.intersects(box, new int[] { 20, 10, 5, 5 }));
		assertFalse(GameUtil.intersects(null, box));
		assertFalse(GameUtil.intersects(box, null));
		// Containment is half-open: x and y from 10 to 19 are inside, and x 20 is not.
		assertTrue(GameUtil.contains(box, 10, 19));
		assertFalse(GameUtil.contains(box, 20, 15));
		assertFalse(GameUtil.contains(null, 0, 0));

		// columnX and rowY read the shared offsets, so this test sets offsetX first.
		Camera.offsetX = 0;
		Jiangshi dead = new Jiangshi(GameScreen2.zombies[0].getSource());
		dead.setPosX(Camera.columnX(5));
		dead.setPosY(Camera.rowY(2));
		dead.takeDamage(1000);
		Vector enemies = new Vector();
		enemies.addElement(dead);
		// The shot starts 7 pixels left of the enemy's x and 23 pixels above its row line.
		Tower shot = new Tower(1, Camera.columnX(5) - 7, Camera.rowY(2) - 23, 20, 2);
		shot.update(enemies);
		assertFalse("a dead enemy does not stop the shot", shot.isSpent());
		Jiangshi live = new Jiangshi(GameScreen2.zombies[0].getSource());
		live.setPosX(Camera.columnX(5));
		live.setPosY(Camera.rowY(2));
		enemies.addElement(live);
		shot = new Tower(1, Camera.columnX(5) - 7, Camera.rowY(2) - 23, 20, 2);
		shot.update(enemies);
		assertTrue(shot.isSpent());
		// A live enemy at the same spot uses up the same kind of shot and is left with 80 health.
		assertEquals(80, live.getHealth());
		Jiangshi bearer = new Jiangshi(GameScreen2.zombies[7].getSource());
		bearer.setPosX(Camera.columnX(6));
		bearer.setPosY(Camera.rowY(1));
		enemies.removeAllElements();
		enemies.addElement(bearer);
		new Tower(1, Camera.columnX(6) - 7, Camera.rowY(1) - 23, 20, 1).update(enemies);
		// The called enemy is appended to the vector passed to the shot, 30 to 50 pixels left of
		// the bearer at the same y.
		Jiangshi called = (Jiangshi) enemies.elementAt(1);
		assertEquals("a hit on type 7 calls a type 8", 8, called.getType());
		assertTrue(bearer.getScreenX() - called.getScreenX() >= 30 && bearer.getScreenX() - called.getScreenX() <= 50);
		assertEquals(bearer.getScreenY(), called.getScreenY());
	}

	@Test
	public void iceShotSlowsAnEnemyFor100Ticks() {
		Jiangshi slowed = new Jiangshi(GameScreen2.zombies[0].getSource());
		int interval = slowed.getInterval();
		slowed.setState(1);
		// A type-2 shot doubles the interval, and after 100 ticks the interval is back to its
		// saved value.
		slowed.takeHit(new Tower(2, 0, 0, 0, 2));
		assertEquals(interval * 2, slowed.getInterval());
		for (int i = 0; i < 100; i++) {
			slowed.tick();
		}
		assertEquals("the slowdown wears off", interval, slowed.getInterval());
	}

	@Test
	public void cameraMappingsInvertAndTheScrollerHoldsItsBounds() {
		// The offsets are 0, a middle value, and 360, the far end on the harness's 240-pixel-wide
		// device (600 - 240).
		int[] offsets = { 0, 135, 360 };
		for (int i = 0; i < offsets.length; i++) {
			Camera.offsetX = offsets[i];
			for (int r = 0; r < 5; r++) {
				assertEquals(r, Camera.rowAt(Camera.rowY(r)));
				// A point 23 pixels above a row's ground line still rounds to that row.
				assertEquals(r, Camera.rowAt(Camera.rowY(r) - 23));
			}
			for (int c = 0; c <= 12; c++) {
				assertEquals(c, Camera.columnAt(Camera.columnX(c) + 10));
				assertEquals(c, Camera.columnAt(Camera.rightBound(c) - 1));
				// A column's right bound is the first pixel of the next column.
				assertEquals(c + 1, Camera.columnAt(Camera.rightBound(c)));
			}
			assertEquals(-1, Camera.columnAt(Camera.columnX(0) - 30));
			assertEquals(-1, Camera.rowAt(Camera.rowY(0) - 30));
		}
		Scroller s = new Scroller();
		s.scroll(10000);
		assertEquals(360, Camera.offsetX);
		// 24 steps of -15 bring 360 back to exactly 0, and one more step stays clamped at 0.
		for (int i = 0; i < 24; i++) {
			s.scroll(-15);
		}
		assertEquals(0, Camera.offsetX);
		s.scroll(-15);
		assertEquals(0, Camera.offsetX);
		// At offset 0, column 9's world x is 428, so the scroller moves 228 and the column shows
		// at screen x 200, the band's right end.
		s.setOffset(Camera.columnX(9) + Camera.offsetX);
		assertTrue(Camera.columnX(9) <= 200 && Camera.columnX(9) >= 60);
		// World x 0 lies left of the band, so the offset clamps back to 0.
		s.setOffset(0);
		assertEquals(0, Camera.offsetX);
	}

	@Test
	public void waveScriptSpawnsFromItsPreviewsAndEndsInWinOrLoss() throws Exception {
		Camera.offsetX = 0;
		// Clears the shared static pause counter before the first spawn is timed.
		WaveManager.pauseTicks = 0;
		WaveManager w = new WaveManager(board);
		w.loadLevel(0, 0);
		assertEquals(1, ((Object[]) get(w, "previewCards")).length);
		for (int i = 0; i < 1000; i++) {
			w.update();
		}
		assertEquals("the first spawn waits 1000 updates", 0, w.activeSprites.size());
		w.update();
		assertEquals(1, w.activeSprites.size());
		Jiangshi first = (Jiangshi) w.activeSprites.elementAt(0);
		assertEquals(0, first.getType());
		assertTrue(first.getScreenX() >= Camera.columnX(12) && first.getScreenX() <= Camera.columnX(12) + 20);
		boolean banner = false;
		// Each pass kills every active enemy before updating, until the wave reports an outcome or
		// 5000 updates have passed; outcome 1 is the win, and the banner must appear along the
		// way.
		for (int i = 0; i < 5000 && w.getOutcome() == 0; i++) {
			for (int j = 0; j < w.activeSprites.size(); j++) {
				((Jiangshi) w.activeSprites.elementAt(j)).takeDamage(1000);
			}
			w.update();
			banner |= intField(w, "bannerFrames") > 0;
		}
		assertTrue(banner);
		assertEquals(1, w.getOutcome());

		w.loadLevel(0, 0);
		Jiangshi past = new Jiangshi(GameScreen2.zombies[0].getSource());
		// At offset 0, this enemy stands at x 56, 12 pixels left of column 0's x, in row 1, and a
		// single update then reports -1, the loss.
		past.setPosX(Camera.columnX(0) - 12);
		past.setPosY(Camera.rowY(1));
		past.setState(1);
		w.activeSprites.addElement(past);
		w.update();
		assertEquals(-1, w.getOutcome());
	}

	@Test
	public void unlocksFollowTheSavedStage() throws Exception {
		// Stage 0 selects plant 5 but not plant 1, previews plant 5, and resets the shared sun to
		// 100.
		board.startWave(0);
		assertFalse(board.plants[1].isSelected());
		assertTrue(board.plants[5].isSelected());
		assertEquals(5, ((Actor) get(board, "preview")).getType());
		assertEquals(100, GameScreen2.sun);
		board.startWave(8);
		assertNull("stage 9 unlocks nothing", get(board, "preview"));
		// Stage 9 swaps plant 3 for plant 13 and previews plant 13.
		board.startWave(9);
		assertFalse(board.plants[3].isSelected());
		assertTrue(board.plants[13].isSelected());
		assertEquals(13, ((Actor) get(board, "preview")).getType());
	}
}
