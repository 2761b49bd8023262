/*
 * Holds one category: an image id, title, URL, icon string and a list of Channels, with plain
 * getters and setters. toString returns the title.
 */
package com.apps.paktv;

import java.util.List;

public class ChannelsCat {
	private int imageId;

	private String title;

	private String streamingURL;

	private String channel_Icon;

	/**
	 * The constructor stores the list reference as it was given, and getChannelsList returns that
	 * same reference, so a change made through either one is seen by both.
	 */
	private List<Channels> channels_list;

	public ChannelsCat(int imageId, String title, String URL,
			String channel_Icon, List<Channels> channels_list) {
		this.imageId = imageId;

		this.title = title;

		this.streamingURL = URL;

		this.channel_Icon = channel_Icon;

		this.channels_list = channels_list;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public List<Channels> getChannelsList() {
		return channels_list;
	}

	public void setChannelsList(List<Channels> channels_list) {
		this.channels_list = channels_list;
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
