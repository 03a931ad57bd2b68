/*
 * The tests run in name order on one game, and each starts on the screen the last one left: a ends
 * in HELP for b, and f ends in the prologue for g. text() returns tempStr, the strings of the
 * screen now shown, which ReadRecordData fills from a record.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The menus of the text records, played in one run from the title. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameTest {

	static String[] text() throws Exception {
		return (String[]) get("tempStr");
	}

	@Test
	public void a_mainMenuWrapsAndOpensEachEntry() throws Exception {
		key(FIRE);
		waitState(AnpanCanvas.MENU);
		assertEquals("Game Start", text()[0]);
		assertEquals("Exit", text()[5]);
		key(UP);
		// The six entries wrap: UP from entry 0 lands on 5, and DOWN from 5 goes back to 0.
		assertEquals(5, get("iMenu"));
		key(DOWN);
		assertEquals(0, get("iMenu"));
		int[][] entries = { { '1', AnpanCanvas.INITGAME }, { '3', AnpanCanvas.HELP }, { '4', AnpanCanvas.OPTION },
				{ '5', AnpanCanvas.RANKING } };
		for (int[] e : entries) {
			key(e[0]);
			waitState(e[1]);
			// Each screen is left by its own key: -8 for the game start menu, FIRE for the
			// ranking, and '3' for help and options.
			key(e[1] == AnpanCanvas.INITGAME ? -8 : e[1] == AnpanCanvas.RANKING ? FIRE : '3');
			waitState(AnpanCanvas.MENU);
		}
		// A digit key selects its entry before opening it, so '5' leaves the cursor on entry 4,
		// and two UPs then move it to entry 2, help.
		assertEquals(4, get("iMenu"));
		keys(UP, UP, FIRE);
		waitState(AnpanCanvas.HELP);
	}

	@Test
	public void b_helpTurnsThePagesOfBothTopics() throws Exception {
		assertEquals("1.How to Play", text()[0]);
		key(FIRE);
		keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
		assertEquals(5, get("iMenu"));
		key(LEFT);
		assertEquals(4, get("iMenu"));
		keys(FIRE, DOWN, FIRE);
		assertEquals(2, get("iMemuPhase"));
		keys(RIGHT, RIGHT);
		assertEquals(1, get("iMenu"));
		keys(FIRE, DOWN, FIRE);
		waitState(AnpanCanvas.MENU);
		assertEquals(2, get("iMenu"));
	}

	@Test
	public void c_optionsChangeVolumeAndSpeedAndLeavingSavesThem() throws Exception {
		key('4');
		waitState(AnpanCanvas.OPTION);
		assertEquals("OFF", text()[5]);
		keys(LEFT, LEFT, LEFT);
		assertEquals(0, ints("iOption")[0]);
		keys(DOWN, LEFT);
		// LEFT on the speed row brings iOption[2] to 1 with a GSPEED of 200; one more LEFT gives
		// 300 and the label at text[7 + iOption[2]].
		assertEquals(1, ints("iOption")[2]);
		assertEquals(200, game.GSPEED);
		key(LEFT);
		assertEquals(300, game.GSPEED);
		assertEquals("Slow", text()[7 + ints("iOption")[2]]);
		keys(DOWN, FIRE);
		waitState(AnpanCanvas.MENU);
		RecordStore rs = RecordStore.openRecordStore("Anpan", false);
		// Leaving the options writes record 1 as twelve bytes, all of them zero after these
		// settings.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, rs.getRecord(1));
		rs.closeRecordStore();
	}

	@Test
	public void d_rankingShowsStoryAndArcadeRecords() throws Exception {
		key('5');
		waitState(AnpanCanvas.RANKING);
		assertEquals(0, get("iMemuPhase"));
		key(RIGHT);
		assertEquals(1, get("iMemuPhase"));
		key(LEFT);
		assertEquals(0, get("iMemuPhase"));
		key(FIRE);
		waitState(AnpanCanvas.MENU);
	}

	@Test
	public void e_textRecordsFollowRecordsOneAndTwo() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("Anpan", false);
		assertEquals(27, rs.getNumRecords());
		assertEquals(12, rs.getRecordSize(1));
		// Record 2 is 116 bytes, the 29 ints that writeSave also writes.
		assertEquals(29 * 4, rs.getRecordSize(2));
		rs.closeRecordStore();
		Method read = AnpanCanvas.class.getDeclaredMethod("ReadRecordData", int.class);
		read.setAccessible(true);
		// the loop shares the counters that the read uses: hide the game while the test reads
		game.hideNotify();
		frames(1);
		set("tempStr", new String[88]);
		read.invoke(game, 10);
		assertEquals("Bakery Hill", text()[0]);
		assertEquals("holds the spice!", text()[87]);
		set("tempStr", new String[54]);
		read.invoke(game, 27);
		assertEquals("41", text()[0]);
		assertEquals("time!", text()[53]);
		set("tempStr", new String[7]);
		read.invoke(game, 3);
		game.showNotify();
	}

	@Test
	public void f_gameStartMenuAsksBeforeANewGameOverASave() throws Exception {
		key('1');
		waitState(AnpanCanvas.INITGAME);
		assertEquals("Story Mode", text()[0]);
		keys(DOWN, UP, FIRE);
		assertEquals(1, get("iGameStartMenuNum"));
		assertEquals("New Game", text()[2]);
		key(-8);
		waitState(AnpanCanvas.MENU);
		writeSave(3, 5);
		key('1');
		waitState(AnpanCanvas.INITGAME);
		key(FIRE);
		// With record 2 now holding a save, the same FIRE goes on to iGameStartMenuNum 2 with the
		// cursor on entry 1.
		assertEquals(2, get("iGameStartMenuNum"));
		assertEquals(1, get("iMenu"));
		keys(UP, FIRE);
		assertEquals(2, get("iMemuPhase"));
		assertEquals("1:Yes   2:No", text()[7]);
		key('2');
		// '2' answers the question with no and returns to phase 0; three '1' presses then lead on
		// to the prologue.
		assertEquals(0, get("iMemuPhase"));
		keys('1', '1', '1');
		waitState(AnpanCanvas.INITPROLOGUE);
	}

	@Test
	public void g_prologueTurnsSixPagesAndSkips() throws Exception {
		assertEquals(24, text().length);
		assertEquals("Long ago, the", text()[0]);
		keys(FIRE, FIRE, FIRE, FIRE, FIRE);
		assertEquals(5, get("iScenePhase"));
		assertEquals(20, get("iDialogueIndex"));
		key('#');
		waitState(AnpanCanvas.WORLDMAP);
	}
}
