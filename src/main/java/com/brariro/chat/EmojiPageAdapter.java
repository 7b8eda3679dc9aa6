/*
 * Grid adapter over one page of emoji names. Each cell is inflated once and then reused, and its
 * picture is looked up by drawable name at run time.
 */
package com.brariro.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.brariro.R;

import java.util.List;

/** Cells of one emoji page: emoji ic_NNN shows R.drawable.emoji_NNN, the last cell the delete key. */
class EmojiPageAdapter extends ArrayAdapter<String> {

	EmojiPageAdapter(EmojiChatIconInputMenu menu, Context context, int resource, List<String> names) {
		super(context, resource, names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_emoji_gridview, null);
		}
		String name = getItem(position);
		// substring(3) drops the ic_ prefix, so ic_012 becomes emoji_012; the delete key keeps its
		// own name.
		String drawableName = "ic_del_normal".equals(name) ? name : "emoji_" + name.substring(3);
		// getIdentifier returns 0 when no drawable has that name.
		int resId = getContext().getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
		((ImageView) convertView.findViewById(R.id.iv_expression)).setImageResource(resId);
		return convertView;
	}
}
