/*
 * Turns a list of string maps, one per story, into list rows. Each row shows the story's title and
 * date, and asks one shared ImageLoader to fill its image from the story's small-image URL.
 * getItem and getItemId both return the position, so callers look the story up in the list
 * themselves.
 */
package com.apps.paktv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * News list rows: each story's image, title and date.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	public ImageLoader imageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is, and only a null convertView is inflated. Every text
		// and the image are set again below, so a reused row never keeps the old story.
		if (convertView == null)
			vi = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);

		HashMap<String, String> story = data.get(position);
		((TextView) vi.findViewById(R.id.title)).setText(story.get(NewsListActivity.KEY_TITLE));
		((TextView) vi.findViewById(R.id.txtNewsdate)).setText(story.get(NewsListActivity.KEY_PUBDATE));
		imageLoader.DisplayImage(story.get(NewsListActivity.KEY_IMGURL_S), (ImageView) vi.findViewById(R.id.list_image));
		return vi;
	}
}
