/*
 * Builds multiple-choice basketball quiz questions from the quiz database, mixing question kinds
 * according to the difficulty, start year and team factor held in Settings. getAllRandomQuestions
 * rolls a kind for each slot and calls the matching question generator. Each generator takes its
 * subject from one of four cached random pools (players, teams, tournament results, individual
 * awards), queries the database for distractors, and returns a Question with its answers shuffled.
 * The pools are filled lazily, consumed one entry at a time from the front, and refetched once
 * empty. Two World Cup group questions are appended at the end, and the database is closed only
 * after every question has been built.
 */
package si.lorsavio.logic;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.entity.AnswerPossibility;
import si.lorsavio.entity.Player;
import si.lorsavio.entity.Question;
import si.lorsavio.entity.Team;
import si.lorsavio.entity.Tournament;
import si.lorsavio.entity.TournamentIndividuals;
import si.lorsavio.entity.WC_Team;

public class QuizEngine {
	
	/**
	 * Length of the per-type counter array in the test generator, so every question type index up
	 * to 20 has a slot.
	 */
	public static final int NUM_OF_Q_21 = 21;
	
	/**
	 * Supplies difficulty, start year and team factor; the batch methods read them once at the
	 * start of each call.
	 */
	Settings settings;
	
	public Settings getSettings() {
		return settings;
	}

	/**
	 * Shared by every generator for its queries and closed at the end of both batch methods, so
	 * generators run after a batch may find it closed.
	 */
	AssetDatabaseHelper db;
	
	public QuizEngine(AssetDatabaseHelper dbb, Settings s) {
		db = dbb;
		this.settings = s;
	}
	
	/**
	 * Pools of pre-fetched random subjects, shared across all generator calls on this engine. A
	 * null or empty pool triggers a fresh query; otherwise entries are handed out in order until
	 * the pool runs dry.
	 */
	private List<Player> selectedPlayers;
	private List<Team> selectedTeams;
	private List<Tournament> selectedTournaments;
	private List<TournamentIndividuals> selectedTournamentIndividuals;
	
	/**
	 * Returns the cached player pool, querying 20 random players whose team factor exceeds the
	 * given factor when the pool is absent. The factor only affects a new fetch, so a cached pool
	 * built with another factor is reused as is.
	 */
	private List<Player> random20Players(int factor) {
		// An emptied pool is turned back into null so the fetch below runs again, instead of the
		// caller's get(0) failing on an exhausted list.
		if (selectedPlayers != null)
			if (selectedPlayers.size() == 0)
				selectedPlayers = null;
			
		String query_ = "select player._id, player.name, player.position, player.height, player.placeofbirth, "
				+ "player.dateofbirth, player.teamname, player.factor from team,player where team.factor > " + factor + " and player.teamname = team.teamname order by random() limit 20";
		// Fetched only when there is no usable pool, so repeated calls return the same list object
		// that randomPlayer later shrinks.
		if (selectedPlayers == null)
			selectedPlayers = db.getAllPlayers(query_, true);
		return selectedPlayers;
		
	}
	
	/**
	 * Same lazy pool scheme for tournament results, with both year bounds exclusive: yearfrom 1990
	 * and to 2014 give years 1991 to 2013.
	 */
	private List<Tournament> random10Tournaments(int yearfrom, int to) {
		if (selectedTournaments != null)
			if (selectedTournaments.size() == 0)
				selectedTournaments = null;
		
		String query_ = "select * from TournamentHistory where year > " + yearfrom + " AND year < " + to + " Order by random() limit 10";
		if (selectedTournaments == null)
			selectedTournaments = db.getAllTournaments(query_, true);
		return selectedTournaments;
	}
	
	/**
	 * Pool of up to 10 individual award records (MVP and top scorer) in the open year range,
	 * refetched once emptied.
	 */
	private List<TournamentIndividuals> random10TournamentsIndividuals(int yearfrom, int to) {
		if (selectedTournamentIndividuals != null)
			if (selectedTournamentIndividuals.size() == 0)
				selectedTournamentIndividuals = null;
		String query_ = "select * from TournamentIndividuals where year > " + yearfrom + " AND year < " + to + " Order by random() limit 10";
		if (selectedTournamentIndividuals == null)
			selectedTournamentIndividuals = db.getAllTournamentsIndividuals(query_);
		return selectedTournamentIndividuals;
	}
	
	/**
	 * Team pool, without a limit, keeping only teams with more than four distinct player names.
	 * This lets the team-based player questions find three players from the team.
	 */
	private List<Team> random15Teams(int factor) {
		if (selectedTeams != null)
			if (selectedTeams.size() == 0)
				selectedTeams = null;
		String query_ = "select * from team where factor > " + factor + " order by random()";
		if (selectedTeams == null) {
			List<Team> temp = db.getAllTeams(query_, true);
			selectedTeams = new ArrayList<Team>();
			// keep only teams with more than 4 distinct players
			for (Team t : temp) {
				// One count query per candidate team, so building this pool costs as many queries
				// as there are teams above the factor.
				String str = "SELECT COUNT(distinct name) FROM player where teamname='" + t.getTeamName() + "'";
				if (db.countQueryResult(str) > 4)
					selectedTeams.add(t);
			}	
		}
	
		return selectedTeams;
	}
	
	/**
	 * Takes the first pooled tournament and then removes it through a second call, which returns
	 * the same cached list because it still holds that entry. Each call therefore consumes one
	 * subject. If the query matched nothing, get(0) throws IndexOutOfBoundsException.
	 */
	public Tournament randomTournament(int yearfrom, int to) {
		Tournament ret = random10Tournaments(yearfrom, to).get(0);
		random10Tournaments(yearfrom, to).remove(0);
		return ret;
	}
	
	public TournamentIndividuals randomTournamentIndividual(int yearfrom, int to) {
		TournamentIndividuals ret = random10TournamentsIndividuals(yearfrom, to).get(0);
		random10TournamentsIndividuals(yearfrom, to).remove(0);
		return ret;
	}
	
	/**
	 * Consumes one player from the pool the same way as randomTournament. The factor matters only
	 * when the pool has to be refetched.
	 */
	public Player randomPlayer(int factor) {
		Player ret = random20Players(factor).get(0);
		random20Players(factor).remove(0);
		return ret;
	}
	
	/**
	 * Consumes one team from the filtered team pool; throws IndexOutOfBoundsException when no team
	 * passes the factor and player-count filter.
	 */
	public Team randomTeam(int factor) {
		Team ret = random15Teams(factor).get(0);
		random15Teams(factor).remove(0);
		return ret;
	}

	/**
	 * Generates num questions for the configured difficulty, then adds the two group questions,
	 * shuffles, and closes the database. Each loop pass adds exactly one question, so the result
	 * holds num + 2 entries. The hard-coded upper years are exclusive bounds passed on to the
	 * pools.
	 */
	public List<Question> getAllRandomQuestions(int num) throws Exception {
		List<Question> ret = new ArrayList<Question>();
		
		int yearfrom = settings.getYearFrom();
		int factor = settings.getFactor();
		// Starts outside every roll range, so the first roll is never treated as a repeat.
		int last = 55;
		
		// Easy rolls 0 to 11. Values 0 and 9 both give player-to-team and 1 and 10 both give
		// team-to-player, so those two kinds are twice as likely as any other (2/12 each). Values
		// 2 to 8 map one kind each, and 11 falls through to the "which player is not on the team"
		// question.
		if (settings.getDif() == Difficulty.EASY) {
			Log.d("QuestionID", " QUESTIONS EASY ");
			for (int i = 0; i < num; i++) {
				int r = new Random().nextInt(12);
				// A repeat of the previous roll is re-rolled once; the new value is kept even if
				// it repeats again.
				if (r == last)
					r = new Random().nextInt(12);
				last = r;
				// The nested conditions peel off the doubled rolls first (0/9, then 1/10) before
				// the single-value branches inside.
				if (r!=0 && r!=9)
					if (r!=1 && r != 10) {
						if (r == 2)
							ret.add(questionByYearCountry(yearfrom, 2014));
						else if (r == 3)
							ret.add(questionByCountryYear(yearfrom, 2016));
						else if (r == 4) {
							int choice4 = new Random().nextInt(3);
							if (choice4 == 0)
								ret.add(questionByGoldYear(yearfrom, 2014));
							else if (choice4 == 1)
								ret.add(questionByLoserYear(yearfrom, 2014));
							else 
								ret.add(questionByWinnerYear(yearfrom, 2014));
						}
						else if (r == 5)
							ret.add(questionByNumberOfGold("gold", factor));
						else if (r == 6)
							ret.add(questionByNumberOfAllMedals(factor));
						else if (r == 7) {
							if (new Random().nextInt(2) == 0)
								ret.add(questionByYearMVP(yearfrom, 2014));
							else 
								ret.add(questionByYearTopScorer(yearfrom, 2014));
						}
						else if (r == 8) {
							int choice8 = new Random().nextInt(4);
							if (choice8 == 0)
								ret.add(questionByNumberOfMvps(yearfrom, 2014));
							else if (choice8 == 1)
								ret.add(questionByNumberOfTopScorer(yearfrom, 2014));
							else if (choice8 == 2)
								ret.add(questionByTopScorerYear(yearfrom, 2014));
							else 
								ret.add(questionByMVPYear(yearfrom, 2014));
						}
						else
							ret.add(questionByTeamPlayersNot(factor));
						
					} else
						ret.add(questionByTeamPlayers(factor));
				else
					ret.add(questionByPlayerTeam(factor));
			}
		} else if (settings.getDif() == Difficulty.MEDIUM) {
			Log.d("QuestionID", " Quesions MEDIUM ");
			for (int i = 0; i < num; i++) {
				// Medium rolls 0 to 13 with the same doubling: 0 and 11 give player-to-team, 1 and
				// 12 give team-to-player, 2 to 10 one kind each, and 13 gives "player not on
				// team". Position questions here pass true, so answer texts carry player heights.
				int r = new Random().nextInt(14);
				if (r == last)
					r = new Random().nextInt(14);
				last = r;
				if (r!=0 && r!=11)
					if (r!=1 && r!=12) {
						if (r == 2) {
							if (new Random().nextInt(2) == 0)
								ret.add(questionByPlayerPosition(true));
							else ret.add(questionByPositionPlayer(true));
						}
						else if (r == 3)
							ret.add(questionByPlayerPlayer(factor));
						else if (r == 4) {
							ret.add(questionByYearCountry(yearfrom, 2014));
						}
						else if (r == 5){
							ret.add(questionByCountryYear(yearfrom, 2016));
						}
						else if (r == 6) {
							// Two coin flips split this roll evenly four ways between gold,
							// winner, silver and loser questions, each with probability 1/4.
							if (new Random().nextInt(2) == 0)
								if (new Random().nextInt(2) == 0) 
									ret.add(questionByGoldYear(yearfrom, 2014));
								else 
									ret.add(questionByWinnerYear(yearfrom, 2014));
							else 
								if (new Random().nextInt(2) == 0) 
									ret.add(questionBySilverYear(yearfrom, 2014));
								else 
									ret.add(questionByLoserYear(yearfrom, 2014));
						}
						else if (r == 7)
							ret.add(questionByNumberOfGold("gold", factor));
						else if (r == 8)
							ret.add(questionByNumberOfAllMedals(factor));
						else if (r == 9) {
							if (new Random().nextInt(2) == 0)
								ret.add(questionByYearMVP(yearfrom, 2013));
							else 
								ret.add(questionByYearTopScorer(yearfrom, 2014));
						}
						else if (r == 10){
							int choice4 = new Random().nextInt(4);
							if (choice4 == 0)
								ret.add(questionByNumberOfMvps(yearfrom, 2014));
							else if (choice4 == 1)
								ret.add(questionByNumberOfTopScorer(yearfrom, 2014));
							else if (choice4 == 2)
								ret.add(questionByTopScorerYear(yearfrom, 2014));
							else 
								ret.add(questionByMVPYear(yearfrom, 2014));
						}
						else  {
							ret.add(questionByTeamPlayersNot(factor));
						}
					} else
						ret.add(questionByTeamPlayers(factor));
				else
					ret.add(questionByPlayerTeam(factor));
			}
		} else {
			Log.d("QuestionID", " QUESTIONS HARD");
			
			for (int i = 0; i < num; i++) {
				// Hard rolls 0 to 14 with no doubled values. Each of 0 to 13 picks a kind (some
				// split by a coin flip), and 14 gives "player not on team". Position questions
				// pass false, so no heights are shown.
				int r = new Random().nextInt(15);
				if (r == last)
					r = new Random().nextInt(15);
				last = r;
				if (r == 0) 
					ret.add(questionByPlayerTeam(factor));
				else if (r == 1) 
					ret.add(questionByTeamPlayers(factor));
				else if (r == 2) {
					if (new Random().nextInt(2) == 0)
						ret.add(questionByPlayerPosition(false));
					else ret.add(questionByPositionPlayer(false));
				}
				else if (r == 3) 
					ret.add(questionByPlayerPlayer(factor));
				else if (r == 4) {
					if (new Random().nextInt(2) == 0)
						ret.add(questionByYearCountry(yearfrom, 2014));
					else 
						ret.add(questionByCountryYear(yearfrom, 2016));
				}
				else if (r == 5) 
					ret.add(questionByGoldYear(yearfrom, 2012));	
				else if (r == 6) {
					if (new Random().nextInt(2) == 0)
						ret.add(questionBySilverYear(yearfrom, 2014));	
					else 
						ret.add(questionByBronzeYear(yearfrom, 2014));	
				}
				else if (r == 7) 
					ret.add(questionByNumberOfGold("gold", factor));
				else if (r == 8) {
					if (new Random().nextInt(2) == 0)
						ret.add(questionByNumberOfGold("silver", factor));
					else 
						ret.add(questionByNumberOfGold("bronze", factor));
				}
				else if (r == 9) 
					ret.add(questionByNumberOfAllMedals(factor));
				else if (r == 10) {
					if (new Random().nextInt(2) == 0)
						ret.add(questionByYearMVP(yearfrom, 2014));
					else 
						ret.add(questionByMVPYear(yearfrom, 2014));
				}
				else if (r == 11) 
					if (new Random().nextInt(2) == 0)
						ret.add(questionByYearTopScorer(yearfrom, 2014));
					else 
						ret.add(questionByTopScorerYear(yearfrom, 2014));
				else if (r == 12)
					ret.add(questionByNumberOfMvps(yearfrom, 2014));
				else if (r == 13)
					ret.add(questionByNumberOfTopScorer(yearfrom, 2014));
				else  {
					ret.add(questionByTeamPlayersNot(factor));
				}
			}
		}
	
		
		/////////////////////////////////////////////////////////////////////// group question
		ret.add(questionByTeamGroup());
		ret.add(questionByTeamGroup_reverse());
		
		// The two group questions are added after the loop, so without this shuffle they would
		// always be the last two.
		Collections.shuffle(ret);
		
		// Closed only after every generator above has run, since each of them queries the
		// database.
		db.closeDB();
		if (ret.size() < num)
			throw new Exception("Question generator error! Not enough questions");
		return ret;
	}
	
	
	
	/**
	 * Debug generator that produces num questions of the single kind r (0 to 19) and logs them.
	 * Any other r adds nothing and returns an empty list. Year bounds here mostly stop at 2012,
	 * exclusive.
	 */
	public List<Question> getAllRandomQuestionsForTest(int r, int num) throws Exception {
		List<Question> ret = new ArrayList<Question>();
		
		int yearfrom = settings.getYearFrom();
		int factor = settings.getFactor();
		
		Log.d("QuestionID", " QUESTIONS HARD");
			
		for (int i = 0; i < num; i++) 
		{	
			if (r == 0) 
				ret.add(questionByPlayerTeam(factor));
			else if (r == 1) 
				ret.add(questionByTeamPlayers(factor));			
			else if (r == 2) {
					ret.add(questionByPlayerPosition(false));
			}
			else if (r == 3) 
				ret.add(questionByPlayerPlayer(factor));
		
			else if (r == 4) {
				if (new Random().nextInt(2) == 0)
					ret.add(questionByYearCountry(yearfrom, 2014));
				else 
					ret.add(questionByCountryYear(yearfrom, 2016));
			}
			else if (r == 5) 
				ret.add(questionByGoldYear(yearfrom, 2012));	
			else if (r == 6) {
				if (new Random().nextInt(2) == 0)
					ret.add(questionBySilverYear(yearfrom, 2012));	
				else 
					ret.add(questionByBronzeYear(yearfrom, 2012));	
			}
			else if (r == 7) 
				ret.add(questionByNumberOfGold("gold", factor));
			else if (r == 8) {
				if (new Random().nextInt(2) == 0)
					ret.add(questionByNumberOfGold("silver", factor));
				else 
					ret.add(questionByNumberOfGold("bronze", factor));
			}
			else if (r == 9) 
				ret.add(questionByNumberOfAllMedals(factor));
			
			else if (r == 10) 
				ret.add(questionByYearMVP(yearfrom, 2012));
			else if (r == 11) 
					ret.add(questionByYearTopScorer(yearfrom, 2012));
					
			else if (r == 12)
				ret.add(questionByNumberOfMvps(yearfrom, 2012));
			else if (r == 13)
				ret.add(questionByNumberOfTopScorer(yearfrom, 2012));
						
				
				else if (r == 14) {
				ret.add(questionByPositionPlayer(true));
				}
				else if (r == 15) {
					ret.add(questionByTeamPlayersNot(factor));
				}
				else if (r == 16) {
					ret.add(questionByWinnerYear(yearfrom, 2012));
				}
				else if (r == 17) {
					ret.add(questionByLoserYear(yearfrom, 2012));
				}
				else if (r == 18) {
					ret.add(questionByTopScorerYear(yearfrom, 2012));
				}
				else if (r == 19) {
					ret.add(questionByMVPYear(yearfrom, 2012));
				}
				
			}
	
		
		
		List<String> strings = new ArrayList<String>();
		
		// One counter per type index 0 to 20, filled from the generated questions.
		int[] counter = new int[NUM_OF_Q_21];
		for (int i = 0; i < counter.length; i++)
			counter[i] = 0;
		
		// count questions per type, taken from the prefix before the first '.'
		for (Question q: ret) {
			// The type is parsed from each question's text before the first '.'. This requires
			// Question.toString to start with an integer below 21 followed by a dot; otherwise
			// parseInt or the array index throws.
			strings.add(q.toString());
			counter[(Integer.parseInt(q.toString().substring(0, q.toString().indexOf("."))))] =
					counter[(Integer.parseInt(q.toString().substring(0, q.toString().indexOf("."))))] +1;
			
		}
		
		for (String string: strings) {
			Log.d("QuestionID", string);
			
		}
		

		// Logs every counter, including zeros, giving one line per type index.
		for (int i = 0; i < counter.length; i++) {
			Log.d("QuestionCounter", "Type:" + (i) + "(" + counter[i] + ")");
			
		}
	
		
	
		// Closed after generation, as in getAllRandomQuestions.
		db.closeDB();
		
		return ret;
	}
	
	
	////////////////////////////////////////////////////// question 1
	
	public Question questionByYearTopScorer(int yearfrom, int to) {
		
		// Asks who was top scorer at a given tournament and year. Distractors come from records
		// where neither the MVP nor the top scorer is the correct name, so the correct name cannot
		// reappear as a wrong option.
		TournamentIndividuals t = randomTournamentIndividual(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[1], t.getTournament(), t.getYear());
		
		List<TournamentIndividuals> tournaments = db.getAllTournamentsIndividuals(
				"select * from TournamentIndividuals where mvp !='"+t.getTopScorer()+"'" + " and topScorer != '" + t.getTopScorer() +"' Order by random()");
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility("" + t.getTopScorer(), true);
		list.add(answer);
		
		List<String> stringAswers = new ArrayList<String>();
		// Both the MVP and the top scorer of each record are candidate wrong answers, collected
		// without duplicates before shuffling.
		for (TournamentIndividuals tour_:tournaments) {
			if (!stringAswers.contains(tour_.getMvp()))
				stringAswers.add(tour_.getMvp());
			if (!stringAswers.contains(tour_.getTopScorer()))
				stringAswers.add(tour_.getTopScorer());
		}
		Collections.shuffle(stringAswers);
		
		// Null and empty names are skipped. Collection stops at four answers in total, so fewer
		// than four appear only when too few distinct names exist.
		for (String string: stringAswers) {
			if (string != null) {
				if (string.length() > 0) {
					AnswerPossibility a = new AnswerPossibility(""+string, false);
					list.add(a);
					}
			}
			
			if (list.size() >= 4)
				break;
		}
		// The correct text is stored separately from the answer list; concatenating with an empty
		// string turns a null name into the text "null".
		Question ret = new Question(question, t.getTopScorer()+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(1);
		return ret;
	}
	
	/////////////////////////////////////////////////////////  question 2
	
	private Question questionByYearMVP(int yearfrom, int to) {
		
		// Mirror of questionByYearTopScorer with the MVP as the correct answer, using the same
		// distractor filtering and the four-answer cap.
		TournamentIndividuals t = randomTournamentIndividual(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[2], t.getTournament(), t.getYear());
		
		List<TournamentIndividuals> tournaments = db.getAllTournamentsIndividuals(
				"select * from TournamentIndividuals where mvp !='"+t.getMvp()+"'" + " and topScorer != '" + t.getMvp() +"' Order by random()");
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility("" + t.getMvp(), true);
		list.add(answer);
		
		List<String> stringAswers = new ArrayList<String>();
		for (TournamentIndividuals tour_:tournaments) {
			if (!stringAswers.contains(tour_.getMvp()))
				stringAswers.add(tour_.getMvp());
			if (!stringAswers.contains(tour_.getTopScorer()))
				stringAswers.add(tour_.getTopScorer());
		}
		Collections.shuffle(stringAswers);
		
		for (String string: stringAswers) {
			
			if (string != null) 
				if (string.length() > 0) {
					AnswerPossibility a = new AnswerPossibility(""+string, false);
					list.add(a);
				}
	
			
			if (list.size() >= 4)
				break;
		}
		
		Question ret = new Question(question, t.getMvp()+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(2);
		return ret;
	}
	
	//////////////////////////////////////////////////// questions 19
	
	public Question questionByMVPYear(int yearfrom, int to) {
		
		// Asks in which year a player was MVP. The three wrong years come from records where that
		// player is neither MVP nor top scorer, so their count depends on how many such rows
		// exist.
		TournamentIndividuals t = randomTournamentIndividual(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[19], "" + t.getMvp());
		
		List<TournamentIndividuals> tournaments = db.getAllTournamentsIndividuals(
				"select * from TournamentIndividuals where mvp !='"+t.getMvp()+"'" + " and topScorer != '" + t.getMvp() +"' Order by random() limit 3");
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility(""+t.getYear(), true);
		list.add(answer);
		
		for (TournamentIndividuals tour_: tournaments) {
			AnswerPossibility a = new AnswerPossibility(""+tour_.getYear(), false);
			list.add(a);
		}
		Question ret = new Question(question, t.getYear()+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(19);
		return ret;
	}
	
	/**
	 * Asks in which year a player was top scorer, with wrong years drawn from up to three records
	 * that do not name that player.
	 */
	public Question questionByTopScorerYear(int yearfrom, int to) {
		
		TournamentIndividuals t = randomTournamentIndividual(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[20], t.getTopScorer());
		
		List<TournamentIndividuals> tournaments = db.getAllTournamentsIndividuals(
				"select * from TournamentIndividuals where mvp !='"+t.getTopScorer()+"'" + " and topScorer != '" + t.getTopScorer() +"' Order by random() limit 3");
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility(""+t.getYear(), true);
		list.add(answer);
		for (TournamentIndividuals tour_:tournaments) {
			
			AnswerPossibility a  = new AnswerPossibility(""+tour_.getYear(), false);
			list.add(a);
		}
		
		Question ret = new Question(question, t.getYear()+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(20);
		return ret;
	}
	
	
	
	/////////////////////////////////////////////////// questions 3
	
	public Question questionByNumberOfTopScorer(int yearfrom, int to) {
		
		// Asks how many times a player was top scorer. The answer is a count over all records, not
		// just the pooled range, so it is at least 1 when the chosen record is in the table.
		TournamentIndividuals t = randomTournamentIndividual(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[3], "" + t.getTopScorer());
		
		int count = db.countQueryResult("select COUNT(topScorer) from TournamentIndividuals where topScorer ='"+ t.getTopScorer() +"'");
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility answer = new AnswerPossibility(""+count, true);
		list.add(answer);
		
		List<String> tmp = new ArrayList<String>();
		tmp.add("" + count);
		
		// Draws wrong counts from 0 to 4 that differ from the answer and from each other until
		// four answers exist. This always terminates because at least four candidate values
		// remain: count 2 leaves {0, 1, 3, 4}, and count 7 leaves all five.
		do {
			int random = new Random().nextInt(5);
			if (!tmp.contains(""+random)) {
				list.add(new AnswerPossibility("" + random, false));
				tmp.add("" + random);
			}
		}  while (list.size() < 4);
		
		Question ret = new Question(question, count+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(3);
		return ret;
	}

	/**
	 * Same scheme as questionByNumberOfTopScorer, counting MVP awards; wrong counts also come from
	 * 0 to 4.
	 */
	public Question questionByNumberOfMvps(int yearfrom, int to) {
		
		TournamentIndividuals t = randomTournamentIndividual(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[4], t.getMvp());
		
		
		int count = db.countQueryResult("select COUNT(mvp) from TournamentIndividuals where mvp ='"+ t.getMvp() +"'");
				
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility answer = new AnswerPossibility(""+count, true);
		list.add(answer);
		
		List<String> tmp = new ArrayList<String>();
		tmp.add("" + count);
		
		do {
			int random = new Random().nextInt(5);
			
			if (!tmp.contains("" + random)){
				list.add(new AnswerPossibility(""+random, false));
				tmp.add(""+random);
			}
		} while (list.size() < 4);
		
		Question ret = new Question(question, count+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(4);
		return ret;
	}
	
	/**
	 * Asks how many medals of any colour a team has, summing three count queries over the silver,
	 * bronze and gold columns.
	 */
	public Question questionByNumberOfAllMedals(int factor) {
		
		Team t = randomTeam(factor);
		String teamName = t.getTeamName();
		
		String question = String.format(QuestionStrings.QUESTIONS[5], teamName);
		
		int count = db.countQueryResult("select COUNT(silver) from TournamentHistory where silver ='"+ teamName +"'");
		count += db.countQueryResult("select COUNT(bronze) from TournamentHistory where bronze ='"+ teamName +"'");
		count += db.countQueryResult("select COUNT(gold) from TournamentHistory where gold ='"+ teamName +"'");
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility answer = new AnswerPossibility(""+count, true);
		list.add(answer);
		
		List<String> tmp = new ArrayList<String>();
		tmp.add("" + count);
		
		// Wrong counts come from 0 to 9, leaving at least nine candidates besides the answer.
		do {
			int random = new Random().nextInt(10);
			if (!tmp.contains("" + random)) {
				list.add(new AnswerPossibility("" + random, false));
				tmp.add("" + random);
			}
		}  while (list.size() < 4);
		
		Question ret = new Question(question, count+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(5);
		return ret;
	}

	/**
	 * Asks how many medals of one colour a team has. The medal string is used both in the question
	 * text and as the column name, so callers pass "gold", "silver" or "bronze".
	 */
	public Question questionByNumberOfGold(String medal, int factor) {
		
		Team t = randomTeam(factor);
		String teamName = t.getTeamName();
		
		String question = String.format(QuestionStrings.QUESTIONS[6], medal, teamName);
		
		// Counts rows whose medal column equals the team name, for example silver = team name for
		// medal "silver".
		int count = db.countQueryResult("select COUNT("+medal+") from TournamentHistory where "+medal+" ='"+ teamName +"'");
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility answer = new AnswerPossibility(""+count, true);
		list.add(answer);
		
		List<String> tmp = new ArrayList<String>();
		tmp.add("" + count);
		
		do {
			// Wrong counts come from 0 to 5, excluding the answer and earlier draws.
			int random = new Random().nextInt(6);
			if (!tmp.contains("" + random)){
				list.add(new AnswerPossibility("" + random, false));
				tmp.add("" + random);
			}
		} while (list.size() < 4);
		
		Question ret = new Question(question, count+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(6);
		return ret;
	}

	/**
	 * Asks which team took silver at a given tournament, using the host as the hint. Candidate
	 * names come from every medal column of all rows whose year differs from yearfrom.
	 */
	public Question questionBySilverYear(int yearfrom, int to) {
		
		Tournament t = randomTournament(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[7], t.getYear(), t.getHost());
		
		List<Tournament> tournaments = db.getAllTournaments(
				"select * from TournamentHistory where year != " + yearfrom +" Order by random()", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility("" + t.getSilver(), true);
		list.add(answer);
		
		List<String> stringAswers = new ArrayList<String>();
		// Each medal holder becomes a candidate once and only if it differs from the correct team;
		// equals is called on the correct name, so that name must not be null.
		for (Tournament tour_:tournaments) {
			if (!stringAswers.contains(tour_.getGold()))
				if (!t.getSilver().equals(tour_.getGold()))
					stringAswers.add(tour_.getGold());
			if (!stringAswers.contains(tour_.getBronze()))
				if (!t.getSilver().equals(tour_.getBronze()))
					stringAswers.add(tour_.getBronze());
			if (!stringAswers.contains(tour_.getSilver()))
				if (!t.getSilver().equals(tour_.getSilver()))
					stringAswers.add(tour_.getSilver());
		}
		Collections.shuffle(stringAswers);
		
		for (String string: stringAswers) {
			if (string != null)
				if (string.length() > 0) {
					AnswerPossibility a = new AnswerPossibility(""+string, false);
					list.add(a);
				}
			
			if (list.size() >= 4)
				break;
		}
		
		// The hint passed to the question is the host prefixed with "host:".
		Question ret = new Question(question, t.getSilver()+"", "host:" +t.getHost());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(7);
		return ret;
	}

	
	
	/**
	 * Same as questionBySilverYear with bronze as the correct answer.
	 */
	public Question questionByBronzeYear(int yearfrom, int to) {
		
		Tournament t = randomTournament(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[8], t.getYear(), t.getHost());
		
		List<Tournament> tournaments = db.getAllTournaments(
				"select * from TournamentHistory where year != " + yearfrom +" Order by random()", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility("" + t.getBronze(), true);
		list.add(answer);
		
		List<String> stringAswers = new ArrayList<String>();
		for (Tournament tour_:tournaments) {
			if (!stringAswers.contains(tour_.getGold()))
				if (!t.getBronze().equals(tour_.getGold()))
					stringAswers.add(tour_.getGold());
			if (!stringAswers.contains(tour_.getBronze()))
				if (!t.getBronze().equals(tour_.getBronze()))
					stringAswers.add(tour_.getBronze());
			if (!stringAswers.contains(tour_.getSilver()))
				if (!t.getBronze().equals(tour_.getSilver()))
					stringAswers.add(tour_.getSilver());
		}
		Collections.shuffle(stringAswers);
		
		for (String string: stringAswers) {
			if (string != null) 
				if (string.length() > 0) {
					AnswerPossibility a = new AnswerPossibility(""+string, false);
					list.add(a);
					}
	
			
			if (list.size() >= 4)
				break;
		}
		Question ret = new Question(question, t.getBronze()+"", "host:" +t.getHost());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(8);
		return ret;
	}
	
	/**
	 * Asks who beat the given silver medallist at a tournament, so the answer is gold. Rows
	 * sharing that silver medallist are excluded from the distractor source before the gold-name
	 * filter is applied.
	 */
	public Question questionByWinnerYear(int yearfrom, int to) {
		
		Tournament t = randomTournament(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[17], t.getYear() + " (" + t.getHost() + ")", t.getSilver());
		
		List<Tournament> tournaments = db.getAllTournaments("select * from TournamentHistory where year != " + yearfrom 
				+" and silver !='" + t.getSilver() + "' Order by random()", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility("" + t.getGold(), true);
		list.add(answer);
		
		List<String> stringAswers = new ArrayList<String>();
		for (Tournament tour_:tournaments) {
			if (!stringAswers.contains(tour_.getGold()))
				if (!t.getGold().equals(tour_.getGold()))
					stringAswers.add(tour_.getGold());
			if (!stringAswers.contains(tour_.getBronze()))
				if (!t.getGold().equals(tour_.getBronze()))
					stringAswers.add(tour_.getBronze());
			if (!stringAswers.contains(tour_.getSilver()))
				if (!t.getGold().equals(tour_.getSilver()))
					stringAswers.add(tour_.getSilver());
		}
		Collections.shuffle(stringAswers);
		
		for (String string: stringAswers) {
			if (string != null)
				if (string.length() > 0) {
					AnswerPossibility a = new AnswerPossibility(""+string, false);
					list.add(a);
				}
			
			if (list.size() >= 4)
				break;
		}
		
		Question ret = new Question(question, t.getGold()+"", "host:" +t.getHost());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(17);
		return ret;
	}
	
	/**
	 * Asks who lost the final to the given gold medallist, so the answer is silver. Rows with the
	 * same gold winner are left out of the distractor source.
	 */
	public Question questionByLoserYear(int yearfrom, int to) {
		Tournament t = randomTournament(yearfrom, to);
		String question = String.format(QuestionStrings.QUESTIONS[18], t.getYear() + " (" + t.getHost() +")", t.getGold());
		
		List<Tournament> tournaments = db.getAllTournaments("select * from TournamentHistory where year != " + yearfrom 
				+" AND gold !='" + t.getGold() + "' Order by random()", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility answer = new AnswerPossibility("" + t.getSilver(), true);
		list.add(answer);
		
		List<String> stringAswers = new ArrayList<String>();
		for (Tournament tour_:tournaments) {
			if (!stringAswers.contains(tour_.getGold()))
				if (!t.getSilver().equals(tour_.getGold()))
					stringAswers.add(tour_.getGold());
			if (!stringAswers.contains(tour_.getBronze()))
				if (!t.getSilver().equals(tour_.getBronze()))
					stringAswers.add(tour_.getBronze());
			if (!stringAswers.contains(tour_.getSilver()))
				if (!t.getSilver().equals(tour_.getSilver()))
					stringAswers.add(tour_.getSilver());
		}
		Collections.shuffle(stringAswers);
		
		for (String string: stringAswers) {
			if (string != null)
				if (string.length() > 0) {
					AnswerPossibility a = new AnswerPossibility(""+string, false);
					list.add(a);
				}
			
			if (list.size() >= 4)
				break;
		}
		
		Question ret = new Question(question, t.getSilver()+"", "host:" +t.getHost());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(18);
		return ret;
	}

	/**
	 * Asks who won gold at a given tournament and year, building distractors from all three medal
	 * columns as in questionBySilverYear.
	 */
	public Question questionByGoldYear(int yearfrom, int to) {
		
		Tournament t = randomTournament(yearfrom, to);
		
		
		String question = String.format(QuestionStrings.QUESTIONS[9], t.getYear(), t.getHost());
		
		List<Tournament> tournaments = db.getAllTournaments("select * from TournamentHistory where year != " + yearfrom +" Order by random()", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility("" + t.getGold(), true);
		list.add(answer);
		
		List<String> stringAswers = new ArrayList<String>();
		for (Tournament tour_:tournaments) {
			if (!stringAswers.contains(tour_.getGold()))
				if (!t.getGold().equals(tour_.getGold()))
					stringAswers.add(tour_.getGold());
			if (!stringAswers.contains(tour_.getBronze()))
				if (!t.getGold().equals(tour_.getBronze()))
					stringAswers.add(tour_.getBronze());
			if (!stringAswers.contains(tour_.getSilver()))
				if (!t.getGold().equals(tour_.getSilver()))
					stringAswers.add(tour_.getSilver());
		}
		Collections.shuffle(stringAswers);
		
		for (String string: stringAswers) {
			if (string != null) 
				if (string.length() > 0) {
					AnswerPossibility a = new AnswerPossibility(""+string, false);
					list.add(a);
					}
	
			
			if (list.size() >= 4)
				break;
		}
		
		Question ret = new Question(question, t.getGold()+"", "host:" +t.getHost());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(9);
		return ret;
	}
	
	/**
	 * Asks in which year a host staged a tournament. Up to three wrong years come from rows with a
	 * different host.
	 */
	public Question questionByCountryYear(int yearfrom, int yearto) {
		
		Tournament t = randomTournament(yearfrom, yearto);
		String question = String.format(QuestionStrings.QUESTIONS[10], t.getHost());
		
		List<Tournament> tournaments = db.getAllTournaments("select * from TournamentHistory where year != " + yearfrom +" and host != '" + t.getHost() +"' Order by random() limit 3", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility(""+t.getYear(), true);
		list.add(answer);
		
		for (Tournament tour_: tournaments) {
			AnswerPossibility a = new AnswerPossibility(""+tour_.getYear(), false);
			list.add(a);
		}
		
		
		Question ret = new Question(question, t.getYear()+"", "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(10);
		return ret;
	}
	
	/**
	 * Asks which country hosted a given year. Distractor hosts come from rows with another host,
	 * stopping once four answers exist.
	 */
	public Question questionByYearCountry(int yearfrom, int yearto) {
		
		Tournament t = randomTournament(yearfrom, yearto);
		String question = String.format(QuestionStrings.QUESTIONS[11], t.getYear()+"");
		
		List<Tournament> tournaments = db.getAllTournaments("select * from TournamentHistory where year != " + yearfrom +" and host != '" + t.getHost() +"' Order by random()", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility(t.getHost(), true);
		list.add(answer);
		
		
		// Repeated hosts are skipped only as far as AnswerPossibility's equality recognizes two
		// options as the same.
		for (Tournament tour_: tournaments) {
			AnswerPossibility a = new AnswerPossibility(tour_.getHost(), false);
			if (!list.contains(a))
				list.add(a);
			if (list.size() == 4)
				break;
		}
		
		
		Question ret = new Question(question, t.getHost(), "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(11);
		return ret;
	}

	/**
	 * Asks which player is a teammate of a pooled player. The correct answer is a random teammate
	 * with a different name, and the wrong answers are up to three players from teams other than
	 * that teammate's.
	 */
	public Question questionByPlayerPlayer(int factor) {
		
		Player player = randomPlayer(factor);
		
		String question = String.format(QuestionStrings.QUESTIONS[12], player.getName().trim());
		
		// Throws IndexOutOfBoundsException when the player has no teammate under another name,
		// because get(0) runs on an empty result.
		Player p = db.getAllPlayers("select * from player where teamname ='"+player.getTeam().trim()+"' and name !='" + player.getName() + "' order by random() limit 1", true).get(0);
		List<Player> p_list = db.getAllPlayers("select * from player where teamname !='"+p.getTeam()+"' order by random() limit 3", true);

		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility(p.getName(), true);
		list.add(answer);
		
		for (Player p_: p_list) {
			AnswerPossibility a = new AnswerPossibility(p_.getName(), false);
			list.add(a);
		}
		
		
		// The hint is the pooled player's place of birth, not the answer's.
		Question ret = new Question(question, p.getName(), player.getPlaceofbirth());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(12);
		return ret;
	}

	/**
	 * Asks which team a pooled player plays for. The team row is fetched by the player's team
	 * name, and three random other teams serve as wrong answers.
	 */
	public Question questionByPlayerTeam(int factor) {
		
		Player p = randomPlayer(factor);
		
		String question = String.format(QuestionStrings.QUESTIONS[13], p.getName().trim());
		
		Team t = db.getAllTeams("select * from team where teamname ='"+ p.getTeam() +"' Order by random() Limit 1", true).get(0);
		List<Team> wrong = db.getAllTeams("select * from team where teamname !='"+ p.getTeam() +"' Order by random() Limit 3", true);
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility answer = new AnswerPossibility(t.getTeamName(), true);
		list.add(answer);
		
		for (Team team: wrong) {
			AnswerPossibility a = new AnswerPossibility(team.getTeamName(), false);
			list.add(a);
		}
	
		// hint is the place of birth without the bracketed part
		String hint = p.getPlaceofbirth();
		// Only text before the first '(' is kept, so "City (Country)" becomes "City " with its
		// trailing space. A value without '(' passes through unchanged.
		if (hint.indexOf("(") != -1)
			hint = hint.substring(0, hint.indexOf("("));
		
		Question ret = new Question(question, p.getTeam(), hint); 
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(13);
		return ret;
		
	}
	
	/**
	 * Asks which player is not on a pooled team. The correct answer is any player from another
	 * team, and the wrong answers are three players of the team itself, which the team pool
	 * guarantees by requiring more than four names.
	 */
	public Question questionByTeamPlayersNot(int factor) {
		
		Team t = randomTeam(factor);
		
		String question = String.format(QuestionStrings.QUESTIONS[14], t.getTeamName());
	
		Player p = db.getAllPlayers("select * from player where teamname !='"+ t.getTeamName().trim() +"' order by random() limit 1", true).get(0);
		List<Player> p_list = db.getAllPlayers("select * from player where teamname ='"+ t.getTeamName() +"' order by random() limit 3", true);

		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility answer = new AnswerPossibility(p.getName(), true);
		list.add(answer);
		
		for (Player player: p_list) {
			AnswerPossibility a = new AnswerPossibility(player.getName(), false);
			list.add(a);
		}
		
		Question ret = new Question(question, p.getName(), p.getPosition());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(14);
		return ret;
	}
	
	/**
	 * Reverse of questionByTeamPlayersNot: one player from the team is correct and three players
	 * from other teams are wrong, with the correct player's position as the hint.
	 */
	public Question questionByTeamPlayers(int factor) {
		
		Team t = randomTeam(factor);
		
		String question = String.format(QuestionStrings.QUESTIONS[15], t.getTeamName());
	
		Player p = db.getAllPlayers("select * from player where teamname ='"+ t.getTeamName().trim() +"' order by random() limit 1", true).get(0);
		List<Player> p_list = db.getAllPlayers("select * from player where teamname !='"+ t.getTeamName() +"' order by random() limit 3", true);

		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility answer = new AnswerPossibility(p.getName(), true);
		list.add(answer);
		
		for (Player player: p_list) {
			AnswerPossibility a = new AnswerPossibility(player.getName(), false);
			list.add(a);
		}
		
		Question ret = new Question(question, p.getName(), p.getPosition());
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(15);
		return ret;
	}
	
	
	/**
	 * Asks which player plays a given position, considering only the five standard positions and
	 * players with a non-empty height.
	 */
	public Question questionByPositionPlayer(boolean hint) {
		
		Player p = db.getAllPlayers("select * from player where (position ='PG' or " +
				"position ='SG' or position = 'SF' or position = 'PF' or position = 'C') AND height !='' AND height is not null order by random() limit 1", true).get(0);
		// Wrong answers all have a position different from the correct player's, so only one
		// option plays the asked position.
		List<Player> p_list = db.getAllPlayers("select * from player where  position !='" +
					p.getPosition() +"' AND (position ='PG' or position ='SG' or position = 'SF' or position = 'PF' or position = 'C') AND height !='' AND height is not null order by random() limit 3", true);

		String question = String.format(QuestionStrings.QUESTIONS[16], p.getPosition());
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		

		// With hint set, each answer text gets the height appended, for example a name followed by
		// " (205cm)".
		AnswerPossibility a = new AnswerPossibility(p.getName()+ (hint ? " ("+p.getHeight()+"cm)" : ""), true);
		list.add(a);
		
		for (Player player: p_list) {
			AnswerPossibility playerAnswer = new AnswerPossibility(player.getName()+ (hint ? " ("+player.getHeight()+"cm)" : ""), false);
			list.add(playerAnswer);
		}
		
		Question ret = new Question(question, p.getName(), p.getHeight()+"cm");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(16);
		return ret;
	}
	
	/**
	 * Asks for a player's position. The subject is the first player in the unordered full player
	 * query that has one of the five standard positions, so the choice follows the table's result
	 * order rather than a random draw.
	 */
	public Question questionByPlayerPosition(boolean hint) {
		
		
		List<String> validPositions = new ArrayList<String>();
		validPositions.add("PG");
		validPositions.add("SG");
		validPositions.add("SF");
		validPositions.add("PF");
		validPositions.add("C");
		
		// Loads every player; p stays null when none has a standard position, and the format call
		// below then throws NullPointerException.
		List<Player> p_ = db.getAllPlayers("select * from player", true);
				
		Player p = null;
		for (Player player: p_){
			if (player.getPosition() != null && !player.getPosition().equalsIgnoreCase("")) {
				if (validPositions.contains(player.getPosition())) {
					p = player;
					break;
				}
				}
		}
		
		String question = String.format(QuestionStrings.QUESTIONS[0], p.getName().trim() + (hint ? " ("+p.getHeight()+"cm)" : "") );
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		
		AnswerPossibility a = new AnswerPossibility(p.getPosition(), true);
		list.add(a);
		
		// The correct position plus the shuffled other four would make five options; the cap below
		// stops at four, so one of the other positions is left out at random.
		Collections.shuffle(validPositions);
		for (String s: validPositions) {
			
			if (!s.equalsIgnoreCase(p.getPosition())) {
				AnswerPossibility as = new AnswerPossibility(s, false);
				list.add(as);
			}
			
			if (list.size()>= 4)
				break;
		}
		
		Question ret = new Question(question, p.getPosition(), p.getHeight()+"cm");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(0);
		return ret;
	}

	
	/////////////////////////////////////////////////////////// group question 
	
	public Question questionByTeamGroup() {
		// Shuffles the team list and then fetches it again for get(0), which only picks a random
		// team if listOfAllWCTeams returns the same shared list each time.
		Collections.shuffle(WC_Team.listOfAllWCTeams());
		WC_Team correct = WC_Team.listOfAllWCTeams().get(0);
		String question; 
		if (new Random().nextBoolean())
			question = String.format("In which group will %s play in this years 2014 FIBA Basketball World Cup?", correct.getName());
		else 
			question = String.format("In what group will %s play in this years 2014 FIBA Basketball World Cup?", correct.getName());
		
		List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
		AnswerPossibility a = new AnswerPossibility(correct.getGroup(), true);
		list.add(a);
		
		// Wrong groups are taken in the order allGroups returns them, skipping the correct group,
		// until four answers exist.
		for (String s: WC_Team.allGroups()) {
			if (s.equals(correct.getGroup()))
				continue;
			
			AnswerPossibility as = new AnswerPossibility(s, false);
			list.add(as);
			
			if (list.size()>= 4)
				break;
		}
		
		Question ret = new Question(question, correct.getGroup(), "");
		
		Collections.shuffle(list);
		ret.setAnswers(list);
		
		ret.setType(0);
		return ret;
		
	}
	
	/**
	 * A coin flip chooses between asking which team is in a group and which team is not. The first
	 * variant takes wrong answers from teams in other groups.
	 */
	public Question questionByTeamGroup_reverse() {
		Collections.shuffle(WC_Team.listOfAllWCTeams());
		WC_Team correct = WC_Team.listOfAllWCTeams().get(0);
		String question; 
		if (new Random().nextBoolean()) {
			question = String.format("Which team is in %s at 2014 FIBA Basketball World Cup?", correct.getGroup());
		
			List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
			
			AnswerPossibility a = new AnswerPossibility(correct.getName(), true);
			list.add(a);
			
			for (WC_Team incorrect: WC_Team.listOfAllWCTeams()) {
				if (incorrect.getGroup().equals(correct.getGroup()) || incorrect.getName().equals(correct.getName()))
					continue;
				
				AnswerPossibility as = new AnswerPossibility(incorrect.getName(), false);
				list.add(as);
				
				if (list.size()>= 4)
					break;
			}
			
			Question ret = new Question(question, correct.getName(), "");
			
			Collections.shuffle(list);
			ret.setAnswers(list);
			
			ret.setType(0);
			return ret;
		}
		else {
			// In the negative variant, the first team outside the chosen group becomes the flagged
			// answer and up to three teams inside the group fill the wrong slots. For example,
			// with the list starting T (group A), X (group B), then A-teams, T is added as wrong,
			// X becomes the answer, and two more A-teams complete the four.
			question = String.format("Which team is NOT in %s at 2014 FIBA Basketball World Cup?", correct.getGroup());
			List<AnswerPossibility> list = new ArrayList<AnswerPossibility>();
			String notInGroup = null;
			
			// Tracks whether the outside-group answer has been chosen, since only the first such
			// team may be flagged correct.
			boolean correct_ = false;
			for (WC_Team incorrect: WC_Team.listOfAllWCTeams()) {
				
				if (!correct_ && !incorrect.getGroup().equals(correct.getGroup())) {
					AnswerPossibility a = new AnswerPossibility(incorrect.getName(), true);
					list.add(a);
					notInGroup = incorrect.getName();
					correct_ = true;
					continue;
				} 
				else { 
					// Three same-group teams at most, so the flagged answer is never crowded out.
					if (incorrect.getGroup().equals(correct.getGroup()) && list.size() < (correct_ ? 4 : 3)){ 
						AnswerPossibility as = new AnswerPossibility(incorrect.getName(), false);
						list.add(as);
					}
				}
				
				// The cap of four only applies once the flagged answer is in.
				if (correct_)
					if (list.size()>= 4)
						break;
			}
			
			// notInGroup remains null if every team shares the chosen group.
			Question ret = new Question(question, notInGroup, "");
			
			Collections.shuffle(list);
			ret.setAnswers(list);
			
			ret.setType(0);
			return ret;
		}
		
	}

}
