package com.apps.paktv;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Downloads a news feed and reads it through the DOM.
 */
public class XMLParser {

	Context context;

	public XMLParser(Context context) {
		this.context = context;
	}

	/**
	 * The text at url, or null when the download fails.
	 */
	public String getXmlFromUrl(String url) {
		try {
			// Shares JsonParser's reader, so an error status also gives null here.
			return JsonParser.read((HttpURLConnection) new URL(url).openConnection());
		} catch (IOException e) {
			Log.e("XMLParser", "download failed: " + url, e);
			return null;
		}
	}

	/**
	 * The document of xml, or an empty document when it does not parse.
	 */
	public Document getDomElement(String xml) {
		DocumentBuilder builder;
		try {
			// A missing parser is a setup error, so it throws instead of returning a document.
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		try {
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (SAXException | IOException e) {
			Log.e("XMLParser", "feed does not parse", e);
			// An empty document has no elements, so lookups on it find nothing.
			return builder.newDocument();
		}
	}

	/**
	 * The text of the item's first element named str, or "" when it has none.
	 */
	public String getValue(Element item, String str) {
		NodeList nodes = item.getElementsByTagName(str);
		// Only the first match counts, and it may sit at any depth under item.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
