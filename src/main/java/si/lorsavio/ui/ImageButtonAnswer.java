package si.lorsavio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An answer button that also carries whether it holds the correct answer and how long the answer
 * took.
 */
public class ImageButtonAnswer extends Button {
	boolean rotated = false;
	/**
	 * True if correct answer, else false
	 */
	private boolean correct;
	
	/**
	 * time spent to answer in milis
	 */
	private long timemilis;
	
	/**
	 * The three constructors mirror View's, as needed for creation from code and from XML layouts.
	 */
	public ImageButtonAnswer(Context context) {
		super(context);
	}

	public ImageButtonAnswer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageButtonAnswer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @return  true if correct answer, else false
	 */
	public boolean isCorrect() {
		return correct;
	}

	/**
	 * True if correct answer, else false
	 */
	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
	
	public long getTimemilis() {
		return timemilis;
	}
	
	public void setTimemilis(long timemilis) {
		this.timemilis = timemilis;
	}
	
}
