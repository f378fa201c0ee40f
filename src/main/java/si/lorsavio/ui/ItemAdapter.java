/*
 * Shows one challenge per list row: the text comes from values and the medal icon from the
 * matching Challenge's done flag. Each row is inflated anew from R.layout.mylist.
 */
package si.lorsavio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import si.lorsavio.R;
import si.lorsavio.entity.Challenge;

public class ItemAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	private List<Challenge> list;

	public ItemAdapter(Context context, List<Challenge> list, String[] values) {
		super(context, R.layout.mylist, values);
		this.context = context;
		this.values = values;
		// values and list are read at the same position. The list must be at least as long as
		// values, or getView throws for the extra rows.
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.mylist, parent, false);
		
		Challenge ch;
		
		TextView textView = (TextView) rowView.findViewById(R.id.tvChallenge);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imgListitem);
		
		textView.setText(values[position]);
		ch = list.get(position);
		// Both branches set the same medal image. An unfinished challenge only hides it with
		// INVISIBLE, so the row keeps its layout space.
		if(ch.isDone())
	    imageView.setImageResource(R.drawable.medal2);
		else{
			imageView.setImageResource(R.drawable.medal2);
			imageView.setVisibility(View.INVISIBLE);
		}
		
		return rowView;
	}
}
