/*
 * Fills each grid cell from the category list that MainActivity passes in. Recycled cell views are
 * reused when offered. A single ImageLoader, built from the application context, loads every
 * cell's icon by URL.
 */
package com.apps.paktv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Grid adapter for category rows. Each cell shows the row's icon through ImageLoader and its
 * title.
 */
public class Main_LazyAdapter extends BaseAdapter {

	private Activity activity;
	private List<listrow> data;
	private LayoutInflater inflater = null;

	public Context myContext;
	public ImageLoader imageLoader;

	public Main_LazyAdapter(Activity a, List<listrow> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity.getApplicationContext());

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the row, so callers read the row from their own list, as
	 * MainActivity.onItemClick does.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A layout is inflated only when no recycled view is offered. A reused view has its image
		// and title overwritten below, so no stale content stays.
		if (convertView == null)
			vi = inflater.inflate(R.layout.item2, null);

		ImageView icon = (ImageView) vi.findViewById(R.id.item_image);
		TextView txtTitle = (TextView) vi.findViewById(R.id.item_text);

		listrow rowItem;
		rowItem = data.get(position);

		Log.i("Image Loader called",
				"Image refrence and url Passed to Image Loader");

		imageLoader.DisplayImage(rowItem.getimgURL(), icon);

		
		txtTitle.setText(rowItem.getTitle());
		
		return vi;
	}

}
