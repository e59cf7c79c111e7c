/*
 * Creates its own temporary home and launches over it; the restart test passes that same directory
 * to a second JVM so the file record store there can be read back. The states checked are 42 after
 * a new game and 3 for the main menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.BeforeClass;
import org.junit.Test;

import com.valroto.jiang.GameScreen;

/** New game and continue against the save, and the save kept in RMS across a restart. */
public class SaveTest {
	private static String home;

	@BeforeClass
	public static void start() throws Exception {
		File dir = File.createTempFile("jiang", "");
		dir.delete();
		dir.mkdirs();
		home = dir.getPath();
		launch(home);
	}

	@Test
	public void newGameOverASaveAsksBeforeClearingIt() throws Exception {
		GameScreen g = fresh(3);
		toMenu(false);
		// With a save present, choosing new game asks for confirmation first.
		press(FIRE);
		assertTrue(g.isDialogShown());
		press(RIGHT_SOFT);
		assertFalse(g.isDialogShown());
		assertEquals(3, g.saveData.getValue());
		press(FIRE, LEFT_SOFT);
		assertEquals(0, g.saveData.getValue());
		assertEquals(42, g.getState());
	}

	@Test
	public void continueWithoutSaveShowsTheMessage() throws Exception {
		GameScreen g = fresh(0);
		toMenu(false);
		press(DOWN, FIRE);
		assertTrue(g.isDialogShown());
		press(FIRE);
		assertFalse(g.isDialogShown());
		assertEquals(3, g.getState());
	}

	@Test
	public void continueLoadsTheSavedStage() throws Exception {
		// A save of 10 makes continue load world index 1, stage index 1.
		fresh(10);
		toMenu(false);
		toSelection(1);
		Object wave = get(stage(), "wave");
		assertEquals(1, intField(wave, "worldIndex"));
		assertEquals(1, intField(wave, "stageIndex"));
		assertEquals("gate1-1.bin previews six enemies", 6, ((Object[]) get(wave, "previewCards")).length);
	}

	@Test
	public void saveIsReadBackAfterRestart() throws Exception {
		GameScreen g = fresh(0);
		// Two results of 0 starting from a cleared save are expected to leave 2 in the record
		// store.
		g.setResult((byte) 0);
		g.setResult((byte) 0);
		// The child JVM runs main below over the same home. stderr is merged into stdout, and that
		// one stream is read to the end before waitFor, so the child never blocks on a full pipe.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
				"-cp", System.getProperty("java.class.path"), "unnamed.SaveTest", home).redirectErrorStream(true).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line, saved = null;
		while ((line = in.readLine()) != null) {
			if (line.startsWith("saved=")) {
				saved = line;
			}
		}
		p.waitFor();
		assertEquals("saved=2", saved);
	}

	/** The restarted game: a new JVM over the same record store prints the value it reads. */
	public static void main(String[] args) throws Exception {
		System.out.println("saved=" + launch(args[0]).saveData.getValue());
		// exit is needed because the canvas thread is not a daemon and keeps looping while running
		// is true.
		System.exit(0);
	}
}
