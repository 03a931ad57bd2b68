/*
 * Endless mode is opened from the game start menu with '1' then '2', and checked through
 * GameTest's helpers, which read and set AnpanCanvas fields by reflection. The tests run in name
 * order on one game: b goes on from the run that a leaves in MAINGAME, and c starts again from the
 * title. Pausing, pressing '0' and resuming flips iDeadFlag, as in the story pause test, so the
 * second flip in a run lets the heroes fall and GAMEOVER come.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Endless mode from the game start menu: random groups, its shop, its game over. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EndlessTest extends GameTest {

	/** Whether an enemy on screen is stronger than any group row makes it: powers 7, 9, 11. */
	static boolean strongerEnemy() throws Exception {
		// Only slots 0 to 16 are scanned, and a slot counts only while its iEnemyUnit is nonzero.
		for (int e = 0; e < 17; e++) {
			int power = ints("iEnemyPower")[e];
			if (ints("iEnemyUnit")[e] != 0 && (power == 7 || power == 9 || power == 11))
				return true;
		}
		return false;
	}

	@Test
	public void a_endlessRunGrowsStrongerAndItsShopOpensWhenTouched() throws Exception {
		key(FIRE);
		waitState(AnpanCanvas.MENU);
		keys('1', '2');
		waitState(AnpanCanvas.MAINGAME);
		assertTrue((Boolean) get("bUnlimitMode"));
		keys('#', '0', '#');
		assertTrue(playUntil(() -> (Integer) get("iEnemyNum") > 0, 20, FIRE));
		assertTrue(playUntil(() -> (Integer) get("iTimer") >= 200, 60, FIRE));
		assertTrue(playUntil(EndlessTest::strongerEnemy, 30, FIRE));
		assertTrue(playUntil(() -> (Boolean) get("iUnlimitModeShop"), 30, FIRE));
		int[] moves = { DOWN, RIGHT, FIRE };
		// Keys go straight to keyPressed every half frame, without key()'s wait for bCS, cycling
		// DOWN, RIGHT, FIRE for at most 300 presses until the state becomes SHOP.
		for (int t = 0; t < 300 && AnpanCanvas.iGame_State != AnpanCanvas.SHOP; t++) {
			game.keyPressed(moves[t % 3]);
			Thread.sleep(game.GSPEED / 2);
		}
		waitState(AnpanCanvas.SHOP);
		keys(FIRE, UP, RIGHT, RIGHT, FIRE);
		playUntil(AnpanCanvas.MAINGAME, 10, 0);
		// Leaving the shop returns to the same endless run.
		assertTrue((Boolean) get("bUnlimitMode"));
	}

	@Test
	public void b_gameOverKeepsTheArcadeBests() throws Exception {
		keys('#', '0', '#');
		playUntil(AnpanCanvas.GAMEOVER, 120, 0);
		int[] status = ints("iStatus");
		// iStatus slot 22 takes this run's score and slot 25 a value above 300; these are the
		// arcade bests that the ranking shows in phase 1.
		assertEquals(get("iScore"), status[22]);
		assertTrue(status[25] > 300);
		key('2');
		waitState(AnpanCanvas.MENU);
		keys('5', RIGHT);
		assertEquals(1, get("iMemuPhase"));
	}

	@Test
	public void c_shopsGoOnPastTheTimerWrapAndABetterBestTimeStays() throws Exception {
		key(FIRE);
		waitState(AnpanCanvas.MENU);
		keys('1', '2');
		waitState(AnpanCanvas.MAINGAME);
		keys('#', '0', '#');
		set("iUnlimitModeShopNum", 0);
		set("iUnlimitModeBeforShopTimer", 9800);
		set("iTimer", 9990);
		// With iTimer set to 9990, play must raise iTimerForMill to 1 within ten seconds, which is
		// the wrap; the shop must still open after it.
		assertTrue(playUntil(() -> (Integer) get("iTimerForMill") == 1, 10, 0));
		assertTrue(playUntil(() -> (Boolean) get("iUnlimitModeShop"), 30, 0));
		keys('#', '0', '#');
		// a best time of two wraps beats this run's one wrap and more ticks
		ints("iStatus")[26] = 2;
		ints("iStatus")[25] = 0;
		playUntil(AnpanCanvas.GAMEOVER, 120, 0);
		assertEquals(2, ints("iStatus")[26]);
		assertEquals(0, ints("iStatus")[25]);
	}
}
