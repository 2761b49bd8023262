/*
 * Shows one news item from intent extras: its title, date, text and image. The user can zoom the
 * text, save the item as a favourite, and swipe sideways to open the neighbouring item in
 * NewsListActivity.NewsList. Touches reach a GestureDetector through onTouchEvent, and onFling
 * decides whether a gesture counts as a swipe. Each swipe starts a new instance of this activity
 * on top of the current one.
 */
package com.apps.paktv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.util.HashMap;

public class NewsDetailActivity extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Index of the shown item in NewsListActivity.NewsList; stays 0 when the extra is missing.
	 */
	int position;
	public ImageLoader imageLoader;
	float fontSize;
	String _imgUrl;
	TextView newsTitle;
	TextView newsDate;
	TextView newsDetail;
	ZoomControls zoom;

	private GestureDetector detect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetail);
		Log.i("News Detail Activity ", "Setting Content lay out");

		detect = new GestureDetector(this, this);
		imageLoader = new ImageLoader(getApplicationContext());
		// Setup is wrapped in one try with an empty catch, so an exception at any step silently
		// skips everything after it, including wiring the favourites button.
		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				position = bundle.getInt("Itemposition");
				String _NewsDetail = bundle.getString("description");
				String _Newstitle = bundle.getString("title");
				String _ImageURL = bundle.getString(NewsListActivity.KEY_IMGURL_L);
				String _newsDate = bundle.getString("pubDate");

				// When the large-image key is absent, the "mediaurl" extra is used. If both are
				// absent, the equals call below throws, and the rest of this setup is skipped.
				if (_ImageURL == null) {
					_ImageURL = bundle.getString("mediaurl");
				}

				ImageView thumb_image = (ImageView) findViewById(R.id.list_image);

				// Only this one fixed address is kept from loading; every other URL goes to
				// ImageLoader.
				if (!_ImageURL.equals("http://dunya.com.pk/")) {
					imageLoader.DisplayImage(_ImageURL, thumb_image);

				}

				newsDetail = (TextView) findViewById(R.id.txtdescription);
				newsDetail.setText(_NewsDetail);
				newsDetail.setMovementMethod(new ScrollingMovementMethod());

				newsTitle = (TextView) findViewById(R.id.txtNewsdetailTitle);
				newsTitle.setText(_Newstitle);

				newsDate = (TextView) findViewById(R.id.txtNewsdate);
				newsDate.setText(_newsDate);

				// News detail text zoom controls
				zoom = (ZoomControls) findViewById(R.id.DetailZoomControl);

				// The starting size is read back in pixels, and each zoom click then moves it by 1
				// pixel.
				fontSize = newsDetail.getTextSize();

				// Each click adds 1 px and applies it in pixel units. For example, a 42 px start
				// gives 43 px after one zoom-in.
				zoom.setOnZoomInClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						Log.i("Zoom Controls", " Zoom INN Click occured");
						fontSize = fontSize + 1;
						newsDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
						Log.i("Zoom Controls Font Size", "" + fontSize);

					}
				});

				zoom.setOnZoomOutClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Log.i("Zoom Controls", " Zoom OUT Click occured");
						fontSize = fontSize - 1;
						newsDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
						Log.i("Zoom Controls Font Size", "" + fontSize);

					}
				});
			}
			// On click, the current text of the three views is read, so the saved favourite
			// matches what is on screen.
			final ImageButton btnFavorit = (ImageButton) findViewById(R.id.btn_Add_to_Favorit);
			btnFavorit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {

					WriteTempFiles FavFile = new WriteTempFiles(getApplicationContext());
					FavFile.SaveFavoriteNews(newsDate.getText().toString(), newsTitle.getText().toString(), newsDetail
							.getText().toString());

					AlertDialog alertDialog = new AlertDialog.Builder(NewsDetailActivity.this).create();
					alertDialog.setTitle("Favorites");
					alertDialog.setMessage("added to favorites successfully");
					alertDialog.setIcon(R.drawable.error);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The button is disabled only after OK is pressed, so the same item
							// cannot be saved again from this screen once confirmed.
							btnFavorit.setEnabled(false);

						}
					});
					alertDialog.show();

				}
			});

		} catch (Exception e) {

		}
		// Runs whether or not the try block failed.
		Log.i("News Detail Loaded ", "rendring text and share button");
		LinearLayout linearbar = (LinearLayout) findViewById(R.id.linearbar);
		linearbar.setBackgroundResource(R.drawable.bar_gradient);

	}

	// detect when screen swap

	public boolean onTouchEvent(MotionEvent me) {
		// Every touch goes to the detector, and its result becomes this method's return value.
		return detect.onTouchEvent(me);
	}

	public boolean onDown(MotionEvent arg0) {
		Log.i("Gesture Occured ", "onDown");
		// Returning true claims the gesture, which GestureDetector needs before it will report the
		// later fling.
		return true;
	}

	/**
	 * Distance is in pixels and velocity in pixels per second, the units MotionEvent and
	 * GestureDetector use.
	 */
	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.i("Gesture Occured ", "onFling");
		try {
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();
			// The larger axis decides the direction. For example, diffX=150, diffY=40 and
			// velocityX=300 is horizontal, clears both limits, and is positive, so it counts as a
			// right swipe. Vertical flings are only logged.
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (Math.abs(diffX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffX > 0) {
						onSwipeRight();
						Log.i("Swap occurd", "Right");
					} else {
						onSwipeLeft();
						Log.i("Swap occurd", "LEFT");
					}
				}
			} else {
				if (Math.abs(diffY) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffY > 0) {
						Log.i("Swap occurd", "bottom");
					} else {
						Log.i("Swap occurd", "TOP");
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Always false, whatever was detected.
		return false;
	}

	public void onLongPress(MotionEvent arg0) {
		Log.i("Gesture Occured ", "onLongPress");

	}

	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		Log.i("Gesture Occured ", "onScroll");
		return false;
	}

	public void onShowPress(MotionEvent arg0) {
		Log.i("Gesture Occured ", "onShowPress");
	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		Log.i("Gesture Occured ", "onSingleTapUp");
		return false;
	}

	private void onSwipeRight() {
		// A right swipe opens the next item and a left swipe the previous one. An index outside
		// the list throws IndexOutOfBoundsException, which onFling catches and prints.
		int position = this.position + 1;
		Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
		// Reads the static list that NewsListActivity fills. Only the large image URL is sent, so
		// the new screen falls back to "mediaurl" only when that value is null.
		HashMap<String, String> DetailData = NewsListActivity.NewsList.get(position);
		intent.putExtra("description", DetailData.get(NewsListActivity.KEY_DESCRIPTION));
		intent.putExtra(NewsListActivity.KEY_IMGURL_L, DetailData.get(NewsListActivity.KEY_IMGURL_L));
		intent.putExtra("pubDate", DetailData.get(NewsListActivity.KEY_PUBDATE));
		intent.putExtra("title", DetailData.get(NewsListActivity.KEY_TITLE));
		intent.putExtra("Itemposition", position);
		startActivity(intent);

	}

	private void onSwipeLeft() {
		int position = this.position - 1;
		Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
		HashMap<String, String> DetailData = NewsListActivity.NewsList.get(position);
		intent.putExtra("description", DetailData.get(NewsListActivity.KEY_DESCRIPTION));
		intent.putExtra(NewsListActivity.KEY_IMGURL_L, DetailData.get(NewsListActivity.KEY_IMGURL_L));
		intent.putExtra("pubDate", DetailData.get(NewsListActivity.KEY_PUBDATE));
		intent.putExtra("title", DetailData.get(NewsListActivity.KEY_TITLE));
		intent.putExtra("Itemposition", position);
		startActivity(intent);

	}

}
