/*
 * Shows the end-of-game screen: it totals every stored quiz result, unlocks and announces any
 * challenges the finished game earned, and shows this game's points, answers and level from the
 * intent extras. The totals and challenge checks use one AssetDatabaseHelper that is closed before
 * the views are filled. The share button is wired to a SocialAuthAdapter, so a tap leads through
 * ResponseListener, which posts the score, to MessageListener, which toasts the result. The menu
 * can start a new game with the saved difficulty, quit, or, through resetClicked, wipe all stored
 * results.
 */
package si.lorsavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.util.List;

import org.brickred.socialauth.Photo;
import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.entity.Challenge;
import si.lorsavio.entity.QuizStats;
import si.lorsavio.logic.ChallengeList;
import si.lorsavio.logic.Difficulty;
import si.lorsavio.logic.GameUtils;

public class GameOverActivity extends Activity {

	/**
	 * Created in onCreate and used again in ResponseListener.onComplete to post the status, so it
	 * must outlive onCreate.
	 */
	SocialAuthAdapter adapter;
	Button update;
	
	List<Photo> photosList;
	Profile profileMap; 
	/**
	 * This game's correct count and level, kept as fields so the share message can recompute the
	 * points after authentication.
	 */
	private int corrects_;
	private String level_;
	private String pointID;
	private float percentage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_over);
		//achievements
		int inarow = getIntent().getIntExtra(GameActivity.INAROW, 0); 
		percentage = getIntent().getFloatExtra(GameActivity.PERCENTAGE, 0); 
		String level = getIntent().getStringExtra(GameActivity.LEVEL); 
		
		AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(getBaseContext(), MainActivity.DB_NAME);
		// A null argument loads every stored quiz; each game's correct count and level feed the
		// running totals below.
		List<QuizStats> stats = dbHelper.getAllQuizes(null);
		int corrects = 0;
		int incorrects = 0;
		int points = 0;
		int correctsEasy = 0, correctsMedium = 0, correctsHard = 0;
		int incorrectsEasy = 0, incorrectsMedium = 0, incorrectsHard = 0;
		for (QuizStats quizStats : stats) {
			corrects += quizStats.getCorrect();
			incorrects += quizStats.getInCorrect();
			points += GameUtils.calcPoints(quizStats.getCorrect(), quizStats.getLevel());
			// Levels are matched case-insensitively against the Difficulty names, so a stored
			// "easy" counts as EASY; a level matching none still counts toward the overall totals
			// and points.
			if(Difficulty.EASY.name().equalsIgnoreCase(quizStats.getLevel())){
				correctsEasy += quizStats.getCorrect();
				incorrectsEasy += quizStats.getInCorrect();
			}
			if(Difficulty.MEDIUM.name().equalsIgnoreCase(quizStats.getLevel())){
				correctsMedium += quizStats.getCorrect();
				incorrectsMedium += quizStats.getInCorrect();
			}
			if(Difficulty.HARD.name().equalsIgnoreCase(quizStats.getLevel())){
				correctsHard += quizStats.getCorrect();
				incorrectsHard += quizStats.getInCorrect();
			}
		}
		// The list holds challenge numbers that this game's streak, points, percentage, level and
		// game count qualify for.
		List<Integer> achievements = new ChallengeList().isNewChallange(inarow, points, percentage, level, stats.size());
		// Only challenges not yet done are checked, and each one whose number was earned is marked
		// in the database and announced with a medal toast.
		List<Challenge> chall = dbHelper.getAllChallenges("SELECT * FROM challenge where done = 0");
		for (Challenge c : chall) {
			try {
				if(achievements.contains(c.getNumber())){
					dbHelper.updateChallenges(c.getNumber());
					// Get the layout inflater
					LayoutInflater inflater = getLayoutInflater();
					//  Inflate the layout with the root view from XML
					View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toasterCustom));
					// Get the child TextView that we need to modify
					TextView text = (TextView) layout.findViewById(R.id.tvToaster);
					ImageView image = (ImageView)layout.findViewById(R.id.imgToast);
					image.setImageResource(R.drawable.medal2);
					text.setText(getString(R.string.string_congrats) + " " +c.getText());
					// Create the custom Toast
					Toast toast = new Toast(GameOverActivity.this);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					// Display it
					toast.show();
				}
			} catch (Exception e) {
				// A failure on one challenge is logged and the loop moves on to the rest.
				Log.e("Error",e.getLocalizedMessage());
			}
		}
		dbHelper.closeDB();
		TextView t = (TextView) findViewById(R.id.tvTotalStats);
		// With no answers stored the screen shows "0" and skips the division; otherwise 7 correct
		// and 3 wrong show "7/10" and "(70%)", and the integer division turns 2 of 3 into 66%.
		if((corrects+incorrects) == 0)
			t.setText("0");
		else
			t.setText(""+corrects+"/"+(corrects+incorrects)+"\t("+(corrects*100 / (corrects+incorrects))+"%)");
		TextView t2 = (TextView) findViewById(R.id.tvTotalPoints);
		t2.setText(""+points);
		
		TextView t3 = (TextView) findViewById(R.id.tvTotalGames);
		t3.setText(""+stats.size());
		
		//points & others
		corrects_ = getIntent().getExtras().getInt(GameActivity.CORRECTS, 0);
		level_ = getIntent().getExtras().getString(GameActivity.LEVEL);
		pointID = getIntent().getExtras().getString(GameActivity.SCORE_ID);
		TextView tvPoints = (TextView) findViewById(R.id.tvFinalPoints);
		tvPoints.setText(" " + GameUtils.calcPoints(corrects_, level_));
		TextView tvA = (TextView)findViewById(R.id.tvFinalAnsw);
		// The cast drops the fraction, so 66.7 shows as 66%.
		tvA.setText(" " + pointID+" ("+(int) percentage+"%)");
		TextView tvL = (TextView)findViewById(R.id.tvFinalLevel);
		tvL.setText(" "+ level_);
		
		Button share = (Button) findViewById(R.id.btnFb);
		adapter = new SocialAuthAdapter(new ResponseListener());
		// Add providers
		adapter.addProvider(SocialAuthAdapter.Provider.FACEBOOK, R.drawable.facebook);
		adapter.addProvider(SocialAuthAdapter.Provider.TWITTER, R.drawable.twitter);
		// Add callbacks
		adapter.addCallBack(SocialAuthAdapter.Provider.TWITTER, "https://play.google.com/store/apps/details?id=si.lorsavio");
		// The share button is tied to the adapter, so authentication with the chosen provider
		// reports back to ResponseListener.
		adapter.enable(share);
	}
	
	/** Called when the user clicks the reset button */
	public void resetClicked(View v) {
		// The wipe runs only after the user confirms; No has no listener and just closes the
		// dialog.
		new AlertDialog.Builder(GameOverActivity.this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getString(R.string.reset_stats_activity_title))
			.setMessage(getString(R.string.are_u_sure_to_delete_all))
			.setPositiveButton(getString(R.string.yes_text), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(getBaseContext(), MainActivity.DB_NAME);
						// On success the challenges and quiz data are deleted and the screen
						// closes; any failure is logged and the screen stays open.
						dbHelper.deleteAllChallenges();
						dbHelper.deleteAllQuizzesData();
						Toast.makeText(GameOverActivity.this.getBaseContext(), 
								getString(R.string.all_deleted), Toast.LENGTH_SHORT).show();
						GameOverActivity.this.finish();
					} catch (Exception e) {
						Log.e("Erorr db", e.getMessage());
					}
				}
			})
			.setNegativeButton(getString(R.string.no_text), null)
			.show();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_over, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemNewGame:
			Intent intent = new Intent(GameOverActivity.this, GameActivity.class);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// May be null if no difficulty was ever saved, and it is passed on as is.
			String restoredText = prefs.getString(MainActivity.DIFFICULTY, null);
			intent.putExtra(MainActivity.DIFFICULTY, restoredText);
			
			startActivity(intent);
			// This screen is closed so Back from the new game does not return to it.
			finish();
			break;
		case R.id.itemQuit:
			GameOverActivity.this.finish();
			break;
		}
		// Both handled items still fall through to the default handler's result.
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// findViewById gives null when the layout has no adView, and then the destroy call is
		// skipped.
		AdView ad = (AdView) findViewById(R.id.adView);
		if(ad != null)
			ad.destroy();
	}
	
	
	
	 /**
	 * Share Listener
	 * */
	private final class ResponseListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {

			// The points are recomputed from the same fields shown on screen, and the percentage
			// is truncated as in the display.
			String message = "Played " + getString(R.string.app_name) + 
					" and scored " + GameUtils.calcPoints(corrects_, level_) + " points ("+(int) percentage+"%).";
			Log.d("ShareButton", "Authentication Successful");

			// Get name of provider after authentication
			final String providerName = values.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);
			Toast.makeText(GameOverActivity.this, providerName + " connected", Toast.LENGTH_SHORT).show();
			// The result of the post arrives in MessageListener.onExecute.
			adapter.updateStatus(message, new MessageListener(), false);
		}

		@Override
		public void onError(SocialAuthError error) {
			Log.d("ShareButton", "Authentication Error: " + error.getMessage());
		}

		@Override
		public void onCancel() {
			Log.d("ShareButton", "Authentication Cancelled");
		}

		@Override
		public void onBack() {
			Log.d("Share-Button", "Dialog Closed by pressing Back Key");
		}
	}
	
	/**
	 * Listens for response message
	 * */
	private final class MessageListener implements SocialAuthListener<Integer> {

		@Override
		public void onExecute(String providerName, Integer status) {
			String alertMessage = "";
			// 200, 201 and 204 are the HTTP success codes and are reported as posted; any other
			// status is reported as not posted.
			if (status == 200 || status == 201 || status == 204)
				alertMessage = "Message posted on " + providerName;
			else
				alertMessage = "Message not posted on " + providerName;
			
			// Get the layout inflater
			LayoutInflater inflater = getLayoutInflater();
			//  Inflate the layout with the root view from XML
			View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toasterCustom));
			// Get the child TextView that we need to modify
			TextView text = (TextView) layout.findViewById(R.id.tvToaster);
			ImageView image = (ImageView)layout.findViewById(R.id.imgToast);
			// A provider name containing "facebook" gets the Facebook icon; every other provider
			// gets the Twitter one.
			if(providerName.contains("facebook"))
				image.setImageResource(R.drawable.fb_icon);
			else
				image.setImageResource(R.drawable.twitter);
			text.setText(alertMessage);
			// Create the custom Toast
			Toast toast = new Toast(GameOverActivity.this);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			// Display it
			toast.show();
		}

		/**
		 * Posting errors show nothing to the user.
		 */
		@Override
		public void onError(SocialAuthError e) {
		}
	}
	
}
