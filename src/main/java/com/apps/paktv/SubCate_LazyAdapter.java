/*
 * Adapter that fills a list with listrow items. Each row inflates list_itemf and gets the item's
 * title text and an icon. ImageLoader loads the icon from the row's image URL. A recycled
 * convertView is reused rather than inflated again.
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

public class SubCate_LazyAdapter extends BaseAdapter {

	private Activity activity;
	private List<listrow> data;

	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
    public Context myContext;

	public SubCate_LazyAdapter(Activity a, List<listrow> list) {

		this.activity = a;
		this.data = list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity.getApplicationContext());

	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position rather than the listrow. Callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// Inflates only when no view is recycled. Either way, the icon and title are overwritten
		// for the current row.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_itemf, null);

		ImageView icon = (ImageView) vi.findViewById(R.id.icon);
		TextView txtTitle = (TextView) vi.findViewById(R.id.title);

		listrow rowItem = data.get(position);

		Log.i("Image Loader called",
				"Image refrence and url Passed to Image Loader");

		// The image is loaded through ImageLoader from the row's icon URL.
		imageLoader.DisplayImage(rowItem.getimgURL(), icon);

		txtTitle.setText(rowItem.getTitle());
		return vi;
	}
}
