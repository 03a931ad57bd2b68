import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet once per test class (each class runs in its own JVM) and drives it. */
public abstract class GameTest {
	/**
	 * Shared by all tests of a class, which run in name order and each go on from where the last
	 * left the game.
	 */
	static MIDlet midlet;
	static AnpanCanvas game;
	static int FIRE, UP, DOWN, LEFT, RIGHT;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "SpicyBoys" });
		midlet = MIDletBridge.getCurrentMIDlet();
		// Up to 100 × 50 ms = 5 s for the canvas to be shown.
		for (int t = 0; t < 100 && !(Display.getDisplay(midlet).getCurrent() instanceof AnpanCanvas); t++)
			Thread.sleep(50);
		game = (AnpanCanvas) Display.getDisplay(midlet).getCurrent();
		// Key codes come from the canvas, as they differ from one device to another.
		FIRE = game.getKeyCode(Canvas.FIRE);
		UP = game.getKeyCode(Canvas.UP);
		DOWN = game.getKeyCode(Canvas.DOWN);
		LEFT = game.getKeyCode(Canvas.LEFT);
		RIGHT = game.getKeyCode(Canvas.RIGHT);
		waitState(AnpanCanvas.INTRO);
	}

	/** Presses a key once the game can take it (no state change pending), then lets a frame pass. */
	static void key(int code) throws Exception {
		// Waits at most 200 × 10 ms = 2 s, then presses anyway.
		for (int t = 0; t < 200 && (Boolean) get("bCS"); t++)
			Thread.sleep(10);
		game.keyPressed(code);
		game.keyReleased(code);
		frames(1);
	}

	static void keys(int... codes) throws Exception {
		for (int c : codes)
			key(c);
	}

	static void frames(int n) throws Exception {
		// The long cast keeps n × GSPEED from overflowing; 30 ms of slack, e.g. 3 frames at 200 ms
		// sleep 630 ms.
		Thread.sleep(n * (long) game.GSPEED + 30);
	}

	static void waitState(int state) throws Exception {
		// Up to 400 × 25 ms = 10 s; the state must be reached and bCS clear.
		for (int t = 0; t < 400 && (AnpanCanvas.iGame_State != state || (Boolean) get("bCS")); t++)
			Thread.sleep(25);
		org.junit.Assert.assertEquals(state, AnpanCanvas.iGame_State);
		frames(1);
	}

	interface Check {
		boolean ok() throws Exception;
	}

	/** Plays on, pressing the key (0: none) every frame, until the check holds or the time is up. */
	static boolean playUntil(Check check, int seconds, int mash) throws Exception {
		for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end;) {
			// Checks only while bCS is clear, so a state seen in the middle of a change does not
			// count.
			if (!(Boolean) get("bCS") && check.ok())
				return true;
			if (mash != 0 && !(Boolean) get("bCS"))
				game.keyPressed(mash);
			Thread.sleep(game.GSPEED);
		}
		// One last check when time is up, made even while bCS is set.
		return check.ok();
	}

	/**
	 * Unlike the boolean form, this one fails through waitState if the state never comes.
	 */
	static void playUntil(int state, int seconds, int mash) throws Exception {
		playUntil(() -> AnpanCanvas.iGame_State == state, seconds, mash);
		waitState(state);
	}

	/** Writes record 2 as a save from an earlier game: the stage, the map spot, the helpers. */
	static void writeSave(int stage, int spot, int... items) throws Exception {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream d = new java.io.DataOutputStream(b);
		// 29 ints: 0 the stage, 15 set to 500, 16 to 20 the items (7 where none is given), 27 the
		// spot.
		for (int i = 0; i < 29; i++)
			d.writeInt(i == 0 ? stage : i == 27 ? spot : i == 15 ? 500 : i >= 16 && i <= 20 ? (i - 16 < items.length ? items[i - 16] : 7) : 0);
		// With false the store and record 2 must already exist.
		javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore("Anpan", false);
		// 116 bytes = 29 ints × 4.
		rs.setRecord(2, b.toByteArray(), 0, 116);
		rs.closeRecordStore();
	}

	static Object get(String name) throws Exception {
		Field f = AnpanCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(game);
	}

	static void set(String name, Object value) throws Exception {
		Field f = AnpanCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, value);
	}

	/**
	 * Returns the game's own array, so tests write game state through it.
	 */
	static int[] ints(String name) throws Exception {
		return (int[]) get(name);
	}
}
