/*
 * Turns a list of listrow items into rows that each show an icon and a title. Each row's image URL
 * is passed, together with its ImageView, to the adapter's own ImageLoader.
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

public class Column_LazyAdapter extends BaseAdapter

{

	private Activity activity;

	private List<listrow> data;

	private LayoutInflater inflater = null;

	public ImageLoader imageLoader;
	public Context myContext;

	public Column_LazyAdapter(Activity a, List<listrow> d) {

		activity = a;

		data = d;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity.getApplicationContext());

	}

	public int getCount() {

		return data.size();

	}

	public Object getItem(int position) {

		// Returns the position itself, not the listrow, so callers must index their own list to
		// get the row.
		return position;

	}

	public long getItemId(int position) {

		return position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// A recycled row is reused; only a null convertView causes an inflate. The title is set
		// and DisplayImage is called on every call, so a reused row gets the current item's
		// values.
		if (convertView == null)

			vi = inflater.inflate(R.layout.channels_categorieslist_item, null);

		ImageView icon = (ImageView) vi.findViewById(R.id.icon);

		TextView txtTitle = (TextView) vi.findViewById(R.id.title);

		listrow rowItem = data.get(position);

		Log.i("Image Loader called",
				"Image refrence and url Passed to Image Loader");
		imageLoader.DisplayImage(rowItem.getimgURL(),
				icon);

		txtTitle.setText(rowItem.getTitle());

		return vi;

	}
}
