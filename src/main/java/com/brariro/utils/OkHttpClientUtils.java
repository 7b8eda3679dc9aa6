/*
 * Wraps one shared OkHttpClient and Gson for asynchronous requests. post builds a form body and
 * uploadFiles builds a multipart body; both go through enqueue. Its background callback reads the
 * body and parses it into the type that ResultCallback takes from its subclass's type argument. It
 * then hands the outcome to deliverError or deliverResponse, which post it to a Handler on the
 * main looper. Each callback therefore runs on the main thread once the request is done.
 */
package com.brariro.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.List;

/**
 * Asynchronous HTTP: form-encoded POSTs and multipart uploads. The reply body is parsed with Gson
 * into the callback's type argument; results reach the callback on the main thread.
 */
public class OkHttpClientUtils {
	private static OkHttpClientUtils instance;
	private final OkHttpClient client = new OkHttpClient();
	private final Gson gson = new Gson();

	public static synchronized OkHttpClientUtils getInstance() {
		if (instance == null) {
			instance = new OkHttpClientUtils();
		}
		return instance;
	}

	public static void post(String url, List<RequestParam> params, ResultCallback<?> callback) {
		// A null list stays null, which sends an empty form.
		post(url, params == null ? null : params.toArray(new RequestParam[params.size()]), callback);
	}

	public static void post(String url, RequestParam[] params, ResultCallback<?> callback) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			for (RequestParam param : params) {
				builder.add(param.key, param.value);
			}
		}
		getInstance().enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
	}

	public void uploadFile(String url, String fileKey, File file, RequestParam[] params, ResultCallback<?> callback, Object tag) {
		uploadFiles(url, new String[] { fileKey }, new File[] { file }, params, callback, tag);
	}

	/** Each file goes in a part named by the key at its index; the params go as text parts. */
	public void uploadFiles(String url, String[] fileKeys, File[] files, RequestParam[] params, ResultCallback<?> callback, Object tag) {
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		if (params != null) {
			for (RequestParam param : params) {
				builder.addFormDataPart(param.key, param.value);
			}
		}
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// The MIME type is guessed from the file name, so "photo.png" gives image/png; an
				// unknown extension falls back to application/octet-stream.
				String mime = URLConnection.guessContentTypeFromName(files[i].getName());
				MediaType type = MediaType.parse(mime == null ? "application/octet-stream" : mime);
				// fileKeys is read at each file's index, so it needs at least as many entries as
				// files.
				builder.addFormDataPart(fileKeys[i], files[i].getName(), RequestBody.create(type, files[i]));
			}
		}
		// Unlike post, this sets the caller's tag on the request.
		enqueue(new Request.Builder().url(url).tag(tag).post(builder.build()).build(), callback);
	}

	private void enqueue(final Request request, final ResultCallback<?> callback) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request failed, IOException e) {
				deliverError(callback, failed, e);
			}

			@Override
			public void onResponse(Response response) {
				String body;
				try {
					// The body is read here on OkHttp's worker thread; a read failure is reported
					// through onError with the original request.
					body = response.body().string();
				} catch (IOException e) {
					deliverError(callback, request, e);
					return;
				}
				Object bean = null;
				// A blank body skips parsing, and onResponse gets null. A callback typed String
				// gets the raw text. A body Gson cannot parse is logged and is also delivered as
				// null.
				if (body.trim().length() > 0) {
					try {
						bean = callback.type == String.class ? body : gson.fromJson(body, callback.type);
					} catch (RuntimeException e) {
						LogUtils.log("unparseable reply from " + request.urlString() + ": " + e);
					}
				}
				deliverResponse(callback, bean);
			}
		});
	}

	private static void deliverError(final ResultCallback<?> callback, final Request request, final Exception e) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	private static void deliverResponse(final ResultCallback<?> callback, final Object bean) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void run() {
				((ResultCallback) callback).onResponse(bean);
			}
		});
	}

	/** Reply handler; T, the subclass's type argument, is the bean the reply is parsed into. */
	public static abstract class ResultCallback<T> {
		/**
		 * getClass() returns the runtime subclass, so an anonymous new
		 * ResultCallback<GetContactsListStateBean>() resolves to GetContactsListStateBean when it
		 * is constructed.
		 */
		final Type type = findType(getClass());

		private static Type findType(Class<?> subclass) {
			// Walks up from the subclass until it finds a superclass written as ResultCallback<X>,
			// then returns X; a subclass that never gives a type argument gets Object.class.
			for (Class<?> c = subclass; c != ResultCallback.class; c = c.getSuperclass()) {
				Type superclass = c.getGenericSuperclass();
				if (superclass instanceof ParameterizedType
						&& ((ParameterizedType) superclass).getRawType() == ResultCallback.class) {
					return ((ParameterizedType) superclass).getActualTypeArguments()[0];
				}
			}
			return Object.class;
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
