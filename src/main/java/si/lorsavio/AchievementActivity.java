/*
 * Loads every challenge and quiz record from the local asset database, fills the achievement list,
 * and sums answers, points, games played and the best single-quiz score into fields. Those fields
 * feed both the share text that ResponseListener posts through SocialAuthAdapter and the upload in
 * topScorers. The upload first needs a stored player name (inputNameDialog asks for one and then
 * calls topScorers again) and a network connection. resetClicked deletes both stored tables and
 * closes the screen. MessageListener reports the outcome of a post in a custom toast.
 */
package si.lorsavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.Photo;
import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.entity.Challenge;
import si.lorsavio.entity.QuizStats;
import si.lorsavio.logic.Difficulty;
import si.lorsavio.logic.GameUtils;
import si.lorsavio.ui.ItemAdapter;

//Shows the player's achievements and statistics.
//It also defines actions for share button.
public class AchievementActivity extends Activity {

	/**
	 * Created in onCreate and used later by ResponseListener.onComplete to post, so the share
	 * button only works after onCreate has set it.
	 */
	SocialAuthAdapter adapter;
	List<Photo> photosList;
	Profile profileMap;
	Button update;

	/**
	 * points, totalGames, percentage and topScore are filled once in onCreate and read later by
	 * the share text and by topScorers. If the database load fails they stay 0.
	 */
	int points = 0;
	int totalGames = 0;
	int percentage = 0;
	int topScore=0;
	
	/**
	 * Correct-answer percentage of the running totals at the moment the best quiz was found; see
	 * the loop in onCreate.
	 */
	int topPercentage=0;
	/**
	 * Preferences key of the best score, which this screen and AsyncCloudInsertTopScore both read
	 * and update.
	 */
	static final String TOP_SCORE="TOP_SCORE";

	// To display a message for unavailable database or another error
	private void showAlertDialog() {
		// finish() does not stop onCreate, so the share button setup after the catch still runs
		// before the screen closes.
		Toast.makeText(this, getString(R.string.coud_not_load_db), Toast.LENGTH_LONG).show();
		finish();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievement);

		// Gets all defined achievements from local database.
		try {
			// Closed near the end of the try block, and only on the path where no exception
			// occurs.
			AssetDatabaseHelper dbHelper = new AssetDatabaseHelper (this,MainActivity.DB_NAME);
        	
			List<String> challengesList=new ArrayList<String>();////Added for ItemAdapter 
			List<Challenge> challenges=dbHelper.getAllChallenges(null);
			for (Challenge challenge : challenges) {
				challengesList.add(challenge.getText());
			}
			
			//challenge texts shown by the list adapter
			String[] values = new String[challengesList.size()];
			// Copies the texts in list order, so values[i] is the text of challenges.get(i) when
			// both go to the adapter.
			for (int i=0;i<values.length;i++) {
			   values[i]= challengesList.get(i);
			}

			ItemAdapter listAdapter = new ItemAdapter(this,challenges,values);

			ListView lv = (ListView) findViewById(R.id.listView1);
            lv.setDivider(null);
			lv.setAdapter(listAdapter);
			
			int corrects=0;
			int incorrects=0;
			
			int correctsEasy=0;
			int correctsMedium=0;
			int correctsHard=0;
			
			int incorrectsEasy=0;
			int incorrectsMedium=0;
			int incorrectsHard=0;

			//Gets all quizzes from database and goes through all quizzes.
			List<QuizStats> stats = dbHelper.getAllQuizes(null);
			// Each stored quiz row counts as one game.
			totalGames=stats.size();
			for (QuizStats quizStats : stats) {
				corrects+=quizStats.getCorrect();
				incorrects+=quizStats.getInCorrect();
				
				// Adds the points for this quiz, computed from its correct count and its stored
				// level string.
				points+=GameUtils.calcPoints(quizStats.getCorrect(), quizStats.getLevel());
				
				
				// topScore is the best single quiz. topPercentage uses the running totals up to
				// that quiz: after 5/10 and then a higher-scoring 8/10, it is 13*100/20 = 65.
				int tmpPoints = GameUtils.calcPoints(quizStats.getCorrect(), quizStats.getLevel());
				
				// The strict comparison keeps the first quiz on ties. Because topScore starts at
				// 0, a quiz worth 0 points never becomes the best, and topPercentage then stays 0.
				if (topScore<tmpPoints) {
					topScore=tmpPoints;
					// Guards the division when the quizzes so far hold no answers at all.
					if ((corrects+incorrects)!=0)
					topPercentage = corrects*100/(corrects+incorrects);
				}
				
				
				// Levels are matched to Difficulty names ignoring case, so "easy" and "EASY" both
				// count. A level matching none of the three only reaches the overall totals.
				if (Difficulty.EASY.name().equalsIgnoreCase(quizStats.getLevel())) {
					correctsEasy+=quizStats.getCorrect();
					incorrectsEasy+=quizStats.getInCorrect();
				}
				
				if (Difficulty.MEDIUM.name().equalsIgnoreCase(quizStats.getLevel())) {
					correctsMedium+=quizStats.getCorrect();
					incorrectsMedium+=quizStats.getInCorrect();
				}
				
				if (Difficulty.HARD.name().equalsIgnoreCase(quizStats.getLevel())) {
					correctsHard+=quizStats.getCorrect();
					incorrectsHard+=quizStats.getInCorrect();
				}
				
			}

			TextView t = (TextView)findViewById(R.id.tvTotalStats_);
			// With no recorded answers it shows "0" and keeps percentage at 0 instead of dividing
			// by zero.
			if ((corrects+incorrects)==0) {
			   t.setText("0");
			   percentage = 0;
			} else {
				// Integer division truncates. For example, 13 correct out of 20 shows
				// "13/20\t(65%)", and 2 out of 3 shows 66%.
				t.setText(corrects+"/" + (corrects+incorrects)+"\t(" + corrects*100/(corrects+incorrects) + "%)");
				percentage = (corrects*100/(corrects+incorrects));
			}
			
			TextView t2 = (TextView)findViewById(R.id.tvTotalPoints_);
			// Concatenating with "" turns the int into text; setText(int) would treat the number
			// as a resource id.
			t2.setText(""+points);
			
			TextView t3 = (TextView)findViewById(R.id.tvTotalGames_);
			t3.setText(""+totalGames);
			
			TextView t4 = (TextView) findViewById(R.id.tvTopScore);
			t4.setText(""+topScore);

			
			
			dbHelper.close();

		} catch (Exception e) {
			// Any failure while loading or displaying ends up here, including a missing view or a
			// database error.
			e.printStackTrace();
			Log.e("Error db",e.getStackTrace().toString());
			showAlertDialog();
		}

		// ///////////Share button/////////////////

		Button share = (Button) findViewById(R.id.btnFb);

		// Tapping the enabled share button lets the user pick one of the two providers. The
		// authentication result arrives in ResponseListener.
		adapter = new SocialAuthAdapter(new ResponseListener());
		adapter.addProvider(Provider.FACEBOOK, R.drawable.facebook);
		adapter.addProvider(Provider.TWITTER, R.drawable.twitter);
		// Registers a callback address for the Twitter provider only.
		adapter.addCallBack(Provider.TWITTER, "https://play.google.com/store/apps/details?id=si.eurobasketquiz");
		adapter.enable(share);
	}

 
	public void likeFB(View v) {

		// The page opens only after the user confirms; the negative button just dismisses the
		// dialog.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(getString(R.string.closing_activity_tex))
				.setMessage(getString(R.string.notification_fb))
				.setPositiveButton(getString(R.string.yes_text),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent open = new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://www.facebook.com/pages/Example-Quiz-Page/000000000000000"));
								try{
									// If no app can handle the view intent, the exception is
									// logged and the user sees nothing.
									startActivity(open);
								}catch(Exception e) {
									Log.e("Exception",e.getMessage());
								}
							}
						}).setNegativeButton(getString(R.string.no_text), null).show();

	}

	/**
	 * Called by topScorers when no name is stored, so the hint is normally empty. A valid name is
	 * committed, and topScorers runs again to continue the upload.
	 */
	private void inputNameDialog() {
	
        
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		
		String username = sharedPreferences.getString(MainActivity.PLAYER_NAME, null);
        
		
        
        
        final EditText txtName = new EditText(this);
        txtName.setHint(username);
        
        new AlertDialog.Builder(this)
            .setTitle("Player name")
            .setMessage("Type your name!")
            .setView(txtName)
            .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String name = txtName.getText().toString();
                    
                    // Length counts the raw input, so "Al" is rejected and "Ana" accepted, and
                    // three spaces also pass.
                    if (name.length()>=3 && name.length()<=50) {
                     editor.putString(MainActivity.PLAYER_NAME,name);
                     // commit() writes synchronously, so the topScorers call below already finds
                     // the new name.
                     editor.commit();
                     
                     topScorers(null);
                    } else {
                    	Toast.makeText(getApplicationContext(), "Name length must be between 3 and 50", Toast.LENGTH_SHORT).show();
                    }
                   
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                // Cancel only closes the dialog; no upload starts.
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }).show();
		
		
		
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // A network that is still connecting also counts as online.
	    return cm.getActiveNetworkInfo() != null && 
	                       cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	
	/**
	 * Handles three cases in turn: no stored name opens the name dialog, no network shows a toast,
	 * and otherwise the score is uploaded. Any exception on the way is reported as a failed
	 * connection.
	 */
	public void topScorers(View v) {
		
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String username = sharedPreferences.getString(MainActivity.PLAYER_NAME, null);
			
			if (username==null) {
				
				inputNameDialog();
				
			} else if (!isOnline()) {
				
				//Lets the user know that the service cannot be  reached.
				Toast.makeText(this, "Cannot connect to service! Check internet connection!", Toast.LENGTH_SHORT).show();
				
				
			}
			else
			{
			
			// Disables and greys the button, then hands it to the task, so a second tap cannot
			// start another upload while it stays disabled.
			final TextView clickable = (TextView) findViewById(R.id.btnList);
		    clickable.setEnabled(false);
			clickable.setTextColor(getResources().getColor(R.color.gray));
		
			
			//Gets value from local storage
			int top_score_old = sharedPreferences.getInt(TOP_SCORE, 0);
			
			//Refreshes the local storage
			final SharedPreferences.Editor editor = sharedPreferences.edit();
			// The old best is read first because this write replaces it with the current topScore
			// unconditionally, even when that is lower. Both values then go to the task.
			editor.putInt(TOP_SCORE, topScore);
			editor.commit();
			
            AsyncCloudService cloud = new AsyncCloudService(this,topScore,percentage,top_score_old);
            cloud.setClicable(clickable);
            cloud.execute();
            
            
            
            
			}
		} catch (Exception e) {
			// Covers the whole method, including preference access and starting the task.
			Log.e("Error cloud",e.getLocalizedMessage());
			
			Toast.makeText(this, "Cannot connect to service!", Toast.LENGTH_SHORT).show();
		}
		

	}

	public void resetClicked(View v) {

		// Confirming deletes the challenges and quiz statistics, then closes the screen so the
		// stale totals are not shown. Declining does nothing.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getString(R.string.reset_stats_activity_title))
				.setMessage(getString(R.string.are_u_sure_to_delete_all))
				.setPositiveButton(getString(R.string.yes_text),
						new DialogInterface.OnClickListener() {
							// yes option
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									// Gets database that contains quizzes stats
									// and achievements, and deletes both tables
									AssetDatabaseHelper dbHelper = new AssetDatabaseHelper (getBaseContext(),MainActivity.DB_NAME);
				                	
									dbHelper.deleteAllChallenges();
									dbHelper.deleteAllQuizzesData();
									
									Toast.makeText(
											getBaseContext(),
											getString(R.string.all_deleted),
											Toast.LENGTH_SHORT).show();
									finish();

								} catch (Exception e) {
									// A failed delete is only logged; the screen stays open and no
									// toast appears.
									Log.e("Erorr db", e.getMessage());
								}
							}
						}).setNegativeButton(getString(R.string.no_text), null).show();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The lookup is null-checked, so the screen works whether or not the layout contains an ad
		// view.
		AdView ad = (AdView) findViewById(R.id.adView);
		if (ad != null)
			ad.destroy();
	}

	/**
	 * Receives the outcome of a story or status post. HTTP 200, 201 and 204 count as posted; any
	 * other status counts as not posted.
	 */
	private final class MessageListener implements
			SocialAuthListener<Integer> {

		@Override
		public void onExecute(String provider, Integer status) {
			String alertMessage;
			if (status == 200 || status == 201 || status == 204)
				alertMessage = "Message posted on " + provider;
			else
				alertMessage = "Message not posted on " + provider;

			// Take an instance of LayoutInflater class and Inflate the layout
			// file
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.customtoast,
					(ViewGroup) findViewById(R.id.toasterCustom));

			// Get TextView id and set text
			TextView text = (TextView) layout.findViewById(R.id.tvToaster);
			ImageView image = (ImageView) layout.findViewById(R.id.imgToast);

			// Any provider name without "facebook" gets the Twitter icon.
			if (provider.contains("facebook"))
				image.setImageResource(R.drawable.fb_icon);
			else
				image.setImageResource(R.drawable.twitter);

			// set text
			text.setText(alertMessage);

			// Toast class object working as constructor
			Toast toast = new Toast(AchievementActivity.this);
			toast.setDuration(Toast.LENGTH_LONG);

			toast.setView(layout);
			toast.show();
		}

		/**
		 * Posting errors reported here show nothing to the user.
		 */
		@Override
		public void onError(SocialAuthError e) {
		}
	}

	/**
	 * Receives the outcome of provider login. Only a successful login leads to a post; error,
	 * cancel and back are logged.
	 */
	private final class ResponseListener implements DialogListener {
		@Override
		public void onComplete(Bundle values) {

			// For example, 120 points, 65% and 4 games give "Scored total 120 points (65%) in 4
			// games played."
			String text = "Scored total " + points + " points (" + percentage + "%) in "
					+ totalGames + " games played.";
			Log.d("ShareButton", "Authentication Successful");

			// Get name of provider after authentication
			final String providerName = values.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);
			Toast.makeText(AchievementActivity.this, providerName + " connected", Toast.LENGTH_SHORT).show();

	        	try {
	        	
	        	// Facebook gets a story with title, description, link and picture, and any other
	        	// provider a plain status update. Both report back to a new MessageListener.
	        	if (providerName.contains("facebook"))
	        	adapter.updateStory(text, getString(R.string.app_name),"Sports Quiz Challenges", "A Quiz Game for one or two players, with questions about Basketball World Cup championships history, teams and players.",	"https://play.google.com/store/apps/details?id=si.lorsavio",  "https://images.example/app_icon.png" , new MessageListener());
	        	else adapter.updateStatus(text, new MessageListener(), false);
	        	}
        	    catch (Exception e) {
       		 //Posting failed, ignored
	        	}

		}

		@Override
		public void onError(SocialAuthError error) {
			Log.d("ShareButton", "Authentication Error: "+ error.getMessage());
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

}
