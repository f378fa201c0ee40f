/*
 * Runs a two-player quiz on one shared screen, with player 1 on normal answer buttons and player 2
 * on rotated copies. A background loader fetches the questions while a progress dialog shows, then
 * sets the layout and starts the first round. Each round fills both players' four buttons with the
 * current question's answers in shuffled order and starts a countdown. The first touch on any
 * button locks the round through flagClicked, scores that player, stops the clock and schedules
 * the next round; a timeout reveals the correct answer instead. After the configured number of
 * rounds the totals go to GameOver2PlayerActivity.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.entity.AnswerPossibility;
import si.lorsavio.entity.FinalStats2P;
import si.lorsavio.entity.Question;
import si.lorsavio.logic.Difficulty;
import si.lorsavio.logic.QuizEngine;
import si.lorsavio.logic.Settings;
import si.lorsavio.ui.ImageButtonAnswer;
import si.lorsavio.ui.ImageButtonAnswerRotated;
import si.lorsavio.ui.TextViewRotated;

public class Game2PlayerActivity extends Activity implements View.OnTouchListener {
	/**
	 * Milliseconds passed to nextQuestion after an answer or timeout, and the delay before the
	 * game-over screen opens.
	 */
	private static final int NEXT_QUESTION_TIME = 1000;
	/**
	 * Intent extra key under which the FinalStats2P object is handed to GameOver2PlayerActivity.
	 */
	static final String STATS = "stats";
	/**
	 * Countdown for the round in progress; replaced each round and cancelled on answer, back,
	 * pause and stop.
	 */
	CountDownTimer cdt;

	/**
	 * One-based number of the round on screen: nextQuestion raises it before showing a round and
	 * reads listQuestions at counter - 1.
	 */
	public int counter = 0;
	/**
	 * Points go up by one for a right answer and down by one for a wrong one, so they can be
	 * negative; a timeout changes neither player's points.
	 */
	public int pointsP1 = 0;
	public int pointsP2 = 0;
	/**
	 * Counts of right and wrong answers per player; a timeout adds to neither.
	 */
	public int correctsP1 = 0;
	public int correctsP2 = 0;
	public int incorrectsP1 = 0;
	public int incorrectsP2 = 0;
	Bundle bundle;
	Context context;
	/**
	 * True once the round is decided by an answer or by the timer; initImgButton clears it, so
	 * only the first touch in a round scores.
	 */
	boolean flagClicked;

	/**
	 * Rebuilt each round from the layout; the shuffled order decides which button gets which
	 * answer.
	 */
	List<ImageButtonAnswerRotated> buttonAnswersP2 = new ArrayList<ImageButtonAnswerRotated>();
	List<ImageButtonAnswer> buttonAnswersP1 = new ArrayList<ImageButtonAnswer>();

	Settings settings = null;

	/**
	 * Stays null if loading failed, which nextQuestion turns into an error dialog.
	 */
	List<Question> listQuestions = null;

	DatabaseQuestionLoader loader = null;
	
	ProgressDialog pdialog = null;
	
	/**
	 * Built lazily from the difficulty name in the intent, defaulting to MEDIUM when absent;
	 * Enum.valueOf throws IllegalArgumentException for an unknown name.
	 */
	Settings getSetting() {
		if (settings == null) {
			String message = this.getIntent().getStringExtra(MainActivity.DIFFICULTY);
			if (message != null) {
				settings = new Settings(Difficulty.valueOf(message));
			} else {
				settings = new Settings(Difficulty.MEDIUM);
			}
		}
		return settings;
	}

	/**
	 * For example, "3" and "-1" give "P1:3", a tab, then "P2:-1".
	 */
	private String getUpperScoreTextPoints(String p1points, String p2points) {
		return String.format("P1:%s\tP2:%s", p1points, p2points);
	}
	
	private String getUpperScoreTextQuestion(String text) {
		return String.format("Question: %s", text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content view is set, which here happens only once loading finishes.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		context = this;
		
		if (listQuestions == null) {
			pdialog = new ProgressDialog(this);
			// Cancelling the dialog only hides it; the loader keeps running and still sets the
			// layout when done.
			pdialog.setCancelable(true);
			pdialog.setMessage("Loading questions");
			pdialog.show();

			// The layout is not set here, so no views exist until onPostExecute runs.
			loader = new DatabaseQuestionLoader();

			loader.execute();
		}

	}

	/**
	 * When the rounds are used up it schedules the game-over screen; otherwise it advances counter
	 * and, 500 ms later, sets up the next round on the UI thread.
	 */
	public void nextQuestion(int delay) {
		// With 10 rounds, the call after the tenth round has counter 10, so the game ends instead
		// of asking an eleventh question.
		if (this.counter >= getSetting().getRounds()) {
			gameOverActivity();
		} else {
			this.counter++;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// The players have left the screen: the game ends here.
					if (isFinishing())
						return;

					if (listQuestions != null) {

						Question q1;
						try {
							// Fewer loaded questions than rounds makes this throw, and the
							// activity closes.
							q1 = listQuestions.get(counter - 1);
						} catch (IndexOutOfBoundsException e1) {
							
							Log.e("Error", "counter =0" + "\n" + e1.getMessage());

							finish();
							return;

						}

						TextView tvQuestion1 = (TextView) findViewById(R.id.tvQestion1player);
						tvQuestion1.setText(q1.getQuestionText());

						TextViewRotated tvQuestion2 = (TextViewRotated) findViewById(R.id.tvQestion2player);
						tvQuestion2.setText(q1.getQuestionText());

						TextView tvPoints1 = (TextView) findViewById(R.id.tvPointsP1);
						tvPoints1
								.setText(getUpperScoreTextPoints(""
										+ pointsP1, "" + pointsP2));
						
						TextViewRotated tvPoints2 = (TextViewRotated) findViewById(R.id.tvPointsP2);
						tvPoints2
								.setText(getUpperScoreTextPoints(""
										+ pointsP1, "" + pointsP2));

						
						
						TextView tvQ1 = (TextView) findViewById(R.id.tvQuestionsP1);
						tvQ1.setText(getUpperScoreTextQuestion(""+counter+"/"+getSetting().getRounds()));
						TextView tvQ2 = (TextView) findViewById(R.id.tvQuestionsP2);
						tvQ2.setText(getUpperScoreTextQuestion(""+counter+"/"+getSetting().getRounds()));
						
						// Cleared before refilling so the lists never hold more than the four
						// buttons of the current layout.
						buttonAnswersP2.clear();
						buttonAnswersP1.clear();
						
						ImageButtonAnswerRotated button1 = (ImageButtonAnswerRotated) findViewById(R.id.imgBtn2playA);
						ImageButtonAnswerRotated button2 = (ImageButtonAnswerRotated) findViewById(R.id.imgBtn2playB);
						ImageButtonAnswerRotated button3 = (ImageButtonAnswerRotated) findViewById(R.id.imgBtn2playC);
						ImageButtonAnswerRotated button4 = (ImageButtonAnswerRotated) findViewById(R.id.imgBtn2playd);

						buttonAnswersP2.add(button1);
						buttonAnswersP2.add(button2);
						buttonAnswersP2.add(button3);
						buttonAnswersP2.add(button4);

						ImageButtonAnswer button1P1 = (ImageButtonAnswer) findViewById(R.id.imageButton1);
						ImageButtonAnswer button2P1 = (ImageButtonAnswer) findViewById(R.id.imageButton2);
						ImageButtonAnswer button3P1 = (ImageButtonAnswer) findViewById(R.id.imageButton3);
						ImageButtonAnswer button4P1 = (ImageButtonAnswer) findViewById(R.id.imageButton4);
						buttonAnswersP1.add(button1P1);
						buttonAnswersP1.add(button2P1);
						buttonAnswersP1.add(button3P1);
						buttonAnswersP1.add(button4P1);
						
						// Each player's buttons are shuffled on their own, so the two players see
						// the answers in different places.
						Collections.shuffle(buttonAnswersP2);
						Collections.shuffle(buttonAnswersP1);

						int index = 0;

						for (ImageButtonAnswer imgButton : buttonAnswersP1) {

							if (index >= buttonAnswersP1.size())
								break;

							// The question needs at least four answers here, one per button; the
							// answer at each index goes to the button at the same position in the
							// shuffled list.
							AnswerPossibility answers = q1.getAnswers()
									.get(index);
							initImgButton(imgButton, answers);

							index++;
						}

						index = 0;
						for (ImageButtonAnswerRotated imgButton : buttonAnswersP2) {

							if (index >= buttonAnswersP2.size())
								break;

							AnswerPossibility answers = q1.getAnswers()
									.get(index);
							initImgButton(imgButton, answers);

							index++;
						}

						final Chronometer chronometerP1 = (Chronometer) findViewById(R.id.chronometerP1);
						final Chronometer chronometerP2 = (Chronometer) findViewById(R.id.chronometerP2);
						// One animation object drives both clocks so they fade together.
						Animation animation = AnimationUtils.loadAnimation(
								context, R.anim.fade);
						chronometerP1.startAnimation(animation);
						chronometerP2.startAnimation(animation);

						// The round lasts getTime() milliseconds with one tick a second.
						cdt = new CountDownTimer(getSetting().getTime(), 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
								chronometerP1.setText("" + millisUntilFinished
										/ 1000);
								// The clock shows whole seconds by integer division; at 4800 ms
								// left it shows 4 and turns to the time-up colour.
								if (millisUntilFinished / 1000 < 5) {
									chronometerP1
											.setTextColor(getResources()
													.getColor(
															R.color.time_up_clock));
									chronometerP2
											.setTextColor(getResources()
													.getColor(
															R.color.time_up_clock));

								} else {
									chronometerP1
											.setTextColor(getResources()
													.getColor(
															R.color.init_time_clock));
									chronometerP2
											.setTextColor(getResources()
													.getColor(
															R.color.init_time_clock));
								}

								chronometerP2.setText("" + millisUntilFinished
										/ 1000);
							}

							@Override
							public void onFinish() {
								// An answer that came in just before expiry has already decided
								// the round, so the timer must not move on a second time.
								if (flagClicked == true) {
									return;
								}
								flagClicked = true;
								chronometerP1.setText("0");
								chronometerP2.setText("0");

								// Iterating the rotated list as ImageButtonAnswer works because
								// ImageButtonAnswerRotated is a subtype; both sides get their
								// correct button marked.
								for (ImageButtonAnswer imgButton : buttonAnswersP1) {
									disableButtonClicked(imgButton);
									imgButton.setEnabled(false);
									if (imgButton.isCorrect()) {
										correctButtonClicked(imgButton);
									}
								}
								for (ImageButtonAnswer imgButton : buttonAnswersP2) {
									disableButtonClicked(imgButton);
									imgButton.setEnabled(false);
									if (imgButton.isCorrect()) {
										correctButtonClicked(imgButton);
									}
								}

								Animation animation1 = AnimationUtils
										.loadAnimation(context, R.anim.fade);
								TextView tv1 = (TextView) findViewById(R.id.tvFadePoint1);
								tv1.setText(getString(R.string.time_is_up));
								tv1.setTextColor(getResources().getColor(
										R.color.time_up_clock));
								tv1.startAnimation(animation1);

								Animation animation = AnimationUtils
										.loadAnimation(context, R.anim.fade);
								TextView tv2 = (TextView) findViewById(R.id.tvFadePoint2);
								tv2.setText(getString(R.string.time_is_up));
								tv2.setTextColor(getResources().getColor(
										R.color.time_up_clock));
								tv2.startAnimation(animation);
								nextQuestion(NEXT_QUESTION_TIME);
							}
						};
						cdt.start();

					} else {
						// Reached when the loader caught an exception; dismissing the dialog
						// closes the activity.
						new AlertDialog.Builder(context)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle("Closing Activity")
								.setMessage("Could not load Database")
								.setOnDismissListener(new DialogInterface.OnDismissListener() {
									public void onDismiss(DialogInterface dialog) {
										finish();
									}
								})
								.show();
					}

				}

			}, 500);
		}

	}

	/**
	 * This is delayed by NEXT_QUESTION_TIME so the last answer's feedback stays visible. The stats
	 * go under STATS.
	 */
	private void gameOverActivity() {

		// Runs after the delay; the isFinishing check drops the hand-over if the activity is
		// already closing.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFinishing())
					return;

				Intent intent = new Intent(context,
						GameOver2PlayerActivity.class);
				// Carries both players' counts and points, the rounds played and the difficulty
				// name.
				FinalStats2P stats = new FinalStats2P(correctsP1, correctsP2,
						incorrectsP1, incorrectsP2, pointsP1, pointsP2,
						counter, getSetting().getDif().name());
				intent.putExtra(STATS, stats);
				startActivity(intent);

			}
		}, NEXT_QUESTION_TIME);

	}

	/**
	 * Locks the button and shows it with the correct-answer background.
	 */
	private void correctButtonClicked(ImageButtonAnswer imgButton) {
		imgButton.setEnabled(false);
		imgButton.setClickable(false);
		imgButton.setBackgroundResource(R.drawable.btncorrect);

	}

	private void disableButtonClicked(ImageButtonAnswer imgButton) {
		imgButton.setEnabled(false);
		imgButton.setClickable(false);

	}

	/**
	 * Resets the button for a new round and routes its touches to onTouch; clearing flagClicked
	 * here is what reopens answering.
	 */
	private void initImgButton(ImageButtonAnswer imgButton,
			AnswerPossibility answers) {
		flagClicked = false;
		imgButton.setCorrect(answers.isCorrect());
		imgButton.setText(answers.getText());
		imgButton.setEnabled(true);
		imgButton.setClickable(true);
		imgButton.setOnTouchListener(this);

		imgButton.setBackgroundResource(R.drawable.btninit);
	}

	/**
	 * Only the touched button is marked wrong; the correct answer is not revealed after a miss.
	 */
	private void inCorrectButtonClicked(ImageButtonAnswer imgButton) {
		imgButton.setEnabled(false);
		imgButton.setClickable(false);
		imgButton.setBackgroundResource(R.drawable.btn_incorrect);
	}

	/**
	 * Shows +1 or -1 on the answering player's own fade text.
	 */
	private void onAnswerClickedAnimation(boolean isCorrect, TextView tv) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade);
		if (isCorrect) {
			tv.setText("+1");
			tv.setTextColor(getResources().getColor(R.color.text_plus_point_color));
		} else {
			tv.setText("-1");
			tv.setTextColor(getResources().getColor(R.color.text_minus_point_color));
		}
		tv.startAnimation(animation);
	}

	
	/**
	 * Player 1's answer: all eight buttons are locked and the clock cancelled before scoring, so
	 * neither player nor the timer can act again this round.
	 */
	public void aClicked(View v) {

		if (flagClicked == true) {
			return;
		}
		flagClicked = true;

		for (ImageButtonAnswerRotated imgButton : buttonAnswersP2) {
			disableButtonClicked(imgButton);

		}

		for (ImageButtonAnswer imgButton : buttonAnswersP1) {
			disableButtonClicked(imgButton);

		}

		if (cdt != null) {
			cdt.cancel();
		}

		ImageButtonAnswer btn = (ImageButtonAnswer) v;

		if (btn.isCorrect()) {

			correctButtonClicked(btn);

			pointsP1 += 1;
			correctsP1 += 1;

			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.fade);
			// The opponent's side gets a message about player 1's result, in the colour opposite
			// to player 1's own feedback.
			TextView tv = (TextView) findViewById(R.id.tvFadePoint2);
			tv.setText(getString(R.string.string_player1_score));
			tv.setTextColor(getResources().getColor(R.color.text_minus_point_color));
			tv.startAnimation(animation);

			onAnswerClickedAnimation(true, (TextView) findViewById(R.id.tvFadePoint1));

		}

		else {
			// A miss costs a point but still ends the round for both players.
			pointsP1 -= 1;
			inCorrectButtonClicked(btn);

			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.fade);
			TextView tv = (TextView) findViewById(R.id.tvFadePoint2);
			tv.setText(getString(R.string.string_player1_miss));
			tv.setTextColor(getResources().getColor(R.color.text_plus_point_color));
			tv.startAnimation(animation);

			onAnswerClickedAnimation(false, (TextView)findViewById(R.id.tvFadePoint1));

			this.incorrectsP1++;

		}
		nextQuestion(NEXT_QUESTION_TIME);
	}

	
	/**
	 * Mirror of aClicked for player 2, writing the message to player 1's fade text.
	 */
	public void bClicked(View v) {

		if (flagClicked == true) {
			return;
		}
		flagClicked = true;

		for (ImageButtonAnswer imgButton : buttonAnswersP1) {
			disableButtonClicked(imgButton);

		}

		for (ImageButtonAnswerRotated imgButton : buttonAnswersP2) {
			disableButtonClicked(imgButton);

		}

		if (cdt != null) {
			cdt.cancel();
		}

		ImageButtonAnswerRotated btn = (ImageButtonAnswerRotated) v;

		if (btn.isCorrect()) {
			correctButtonClicked(btn);
			pointsP2 += 1;
			correctsP2 += 1;
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.fade);
			TextView tv = (TextView) findViewById(R.id.tvFadePoint1);
			tv.setText(getString(R.string.string_player2_score));
			tv.setTextColor(getResources().getColor(R.color.text_minus_point_color));
			tv.startAnimation(animation);
			onAnswerClickedAnimation(true, (TextView) findViewById(R.id.tvFadePoint2));
		}

		else {
			inCorrectButtonClicked(btn);
			pointsP2 = pointsP2 - 1;
			incorrectsP2 = incorrectsP2 + 1;
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.fade);
			TextView tv = (TextView) findViewById(R.id.tvFadePoint1);
			tv.setText(getString(R.string.string_player2_miss));
			tv.setTextColor(getResources().getColor(R.color.text_plus_point_color));
			tv.startAnimation(animation);
			onAnswerClickedAnimation(false, (TextView) findViewById(R.id.tvFadePoint2));
		}
		nextQuestion(NEXT_QUESTION_TIME);
	}

	

	/**
	 * Answers are taken on the press, not the release, so the faster finger wins the round.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// The rotated type is tested first because a rotated button is also an
			// ImageButtonAnswer and would otherwise be scored as player 1.
			if (v instanceof ImageButtonAnswerRotated) {
				bClicked(v);
				break;
			} else if (v instanceof ImageButtonAnswer) {

				aClicked(v);

			}

			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		// Returning false leaves the event to the button's own touch handling.
		return false;
	}

	/**
	 * Only "yes" closes the activity; after "no" an unanswered round goes on with its clock
	 * started afresh.
	 */
	private void closingActivityDialog() {
		
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getString(R.string.closing_activity_tex))
				.setMessage(getString(R.string.are_u_sure_to_close))
				.setPositiveButton(getString(R.string.yes_text),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

							}
						}).setNegativeButton(getString(R.string.no_text), null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						// The dismiss listener also fires after yes; isFinishing keeps the clock
						// from restarting then.
						if (!isFinishing() && !flagClicked && cdt != null) {
							cdt.cancel();
							cdt.start();
						}
					}
				})
				.show();

	}

	@Override
	public void onBackPressed() {
		if (cdt != null) {
			cdt.cancel();
		}
		// Back is only acted on once the questions have loaded. The timer stays stopped while the
		// dialog is open.
		if (loader == null || loader.getStatus() == AsyncTask.Status.FINISHED) {
			closingActivityDialog();
		}
	}

	/**
	 * Leaving the screen, including opening the game-over activity, finishes this activity, so a
	 * game is never resumed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (cdt != null) {
			cdt.cancel();
		}
		finish();
	}

	/**
	 * Clears the scores and round count once the activity stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (cdt != null) {
			cdt.cancel();
		}
		pointsP1 = 0;
		pointsP2 = 0;
		counter = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog if the activity goes away before loading completes.
		if (pdialog != null && pdialog.isShowing()) {
			pdialog.cancel();
		}
		pointsP1 = 0;
		pointsP2 = 0;
		counter = 0;

	}

	/**
	 * Loads the questions off the UI thread; the result string is unused and the outcome is read
	 * from listQuestions.
	 */
	private class DatabaseQuestionLoader extends
			AsyncTask<Void, Void, String> {

		protected void onPostExecute(String result) {
			// The layout must be set before nextQuestion runs, since the first round looks up its
			// views.
			setContentView(R.layout.activity_2_players);
			nextQuestion(0);
			// A failure to dismiss the progress dialog is only logged.
			try {
				if (pdialog != null) {
					pdialog.dismiss();
				}
			} catch (Exception e) {
				Log.e("Error", e.getLocalizedMessage());

			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(Void... params) {
			AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(
					getBaseContext(), MainActivity.DB_NAME);

			QuizEngine quiz = new QuizEngine(dbHelper, getSetting());

			try {
				// Asks for one random question per round; any exception is logged and leaves
				// listQuestions null.
				listQuestions = quiz.getAllRandomQuestions(getSetting()
						.getRounds());
			} catch (Exception e) {
				Log.e("Database error", "" + e.getMessage());
			}

			return null;
		}
	}

}
