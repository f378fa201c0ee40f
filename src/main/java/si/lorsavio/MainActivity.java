/*
 * Serves as the start screen: it asks for a player name on first launch, lets the user pick a
 * difficulty from the options menu, and starts one- or two-player games. The player name and the
 * difficulty are kept in the default SharedPreferences under PLAYER_NAME and DIFFICULTY, and the
 * game buttons pass the difficulty on in the intent. DB_NAME is also used by GameOverActivity to
 * open the stats database.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.AdView;

import si.lorsavio.logic.Difficulty;

public class MainActivity extends Activity {

	static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/pages/Example-Page/000000000000000";
	public static final String DB_NAME = "melsalio2013a.db";
	static final String DIFFICULTY = "Difficulty";
	static final String PLAYER_NAME = "PLAYER_NAME";
	static final int _30 = 50;
	/**
	 * When true, onCreate closes this screen if there is no network connection.
	 */
	public static  boolean internetRequired = false;
	public static  boolean enableFBshare = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // No active network counts as offline; a connection still being set up counts as online.
	    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("MainActivity", "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//username
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String restoredText = prefs.getString(PLAYER_NAME, null);
		// Null only when no name was ever saved; a rejected name is not stored, so the dialog
		// appears again on the next launch.
		if(restoredText == null){
			//*if no saved username*//
			inputNameDialog();
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Sets the logo only if imageView1 exists, and logs any failure instead of letting
				// it end the activity.
				try {
					ImageView img = (ImageView)findViewById(R.id.imageView1);
					if(img != null){
						img.setImageDrawable(getResources().getDrawable(R.drawable.logo3));
					}
				} catch (Exception e) {
					Log.e("Error img", e.getLocalizedMessage());
				}
			}
		});
		
		//internet?
		if(internetRequired){
			// Shows the notice and closes the screen when offline.
			if(!isOnline()){
				Toast.makeText(MainActivity.this, getString(R.string.internet_required), Toast.LENGTH_LONG).show();
				MainActivity.this.finish();
			}
		}
		Log.d("MainActivity", "onCreate(finished)");
	}
	

	private void inputNameDialog() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		final String restoredText = sharedPreferences.getString(PLAYER_NAME, null);
		final EditText txtName = new EditText(this);

		// The current name is shown as a hint; on first launch it is null and no hint appears.
		txtName.setHint(restoredText);

		new AlertDialog.Builder(this)
		.setTitle("Player name")
		.setMessage("Type your name!")
		.setView(txtName)
		.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String name = txtName.getText().toString();
				// The length limit is inclusive: "Al" (2) is rejected with a toast and nothing is
				// saved, while "Ann" (3) is saved.
				if(name.length()<3 || name.length()>50){
					Toast.makeText(getApplicationContext(), "Name length must be between 3 and 50", Toast.LENGTH_SHORT).show();
				}else{
					editor.putString(PLAYER_NAME, name);
					editor.commit();
				}
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			// Cancel leaves the preference unset.
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}
		}).show();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
	
			switch (item.getItemId()) {
			// Each difficulty item checks itself and saves its enum name, which quickGame and
			// twoPlayersGame later read.
			case R.id.actionEasy:
				item.setChecked(true);
				editor.putString(DIFFICULTY,Difficulty.EASY.name());
				editor.commit();
				break;
			case R.id.actionMedium:
				item.setChecked(true);
				editor.putString(DIFFICULTY,Difficulty.MEDIUM.name());
				editor.commit();
				break;
			case R.id.actionHard:
				item.setChecked(true);
				editor.putString(DIFFICULTY,Difficulty.HARD.name());
				editor.commit();
				break;
			default:
				// Any other item is treated as the settings parent: its submenu is made
				// single-choice and the saved difficulty is checked.
				SubMenu sub = item.getSubMenu();
				sub.setGroupCheckable(R.id.action_settings, true, true);
	
				String restoredText = prefs.getString(DIFFICULTY, null);
				// Null or EASY checks item 0, MEDIUM checks 1 and HARD checks 2; any other saved
				// text leaves all three unchecked.
				if (restoredText != null && !restoredText.equalsIgnoreCase(Difficulty.EASY.name())) {
					if(restoredText.equalsIgnoreCase(Difficulty.MEDIUM.name())){
						sub.getItem(1).setChecked(true);
					}else if(restoredText.equalsIgnoreCase(Difficulty.HARD.name())){
						sub.getItem(2).setChecked(true);
					}
				}else{
					sub.getItem(0).setChecked(true);
				}
				break;
			}
		} catch (Exception e) {
			Log.e("Error Menu", e.getMessage());
		}		
		// Every item is reported as handled, including ones that failed and were logged.
		return true;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/** Called when the user clicks the Achievement button */
    	public void achievementClicked(View v) {
        Intent intent = new Intent(MainActivity.this, AchievementActivity.class);
        
        startActivity(intent);
    }
	
	/** Called when the user clicks the Quit button */
	public void quitClicked(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the store search for the developer name from resources; if no app handles the
			// market link, startActivity throws and the error is logged.
			intent.setData(Uri.parse("market://search?q=pub:"+getString(R.string.google_play_developer)));
			startActivity(intent);
		} catch (Exception e) {
			Log.e("Error", e.getLocalizedMessage());
		}
	}
	
	/** Called when the user clicks the 1 Player Game button */
	public void quickGame(View v) {
		
		String restoredText="";
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			restoredText = prefs.getString(DIFFICULTY, null);
			// With no saved difficulty the game starts on EASY, and EASY is saved so later games
			// and the menu agree.
			if(restoredText == null){
				restoredText = Difficulty.EASY.name();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(DIFFICULTY,Difficulty.EASY.name());
				editor.commit();
			
			}
		} catch (Exception e) {
			// If reading preferences fails, MEDIUM is passed for this game but not saved.
			restoredText = Difficulty.MEDIUM.name();
			Log.e("Exception",e.getMessage());
		}
		Intent intent = new Intent(MainActivity.this, GameActivity.class);
		intent.putExtra(DIFFICULTY, restoredText);
		startActivity(intent);
	}
	
	/** Called when the user clicks the 2 Players Game button */
	public void twoPlayersGame(View v) {
		
		String restoredText="";
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			restoredText = prefs.getString(DIFFICULTY, null);
			// Same fallback as quickGame: a missing value becomes EASY and is saved.
			if(restoredText == null){
				restoredText = Difficulty.EASY.name();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(DIFFICULTY,Difficulty.EASY.name());
				editor.commit();
			
			}
		} catch (Exception e) {
			// A preferences failure again gives MEDIUM for this game only.
			restoredText = Difficulty.MEDIUM.name();
			Log.e("Exception",e.getMessage());
		}
		Intent intent = new Intent(MainActivity.this, Game2PlayerActivity.class);
		intent.putExtra(DIFFICULTY, restoredText);
		startActivity(intent);
	}
	
	/** Called when the user clicks the Like on Facebook Game button */
	public void likeFB(View v) {
		new AlertDialog.Builder(MainActivity.this)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setTitle(getString(R.string.closing_activity_tex))
		.setMessage(getString(R.string.notification_fb))
		.setPositiveButton(getString(R.string.yes_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The page opens only after the user agrees to leave; No just closes the dialog.
				Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE_URL));
				try{               
					startActivity(open);
				}catch(Exception e){
					Log.e("Exception", e.getMessage());
				}
			}
		})
		.setNegativeButton(getString(R.string.no_text), null)
		.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// As in GameOverActivity, the ad view is destroyed only when the layout has one.
		AdView ad = (AdView) findViewById(R.id.adView);
		if(ad != null)
			ad.destroy();
	}

	
	
}
