// Backend stand-in: one request's parameters (query, form-encoded or multipart body; uploaded files kept in memory).
package com.brariro.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Params {
	/** An uploaded file part; {@link #stored} is the name it is served under at /<prefix>/resource/. */
	public static final class Upload {
		public final String field, fileName, stored;
		public final byte[] data;

		Upload(String field, String fileName, String stored, byte[] data) {
			this.field = field;
			this.fileName = fileName;
			this.stored = stored;
			this.data = data;
		}
	}

	private static int uploads;
	/** The path after the first segment, e.g. "task/findTADetail.do". */
	public final String path;
	public final Map<String, String> values = new LinkedHashMap<String, String>();
	public final List<Upload> files = new ArrayList<Upload>();

	Params(String path) {
		this.path = path;
	}

	public String get(String key) {
		return values.get(key);
	}

	public String get(String key, String fallback) {
		String v = values.get(key);
		return v == null || v.isEmpty() ? fallback : v;
	}

	public int getInt(String key, int fallback) {
		try {
			return Integer.parseInt(values.get(key).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	@Override
	public String toString() {
		return path + " " + values + (files.isEmpty() ? "" : " files=" + files.size());
	}

	static Params parse(StandInServer server, String path, String rawQuery, String type, byte[] body) {
		Params p = new Params(path);
		p.form(rawQuery);
		if (type != null && type.startsWith("multipart/")) {
			p.multipart(server, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), body);
		} else if (body.length > 0) {
			p.form(new String(body, StandardCharsets.UTF_8));
		}
		return p;
	}

	private void form(String encoded) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void multipart(StandInServer server, String boundary, byte[] body) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (fileName == null) {
				values.put(name, new String(data, StandardCharsets.UTF_8));
			} else {
				String stored = "upload" + (++uploads) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
				server.files.put(stored, data);
				files.add(new Upload(name, fileName, stored, data));
			}
			at = next;
		}
	}

	private static String attribute(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
