package si.lorsavio.entity;

import java.io.Serializable;

/**
 * One answer offered for a question. Two answers with the same text are equal, so a list of
 * answers can skip a text it already holds.
 */
public class AnswerPossibility implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private boolean correct;

	public AnswerPossibility(String text, boolean correct) {
		this.text = text;
		this.correct = correct;
	}

	public String getText() {		return text;	}

	public boolean isCorrect() {		return correct;	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AnswerPossibility && String.valueOf(text).equals(String.valueOf(((AnswerPossibility) o).text));
	}

	@Override
	public int hashCode() {
		return String.valueOf(text).hashCode();
	}
}
