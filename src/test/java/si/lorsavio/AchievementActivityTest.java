/*
 * Drives the achievements screen the way a player would, reaching it from the main screen's
 * button3. Each test first seeds the local database, the saved name or the loopback score server,
 * then opens the screen and checks what it shows. The checks cover the challenge list, the career
 * totals, sharing, the reset prompt and the top-players dialog with its three boards. Screens
 * starts the app so background tasks run inline, and time moves only when a test lets it pass.
 */
package si.lorsavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.lorsavio.Screens.text;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;
import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.logic.GameUtils;

@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

	/**
	 * next() fails the test unless the tap on button3 started AchievementActivity, so opening the
	 * screen also checks the navigation.
	 */
	private static AchievementActivity open() throws Exception {
		MainActivity main = (MainActivity) Screens.startFromLauncher();
		main.findViewById(R.id.button3).performClick();
		return Screens.next(main, AchievementActivity.class);
	}

	/**
	 * Passing no recycled view and no parent makes the adapter build a new row on each call.
	 */
	private static View row(ListAdapter list, int position) {
		return list.getView(position, null, null);
	}

	@Test
	public void showsChallengesAndCareerStatsOfStoredGames() throws Exception {
		Screens.prefs().edit().putString(MainActivity.PLAYER_NAME, "Ana").commit();
		AssetDatabaseHelper db = Screens.database();
		// The expected totals below follow from these rows: 15 + 10 + 12 = 37 right out of 60
		// answers, and 61% is 61.7% cut down. The points match one, three and two per right answer
		// on EASY, HARD and MEDIUM: 15 + 30 + 24 = 69. The best single game, 30, is the top score.
		db.addNewQuizzStats(15, 5, 7, "EASY");
		db.addNewQuizzStats(10, 10, 3, "HARD");
		db.addNewQuizzStats(12, 8, 4, "MEDIUM");
		// With challenge 0 marked done, only row 0 has its image visible; row 1 stays invisible.
		db.updateChallenges(0);
		AchievementActivity screen = open();

		ListAdapter list = ((ListView) screen.findViewById(R.id.listView1)).getAdapter();
		assertEquals(16, list.getCount());
		assertEquals("Play your first game", text(row(list, 0), R.id.tvChallenge));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.imgListitem).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.imgListitem).getVisibility());
		assertEquals("37/60\t(61%)", text(screen, R.id.tvTotalStats_));
		assertEquals("69", text(screen, R.id.tvTotalPoints_));
		assertEquals("3", text(screen, R.id.tvTotalGames_));
		assertEquals("30", text(screen, R.id.tvTopScore));

		// Tapping the share button lists the added providers, and picking the first one counts as
		// a finished sign-in. The toast then confirms the post.
		screen.findViewById(R.id.btnFb).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Message posted on facebook", text(ShadowToast.getLatestToast().getView(), R.id.tvToaster));

		// The reset asks for confirmation first; only the positive button empties the stored games
		// and clears every done flag.
		screen.resetClicked(null);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, Screens.database().getAllQuizes(null).size());
		assertEquals(0, Screens.database().getAllChallenges("SELECT * FROM challenge where done = 1").size());
	}

	/**
	 * With no stored games, each total reads a bare 0 rather than a fraction.
	 */
	@Test
	public void emptyDatabaseShowsZeros() throws Exception {
		Screens.prefs().edit().putString(MainActivity.PLAYER_NAME, "Ana").commit();
		AchievementActivity screen = open();
		assertEquals("0", text(screen, R.id.tvTotalStats_));
		assertEquals("0", text(screen, R.id.tvTotalPoints_));
		assertEquals("0", text(screen, R.id.tvTopScore));
	}

	@Test
	public void topPlayersShowsTheThreeBoards() throws Exception {
		// The port comes from a system property, and start does nothing if a server is already
		// running, so each test can call it. clear drops scores that earlier tests posted.
		ScoreServer.start(Integer.getInteger("score.server.port"));
		ScoreServer.clear();
		GameUtils.insertTopScore("Bob", 40, 70);
		GameUtils.insertTopScore("Cid", 35, 95);
		GameUtils.insertTopScore("Ana", 20, 100);
		Screens.database().addNewQuizzStats(15, 5, 7, "HARD");
		AchievementActivity screen = open();
		// With no name saved, Top players first asks for one.
		screen.findViewById(R.id.btnList).performClick();
		Screens.typeName("Ana");

		Dialog board = ShadowDialog.getLatestDialog();
		ListView players = (ListView) board.findViewById(R.id.lv_top_players_list);
		// 45 (75%) is the stored HARD game, 15 × 3 points with 15 of 20 right. It tops the
		// all-time board above Bob's 40, and the player's own row is shown in yellow.
		assertEquals("1.\tAna%#%\t45 (75%)", players.getAdapter().getItem(0));
		assertEquals(Color.YELLOW, ((TextView) row(players.getAdapter(), 0).findViewById(R.id.tv_player)).getCurrentTextColor());
		assertEquals("2.\tBob%#%\t40 (70%)", players.getAdapter().getItem(1));
		assertEquals("3.\tCid%#%\t35 (95%)", players.getAdapter().getItem(2));
		board.findViewById(R.id.btn_top_players).performClick();
		assertEquals(" Daily leaders: by points ", text(board.getWindow().getDecorView(), R.id.txtMain));
		assertEquals("1.\tAna%#%\t45 (75%)", players.getAdapter().getItem(0));
		board.findViewById(R.id.btn_top_players).performClick();
		// The second press switches to a daily board led by percentage: Ana's 20 at 100% comes
		// before Cid's 35 at 95%, whatever the points.
		assertEquals("1.\tAna%#%\t20 (100%)", players.getAdapter().getItem(0));
		assertEquals("2.\tCid%#%\t35 (95%)", players.getAdapter().getItem(1));

		// With no active network, topScorers shows the connection toast instead of a board.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen.topScorers(null);
		assertEquals("Cannot connect to service! Check internet connection!", ShadowToast.getTextOfLatestToast());
	}
}
