package com.apps.paktv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows web images in image views: downloads off the main thread, keeps them in memory, and shows
 * the placeholder while one loads and when its download fails.
 */
public class ImageLoader {

	/**
	 * Shared by every loader and only ever added to, so each downloaded bitmap stays in memory.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at once; later ones wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The view may be recycled for another row before its download ends; the tag tells.
		imageView.setTag(url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The placeholder also stays when the download fails.
		imageView.setImageResource(R.drawable.placeholder);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed url is not cached, so the next display of it tries again.
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
					handler.post(new Runnable() {
						public void run() {
							// Runs on the main thread.
							if (url.equals(imageView.getTag()))
								imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	/**
	 * Returns null on an I/O error, or when the bytes do not decode as an image.
	 */
	private static Bitmap download(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
