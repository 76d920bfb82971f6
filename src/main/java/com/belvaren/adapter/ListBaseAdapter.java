/*
 * Holds rows in a shared list that subclasses read in getMyView. getView only forwards to
 * getMyView, and appendData or clear change the list in place. The inflater and image loader are
 * fetched once in the constructor for subclasses to reuse.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T; subclasses build rows in getMyView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected List<T> list = new ArrayList<T>();
	protected LayoutInflater inflater;
	protected Activity context;
	protected ImageLoader mImageLoader;

	public ListBaseAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
	}

	/** Adds data; with refresh true the old rows are dropped first. */
	public void appendData(List<T> data, boolean refresh) {
		// Neither this method nor clear calls notifyDataSetChanged, so the view shows the new rows
		// only after that is called. Null data with refresh true leaves the list empty.
		if (refresh) {
			list.clear();
		}
		if (data != null) {
			list.addAll(data);
		}
	}

	public void clear() {
		list.clear();
	}

	@Override
	public int getCount() {
		// Reports 0 if a subclass has set list to null.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getMyView(position, convertView, parent);
	}

	public abstract View getMyView(int position, View convertView, ViewGroup parent);
}
