/*
 * Static, stateless helper that loads a bundled asset into a single String through a 4096-char
 * buffer.
 */
package haitao.numberpicker.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class FileUtils {

	/**
	 * Reads a whole asset file as UTF-8 text; on an IOException it logs the error and returns
	 * what was read so far.
	 */
	public static String readFileFromAssets(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
			int n;
			// read returns how many chars it actually filled, so only the first n are appended; -1
			// marks the end of the stream.
			while ((n = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e("FileUtils", e.toString());
		}
		return sb.toString();
	}
}
