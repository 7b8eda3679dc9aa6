package com.brariro.utils;

import java.io.File;
import java.io.IOException;

/** File creation. */
public class FileUtils {
	/** Makes the folder and an empty file in it, if not there yet. */
	public static void createFile(String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		try {
			new File(folder, name).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
