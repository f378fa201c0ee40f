/*
 * Talks to a remote score server over HTTP POST and computes game points. insertTopScore sends one
 * score as form fields and returns the raw response body. getAllTopScorers asks for the top list,
 * parses the JSON reply into display rows and pads them to ten entries with built-in default
 * players. Both share SERVER_URL, the table name and convertStreamToString. The calcPoints
 * overloads multiply correct answers by a factor taken from the difficulty name.
 */
package si.lorsavio.logic;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class  GameUtils {
	/**
	 * The server address can be set with a JVM system property; the given URL is used when it is
	 * absent.
	 */
	private static final String SERVER_URL = System.getProperty("si.lorsavio.SERVER_URL", "http://quizserver.example/");
	private static final String TABLE_NAME_DB_HEROKU = "melsalio_topA";

	/**
	 * insert top scorer to remote database (table: melsalio_topA)
	 * 
	 * @return String result
	 */
	public static String insertTopScore(String name, int score, int procentage) {

		// insert data
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(SERVER_URL);
		
		// This stays null if any step throws, because the catch below does nothing, so callers
		// must handle a null result.
		String result = null;

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<>(2);
			nameValuePairs.add(new BasicNameValuePair("tablename",TABLE_NAME_DB_HEROKU));
			// A null name throws inside the try, so the method returns null without sending
			// anything.
			nameValuePairs.add(new BasicNameValuePair("name", name.trim()));
			nameValuePairs.add(new BasicNameValuePair("score", "" + score));
			nameValuePairs.add(new BasicNameValuePair("percentage", ""+procentage));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			
			
			InputStream instream = response.getEntity().getContent();

			result = convertStreamToString(instream);

		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * Lines are joined without separators, so any newlines in the body are dropped. The stream is
	 * closed only after a full read.
	 */
	private static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}

		is.close();

		return sb.toString();
	}
	
	// easy = 1; medium = 2; hard=3
	private static int getDifficultyFactor(String level){
		// The level is matched case-insensitively. Any text other than easy or medium, unknown
		// strings included, gives 3. A null level throws NullPointerException.
		return  level.equalsIgnoreCase(Difficulty.EASY.name())?1:level.equalsIgnoreCase(Difficulty.MEDIUM.name())?2:3;
	}
	public static int calcPoints(int correctAnswers,Difficulty dif){
		int factor = getDifficultyFactor(dif.name());
		// For example, 7 correct answers on MEDIUM give 7 * 2 = 14 points.
		return correctAnswers*factor;
	}

	public static int calcPoints(int correctAnswers,String level){
		int factor = getDifficultyFactor(level);
		return correctAnswers*factor;
	}	
	
	public static List<String> getAllTopScorers(boolean daily,String col1,String col2){
		List<String> ret = new ArrayList<String>();
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(SERVER_URL);
		try
		{
			

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                    2);
        // A daily request sends the table as table_daily plus two order columns. Otherwise only
        // the table field is sent, and col1 and col2 are ignored.
        if (daily)
        {
            nameValuePairs.add(new BasicNameValuePair("table_daily", TABLE_NAME_DB_HEROKU));
            nameValuePairs.add(new BasicNameValuePair("order_column1", col1));
            nameValuePairs.add(new BasicNameValuePair("order_column2", col2));
        }
        else
        {
            nameValuePairs.add(new BasicNameValuePair("table", TABLE_NAME_DB_HEROKU));
        }

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            String result = convertStreamToString(response.getEntity()
                    .getContent());

            JSONObject json = new JSONObject(result);
            // The reply must be an object with a "top scorers" array. Each element wraps a
            // "player" object holding name, points and procentage.
            JSONArray topScorers = json.getJSONArray("top scorers");
            JSONObject player;
            JSONObject p;
			int counter=0;
			for (int i = 0; i < topScorers.length(); i++)
			{
				player = topScorers.getJSONObject(i);
				p = player.getJSONObject("player");
				// Each row looks like "1.\tname%#%\t12 (80%)". The %#% marker is where
				// ItemAdapterTopPlayers splits it into two columns.
				result=++counter +".\t"+p.getString("name").trim()+"%#%"+"\t"+p.get("points")+" ("+p.getInt("procentage")+"%)";
				ret.add(result);
			}
			//fill the list up to ten entries with default players
			String[] names = {"Joffrey","Mike","Thomas", "James","Jones" ,"Roby" ,"Jeff" ,"Ulaj" , "Shaddy", "Charlie"};
			int[] score = new int[11];
					score[0] = 6;
					score[1]=6;
					score[2]=5;
					score[3]=5;
					score[4]=4;
					score[5]=4;
					score[6]=3;
					score[7]=3;
					score[8]=2;
					score[9]=2;
					score[10]=1;
			int[] proc = {15,15,14,14,13,10,10,10,8,6,5};
			// Padding starts at the index just past the server rows and uses the default entry at
			// that same index. For example, 7 server rows add defaults 7 to 9, numbered 8. to 10.
			// If there are ten or more server rows, nothing is added.
			for (int j = topScorers.length(); j < 10; j++)
			{
				counter++;
				result= counter+".\t"+names[j]+"%#%"+"\t"+score[j]+" ("+proc[j]+"%)";
				ret.add(result);
			}			
			
			// Only the last row built is logged.
			Log.d("REST response",""+result);
		}catch(Exception e){
			// On failure the rows built so far are still returned, which may be an empty list.
			Log.e("Error REST", e.getLocalizedMessage());
		}
		return ret;
	}

}
