package com.brariro.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brariro.utils.AndroidUtils;

import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The phone's photo store for the picker tests: PNG files on disk, listed by a MediaStore provider. */
public final class PhotoFixture extends ContentProvider {
	static final List<String> paths = new ArrayList<String>();

	/** Writes count pictures (400x300, a colour each) and registers them as the device's photos, newest first. */
	public static List<String> install(int count) throws IOException {
		paths.clear();
		File dir = new File(AndroidUtils.getAppContext().getCacheDir(), "DCIM");
		dir.mkdirs();
		for (int i = 0; i < count; i++) {
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 400; x++) {
				for (int y = 0; y < 300; y++) {
					image.setRGB(x, y, 0x204080 + i * 0x100810);
				}
			}
			File file = new File(dir, "IMG_" + i + ".png");
			ImageIO.write(image, "png", file);
			paths.add(file.getAbsolutePath());
		}
		PhotoFixture provider = new PhotoFixture();
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		provider.attachInfo(AndroidUtils.getAppContext(), info);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
		return paths;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String path : paths) {
			cursor.addRow(new Object[] { path, "Camera" });
		}
		return cursor;
	}

	/** The media scanner's answer for a file: Uri handed to another app (a camera's output, for targetSdk below 30). */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
