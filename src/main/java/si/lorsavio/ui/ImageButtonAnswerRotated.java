package si.lorsavio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Player 2's answer button in the two-player game, drawn upside down for the player across the
 * table.
 */
public class ImageButtonAnswerRotated extends ImageButtonAnswer {

	public ImageButtonAnswerRotated(Context context) {
		super(context);
	}

	public ImageButtonAnswerRotated(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageButtonAnswerRotated(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
	}
}
