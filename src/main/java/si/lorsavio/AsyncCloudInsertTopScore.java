/*
 * Background task that uploads a best score and percentage under the stored player name through
 * GameUtils.insertTopScore. When that call returns "OK", it raises the stored TOP_SCORE if the
 * uploaded score is higher. The other callbacks do nothing, and the result string is always empty.
 */
package si.lorsavio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import si.lorsavio.logic.GameUtils;

public class AsyncCloudInsertTopScore extends AsyncTask<Integer, Void, String>{
	
	 Context context;
	 private int topScore;
	 int pertcentage;
	 
	 public AsyncCloudInsertTopScore (Context context, int topScore, int percentage) {
	    	this.context=context;
	    	
	    	this.topScore=topScore;
	    	pertcentage=percentage;
	 }
	 
     /**
      * Leaves context null, so doInBackground's preference lookup fails and is only logged.
      */
     public AsyncCloudInsertTopScore() {
		super();
	}

	@Override
    protected void onPostExecute(String result) {
    	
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
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			
			String ret=null;
			String username = sharedPreferences.getString(MainActivity.PLAYER_NAME, null);
			
			// Without a stored name, the upload goes out as "noname_set" but its result is not
			// kept. ret then stays null, and the stored best is left unchanged.
			if (username!=null) {
				ret = GameUtils.insertTopScore(username, topScore,pertcentage);
			} else {
				GameUtils.insertTopScore("noname_set",topScore,pertcentage);
			}
                           
			
			if (ret!=null && ret.equalsIgnoreCase("OK")) {
            	
				final SharedPreferences.Editor editor = sharedPreferences.edit();
				int top_score_old = sharedPreferences.getInt(AchievementActivity.TOP_SCORE, 0);
            	
				// Only ever raises the stored best, so an "OK" for a lower score keeps the old
				// value.
				if (topScore>top_score_old) {
            	
					editor.putInt(AchievementActivity.TOP_SCORE, topScore);
					editor.commit();
				}
			}
		} catch (Exception e) {
			Log.e("Error cloud upload",e.getMessage());
		}
		return "";
	}
	

	
}
