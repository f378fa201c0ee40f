package si.lorsavio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Player 2's text in the two-player game, drawn upside down for the player across the table.
 */
public class TextViewRotated extends TextView {

	public TextViewRotated(Context context) {
		super(context);
	}

	public TextViewRotated(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewRotated(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
	}
}
