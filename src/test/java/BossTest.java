import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The bosses, from saves of earlier games, and the ending. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BossTest extends GameTest {

	/**
	 * From any state but the menu, plays on to the world map and goes back with -8 and '1',
	 * because mapSave must begin in the main menu.
	 */
	static void playSave(int stage, int spot) throws Exception {
		if (AnpanCanvas.iGame_State != AnpanCanvas.MENU) {
			playUntil(AnpanCanvas.WORLDMAP, 60, FIRE);
			keys(-8, '1');
			waitState(AnpanCanvas.MENU);
		}
		mapSave(stage, spot);
		key('5');
		waitState(AnpanCanvas.MAINGAME);
	}

	static void mapSave(int stage, int spot) throws Exception {
		// All five helper slots of the save get type 3.
		writeSave(stage, spot, 3, 3, 3, 3, 3);
		// the game start menu reads the save in
		keys('1', -8, '2');
		waitState(AnpanCanvas.WORLDMAP);
	}

	/** Watches the boss in slot 17 until it has shown every state given. */
	static void watch(int unit, int... states) throws Exception {
		// Slot 17 holds the boss; FIRE is mashed until the given unit shows up there.
		assertTrue(playUntil(() -> ints("iEnemyUnit")[17] == unit, 60, FIRE));
		Set<Integer> seen = new HashSet<Integer>();
		// No key is pressed, so the boss runs its own pattern; a state is only seen if it lasts
		// until a frame's sample.
		playUntil(() -> {
			seen.add(ints("iEnemyState")[17]);
			for (int s : states)
				if (!seen.contains(s))
					return false;
			return true;
		}, 60, 0);
		for (int s : states)
			assertTrue("state " + s + " of " + seen, seen.contains(s));
	}

	/** Calls the hero car, one after another, and punches until the state comes. */
	static void beat(int state) throws Exception {
		// '1' is pressed only while unit 3 is at 10, the value at which StoryTest sees '1' take a
		// helper.
		playUntil(() -> {
			if (AnpanCanvas.iGame_State == AnpanCanvas.MAINGAME && ints("iUnit")[3] == 10)
				game.keyPressed('1');
			return AnpanCanvas.iGame_State == state;
		}, 90, FIRE);
		waitState(state);
	}

	@Test
	public void a_bacteriaRunsItsPatternHurtsAndIsBeaten() throws Exception {
		// The first test starts at the intro, which FIRE leaves for the menu.
		key(FIRE);
		waitState(AnpanCanvas.MENU);
		playSave(2, 2);
		keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
		watch(8, 2, 4, 6, 7);
		// drawEnemy draws the boss from the ten images LoadBoss read in
		Object[] images = (Object[]) get("imgTemp");
		assertEquals(10, images.length);
		for (Object image : images)
			assertNotNull(image);
		// The heroes start at 90 HP, so any lower value means the boss's pattern hurt hero 0.
		assertTrue(ints("iHP")[0] < 90);
		// Pause, '0', resume: the same keys give iDeadFlag in StoryTest, and c relies on it still
		// holding here.
		keys('#', '0', '#');
		beat(AnpanCanvas.GAMECLEAR);
		// The clear comes with the boss at exactly 0 HP.
		assertEquals(0, ints("iEnemyHP")[17]);
	}

	@Test
	public void b_bossGroupSharesItsHpBar() throws Exception {
		playSave(10, 13);
		assertTrue(playUntil(() -> ints("iEnemyUnit")[17] == 10, 60, FIRE));
		// the chief shares one HP bar with the guards of rows 13 and 14
		assertEquals(4, get("iBossNum"));
		// 100 + 125 + 125 + 200 = 550, the four HP added into one bar.
		assertEquals(100 + 125 + 125 + 200, get("iBossMaxHP"));
		beat(AnpanCanvas.GAMECLEAR);
	}

	@Test
	public void c_iceQueenSummonsShootsBreathesAndIsBeaten() throws Exception {
		// the heroes are still undead from a
		playSave(16, 21);
		watch(9, 2, 3, 4, 5);
		// The last boss leads to the ending, not a clear; d goes on from it.
		beat(AnpanCanvas.GAMEENDING);
	}

	@Test
	public void d_endingBringsTheCarAndTheEnd() throws Exception {
		// The ending holds the text of record 27, whose first line MenuTest also checks.
		assertEquals("41", ((String[]) get("tempStr"))[0]);
		assertTrue(playUntil(() -> (Integer) get("iEndingPhase") == 6, 60, FIRE));
		key(FIRE);
		waitState(AnpanCanvas.MENU);
	}

	@Test
	public void e_mapKeyZeroStopsAtTheLastSpot() throws Exception {
		// d ends in the menu, which mapSave needs.
		mapSave(16, 21);
		assertEquals(21, get("iWorldSpot"));
		key('0');
		frames(1);
		assertEquals(21, get("iWorldSpot"));
	}
}
