/*
 * Plays one story game from the title through the tests in name order, each going on from the
 * state the last one left: the map, the first stage, pause and menus, the clear, the shop, a game
 * over and continue. saved() reads record 2 as ints, so slot n starts at byte 4n. The checks
 * against iStage, iMaxCombo and iFlour show slot 0 holding the stage, slot 13 the best combo and
 * slot 15 the flour.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** A story game from the title: map, play, pause, menus, clear, shop, game over and continue. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest extends GameTest {

	static int saved(int slot) throws Exception {
		RecordStore rs = RecordStore.openRecordStore("Anpan", false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(2)));
		rs.closeRecordStore();
		in.skipBytes(slot * 4);
		return in.readInt();
	}

	/** A hero takes the focus only while it stands, walks or waits: one in a hug is freed first. */
	static boolean focus(int pc, int key) throws Exception {
		return playUntil(() -> {
			int focused = (Integer) get("iFocusedPC");
			if (focused != pc)
				game.keyPressed(ints("iState")[focused] == 8 ? FIRE : key);
			return focused == pc;
		}, 10, 0);
	}

	@Test
	public void a_worldMapShowsTheSpotAndSavesTheArrival() throws Exception {
		key(FIRE);
		waitState(AnpanCanvas.MENU);
		keys('1', FIRE, FIRE);
		waitState(AnpanCanvas.INITPROLOGUE);
		key('#');
		waitState(AnpanCanvas.WORLDMAP);
		assertEquals(0, get("iWorldSpot"));
		assertEquals("Bakery Hill", ((String[]) get("tempStr"))[0]);
		// A new game saves its arrival with 500 flour in slot 15.
		assertEquals(500, saved(15));
		key(-8);
		assertEquals(1, get("iWorldMapPhase"));
		// In map phase 1, '5' does not start the stage; '2' returns to phase 0, where it does.
		key('5');
		assertEquals(AnpanCanvas.WORLDMAP, AnpanCanvas.iGame_State);
		key('2');
		assertEquals(0, get("iWorldMapPhase"));
		key('5');
		waitState(AnpanCanvas.GAMEINTRO);
		assertEquals(0, AnpanCanvas.iStage);
	}

	@Test
	public void b_stagePlayBringsTheScriptAndTheHeroesFight() throws Exception {
		waitState(AnpanCanvas.MAINGAME);
		assertEquals(45, ((byte[]) get("StageInfo")).length);
		RecordStore rs = RecordStore.openRecordStore("Anpan", false);
		// By stage play the store holds 44 records.
		assertEquals(44, rs.getNumRecords());
		rs.closeRecordStore();
		// the first hugger flies along the centre line into the hero
		assertTrue(playUntil(() -> ints("iState")[0] == 8, 10, 0));
		frames(3);
		assertTrue(ints("iHP")[0] < 90);
		// huggers that die in a super move, dropping their items from slot 1 on, end the hug
		ints("iItemType")[0] = 1;
		ints("iItemY")[0] = 16;
		for (int e = 0; e < 17; e++) {
			ints("iEnemyHP")[e] = 1;
			ints("iEnemyItem")[e] = 1;
		}
		key(FIRE);
		assertTrue(playUntil(() -> ints("iState")[0] != 8, 3, 0));
		int x = ints("iX")[0];
		assertTrue(playUntil(() -> ints("iX")[0] > x, 5, '6'));
		game.keyPressed(RIGHT);
		// A held RIGHT sets a positive idX at once, and its release zeroes it, with no frame in
		// between.
		assertTrue(ints("idX")[0] > 0);
		game.keyReleased(RIGHT);
		assertEquals(0, ints("idX")[0]);
		keys('0', '0', '0', '0');
		// Four '0' presses leave iPowerEnergy[0] at 2, and three frames later hero 0 is in state
		// 3.
		assertEquals(2, ints("iPowerEnergy")[0]);
		frames(3);
		assertEquals(3, ints("iState")[0]);
		frames(4);
		assertTrue(focus(1, '9'));
		assertTrue(focus(0, '7'));
		key('3');
		// '3' sets iUnit[3] to 6 with iPCItemNum at 2; once iUnit[3] reads 10, the value beat() in
		// BossTest waits for, '1' sets it to 7 and iPCItemNum drops to 1.
		assertEquals(6, ints("iUnit")[3]);
		assertEquals(2, get("iPCItemNum"));
		assertTrue(playUntil(() -> ints("iUnit")[3] == 10, 20, FIRE));
		key('1');
		assertEquals(7, ints("iUnit")[3]);
		assertEquals(1, get("iPCItemNum"));
	}

	@Test
	public void c_pauseTogglesUndeadAndResumes() throws Exception {
		key('#');
		waitState(AnpanCanvas.GAMEPAUSE);
		key('0');
		assertFalse((Boolean) get("iDeadFlag"));
		// Three presses of '0' flip iDeadFlag an odd number of times, leaving it false as after
		// the first, and it stays so until h flips it back.
		keys('0', '0');
		key('#');
		waitState(AnpanCanvas.MAINGAME);
		assertFalse((Boolean) get("iDeadFlag"));
	}

	@Test
	public void d_inGameMenuResumesHelpsAndSetsTheVolume() throws Exception {
		key('*');
		waitState(AnpanCanvas.GAMEMENU);
		assertEquals("1.Resume", ((String[]) get("tempStr"))[0]);
		keys(DOWN, FIRE);
		waitState(AnpanCanvas.HELP);
		key('3');
		waitState(AnpanCanvas.GAMEMENU);
		assertEquals(1, get("iMenu"));
		keys(DOWN, RIGHT);
		// RIGHT on the volume row sets iOption[0] to 4, and LEFT then moves it back one before
		// resuming.
		assertEquals(4, ints("iOption")[0]);
		keys(LEFT, UP, UP, FIRE);
		waitState(AnpanCanvas.MAINGAME);
	}

	@Test
	public void e_soundPlaysThroughAPlayerAtTheVolume() throws Exception {
		key('*');
		waitState(AnpanCanvas.GAMEMENU);
		Object before = get("player");
		key(DOWN);
		// Moving onto the volume row replaces the player with a new MIDI one; at volume 0, the
		// same move keeps the old player.
		assertNotSame(before, get("player"));
		assertEquals("audio/midi", ((Player) get("player")).getContentType());
		keys('3', '3', '3');
		assertEquals(0, ints("iOption")[0]);
		before = get("player");
		keys(UP, DOWN);
		assertSame(before, get("player"));
		keys('3', '3', '3', UP, UP, FIRE);
		waitState(AnpanCanvas.MAINGAME);
	}

	@Test
	public void f_stageClearTalksFliesOutAndShowsTheResult() throws Exception {
		playUntil(AnpanCanvas.GAMECLEAR, 60, FIRE);
		// The clear text starts with "00"; after scene phase 5, one FIRE returns to the map at
		// spot 1 and stage 1.
		assertEquals("00", ((String[]) get("tempStr"))[0]);
		assertTrue(playUntil(() -> (Integer) get("iScenePhase") == 5, 30, FIRE));
		int combo = (Integer) get("iMaxCombo");
		key(FIRE);
		waitState(AnpanCanvas.WORLDMAP);
		assertEquals(1, get("iWorldSpot"));
		assertEquals(1, AnpanCanvas.iStage);
		// The clear saves stage 1 in slot 0, and in slot 13 the best combo read before leaving.
		assertEquals(1, saved(0));
		assertEquals(combo, saved(13));
	}

	@Test
	public void g_shopUpgradesSellsHelpersAndSaysNo() throws Exception {
		keys('0', '0', '5');
		waitState(AnpanCanvas.SHOP);
		int flour = (Integer) get("iFlour");
		keys(FIRE, FIRE, FIRE);
		assertEquals(1, ints("iStatus")[2]);
		// Three FIREs raise iStatus[2] by one for 100 flour; at level 2, iPurchase reads 6.
		assertEquals(flour - 100, get("iFlour"));
		keys(FIRE, FIRE, FIRE);
		assertEquals(2, ints("iStatus")[2]);
		assertEquals(6, get("iPurchase"));
		keys(FIRE, UP);
		// Each FIRE pair buys one helper until five are held, the fifth of type 3, and a further
		// FIRE sets iPurchase to 6 again.
		while ((Integer) get("iPCItemNum") < 5)
			keys(FIRE, FIRE);
		assertEquals(3, ints("iPCItemType")[4]);
		key(FIRE);
		assertEquals(6, get("iPurchase"));
		keys(FIRE, DOWN, RIGHT);
		// Up to four more rounds of buying on this row end once iPurchase becomes 5.
		for (int t = 0; t < 4 && (Integer) get("iPurchase") != 5; t++)
			keys(FIRE, FIRE, FIRE);
		assertEquals(5, get("iPurchase"));
		keys(FIRE, UP, RIGHT, FIRE);
		waitState(AnpanCanvas.WORLDMAP);
		assertEquals(4, get("iWorldSpot"));
	}

	@Test
	public void h_gameOverFallsAndRestartsFromTheSave() throws Exception {
		int flour = saved(15);
		key('5');
		waitState(AnpanCanvas.MAINGAME);
		keys('#', '0', '#');
		// The second flip sets iDeadFlag, after which the focused hero dies with HP 0 in state 11.
		assertTrue((Boolean) get("iDeadFlag"));
		playUntil(AnpanCanvas.GAME_DIE, 90, 0);
		int pc = (Integer) get("iFocusedPC");
		assertEquals(0, ints("iHP")[pc]);
		assertEquals(11, ints("iState")[pc]);
		playUntil(AnpanCanvas.GAMEOVER, 10, 0);
		// At GAMEOVER the save holds stage 3, and '1' restarts from it: the map at stage 3, spot
		// 4, with the saved flour.
		assertEquals(3, saved(0));
		key('1');
		waitState(AnpanCanvas.WORLDMAP);
		assertEquals(3, AnpanCanvas.iStage);
		assertEquals(4, get("iWorldSpot"));
		assertEquals(flour, get("iFlour"));
	}

	@Test
	public void i_continueRestoresTheSavedGame() throws Exception {
		int score = (Integer) get("iScore");
		keys(-8, '1');
		waitState(AnpanCanvas.MENU);
		key('2');
		waitState(AnpanCanvas.WORLDMAP);
		assertEquals(3, AnpanCanvas.iStage);
		assertEquals(4, get("iWorldSpot"));
		// Continue from the main menu restores the stage, spot and flour from the save, while
		// iScore keeps the value it had.
		assertEquals(saved(15), get("iFlour"));
		assertEquals(score, get("iScore"));
	}

	@Test
	public void j_inGameMenuExitEndsTheMidlet() throws Exception {
		key('5');
		waitState(AnpanCanvas.MAINGAME);
		keys('*', '5');
		// '*' then '5' in the in-game menu ends the MIDlet, as Exit does from the main menu.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
