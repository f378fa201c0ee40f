/*
 * Runs a leaderboard sync off the UI thread and then shows the results in a dialog. doInBackground
 * reads the saved player name, uploads the new score through GameUtils when it beats the old one,
 * and fills three list fields with leaderboards. onPostExecute then runs on the UI thread and
 * builds one adapter per list, plus a dialog whose button cycles between them. AsyncTask orders
 * the two steps, so the fields written in the background are complete when they are read.
 * setClicable must be called before execution for that view to be re-enabled afterwards.
 */
package si.lorsavio;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.lorsavio.logic.GameUtils;
import si.lorsavio.ui.ItemAdapterTopPlayers;

public class AsyncCloudService extends
		AsyncTask<Integer, Void, String> {
	
	private TextView clicable;
	List<String> top_players = new ArrayList<String>();
	List<String> top_players2 = new ArrayList<String>();
	List<String> top_players3 = new ArrayList<String>();
	/**
	 * Index of the leaderboard now shown, from 0 to clickerMax; it wraps back to 0.
	 */
	private int clicker = 0;	
	private int clickerMax = 2;
	Dialog d = null;
	int pertcentage;
	Context context; 
	/**
	 * Compared with topScore so that a score is uploaded only when it is higher.
	 */
	private int topScoreOld;
	private int topScore;
	public AsyncCloudService(){}
	public AsyncCloudService(Context c,int topScore,int pert, int oldScore){
		this.context = c;
		this.topScore = topScore;
		this.pertcentage = pert;
		this.topScoreOld = oldScore;
	}
	@Override
	protected void onPostExecute(String result) {
		 // Any exception in the background step leaves this list at its initial empty value, so
		 // this toast covers failed connections; the clicable view is not re-enabled on this path.
		 if(top_players == null ||  top_players.isEmpty()){
			 Toast.makeText(context, "Cannot connect to service!", Toast.LENGTH_SHORT).show();
			
		 }
		 else{
			try {
				 // Each array is sized to its list so the copy fills it exactly.
				 String[] list = new String[top_players.size()];
			     list = toStringTopPlayers(list, top_players);
			     
			     String[] list2 = new String[top_players2.size()];
			     list2 = toStringTopPlayers(list2, top_players2);
			     
			     String[] list3 = new String[top_players3.size()];
			     list3 = toStringTopPlayers(list3, top_players3);
			     
				 d= new Dialog(context);  
				 d.setTitle("TOP " + top_players.size() + " players");
				 d.requestWindowFeature(Window.FEATURE_LEFT_ICON); 
				 
				 // result is the player name returned by doInBackground; it may be empty or null.
				 ItemAdapterTopPlayers listAdapter = new ItemAdapterTopPlayers(context, list,result);
				 ItemAdapterTopPlayers listAdapter2 = new ItemAdapterTopPlayers(context, list2,result);
				 ItemAdapterTopPlayers listAdapter3 = new ItemAdapterTopPlayers(context, list3,result);
				 
				 LayoutInflater inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View v = inflater.inflate(R.layout.top_players, null);
				 ListView lv =  (ListView) v.findViewById(R.id.lv_top_players_list);
				 
				 final CharSequence[] items = {" All time leaders: By points "," Daily leaders: by points "," Daily leaders: by procentage "}; 
				 
				 Button btnClose = (Button) v.findViewById(R.id.btn_top_players);
				 // Each click cycles to the next leaderboard
				 btnClose.setOnClickListener(new OnClickListener() {               
	                 @Override
	                 public void onClick(View button) {
	                	 // From 2 this gives 3, which exceeds clickerMax and wraps to 0, returning
	                	 // to the all-time list and items[0].
	                	 clicker++;
	                	 if(clicker > clickerMax){
	                		 clicker = 0;
	                	 }
	                	 TextView tv = (TextView) v.findViewById(R.id.txtMain);
			              
			             tv.setText(items[clicker]);
	                	 if(clicker == 0)
	                		 lv.setAdapter(listAdapter);
	                	 else if(clicker == 1)
	                		lv.setAdapter(listAdapter2);
	                	 else
	                		lv.setAdapter(listAdapter3);
	                      
	                 }
				 });
				 // Starts on the first list, which matches clicker's initial 0.
				 lv.setAdapter(listAdapter);
				 // requestWindowFeature above must come before setContentView, or Android rejects
				 // the request.
				 d.setContentView(v);
				 d.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				 d.show();
				 d.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.drawable.logo3);
			} catch (Exception e) {
				Log.e("Error dialog",  e.getMessage());
			}
			 // This is reached even when building the dialog failed, because the catch above does
			 // not return.
			 if(clicable!=null){
					clicable.setEnabled(true);
					clicable.setTextColor(context.getResources().getColor(R.color.sysWhite));
			}
		 }
	     
	}
	/**
	 * Copies from index 0; list must have at least as many slots as top_players.
	 */
	private String[] toStringTopPlayers(String[] list, List<String> top_players) {
		int i2 =0;
	     for(String player : top_players){
	    	 list[i2] = player;
	    	 i2++;
	     }
		return list;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}

	@Override
	protected String doInBackground(Integer... progress) {
		
		
		String playerName = "";
		try {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			
			// Null when no name has been saved; the upload is then skipped, but the leaderboards
			// are still fetched.
			playerName = preferences.getString(MainActivity.PLAYER_NAME,null);
			// With an old score of 120 and a new one of 150, the trimmed name, 150 and the
			// percentage are uploaded; a score of 0 is never sent.
			if(playerName != null && topScore!=0){
				if(this.topScoreOld < this.topScore)
					GameUtils.insertTopScore(playerName.trim(),this.topScore,pertcentage);
			}
			
			 
			 top_players = GameUtils.getAllTopScorers(false,"","");
		
			 // Both daily lists pass the same two column names, in swapped order.
			 top_players2 = GameUtils.getAllTopScorers(true,"points","procentage");
			 top_players3 = GameUtils.getAllTopScorers(true,"procentage","points");
			
			 } catch (Exception e) {
				 Log.e("Error cloud upload",  e.getMessage());
			 }
			 // Returns "" if preferences could not be read.
			 return playerName;
		
	}
	public void setClicable(TextView txtView) {
		this.clicable = txtView;
		
	}

}
