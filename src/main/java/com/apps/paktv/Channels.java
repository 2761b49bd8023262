/*
 * A mutable holder for one channel's image id, title, URL and icon string. The constructor stores
 * its URL argument as streamingURL, and toString returns the title, so the object prints as its
 * name.
 */
package com.apps.paktv;

public class Channels {
	private int imageId;

	private String title;

	private String streamingURL;

	private String channel_Icon;

	public Channels(int imageId, String title, String URL,

	String channel_Icon) {
		this.imageId = imageId;

		this.title = title;

		this.streamingURL = URL;

		this.channel_Icon = channel_Icon;

		
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStreamingURL() {
		return streamingURL;
	}

	public void setStreamingURL(String URL) {
		this.streamingURL = URL;
	}

	public String getchannelIcon() {
		return channel_Icon;
	}

	public void setchannelIcon(String channel_Icon) {
		this.channel_Icon = channel_Icon;
	}

	@Override
	public String toString() {
		return title;
	}

}
