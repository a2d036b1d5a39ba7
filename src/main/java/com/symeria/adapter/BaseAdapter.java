/*
 * Base for list adapters that keep one row layout and the view-holder pattern. getView inflates a
 * row only when no recycled view is given, keeps its holder in the view's tag and calls initView
 * once per inflated row. setViewValue then runs for every position, so a subclass must set each
 * child view on every call, or a recycled row keeps the values of an earlier item.
 */
package com.symeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list with one row layout. A new row is inflated from layoutRes and given a
 * {@link ViewHolder}, on which {@link #initView(ViewHolder)} registers the row's child ids once;
 * {@link #setViewValue(ViewHolder, int)} fills the row for each position. The adapter reads the
 * list it was given, so rows appended to that list show after notifyDataSetChanged().
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected int layoutRes;

    public BaseAdapter(Context context, List<T> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list may be handed in later and getView is not
        // called.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params, while the ListView still adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
            initView(holder);
            convertView.setTag(holder);
        } else {
            // A recycled row has its holder already in its tag, so no lookups run again.
            holder = (ViewHolder) convertView.getTag();
        }
        setViewValue(holder, position);
        return convertView;
    }

    /** Registers the row's child views on the holder (holder.addView(id)). */
    public abstract void initView(ViewHolder holder);

    /** Fills the row's child views for the item at position. */
    public abstract void setViewValue(ViewHolder holder, int position);
}
