/*
 * Checks the main screen on first start. The name prompt rejects a two-letter name and saves
 * nothing, then saves a valid one. Choosing a level in the menu stores it and checks it. Both game
 * buttons pass the saved level to the game they start, or EASY when none was chosen.
 */
package si.lorsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startAsksTheNameSavesTheLevelAndStartsAGameWithIt() throws Exception {
		Screens.startFromLauncher();
		Screens.typeName("ab");
		// A rejected name shows its length rule as a toast and leaves no name saved.
		assertEquals("Name length must be between 3 and 50", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.prefs().getString(MainActivity.PLAYER_NAME, null));

		// Since no name was saved, the prompt opens again on the next start.
		MainActivity main = (MainActivity) Screens.startFromLauncher();
		Screens.typeName("Ana");
		assertEquals("Ana", Screens.prefs().getString(MainActivity.PLAYER_NAME, null));

		// A PopupMenu supplies a real Menu for the options to be inflated into, without needing an
		// action bar.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.imageView1)).getMenu();
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.actionHard));
		assertEquals("HARD", Screens.prefs().getString(MainActivity.DIFFICULTY, null));
		// Choosing another menu item leaves HARD checked, so the level choice stays marked.
		main.onOptionsItemSelected(menu.findItem(R.id.itemSettings));
		assertTrue(menu.findItem(R.id.actionHard).isChecked());

		main.findViewById(R.id.btnQuickGame).performClick();
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("HARD", game.getStringExtra(MainActivity.DIFFICULTY));
	}

	@Test
	public void firstGameIsEasyAndSavesIt() throws Exception {
		// With no level saved, the two-player button starts its game at EASY and also saves EASY.
		MainActivity main = (MainActivity) Screens.startFromLauncher();
		main.findViewById(R.id.btn2Players).performClick();
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(Game2PlayerActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("EASY", game.getStringExtra(MainActivity.DIFFICULTY));
		assertEquals("EASY", Screens.prefs().getString(MainActivity.DIFFICULTY, null));
	}
}
