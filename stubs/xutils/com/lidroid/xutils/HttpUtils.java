// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): downloads through OkHttp 2.7.5, answering on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpUtils {
	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final int PROGRESS_STEP = 64 * 1024;

	/** Writes the body of url to target (making its folder), reporting progress, then success or failure. */
	public void download(String url, final String target, final RequestCallBack<File> callback) {
		// Nothing is returned to cancel the download with, unlike xUtils, whose download returns
		// an HttpHandler.
		final Handler main = new Handler(Looper.getMainLooper());
		CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				fail(new HttpException(e.getMessage(), e));
			}

			@Override
			public void onResponse(Response response) {
				if (!response.isSuccessful()) {
					try {
						response.body().close();
					} catch (IOException ignored) {
						// the failure is reported below either way
					}
					fail(new HttpException(response.code() + " " + response.message(), null));
					return;
				}
				File file = new File(target);
				file.getAbsoluteFile().getParentFile().mkdirs();
				try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
					long total = response.body().contentLength();
					long current = 0;
					long reported = 0;
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
						current += n;
						if (current - reported >= PROGRESS_STEP) {
							loading(total, reported = current);
						}
					}
					if (current > reported) {
						loading(total, current);
					}
				} catch (IOException e) {
					fail(new HttpException(e.getMessage(), e));
					return;
				}
				main.post(() -> callback.onSuccess(new ResponseInfo<File>(file)));
			}

			private void loading(final long total, final long current) {
				main.post(() -> callback.onLoading(total, current, false));
			}

			private void fail(final HttpException e) {
				main.post(() -> callback.onFailure(e, e.getMessage()));
			}
		});
	}
}
