/*
 * Plays the two-player game on one screen, with player 1's buttons on one half and player 2's
 * rotated buttons on the other. Both halves show the same question each round, and only the first
 * touch in a round counts. The tests check the shared score line, the result screen's win, lose
 * and draw labels with their colours, and that quitting mid-game starts no result screen.
 */
package si.lorsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static si.lorsavio.Screens.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.lorsavio.entity.FinalStats2P;
import si.lorsavio.ui.ImageButtonAnswer;

@RunWith(RobolectricTestRunner.class)
public class Game2PlayerActivityTest {

	/**
	 * Both players' button ids, in the order touch() searches them.
	 */
	private static final int[] PLAYER1 = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4};
	private static final int[] PLAYER2 = {R.id.imgBtn2playA, R.id.imgBtn2playB, R.id.imgBtn2playC, R.id.imgBtn2playd};

	/** Touches player's answer button that is right or wrong. */
	private static void touch(Game2PlayerActivity game, int[] player, boolean right) {
		// touch() uses the first button whose correctness matches; if none matches, nothing is
		// touched. The game is driven by an ACTION_DOWN touch event, not a click.
		for (int id : player) {
			ImageButtonAnswer button = (ImageButtonAnswer) game.findViewById(id);
			if (button.isCorrect() == right) {
				button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
				return;
			}
		}
	}

	private static Game2PlayerActivity start() throws Exception {
		MainActivity main = (MainActivity) Screens.startFromLauncher();
		main.findViewById(R.id.btn2Players).performClick();
		return Screens.next(main, Game2PlayerActivity.class);
	}

	@Test
	public void bothPlayersPlayToTheResultScreen() throws Exception {
		Screens.prefs().edit().putString(MainActivity.PLAYER_NAME, "Ana").commit();
		Game2PlayerActivity game = start();
		// Player 1 answers rounds 1-10 right and 19 wrong; player 2 rounds 11-18 right and 20 wrong.
		String rounds = "1111111111" + "22222222" + "xy";
		for (char round : rounds.toCharArray()) {
			Screens.wait(1000);
			assertEquals(text(game, R.id.tvQestion1player), text(game, R.id.tvQestion2player));
			touch(game, round == '1' || round == 'x' ? PLAYER1 : PLAYER2, round == '1' || round == '2');
			// The first touch decides the round: the other player's touch comes too late.
			touch(game, round == '1' || round == 'x' ? PLAYER2 : PLAYER1, true);
		}
		// The score line as the last round began, on both halves.
		assertEquals("P1:9\tP2:8", text(game, R.id.tvPointsP1));
		assertEquals("P1:9\tP2:8", text(game, R.id.tvPointsP2));
		assertEquals(game.getString(R.string.string_player2_miss), text(game, R.id.tvFadePoint1));
		// This last pause lets the game finish and start the result screen.
		Screens.wait(1000);
		GameOver2PlayerActivity result = Screens.next(game, GameOver2PlayerActivity.class);

		assertEquals("Player 1 (Win)", text(result, R.id.tvPlayer1));
		assertEquals(result.getColor(R.color.text_plus_point_color), ((TextView) result.findViewById(R.id.tvPlayer1)).getCurrentTextColor());
		// A wrong answer costs one point. Player 1 answered 11 times with 10 right, for 9 points.
		// Player 2 answered 9 times with 8 right, for 7 points. The 20 is the number of rounds.
		assertEquals(" 9", text(result, R.id.tvPlayer1point));
		assertEquals(" 10/11\t(20)", text(result, R.id.tvPlayer1Ans));
		assertEquals("Player 2 (Lose)", text(result, R.id.tvPlayer2));
		assertEquals(result.getColor(R.color.text_minus_point_color), ((TextView) result.findViewById(R.id.tvPlayer2)).getCurrentTextColor());
		assertEquals(" 7", text(result, R.id.tvPlayer2Point));
		assertEquals(" 8/9\t(20)", text(result, R.id.tvPlayer2Answ));
		// No level was saved, so the game runs at EASY, the default that MainActivityTest also
		// checks.
		assertEquals("EASY", text(result, R.id.tvplayer2Level));
	}

	@Test
	public void quittingRightAfterAnAnswerEndsTheGame() throws Exception {
		Game2PlayerActivity game = start();
		Screens.wait(1000);
		touch(game, PLAYER1, true);
		game.onBackPressed();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// This waits longer than every round's answer time plus its one-second pause, so a game
		// still running would have reached its result screen by now.
		Screens.wait(game.getSetting().getRounds() * (game.getSetting().getTime() + 1000));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void equalPointsAreADraw() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOver2PlayerActivity.class)
				.putExtra(Game2PlayerActivity.STATS, new FinalStats2P(5, 6, 1, 2, 4, 4, 20, "HARD"));
		// The result screen is built directly from a FinalStats2P extra, with no game played. Both
		// headings read Draw, and player 1's heading is not in the winner's colour.
		GameOver2PlayerActivity result = Robolectric.buildActivity(GameOver2PlayerActivity.class, intent).setup().get();
		assertEquals("Player 1 (Draw)", text(result, R.id.tvPlayer1));
		assertEquals("Player 2 (Draw)", text(result, R.id.tvPlayer2));
		assertNotEquals(result.getColor(R.color.text_plus_point_color), ((TextView) result.findViewById(R.id.tvPlayer1)).getCurrentTextColor());
	}
}
