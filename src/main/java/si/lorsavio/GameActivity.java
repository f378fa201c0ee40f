/*
 * Runs a single-player timed quiz: questions load off the UI thread, then appear one at a time
 * with four shuffled answer buttons and a countdown clock. nextQuestion drives the loop by posting
 * a delayed runnable that fills the views and starts a CountDownTimer. Either an answer click
 * (aClicked) or the timer's onFinish resolves the question, and flagClicked lets only the first of
 * them score it; both then call nextQuestion again. After the configured number of rounds it saves
 * stats through the database helper, starts a cloud score upload and opens GameOverActivity.
 * Pausing or stopping cancels the clock and finishes the activity.
 */
package si.lorsavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.entity.AnswerPossibility;
import si.lorsavio.entity.Question;
import si.lorsavio.logic.Difficulty;
import si.lorsavio.logic.GameUtils;
import si.lorsavio.logic.QuizEngine;
import si.lorsavio.logic.Settings;
import si.lorsavio.ui.ImageButtonAnswer;

public class GameActivity extends Activity {

	Context context;
	Bundle bundle;
	/**
	 * Number of questions started so far; it is incremented before each question is shown, so
	 * during question n it equals n, and at the end it equals the number of rounds played.
	 */
	public int counter = 0;
	/**
	 * Correct answers shown in the header; it rises together with correctAnswers and is reset in
	 * onStop.
	 */
	int points = 0;

	long timeLastClick = 0;
	/**
	 * Totals saved and sent at the end; a timeout counts as incorrect.
	 */
	int correctAnswers,incorrectAnswers;

	List<ImageButtonAnswer> buttonAnswers = new ArrayList<ImageButtonAnswer>();

	/**
	 * Questions to be used in the game.
	 */
	List<Question> listQuestions = null;

	/**
	 * Loading questions from database.
	 */
	LoadingDatabaseQuestions loader = null;

	/**
	 * Database helper.
	 */
	AssetDatabaseHelper dbHelper = null;

	/**
	 * Progress dialog to be shown while loading questions.
	 */
	ProgressDialog pdialog =null;

	
	// Clock timer
	CountDownTimer cdt;
	/**
	 * True once the current question is resolved by a click or a timeout; initImgButton sets it
	 * back to false when the buttons are prepared, and the dismiss listener checks it before
	 * restarting the clock.
	 */
	boolean flagClicked;

	/**
	 * Keys for the extras put on the intent that starts GameOverActivity.
	 */
	protected static final String SCORE_ID = "ScoreID";
	protected static final String CORRECTS ="CorrectsID";
	protected static final String LEVEL ="LevelID";
	static final String INAROW = "Inarow";
	static final String PERCENTAGE ="Percentage";

	/**
	 * Used as the pause before the next question, the timer tick interval and the divisor that
	 * turns milliseconds into seconds.
	 */
	private static final int TIME_NEXT_QUESTION =1000;
	
	Settings settings ;
	/**
	 * Current and best streak of correct answers; the best is only updated when a streak breaks or
	 * the game ends.
	 */
	int inArowCurrent,inArowMax;
	
	
	/**
	 * Built lazily from the difficulty extra, falling back to MEDIUM when the extra is absent;
	 * Difficulty.valueOf throws if the text matches no constant.
	 */
	Settings getSetting(){
		if (settings ==null){
			String message = getIntent().getStringExtra(MainActivity.DIFFICULTY);
			
			if (message !=null)
				settings = new Settings(Difficulty.valueOf(message));
			else 
				settings = new Settings(Difficulty.MEDIUM);
		}
		return settings;
	}
	
	//
	private String getUpperScoreText(String questionScore,String answerScore){
		// Example: with "3/10" and "2/3" this yields "<question label>: 3/10 \t<answer label>:
		// 2/3".
		String text = getString(R.string.string_question)+": %s \t"+getString(R.string.string_answer)+": %s";
		return String.format(text, questionScore,answerScore);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is set; setContentView runs later in the loader's
		// onPostExecute.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		bundle =savedInstanceState;
		context = this;

		// A new instance still has listQuestions null, so loading always starts here.
		if (listQuestions ==null){
			pdialog = new ProgressDialog(this);
			pdialog.setCancelable(true);
			pdialog.setMessage(getString(R.string.loading_question_text));
			pdialog.show();
			loader = new LoadingDatabaseQuestions();
			loader.execute();	
		}
	}

	@Override
	public void onBackPressed() {
		// The clock is stopped while the quit dialog is open; its dismiss listener restarts it.
		if(cdt!=null)
			cdt.cancel();
	
		// While questions are still loading, back presses are ignored.
		if (loader ==null || loader.getStatus() == AsyncTask.Status.FINISHED){
			closingActivityDialog();
		}
	}

	/*
	 * Closing activity
	 */
	private void closingActivityDialog() {
		//Ask the user if they want to quit
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getString(R.string.closing_activity_tex))
		.setMessage(getString(R.string.are_u_sure_to_close))
		.setPositiveButton(getString(R.string.yes_text), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//Stop the activity
				GameActivity.this.finish();	
			}
		})
		.setNegativeButton(getString(R.string.no_text), null)
		.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Unless the player quit, an unanswered question goes on with its clock started afresh.
				if (!isFinishing() && !flagClicked && cdt!=null){
					cdt.cancel();
					cdt.start();
				}
			}
		})
		.show();
	}

	/**
	 * Loading next question
	 * @param delay
	 */
	public void nextQuestion(int delay){
		// Example with 10 rounds: after the tenth question counter is 10, so the next call ends
		// the game instead of showing another question.
		if (counter >= getSetting().getRounds()){
			// The final streak is folded into the best one before saving, since the best is
			// otherwise only updated when a streak breaks.
			if(inArowMax < inArowCurrent)
				inArowMax = inArowCurrent;

			inArowCurrent = 0;
			Handler handler = new Handler();

			/*
			 * All questions answered, show congratulation
			 */
			handler.postDelayed(new Runnable(){
				public void run(){
					try {
						//Add quiz stats
						dbHelper.addNewQuizzStats(correctAnswers, incorrectAnswers, inArowMax , getSetting().getDif().name());
					} catch (Exception e) {
						Log.e("Database error",e.getMessage());
					}
					
					// Closed after the stats write whether or not that write failed.
					dbHelper.closeDB();
					
					//Start final points activity
					Intent intent = new Intent(context, GameOverActivity.class);
					// Example: 7 correct out of 10 gives "7/10".
					String endScore =correctAnswers+"/"+counter;
					intent.putExtra(SCORE_ID, endScore);
					intent.putExtra(INAROW, inArowMax);
					intent.putExtra(CORRECTS, correctAnswers);
					intent.putExtra(LEVEL,getSetting().getDif().name());

					// The integer division happens before the conversion to float, so the result
					// is truncated: 7 correct of 9 gives 700/9 = 77, stored as 77.0.
					float percentage =(correctAnswers *100)/counter;
					intent.putExtra(PERCENTAGE, percentage);
					
					// Score from the correct count and the difficulty name; the percentage is cut
					// to an int for the upload.
					int currentscore = GameUtils.calcPoints(correctAnswers,getSetting().getDif().name());
					//Async task to insert the score to cloud
					AsyncCloudInsertTopScore cloud = new AsyncCloudInsertTopScore(getApplicationContext(), currentscore, (int) percentage);
					cloud.execute();
					
					
					// A player who has left the screen is not brought back to the results.
					if (!isFinishing())
						startActivity(intent);
				}
			}
			,TIME_NEXT_QUESTION);
		}else{
			// Incremented before the delayed runnable runs, so the runnable reads the question at
			// 0-based index counter-1.
			counter = (1+counter);

			final Handler handler = new Handler(); 
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					// The player has left the screen: the game ends here.
					if (isFinishing())
						return;
					// Null when the background load threw, which ends the game with a toast.
					if (listQuestions !=null){

						//Getting question from list. If outside bound, show error and close
						Question question =null;
						try{
							// Throws when the loaded list holds fewer questions than the number of
							// rounds.
							question = listQuestions.get(counter-1);
						}catch(IndexOutOfBoundsException exc){
							Log.e("Error","counter =0\n"+exc.getMessage());
							showAlertDialog_DB();
							finish();
							return;
						}

						TextView tvQuestion = (TextView)findViewById(R.id.textViewQestion);
						
						tvQuestion.setText(question.getQuestionText());

						
						TextView tvPoints = (TextView)findViewById(R.id.tvPointsP1);
						// Example: on question 3 of 10 after two correct answers the header shows
						// "3/10" and "2/3".
						String upperText = getUpperScoreText(counter+"/"+getSetting().getRounds(),points+"/"+ counter);
						tvPoints.setText(upperText);

						//Preparing buttons layout for next question
						buttonAnswers.clear();

						final ImageButtonAnswer btnA = (ImageButtonAnswer)findViewById(R.id.imgBtnP1a);
						ImageButtonAnswer btnB = (ImageButtonAnswer)findViewById(R.id.imgBtnP1b);
						ImageButtonAnswer btnD = (ImageButtonAnswer)findViewById(R.id.imgBtnP1d);
						ImageButtonAnswer btnC = (ImageButtonAnswer)findViewById(R.id.imgBtnP1c);

						//Add buttons to list
						buttonAnswers.add(btnA);
						buttonAnswers.add(btnB);
						buttonAnswers.add(btnD);
						buttonAnswers.add(btnC);

						Log.d("Question", question.toString());

						// The buttons are shuffled and answer i goes to the i-th button in the new
						// order, so the correct answer lands in a random position.
						Collections.shuffle(buttonAnswers);

						int index = 0;

						for (ImageButtonAnswer imgButton : buttonAnswers){
							if (index >=buttonAnswers.size())
								break;

							// The question needs at least four answers, one per button.
							AnswerPossibility possible = question.getAnswers().get(index);

							initImgButton(imgButton, possible);
							index++;
						}

						//Clock
						final TextView chronometer = (TextView) findViewById(R.id.chronometer);
						
						// Counts down the difficulty's time in milliseconds, ticking once per
						// second.
						cdt = new CountDownTimer(getSetting().getTime(), TIME_NEXT_QUESTION) {
							
							@Override
							public void onTick(long millisUntilFinished) {
								// Whole seconds left, truncated: 4999 ms shows "4".
								chronometer.setText(""+millisUntilFinished / TIME_NEXT_QUESTION);

								// Under five seconds the clock switches to the time-up colour;
								// otherwise it is reset to the starting colour.
								if( (millisUntilFinished / TIME_NEXT_QUESTION ) <5)
									chronometer.setTextColor(getResources().getColor(R.color.time_up_clock));
								else{
									chronometer.setTextColor(getResources().getColor(R.color.init_time_clock));
								}
							}

							@Override
							public void onFinish() {

								// Only scores if no answer was clicked first.
								if (flagClicked==false){
									flagClicked = true;
									chronometer.setText("0");
									
									Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade);

									TextView tv = (TextView)findViewById(R.id.tvFadePoint1);
									tv.setTextColor(getResources().getColor(R.color.time_up_clock));
									tv.setText(getString(R.string.time_is_up));
									tv.startAnimation(animation);
									
									// Disables every button and shows the correct one in green.
									for (ImageButtonAnswer imgButton : buttonAnswers){
										imgButton.setEnabled(false);
										
										if (imgButton.isCorrect()){
											correctButtonClicked(imgButton);
										}
									}
									// A timeout counts as incorrect and breaks the streak.
									incorrectAnswers++;
									if(inArowMax < inArowCurrent)
										inArowMax = inArowCurrent;

									inArowCurrent = 0;
									
									nextQuestion(TIME_NEXT_QUESTION);
								}
							}

						};
						cdt.start();
					}else
						showAlertDialog_DB();
				}
			}
			,delay);			
		}
	}

	/**
	 * Shows a toast rather than a dialog and then ends the activity.
	 */
	private void showAlertDialog_DB(){
		Toast.makeText(this, getString(R.string.coud_not_load_db), Toast.LENGTH_LONG).show();
		finish();

	}

	/**
	 * Set the correct button to green.
	 * @param imgButton - button to be set green
	 */
	private void correctButtonClicked(ImageButtonAnswer imgButton){
		imgButton.setEnabled(false);
		imgButton.setClickable(false);
		imgButton.setBackgroundResource(R.drawable.btncorrect);
	}

	/**
	 * Disable a button.
	 * @param imgButton
	 */
	private void disableButtonClicked(ImageButtonAnswer imgButton){
		imgButton.setEnabled(false);
		imgButton.setClickable(false);
	}

	/**
	 * Initialize a button with new answer from a possibility list.
	 * @param imgButton - button ImageButtonAnswer to be init
	 * @param answers - an answer that will be set to the button
	 */
	private void initImgButton(ImageButtonAnswer imgButton, AnswerPossibility answers) {
		// Called once per button for each new question; this reset re-arms both the click and the
		// timeout paths.
		flagClicked = false;
		imgButton.setCorrect(answers.isCorrect());
		imgButton.setText(answers.getText());
		imgButton.setEnabled(true);
		imgButton.setClickable(true);
		imgButton.setBackgroundResource(R.drawable.btninit);
	}
	
	/**
	 * Incorrect button clicked - button is now red.
	 * @param imgButton
	 */
	private void inCorrectButtonClicked(ImageButtonAnswer imgButton){
		imgButton.setEnabled(false);
		imgButton.setClickable(false);
		imgButton.setBackgroundResource(R.drawable.btn_incorrect);
	}

	/**
	 * A button clicked.
	 * @param v
	 */
	public void aClicked(View v){
		// Clicks after the question is resolved, including after a timeout, are ignored.
		if (flagClicked==false){
			flagClicked = true;
			ImageButtonAnswer btn = (ImageButtonAnswer)v;

			for (ImageButtonAnswer imgButton : buttonAnswers)
				disableButtonClicked(imgButton);

			// Cancelling keeps onFinish from also scoring this question.
			if (cdt!=null)
				cdt.cancel();

			if (btn.isCorrect() ==false){
				inCorrectButtonClicked(btn);

				//Green the correct one for just a moment
				for (ImageButtonAnswer imgButton : buttonAnswers){
					if (imgButton.isCorrect())
						correctButtonClicked(imgButton);
				}
				onAnswerClickedAnimation(false);
				incorrectAnswers++;
				if(inArowMax < inArowCurrent)
					inArowMax = inArowCurrent;

				inArowCurrent = 0;
			} else {
				correctButtonClicked(btn);
				points++;
				correctAnswers++;
				inArowCurrent ++;
				onAnswerClickedAnimation(true);
			}

			/*
			 * Do next question after short delay of TIME_NEXT_QUESTION
			 */
			nextQuestion(TIME_NEXT_QUESTION);
		}
	}

	/**
	 * Animation of points right above Questions  textview.
	 * @param correct - if true, show the points in green, else show +0 in red color.
	 */
	//Show animation after answer is clicked
	private void onAnswerClickedAnimation(boolean correct){
		Animation animation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.fade);
		TextView tv = (TextView)findViewById(R.id.tvFadePoint1);
		
		if(correct==true){
			// Shows the points one correct answer is worth at this difficulty.
			tv.setText("+"+GameUtils.calcPoints(1,getSetting().getDif()));
			tv.setTextColor(getResources().getColor(R.color.text_plus_point_color));
		}else{
			tv.setText("+0");
			tv.setTextColor(getResources().getColor(R.color.text_minus_point_color));
		}
		tv.startAnimation(animation);
	}

	protected void onPause() {
		super.onPause();

		if(cdt!=null)
			cdt.cancel();

		// Any pause ends the game.
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if(cdt!=null)
			cdt.cancel();

		// Clears the question and point counters before finishing.
		points = counter = 0;
		finish();
	}

	/**
	 * doInBackground runs on a worker thread and sets dbHelper and listQuestions; onPostExecute
	 * runs on the UI thread, sets the layout and starts the first question after 50 ms.
	 */
	private class LoadingDatabaseQuestions extends AsyncTask<Integer, Void, String>{
		@Override
		protected void onPostExecute(String result) {
			// The question views exist only from this point, and nextQuestion's findViewById calls
			// rely on them.
			GameActivity.this.setContentView(R.layout.questions);

			try {
				if (pdialog !=null)
					pdialog.dismiss();

			} catch (Exception e) {
				Log.e("Error", e.getLocalizedMessage());
			}

			nextQuestion(50);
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
			// This helper is kept in a field and reused at game end to save stats.
			dbHelper = new AssetDatabaseHelper(getBaseContext(), MainActivity.DB_NAME);
			QuizEngine quiz = new QuizEngine(dbHelper,getSetting());
			
			try {
				// On failure listQuestions stays null and the first question shows the load error.
				listQuestions = quiz.getAllRandomQuestions(getSetting().getRounds());
			} catch (Exception e) {
				Log.e("Database error",""+e.getMessage());
			}
			return "";
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the ad view if the current layout contains one.
		AdView currAd = (AdView) findViewById(R.id.adView);
		if(currAd !=null){
			//AdMob
			currAd.destroy();
		}
	}
}
