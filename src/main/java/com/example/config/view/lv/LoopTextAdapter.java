/*
 * Feeds a list of strings to a list view three times over, so the view can keep scrolling past the
 * end while each position maps back to an item by modulo. Row 1 gets the highlight colour and
 * every other row gets the normal colour.
 */
package com.example.config.view.lv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.config.R;

import java.util.List;

public class LoopTextAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public LoopTextAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        // Three copies let the scrolling list run to index 3n-1; an empty list gives a count of 0.
        return items.size() * 3;
    }

    @Override
    public Object getItem(int position) {
        // Modulo wraps any position back to its item; with 3 items, position 7 returns item 1.
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        return position % items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_up_down_item, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's TextView is looked up again on every call, recycled rows included.
        holder.textView = (TextView) convertView.findViewById(R.id.content);
        holder.textView.setText(items.get(position % items.size()));
        // Only adapter position 1 is coloured as selected; LvListView's currentItem starts at 1 to
        // match.
        if (position == 1) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.common_textcolor));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.videomatchstart_textcolor));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
    }
}
