/*
 * Queries device images through MediaStore on the shared thread pool, most recently modified
 * first. Results are posted to the main handler so callbacks run on the main thread. A photo list
 * holds either all images or one album's, matched by bucket display name. The album list is built
 * from one pass over all images. A null cursor still produces a callback, with an empty list.
 */
package com.brariro.database;

import android.database.Cursor;
import android.provider.MediaStore;

import com.brariro.activity.AlbumListCallback;
import com.brariro.activity.PhotoListCallback;
import com.brariro.bean.AlbumBean;
import com.brariro.bean.PhotoBean;
import com.brariro.threadpool.ThreadPoolManager;
import com.brariro.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取手机相册(MediaStore): 在线程池中查询, 结果回到主线程
 */
public class MediaLoader {
	/** 相册列表的第一项, 选中时显示全部图片 */
	private static final String ALL_PHOTOS = "所有图片";
	/**
	 * Column order matters: index 0 is the file path and index 1 the album name.
	 */
	private static final String[] PROJECTION = { MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

	public void loadAllPhotos(PhotoListCallback callback) {
		loadPhotos(null, null, callback);
	}

	public void loadChatPhotos(PhotoListCallback callback) {
		loadPhotos(null, null, callback);
	}

	public void loadAlbumPhotos(String albumName, PhotoListCallback callback) {
		loadPhotos(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?", new String[] { albumName }, callback);
	}

	/** 按相册分组, 封面为相册里最新的图片 */
	public void loadAlbums(final AlbumListCallback callback) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final ArrayList<AlbumBean> albums = new ArrayList<AlbumBean>();
				Map<String, String> covers = new LinkedHashMap<String, String>();
				Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
				String newest = null;
				int total = 0;
				// Rows arrive newest first, so the first path seen for each album becomes its
				// cover and the very first row is the overall newest image.
				Cursor cursor = query(null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						String name = cursor.getString(1);
						if (newest == null) {
							newest = path;
						}
						total++;
						// LinkedHashMap keeps albums in the order their newest image appears, so
						// albums with recent images come first.
						if (!covers.containsKey(name)) {
							covers.put(name, path);
							counts.put(name, 0);
						}
						// The count starts at 0 the first time an album is seen and gains one per
						// row; three images in "Camera" give 3.
						counts.put(name, counts.get(name) + 1);
					}
					cursor.close();
				}
				// The all-photos entry leads the list and is checked. With no images its cover is
				// null and its total is 0.
				AlbumBean all = new AlbumBean(ALL_PHOTOS, newest, total);
				all.setChecked(true);
				albums.add(all);
				for (Map.Entry<String, String> entry : covers.entrySet()) {
					albums.add(new AlbumBean(entry.getKey(), entry.getValue(), counts.get(entry.getKey())));
				}
				// The lists are handed over only through this post, so callbacks never run on the
				// pool thread.
				AndroidUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						callback.onAlbumListLoaded(albums);
					}
				});
			}
		});
	}

	private void loadPhotos(final String selection, final String[] args, final PhotoListCallback callback) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
				Cursor cursor = query(selection, args);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						photos.add(new PhotoBean(cursor.getString(0)));
					}
					cursor.close();
				}
				AndroidUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						callback.onPhotoListLoaded(photos);
					}
				});
			}
		});
	}

	/** 最新的图片在前 */
	private Cursor query(String selection, String[] args) {
		return AndroidUtils.getAppContext().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
	}
}
