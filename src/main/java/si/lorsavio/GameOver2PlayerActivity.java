/*
 * Shows the outcome of a two-player game from the FinalStats2P object passed under
 * Game2PlayerActivity.STATS. It compares the two players' points to pick win, lose or draw labels,
 * colours each player's title by comparing that label with the resource strings, and fills in
 * points, level and correct/total answers. The options menu either quits or starts a new
 * two-player game with the difficulty stored in the default shared preferences.
 */
package si.lorsavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.ads.AdView;

import si.lorsavio.entity.FinalStats2P;

public class GameOver2PlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_over2_player);

		FinalStats2P stats = (FinalStats2P) getIntent().getExtras().get(Game2PlayerActivity.STATS);


		String p1,p2;
		int winner_ =0;
		
		//1 player 1 is winner, 2 is player 2 winner, 0 draw
		if (stats.getPointsP1() !=stats.getPointsP2()){
			if (stats.getPointsP1() >stats.getPointsP2()) {
				winner_ = 1;
			}else winner_ =2;
		}

		if (winner_ ==1){
			p1 = getString(R.string.string_win);
			p2 = getString(R.string.string_lose);
			
		}else if (winner_ ==2){
			p2 = getString(R.string.string_win);
			p1 = getString(R.string.string_lose);
		}else p1 =p2=getString(R.string.string_draw);

		if(stats !=null){

			TextView tvP1 = (TextView)findViewById(R.id.tvPlayer1);
			tvP1.setText(getString(R.string.player_1_text)+" ("+p1+")");

			// A draw label matches neither string, so the title keeps its default colour.
			if (p1.equalsIgnoreCase(getString(R.string.string_lose)))
				tvP1.setTextColor(getResources().getColor(R.color.text_minus_point_color));
			else if (p1.equalsIgnoreCase(getString(R.string.string_win)))
				tvP1.setTextColor(getResources().getColor(R.color.text_plus_point_color));

			TextView tvA1 = (TextView) findViewById(R.id.tvPlayer1point);
			if (tvA1 !=null)
				tvA1.setText(" "+stats.getPointsP1());

			TextView tvb1 = (TextView) findViewById(R.id.tvplayer1Level);
			if (tvb1 !=null)
				tvb1.setText(stats.getLevel());

			TextView tvc1 = (TextView) findViewById(R.id.tvPlayer1Ans);
			if (tvc1 !=null)
				tvc1.setText(" "+stats.getCorrectsP1()+"/"+(stats.getCorrectsP1()+stats.getIncorrectsP1())+"\t("+stats.getCounter()+")");


			TextView tvP2 = (TextView)findViewById(R.id.tvPlayer2);
			tvP2.setText(getString(R.string.player_2_text)+" ("+p2+")");

			if (p2.equalsIgnoreCase(getString(R.string.string_lose)))
				tvP2.setTextColor(getResources().getColor(R.color.text_minus_point_color));
			else if (p2.equalsIgnoreCase(getString(R.string.string_win)))
				tvP2.setTextColor(getResources().getColor(R.color.text_plus_point_color));


			TextView tvA2 = (TextView) findViewById(R.id.tvPlayer2Point);
			if (tvA2 !=null)
				tvA2.setText(" "+stats.getPointsP2());

			TextView tvb2 = (TextView) findViewById(R.id.tvplayer2Level);
			if (tvb2 !=null)
				tvb2.setText(stats.getLevel());

			TextView tvd1 = (TextView) findViewById(R.id.tvPlayer2Answ);
			if (tvd1 !=null)
				tvd1.setText(" "+stats.getCorrectsP2()+"/"+(stats.getCorrectsP2()+stats.getIncorrectsP2())+"\t("+(stats.getCounter())+")");

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.itemQuit2P:
			finish();
			break;

		case R.id.itemNewGame2P:
			Intent intent = new Intent(this,Game2PlayerActivity.class);
			
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Returns null when no difficulty has been saved, and that null is passed on as the
			// extra.
			String restoredText = shared.getString(MainActivity.DIFFICULTY, null);
			intent.putExtra(MainActivity.DIFFICULTY, restoredText);
			
			startActivity(intent);
			// This screen is closed so that going back from the new game does not return to it.
			finish();
			break;


		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.game_over2_player, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdView currAd = (AdView) findViewById(R.id.adView);
		if(currAd !=null){
			//AdMob
			currAd.destroy();
		}
	}
}
