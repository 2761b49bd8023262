package com.apps.paktv;

import android.content.Context;

/**
 * The list adapters' name for ImageLoader.
 */
public class ImageLoadernew extends ImageLoader {

	public ImageLoadernew(Context context) {
		super(context);
	}
}
