/*
 * Backs a navigation drawer list of DrawerItems and highlights the item whose own index, not its
 * list position, equals the selected index. The list and the selection can each be replaced, and
 * both setters call notifyDataSetChanged so visible rows are redrawn with the new data or
 * highlight.
 */
package com.Fensabex.Browser.musicplayer.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Object.DrawerItems;
import com.Fensabex.Browser.musicplayer.R;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Marks "no selection". An item whose index is -99 is never highlighted, because getView
     * checks for this value before comparing indexes.
     */
    public static final int MM_Default_value = -99;
    private int selectedIndex = MM_Default_value;
    private LayoutInflater inflater = null;

    private ArrayList<DrawerItems> navDrawerItems;

    public DrawerAdapter(Context context) {
        this.context = context;
        navDrawerItems = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list itself, not a copy, so the adapter and the caller then share it.
     */
    public void doRefresh(ArrayList<DrawerItems> data) {
        navDrawerItems = data;
        notifyDataSetChanged();
    }

    public ArrayList<DrawerItems> getDataSet() {
        return navDrawerItems;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Only looks up and does not set anything. It returns the first item whose getIndex equals the
     * selected index, or null when nothing is selected or no item matches.
     */
    public DrawerItems setSelectedItem() {
        if (selectedIndex != MM_Default_value) {
            for (int i = 0; i < navDrawerItems.size(); i++) {
                if (navDrawerItems.get(i).getIndex() == selectedIndex) {
                    return navDrawerItems.get(i);
                }
            }
        }
        return null;

    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public DrawerItems getItem(int i) {
        return navDrawerItems.get(i);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.drawer_list_item, parent, false);
            holder = new ViewHolder();
            holder.ll_container = (LinearLayout) vi.findViewById(R.id.ll_container);
            holder.item_text = (TextView) vi.findViewById(R.id.item_text);
            holder.item_icon = (ImageView) vi.findViewById(R.id.item_icon);
            holder.ll_main = (LinearLayout) vi.findViewById(R.id.ll_main);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        DrawerItems dItem = getItem(i);
        holder.item_text.setText(dItem.getTitle());
        holder.item_text.setTag(dItem.getIndex());
        holder.item_icon.setImageResource(dItem.getDefaultIcon());

        // Every branch sets all three colours, because a recycled row still carries the colours of
        // the item it showed last. A selected row gets a black container, white text and the dark
        // primary colour on the outer layout.
        if (selectedIndex != MM_Default_value && selectedIndex == dItem.getIndex()) {
            holder.ll_container.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
            holder.item_text.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            holder.ll_main.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            holder.ll_container.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            holder.item_text.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            holder.ll_main.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView item_text;
        public LinearLayout ll_main;
        public LinearLayout ll_container;
        public ImageView item_icon;
    }
}
