/*
 * Carries one stored game as plain fields: the counts of right and wrong answers, a run count, the
 * level and the date. The tests read correct, inCorrect and level back from getAllQuizes.
 */
package si.lorsavio.entity;

/**
 * A row of the quizStats table: one finished one-player game.
 */
public class QuizStats {

	private int correct;
	private int inCorrect;
	private int inARow;
	private String level;
	private String date;

	public int getCorrect() {		return correct;	}
	public void setCorrect(int correct) {		this.correct = correct;	}

	public int getInCorrect() {		return inCorrect;	}
	public void setInCorrect(int inCorrect) {		this.inCorrect = inCorrect;	}

	public void setInARow(int inARow) {		this.inARow = inARow;	}

	public String getLevel() {		return level;	}
	public void setLevel(String level) {		this.level = level;	}

	public void setDate(String date) {		this.date = date;	}
}
