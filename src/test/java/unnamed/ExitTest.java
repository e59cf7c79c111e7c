/*
 * Drives the real canvas key by key with sound off, then checks which MIDlet MicroEmulator reports
 * as current.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.valroto.jiang.GameMidlet;
import com.valroto.jiang.GameScreen;

/** The main menu's exit asks, and yes ends the MIDlet. */
public class ExitTest {
	@Test
	public void exitAsksThenEndsTheMidlet() throws Exception {
		GameScreen g = launch();
		toMenu(false);
		// UP wraps the menu from its first item to its last item, the exit item.
		press(UP, FIRE);
		assertTrue(g.isDialogShown());
		press(RIGHT_SOFT);
		assertFalse(g.isDialogShown());
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
		// The first FIRE reopens the confirm dialog, and the second accepts it.
		press(FIRE, FIRE);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
	}
}
