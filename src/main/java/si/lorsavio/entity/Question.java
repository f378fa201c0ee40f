/*
 * Carries one quiz question: its text, its possible answers, the text of the correct answer, a
 * hint, a numeric type and a string field named basic. The constructor sets only the text, correct
 * answer and hint. Type stays 0, basic stays null and answers stays an empty list until setters
 * change them.
 */
package si.lorsavio.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String questionText;
	/**
	 * Starts empty rather than null so it can be iterated before any answers are set; setAnswers
	 * stores the caller's list itself.
	 */
	private List<AnswerPossibility> answers = new ArrayList<AnswerPossibility>();
	private String correctAnswerText;
	private String hint;
	private int type;
	private String basic;
	
	public Question(String question, String correctAnswerText, String hint){
		this.correctAnswerText = correctAnswerText;
		this.questionText = question;
		this.hint = hint;
	}
	
	@Override
	public String toString() {
		String ret="";

		ret +=type+"."+questionText + " hint:" + hint +"   (" + correctAnswerText+")\n";
		for(AnswerPossibility a : answers){
			ret+= "- " + a.getText() + " "+ a.isCorrect() + "\n";
		}
		
		return ret;
	}
	
	public String getQuestionText() {
		return questionText;
	}
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	public List<AnswerPossibility> getAnswers() {
		return answers;
	}
	public void setAnswers(List<AnswerPossibility> answers) {
		this.answers = answers;
	}
	public String getCorrectAnswerText() {
		return correctAnswerText;
	}
	public void setCorrectAnswerText(String correctAnswerText) {
		this.correctAnswerText = correctAnswerText;
	}
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public String getBasic() {
		return basic;
	}

	public void setBasic(String basic) {
		this.basic = basic;
	}
}
