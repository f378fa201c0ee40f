/*
 * Builds a SQLite database from a raw resource of SQL statements when the database is first
 * created, then serves its tables as lists of entity objects and applies a few updates. Each
 * getAll method runs either its default SELECT or a query string from the caller. It walks the
 * cursor from the first row and maps columns by position, so a supplied query must return columns
 * in the same order as the default table. Writing methods open a writable handle, change one table
 * and close it. Reading methods leave their handle open until closeDB.
 */
package si.lorsavio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import si.lorsavio.R;
import si.lorsavio.entity.Challenge;
import si.lorsavio.entity.Player;
import si.lorsavio.entity.QuizStats;
import si.lorsavio.entity.Team;
import si.lorsavio.entity.Tournament;
import si.lorsavio.entity.TournamentIndividuals;

public class AssetDatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Passed to the superclass as the schema version; onUpgrade has an empty body, so raising this
	 * number leaves existing tables as they are.
	 */
	private static int DB_VERSION = 1;
	private Context context;
	private String dbName;
	private String db_path;

	
	public AssetDatabaseHelper(Context context, String databaseName){
		super(context, databaseName, null, DB_VERSION);
		this.dbName = databaseName;
        this.context = context;
        // Combined with dbName in checkExist to find the database file on disk.
        db_path ="/data/data/" +context.getPackageName() + "/databases/";
	}
	
	/**
	 * Reports whether the database file is already on disk, without opening or creating it.
	 */
	public boolean checkExist(){

		File dbFile = new File(db_path+dbName);
		
		return dbFile.exists();
		
	}
	
	/**
	 * SQLiteOpenHelper calls this once, when the database file is first created; each line of the
	 * raw resource is run as one complete SQL statement, so no statement may span two lines.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

			try {

				InputStream insertsStream = context.getResources().openRawResource(R.raw.melsalio2013a);
				BufferedReader insertReader = new BufferedReader(new InputStreamReader(insertsStream));
				while (insertReader.ready()) {
					// A failing statement is logged and skipped, so the remaining lines still run
					// and the database can end up with some rows missing.
					try {
					    String insertStmt = insertReader.readLine();
					    db.execSQL(insertStmt.trim());
					 } catch(SQLException e) {
						 Log.e("Error db", e.getMessage());
					 }
				}
				insertReader.close();
			} catch (IOException e) {
				// A read error stops loading but is not rethrown, so onCreate still returns
				// normally.
				e.printStackTrace();
			}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Sets done = 1 on every challenge row whose number matches and returns how many rows changed;
	 * 0 means no challenge has that number.
	 */
	public int updateChallenges(int number) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("done", 1);

		int ret = db.update("challenge", values, "number = ?", new String[]{String.valueOf(number)});

		db.close();
		return ret;
	}
	
	/**
	 * Empties quizStats; the table itself stays.
	 */
	public void deleteAllQuizzesData(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("quizStats", null, null);
		db.close();
	}

	/**
	 * Resets challenges instead of deleting them: every row gets done = 0 and keeps its text,
	 * number and type.
	 */
	public void deleteAllChallenges() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("done", 0);
		db.update("challenge", values, null, null);

		db.close();
	}

	/**
	 * Skips column 0 and maps columns 1 to 5 to correct, incorrect, in a row, level and date, in
	 * cursor order; an empty result gives an empty list.
	 */
	public List<QuizStats> getAllQuizes(String sql_) {
		List<QuizStats> ret = new ArrayList<>();
		
    	String query = "SELECT * FROM quizStats";
    	// A null or empty string selects the default query; any other string replaces it whole,
    	// and every getAll method applies the same rule.
    	if(sql_ != null && !"".equals(sql_)){
    		query = sql_;
    	}
		SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(query, null);
    	
    	if (cursor.moveToFirst()) {
    		do {
    			QuizStats c = new QuizStats();

    			c.setCorrect(cursor.getInt(1));
    			c.setInCorrect(cursor.getInt(2));
    			c.setInARow(cursor.getInt(3));
    			c.setLevel(cursor.getString(4));
    			c.setDate(cursor.getString(5));

    			ret.add(c);
    		} while (cursor.moveToNext());
    	}
		cursor.close();
    	
    	return ret;
	}

	/**
	 * Maps columns 1 to 4 to text, number, type and done; any done value above 0 reads as true, so
	 * 1 from updateChallenges means done and 0 from deleteAllChallenges means not done.
	 */
	public List<Challenge> getAllChallenges(String sql_) {
		List<Challenge> ret = new ArrayList<>();

		String query = "SELECT * FROM challenge";
		if(sql_ != null && !"".equals(sql_)){
			query = sql_;
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				Challenge c = new Challenge();

				c.setText(cursor.getString(1));
				c.setNumber(cursor.getInt(2));
				c.setType(cursor.getInt(3));
				c.setDone(cursor.getInt(4) > 0);

				ret.add(c);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return ret;
	}

	/**
	 * Inserts one quiz result row stamped with today's date in yyyy-MM-dd form; if formatting
	 * throws, the row is stored with a null date.
	 */
	public void addNewQuizzStats(int numbOfCorrects, int numberOfIncorrects, int inARow2, String level) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("correct", numbOfCorrects);
		values.put("incorrect", numberOfIncorrects);
		values.put("inarow", inARow2);
		values.put("level", level);
		
		String date_ = null;
		try {
			date_ = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		} catch (Exception e) {
		}
		values.put("date", date_);
		
		db.insert("quizStats", null, values);
		db.close();		
	}

	/**
	 * Column 0 is parsed from text as the id, so it must hold integer text or parseInt throws;
	 * with randomOrder the list is shuffled in Java after the cursor closes.
	 */
	public List<Team> getAllTeams(String sql_, boolean randomOrder) {
		
		List<Team> ret = new ArrayList<Team>();
		
    	String query = "SELECT distinct * FROM team";
    	if(sql_ != null && !"".equals(sql_)){
    		query = sql_;
    	}
		SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(query, null);
    	
    	if (cursor.moveToFirst()) {
    		do {
    			Team t = new Team();
    			t.setId(Integer.parseInt(cursor.getString(0)));
    			t.setTeamName(cursor.getString(1));
    			
    			ret.add(t);
    		} while (cursor.moveToNext());
    	}
		cursor.close();

		if(randomOrder){
			Collections.shuffle(ret);
		}		
    	return ret;
	
	}
	
	/**
	 * The default query has SQLite order rows with random(); column 1 is parsed as the year, and
	 * columns 2 to 4 give tournament, MVP and top scorer. On SQLException the list built so far is
	 * returned.
	 */
	public List<TournamentIndividuals> getAllTournamentsIndividuals(String sql_) {
		
		List<TournamentIndividuals> ret = new ArrayList<TournamentIndividuals>();
		try {			
	    	String query = "SELECT * FROM TournamentIndividuals Order by random()";
	    	if(sql_ != null && !"".equals(sql_)){
	    		query = sql_;
	    	}
			SQLiteDatabase db = this.getReadableDatabase();
	    	Cursor cursor = db.rawQuery(query, null);
	    	
	    	if (cursor.moveToFirst()) {
	    		do {
	    			TournamentIndividuals t = new TournamentIndividuals();
	    			
	    			t.setYear(Integer.parseInt(cursor.getString(1)));
	    			t.setTournament(cursor.getString(2));
	    			t.setMvp(cursor.getString(3));
	    			t.setTopScorer(cursor.getString(4));
	    			
	    			ret.add(t);
	    		} while (cursor.moveToNext());
	    	}
	    	
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Maps columns 1 to 5 to host, year, gold, silver and bronze; the year column must hold
	 * integer text.
	 */
	public List<Tournament> getAllTournaments(String sql_, boolean randomOrder) {
		
		List<Tournament> ret = new ArrayList<Tournament>();
		try {			
	    	String query = "SELECT * FROM TournamentHistory";
	    	if(sql_ != null && !"".equals(sql_)){
	    		query = sql_;
	    	}
			SQLiteDatabase db = this.getReadableDatabase();
	    	Cursor cursor = db.rawQuery(query, null);
	    	
	    	if (cursor.moveToFirst()) {
	    		do {
	    			Tournament t = new Tournament();
	    			t.setHost(cursor.getString(1));
	    			t.setYear(Integer.parseInt(cursor.getString(2)));
	    			t.setGold(cursor.getString(3));
	    			t.setSilver(cursor.getString(4));
	    			t.setBronze(cursor.getString(5));
	    			
	    			ret.add(t);
	    		} while (cursor.moveToNext());
	    	}
	    	
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(randomOrder){
			Collections.shuffle(ret);
		}	
		return ret;
	
	}
	
	/**
	 * Maps columns 0 to 7 to a Player; SQLException is printed and the rows read so far are still
	 * returned, shuffled if randomOrder is set.
	 */
	public List<Player> getAllPlayers(String sql_, boolean randomOrder) {
		List<Player> ret = new ArrayList<Player>();
		try {			
	    	String query = "SELECT distinct * FROM player";
	    	if(sql_ != null && !"".equals(sql_)){
	    		query = sql_;
	    	}
			SQLiteDatabase db = this.getWritableDatabase();
	    	Cursor cursor = db.rawQuery(query, null);
	    	
	    	if (cursor.moveToFirst()) {
	    		do {
	    			Player p = new Player();
	    			p.setId(Integer.parseInt(cursor.getString(0)));
	    			p.setName(cursor.getString(1));
	    			String pos = cursor.getString(2);
	    			// Positions are cut to their first two characters, so "PG/SG" is stored as
	    			// "PG"; a null position throws here, and that exception is not caught.
	    			if(pos.length() > 2){
	    				pos = pos.substring(0, 2);
	    			}
	    			p.setPosition(pos);
	    			p.setHeight(cursor.getInt(3));
	    			p.setPlaceofbirth(cursor.getString(4));
	    			p.setDateofbirth(cursor.getString(5));
	    			p.setTeam(cursor.getString(6));
	    			p.setFactor(cursor.getInt(7));
	    			
	    			
	    			ret.add(p);
	    		} while (cursor.moveToNext());
	    	}
	    	
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(randomOrder){
			Collections.shuffle(ret);
		}	
		return ret;
	}

	/**
	 * Returns the first column of the first row, as from a COUNT query; the query must return at
	 * least one row.
	 */
	public int countQueryResult(String count_questions_sqlString) {
		
		Cursor mCount= this.getReadableDatabase().rawQuery(count_questions_sqlString, null);
		mCount.moveToFirst();
		int count= mCount.getInt(0);
		mCount.close();

		return count;
	}

	/**
	 * Closes the database the helper holds open, including handles the getAll methods did not
	 * close.
	 */
	public void closeDB() {
		this.close();
	}	
}
