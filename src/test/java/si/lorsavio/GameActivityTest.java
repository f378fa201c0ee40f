/*
 * Plays one-player games from the 1 Player button, scripting each round as a right answer, a wrong
 * answer, a timeout or a declined quit. The tests then check what is stored, what the game-over
 * screen shows, which challenges count as met and what reaches the loopback score server. Time
 * passes only in Screens.wait, so each pause is written out. The database and preferences are read
 * back through Screens after each game.
 */
package si.lorsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.lorsavio.Screens.text;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;
import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.entity.Challenge;
import si.lorsavio.entity.QuizStats;
import si.lorsavio.logic.GameUtils;
import si.lorsavio.ui.ImageButtonAnswer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static final int[] ANSWERS = {R.id.imgBtnP1a, R.id.imgBtnP1b, R.id.imgBtnP1c, R.id.imgBtnP1d};

	/**
	 * Plays a one-player game from the 1 Player button: 'r' answers right, 'w' wrong, 't' lets the
	 * time run out, 'n' presses back, declines to quit and lets the time run out. Returns the
	 * game-over screen.
	 */
	static GameOverActivity play(String level, String rounds) throws Exception {
		GameActivity game = start(level);
		for (char round : rounds.toCharArray()) {
			// This pause between rounds lets the next question appear before the round is played.
			Screens.wait(1000);
			if (round == 'n') {
				// The points line is saved before back is pressed; it must be the same after the
				// quit is declined.
				String question = text(game, R.id.tvPointsP1);
				game.onBackPressed();
				Screens.answer(DialogInterface.BUTTON_NEGATIVE);
				assertEquals(question, text(game, R.id.tvPointsP1));
			}
			ImageButtonAnswer right = null, wrong = null;
			// After the loop, right holds the single correct button and wrong holds the last
			// incorrect one that was seen.
			for (int id : ANSWERS) {
				ImageButtonAnswer button = (ImageButtonAnswer) game.findViewById(id);
				if (button.isCorrect())
					right = button;
				else
					wrong = button;
			}
			if (round == 't' || round == 'n') {
				// Waiting the full answer time plus 100 ms lets the round run out. A declined quit
				// ends the same way, so an 'n' round also counts as wrong.
				Screens.wait(game.getSetting().getTime() + 100);
				assertEquals(game.getString(R.string.time_is_up), text(game, R.id.tvFadePoint1));
			} else {
				ImageButtonAnswer tapped = round == 'r' ? right : wrong;
				tapped.performClick();
				assertEquals(round == 'r' ? R.drawable.btncorrect : R.drawable.btn_incorrect,
						shadowOf(tapped.getBackground()).getCreatedFromResId());
				// Whichever button was tapped, the correct answer is then shown with the correct
				// background.
				assertEquals(R.drawable.btncorrect, shadowOf(right.getBackground()).getCreatedFromResId());
			}
		}
		// After the last round, this pause lets the game start its game-over screen.
		Screens.wait(1000);
		return Screens.next(game, GameOverActivity.class);
	}

	private static GameActivity start(String level) throws Exception {
		// Saving a name means no name prompt appears, and the saved level is the one the game
		// receives.
		Screens.prefs().edit().putString(MainActivity.PLAYER_NAME, "Ana").putString(MainActivity.DIFFICULTY, level).commit();
		MainActivity main = (MainActivity) Screens.startFromLauncher();
		main.findViewById(R.id.btnQuickGame).performClick();
		return Screens.next(main, GameActivity.class);
	}

	private static List<Integer> doneChallenges(AssetDatabaseHelper db) {
		List<Integer> done = new ArrayList<Integer>();
		// Collects the numbers of the challenge rows whose done flag is 1.
		for (Challenge c : db.getAllChallenges("SELECT * FROM challenge where done = 1"))
			done.add(c.getNumber());
		return done;
	}

	@Test
	public void wholeGameIsStoredAndShownOnTheGameOverScreen() throws Exception {
		// This game has 20 rounds: one wrong tap, one timeout and 18 right answers. That gives 2
		// wrong, 18 × 2 = 36 points on MEDIUM, and 18/20 = 90%.
		GameOverActivity over = play("MEDIUM", "wt" + "rrrrrrrrrrrrrrrrrr");

		List<QuizStats> stats = Screens.database().getAllQuizes(null);
		assertEquals(1, stats.size());
		assertEquals(18, stats.get(0).getCorrect());
		assertEquals(2, stats.get(0).getInCorrect());
		assertEquals("MEDIUM", stats.get(0).getLevel());
		assertEquals(" 36", text(over, R.id.tvFinalPoints));
		assertEquals(" 18/20 (90%)", text(over, R.id.tvFinalAnsw));
		assertEquals(" MEDIUM", text(over, R.id.tvFinalLevel));
		assertEquals("18/20\t(90%)", text(over, R.id.tvTotalStats));
		assertEquals("36", text(over, R.id.tvTotalPoints));
		assertEquals("1", text(over, R.id.tvTotalGames));
		// A game played, 15 in a row and 80% on MEDIUM.
		assertEquals(Arrays.asList(0, 4, 5, 8), doneChallenges(Screens.database()));

		over.findViewById(R.id.btnFb).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Message posted on facebook", text(ShadowToast.getLatestToast().getView(), R.id.tvToaster));

		// The New game menu item starts the next game at the level just played.
		shadowOf(over).clickMenuItem(R.id.itemNewGame);
		assertEquals("MEDIUM", shadowOf(over).getNextStartedActivity().getStringExtra(MainActivity.DIFFICULTY));
	}

	@Test
	public void backGoesOnWithTheSameQuestionUnlessThePlayerQuits() throws Exception {
		// The declined quit is followed by a timeout, so it counts as the one wrong answer next to
		// 19 right ones.
		play("HARD", "n" + "rrrrrrrrrrrrrrrrrrr");
		List<QuizStats> stats = Screens.database().getAllQuizes(null);
		assertEquals(1, stats.size());
		assertEquals(19, stats.get(0).getCorrect());
		assertEquals(1, stats.get(0).getInCorrect());

		// Quitting right after an answer ends the game there.
		GameActivity game = start("HARD");
		Screens.wait(1000);
		game.findViewById(R.id.imgBtnP1a).performClick();
		game.onBackPressed();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// Quitting right after an answer starts no game-over screen, and no second game row is
		// stored.
		Screens.wait(game.getSetting().getRounds() * (game.getSetting().getTime() + 1000));
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(1, Screens.database().getAllQuizes(null).size());
	}

	@Test
	public void challengeIsAnnouncedOnceAndResetClearsAll() throws Exception {
		play("EASY", "rrrrrrrrrrrrrrrrrrrr");
		int toasts = ShadowToast.shownToastCount();
		// A second game that only repeats what the first one met shows no new toast.
		play("EASY", "wwwwwwwwwwwwwwwwwwww");
		assertEquals("nothing new met", toasts, ShadowToast.shownToastCount());

		// A perfect game on HARD meets new challenges, adding two toasts. The latest one starts
		// with Congratulations.
		GameOverActivity over = play("HARD", "rrrrrrrrrrrrrrrrrrrr");
		assertEquals("100% on HARD", toasts + 2, ShadowToast.shownToastCount());
		assertTrue(text(ShadowToast.getLatestToast().getView(), R.id.tvToaster).startsWith("Congratulations!"));

		over.resetClicked(null);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, Screens.database().getAllQuizes(null).size());
		assertEquals(0, doneChallenges(Screens.database()).size());
	}

	@Test
	public void scoreOfAGameReachesTheLeaderboard() throws Exception {
		ScoreServer.start(Integer.getInteger("score.server.port"));
		ScoreServer.clear();
		// 19 right on HARD gives 19 × 3 = 57 points and 19/20 = 95%. The score is kept as the
		// local top score and tops the all-time board.
		play("HARD", "rrrrrrrrrrrrrrrrrrrw");
		assertEquals(57, Screens.prefs().getInt(AchievementActivity.TOP_SCORE, 0));
		assertEquals("1.\tAna%#%\t57 (95%)", GameUtils.getAllTopScorers(false, "", "").get(0));
	}
}
