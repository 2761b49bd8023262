/*
 * Stores text files in the app's private internal storage, naming each file after the last path
 * segment of a URL. WriteFiles overwrites a file. Write_favorite_Files reads the existing content
 * through ReadFile and writes it back with new text appended. SaveFavoriteNews builds an escaped
 * <item> fragment and appends it to the favorites file. Read_favorites_File wraps all stored
 * fragments in <root> so they parse as one XML document.
 */
package com.apps.paktv;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class WriteTempFiles {

	Context myAppContext;

	public WriteTempFiles(Context TempContext) {
		myAppContext = TempContext;
	}

	/**
	 * * Write File into Internal/App Specific Context Storage on Android Device
	 * * @param url name the storage file is derived from
	 * * @param XML contents to write
	 */

	public void WriteFiles(String url, String XML) {

		// An empty url writes nothing and fails silently.
		if (!url.contentEquals("")) {

			try {
				Log.i("Temp XML file going to write on App context Storage",
						"Write Start");
				FileOutputStream fos;
				// MODE_PRIVATE replaces any earlier content of the file.
				fos = myAppContext.openFileOutput(FileNameMaker(url),
						Context.MODE_PRIVATE);

				try {
					fos.write(XML.getBytes());
				} finally {
					// The stream is closed even if the write throws.
					fos.close();
				}
				Log.i("Temp XML file going to write on App context Storage",
						"Write End");

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Appends by reading the whole file, then rewriting old plus new text. A missing file reads as
	 * "", so the first call creates it.
	 */
	public void Write_favorite_Files(String url, String XML) {

		if (!url.contentEquals("")) {
			/************* Read Save Favorite News ********/
			 	String  SavedFilesContents = ReadFile(url);
			 	StringBuilder XMLstring = new StringBuilder();
			 	XMLstring.append(SavedFilesContents);
			 	XMLstring.append(XML);
			try {
				Log.i("Temp XML file going to write on App context Storage",
						"Write Start");
				FileOutputStream fos;
				fos = myAppContext.openFileOutput(FileNameMaker(url),
						Context.MODE_PRIVATE);

				try {
					fos.write(XMLstring.toString().getBytes());
				} finally {
					fos.close();
				}
				Log.i("Temp XML file going to write on App context Storage",
						"Write End");

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns "" when the file is absent. Otherwise the content is wrapped in <root>, because
	 * several appended <item> fragments have no single root element.
	 */
	public String Read_favorites_File(String Url) {

		String slurpResult = "";

		try {

			// The existence check means a missing file returns "" instead of reaching the
			// FileNotFoundException path.
			File FavFile = myAppContext.getFileStreamPath(FileNameMaker(Url));
			if (FavFile.exists()) {

				Log.i("Context Storage File Reading", "Read start");

				InputStream is;
				is = myAppContext.openFileInput(FileNameMaker(Url));
				Log.i("Context Storage File Reading", "read Complete");

                slurpResult = "<root>" + slurp(is, 64) + "</root>";
				Log.i("Context Storage File Reading",
						"Dispatch for XML parsing from Temp writer");

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return slurpResult;
	}

	public String ReadFile(String Url) {

        String slurpResult = "";

        try {

            File FavFile = myAppContext.getFileStreamPath(FileNameMaker(Url));
            if (FavFile.exists()) {

                Log.i("Context Storage File Reading", "Read start");

                InputStream is;
                is = myAppContext.openFileInput(FileNameMaker(Url));
                Log.i("Context Storage File Reading", "read Complete");

                slurpResult = slurp(is, 64);

                Log.i("Context Storage File Reading",
                        "Read cached Copy Complete Return Cached Contents"
                                + slurpResult);

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
       return slurpResult;
    }

	private String FileNameMaker(String url) {

		String Name = "";
		String extention = ".txt";

		if (!url.contentEquals("")) {

			Name += url.substring(url.lastIndexOf('/') + 1,
					url.lastIndexOf('.'));
			Name += extention;
		}

		return Name;
	}

	/**
	 * Decodes the stream as UTF-8 in chunks of bufferSize chars until read returns -1, then closes
	 * the reader. I/O errors are swallowed, so the text read so far is returned.
	 */
	public String slurp(final InputStream is, final int bufferSize) {
		final char[] buffer = new char[bufferSize];
		final StringBuilder out = new StringBuilder();
		try {
			final Reader in = new InputStreamReader(is, "UTF-8");
			try {
				for (;;) {
					int rsz = in.read(buffer, 0, buffer.length);
					if (rsz < 0)
						break;
					out.append(buffer, 0, rsz);
				}
			} finally {
				in.close();
			}
		} catch (UnsupportedEncodingException ex) {
		} catch (IOException ex) {
		}
		return out.toString();
	}

	public void SaveFavoriteColumn(String Author, String date, String title,
			String Detail) {

		StringBuilder SaveNewsVar = new StringBuilder();
		SaveNewsVar.append("<item>");
		SaveNewsVar.append("<author>");
		SaveNewsVar.append(Author);
		SaveNewsVar.append("</author>");
		SaveNewsVar.append("<date>");
		SaveNewsVar.append(date);
		SaveNewsVar.append("</date>");
		SaveNewsVar.append("<title>");
		SaveNewsVar.append(title);
		SaveNewsVar.append("</title>");
		SaveNewsVar.append("<detail>");
		SaveNewsVar.append(Detail);
		SaveNewsVar.append("</detail>");
		SaveNewsVar.append("</item>");

	}

	/**
	 * htmlEncode escapes each value, then the <item> is appended to the favorites file.
	 */
	public void SaveFavoriteNews(String date, String title, String Detail) {

		StringBuilder SaveNewsVar = new StringBuilder();
		SaveNewsVar.append("<item>");
		SaveNewsVar.append("<date>");
		SaveNewsVar.append(TextUtils.htmlEncode(date));
		SaveNewsVar.append("</date>");
		SaveNewsVar.append("<title>");
		SaveNewsVar.append(TextUtils.htmlEncode(title));
		SaveNewsVar.append("</title>");
		SaveNewsVar.append("<detail>");
		SaveNewsVar.append(TextUtils.htmlEncode(Detail));
		SaveNewsVar.append("</detail>");
		SaveNewsVar.append("</item>");
		// The values are escaped, so markup characters in them stay text in the stored XML.
		Write_favorite_Files("favoriteNews.xml", SaveNewsVar.toString());
	}

}
