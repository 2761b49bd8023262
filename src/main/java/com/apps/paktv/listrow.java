/*
 * Data holder for one channel row in the lists. The constructor takes the id, type, title,
 * streaming URL, icon URL and channels list text, and passes each through its setter. getimgURL
 * and getchannelIcon read the same channel_Icon field, as do their setters. toString returns the
 * title, so list views that display toString show the channel name.
 */
package com.apps.paktv;

public class listrow {


	private int imageId;
	private String title;
	private String streamingURL;
	private String channel_Icon;
	private String channelsList;
	private String type;
	
	public listrow(int id, String t, String title, String url, String iconUrl, String channelsList){
		
		this.setImageId(id);
		this.setType(t);
		this.setTitle(title);
		this.setStreamingURL(url);
		this.setchannelIcon(iconUrl);
		this.setChannelsList(channelsList);
	}
	
	public String getimgURL() {
		return channel_Icon;
	}

	public void setimgURL(String imgURL) {
		// Shares channel_Icon with setchannelIcon. Whichever is called last wins.
		this.channel_Icon = imgURL;
	}
	
	public int getImageId() {
		return imageId;
	}
	
	public void setImageId(int id) {
		this.imageId = id;
	}
	
	public String getChannelsList() {
		return this.channelsList;
	}
	
	public void setChannelsList(String s) {
		this.channelsList = s;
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
	public void setStreamingURL(String streamingURL) {
		this.streamingURL = streamingURL;
	}
	
	
	public String getchannelIcon() {
		return channel_Icon;
	}

	public void setchannelIcon(String chanelIcon) {
		this.channel_Icon = chanelIcon;
	}

	@Override
	public String toString(){
		return title;
	}

	public String getType() {
		return type;
	}

	public void setType(String t) {
		this.type = t;
	}
	
}
