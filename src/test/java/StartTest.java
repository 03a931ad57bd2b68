/*
 * Checks what the first start leaves running in the game that GameTest launches: the loop thread,
 * the first image and the music player. Hiding the canvas behind a Form halts iTimer until the
 * canvas is shown again, and the Exit command ends the MIDlet.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends GameTest {

	@Test
	public void a_startShowsTheTitleWithItsMusicAndRunsTheLoop() throws Exception {
		assertTrue(((Thread) get("runner")).isAlive());
		assertNotNull(((Object[]) get("imgTemp"))[0]);
		assertNotNull(get("player"));
	}

	@Test
	public void b_hiddenCanvasStopsDrawingAndGoesOnWhenShown() throws Exception {
		Display.getDisplay(midlet).setCurrent(new Form("other"));
		// Two frames let the hide take effect before iTimer is read, and it must then hold still
		// through three more.
		frames(2);
		int timer = (Integer) get("iTimer");
		frames(3);
		assertEquals(timer, get("iTimer"));
		Display.getDisplay(midlet).setCurrent(game);
		frames(3);
		assertTrue((Integer) get("iTimer") > timer);
	}

	@Test
	public void c_exitCommandEndsTheMidlet() throws Exception {
		// The command list and listener are read by reflection from the emulator's Displayable, so
		// the Exit command can be fired directly.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		Command exit = (Command) ((Vector) commands.invoke(game)).get(0);
		assertEquals("Exit", exit.getLabel());
		((CommandListener) listener.invoke(game)).commandAction(exit, game);
		frames(2);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
