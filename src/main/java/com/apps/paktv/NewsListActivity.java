package com.apps.paktv;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Downloads an RSS-style XML feed on a background thread, parses each <item> into a map, and lists
 * the results. The maps live in the static NewsList that the detail screen also reads.
 */
public class NewsListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	// URL string to XML URL
	String xmlURL;
	String SectionName;

	// Created Progress dialog to show on long loading
	ProgressDialog progressDialog;

	// Created Handler to update Url service in background
	Handler handler;

	// ArrayList hold the XML Parsed Data
	public static ArrayList<HashMap<String, String>> NewsList;

	// Raw XML downloaded from xmlURL
	String xmlContents;

	ListView newsList;

	// XML node Keys
	static final String KEY_STORY = "item";
	static final String KEY_NEWSORDER = "newsOrder";
	static final String KEY_TITLE = "title";
	static final String KEY_DESCRIPTION = "description";
	static final String KEY_SUMMERY = "summery";
	static final String KEY_PUBDATE = "pubDate";
	static final String KEY_IMGURL_S = "mediaurl";
	static final String KEY_IMGURL_L = "largeImageMediaURL";
	static final String KEY_VIDEO_URL = "videoUrl";
	static final String KEY_EDITION = "edition";
	static final String KEY_CATEGORY = "category";

	// Lazy Adapter for customise Lazy Loader
	LazyAdapter adapter;

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		Log.i("news List Activity", "news list Activity Started");

		// Network calls on the main thread are allowed on API levels above 9.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Get Bundle from Main Section
		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				xmlURL = bundle.getString("xmlURL");
				SectionName = bundle.getString("SectionName");

			}
		} catch (Exception e) {

		}

		// Keep initializing the handler
		handler = new Handler();
		// Call the Lazy Loading and XML Parsing Methods
		SetListViewsDataSource();
	}

	// Method to Create views with applying data source to list items on
	// loading
	// Call the Lazy Loading and XML parsing Methods
	public void SetListViewsDataSource() {
		// The dialog is shown before the thread starts. The posted runnable dismisses it on both
		// success and failure.
		progressDialog = ProgressDialog.show(NewsListActivity.this, "Loading ", "Loading News Stories");
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The static list is replaced on the worker thread, so any detail screen still
				// open then indexes the new data.
				NewsList = new ArrayList<HashMap<String, String>>();
				XMLParser parser = new XMLParser(getApplicationContext());
				xmlContents = parser.getXmlFromUrl(xmlURL); // getting XML
															// from URL
				Log.i("news List Activity", "XML" + xmlContents);

				// An empty string still gets parsed.
				if (xmlContents != null) {
					Log.i("news List Activity", "XML Loaded Successfully");
					Document doc = parser.getDomElement(xmlContents); // getting
																		// DOM
																		// element
					Log.i("news List Activity", "XML parsed Started");

					NodeList nl = doc.getElementsByTagName(NewsListActivity.KEY_STORY);
					// looping through all item nodes <item>
					for (int i = 0; i < nl.getLength(); i++) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						Element e = (Element) nl.item(i);
						// adding each child node to HashMap key => value

						map.put(NewsListActivity.KEY_EDITION, parser.getValue(e, NewsListActivity.KEY_EDITION));
						map.put(NewsListActivity.KEY_CATEGORY, parser.getValue(e, NewsListActivity.KEY_CATEGORY));

						map.put(NewsListActivity.KEY_NEWSORDER, parser.getValue(e, NewsListActivity.KEY_NEWSORDER));
						map.put(NewsListActivity.KEY_TITLE, parser.getValue(e, NewsListActivity.KEY_TITLE));
						map.put(NewsListActivity.KEY_DESCRIPTION, parser.getValue(e, NewsListActivity.KEY_DESCRIPTION));
						map.put(NewsListActivity.KEY_SUMMERY, parser.getValue(e, NewsListActivity.KEY_SUMMERY));
						map.put(NewsListActivity.KEY_PUBDATE, parser.getValue(e, NewsListActivity.KEY_PUBDATE));
						String largeImageURL = parser.getValue(e, NewsListActivity.KEY_IMGURL_L),
								smallImageURL = parser.getValue(e, NewsListActivity.KEY_IMGURL_S);

						// If either image URL contains "logo" in any case, both sizes are replaced
						// with one fixed placeholder image.
						if ((parser.getValue(e, NewsListActivity.KEY_IMGURL_L).toLowerCase().contains("logo"))
								|| (parser.getValue(e, NewsListActivity.KEY_IMGURL_S).toLowerCase().contains("logo")))

						{
							largeImageURL = "http://i68.tinypic.com/2igloaa_th.jpg";
							smallImageURL = "http://i68.tinypic.com/2igloaa_th.jpg";
						}

						map.put(NewsListActivity.KEY_IMGURL_L, largeImageURL);
						map.put(NewsListActivity.KEY_IMGURL_S, smallImageURL);
						map.put(NewsListActivity.KEY_VIDEO_URL, parser.getValue(e, NewsListActivity.KEY_VIDEO_URL));

						// adding HashList to ArrayList
						NewsList.add(map);
					}
					Log.i("news List Activity", "XML parsed Success Fully");

				}
				// update UI and based on given condition
				handler.post(new Runnable() {
					public void run() {
						// An empty download is treated the same as a failed one.
						if (xmlContents != null && !xmlContents.equals("")) {

							// call ListView Updater
							ListViewBind();
							progressDialog.dismiss();
						} else {
							progressDialog.dismiss();
							// show Alertbox
							Utils alert = new Utils(getApplicationContext());
							alert.showAlertDialog(NewsListActivity.this, "No Internet Connection",
									"You don't have internet connection.", false);
							// set list view with empty
							ListViewBind();

						}

					}
				});

			}
		};
		thread.start();

	}

	// Method to Bind Data to Listview List
	public void ListViewBind() {
		// news list Views
		newsList = (ListView) findViewById(R.id.Newslist);
		adapter = new LazyAdapter(this, NewsList);
		newsList.setAdapter(adapter);
		Log.i("Lazy adapter for News Lsit Views", "setup succesfully");
		newsList.setOnItemClickListener(this);
	}

	// News List Items Click Funtions
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
		// news detail card
		HashMap<String, String> DetailData = NewsList.get(position);
		intent.putExtra("description", DetailData.get(NewsListActivity.KEY_DESCRIPTION));
		intent.putExtra(NewsListActivity.KEY_IMGURL_L, DetailData.get(NewsListActivity.KEY_IMGURL_L));
		intent.putExtra("pubDate", DetailData.get(NewsListActivity.KEY_PUBDATE));
		intent.putExtra("title", DetailData.get(NewsListActivity.KEY_TITLE));
		intent.putExtra("Itemposition", position);
		startActivity(intent);

	}

	public void onClick(View v) {

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

}
