/*
 * Shows top-list rows in two columns and colours the current user's row yellow. Each row string is
 * split at the %#% marker that GameUtils.getAllTopScorers puts after the rank and name.
 */
package si.lorsavio.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import si.lorsavio.R;

public class ItemAdapterTopPlayers extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	private String username;

	public ItemAdapterTopPlayers(Context context, String[] values,String username) {
		super(context, R.layout.mylist_topplayers, values);
		this.context = context;
		this.values = values;
		this.username=username;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.mylist_topplayers, parent, false);
		
		// The limit of 2 splits only at the first marker. For "1.\tname%#%\t12 (80%)" the left
		// column is "1.\tname" and the right one "\t12 (80%)".
		String[] devided = values[position].split("%#%",2);
		TextView tv_player = (TextView) rowView.findViewById(R.id.tv_player);
	    tv_player.setText(devided[0]);
	    TextView tv_player2 = (TextView) rowView.findViewById(R.id.tv_player2);
	    tv_player2.setText(devided[1]);
	    //highlight the current user
	    if(devided[0]!=null && username!=null && devided[0].contains(username)){
	    tv_player2.setTextColor(Color.YELLOW);
	    tv_player.setTextColor(Color.YELLOW);
	    }
		
		return rowView;
	}
}
