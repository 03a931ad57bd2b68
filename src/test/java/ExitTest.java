/*
 * Exits the MIDlet from the main menu and starts it again through the emulator, then checks that
 * the slow speed chosen before the exit is in force. Next, on the restarted game, it checks that
 * continue with no save begins a new game at spot -1 with 500 flour.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.CommonInterface;

/** Leaving from the main menu, the saved options at the next start, and continue with no save. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitTest extends GameTest {

	@Test
	public void a_menuExitEndsTheMidletAndTheNextStartAppliesTheSavedOptions() throws Exception {
		key(FIRE);
		waitState(AnpanCanvas.MENU);
		key('4');
		waitState(AnpanCanvas.OPTION);
		keys('2', '3');
		waitState(AnpanCanvas.MENU);
		// Option keys '2' then '3' leave GSPEED at 300 on the way back to the menu.
		assertEquals(300, game.GSPEED);
		key('6');
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		// start it again, as the emulator's start does
		Object launcher = MIDletBridge.getCurrentMIDlet();
		((CommonInterface) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		for (int t = 0; t < 100 && MIDletBridge.getCurrentMIDlet() == launcher; t++)
			Thread.sleep(50);
		midlet = MIDletBridge.getCurrentMIDlet();
		assertTrue(midlet instanceof SpicyBoys);
		for (int t = 0; t < 100 && Display.getDisplay(midlet).getCurrent() == null; t++)
			Thread.sleep(50);
		game = (AnpanCanvas) Display.getDisplay(midlet).getCurrent();
		assertEquals(300, game.GSPEED);
		assertEquals(0, ints("iOption")[2]);
		waitState(AnpanCanvas.INTRO);
	}

	@Test
	public void b_continueWithNoSaveStartsANewGame() throws Exception {
		key(FIRE);
		waitState(AnpanCanvas.MENU);
		key('2');
		waitState(AnpanCanvas.INITPROLOGUE);
		assertEquals(-1, get("iWorldSpot"));
		assertEquals(500, get("iFlour"));
	}
}
