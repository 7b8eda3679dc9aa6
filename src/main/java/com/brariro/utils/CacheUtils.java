/*
 * Measures and clears the app's internal cache directory, plus its external cache directory when
 * external storage is mounted, and formats the total size as a readable string. getDirectorySize
 * and deleteDirectory both walk the tree recursively.
 */
package com.brariro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	// 获取目录文件大小

    public static long getDirectorySize(File dir) {
        long dirSize = 0;
        try {
            // listFiles returns null for a path that is not a readable directory. The resulting
            // NullPointerException is caught, so the method returns whatever was summed so far,
            // which is 0 for such a path.
            File[] files = dir.listFiles();
            for(int i=0;i<files.length;i++){
                if(files[i].isDirectory()){
                    dirSize += getDirectorySize(files[i]);
                }else{
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    public static String formatFileSize(double fileS) {// 转换文件大小
        String fileSizeString = "";
        // Divides by 1024 at each step and stops at the first unit where the value drops below 1,
        // then multiplies back by 1024 to show it in the previous unit with two decimals. For
        // example, 1536 bytes is below 1 at the MB step, so it becomes "1.50KB", and anything
        // under 1024 bytes is "0K".
        fileS =  fileS/ 1024;
        if(fileS<1){
            fileSizeString = "0K";
        }else{
            fileS = fileS/1024;
            if(fileS<1){
                BigDecimal fileSizeLong = new BigDecimal(Double.toString(fileS * 1024));
                fileSizeString = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            }else{
                fileS = fileS/1024;
                if(fileS<1){
                    BigDecimal fileSizeLong = new BigDecimal(Double.toString(fileS * 1024));
                    fileSizeString = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                }else{
                    fileS = fileS/1024;
                    if(fileS<1){
                        BigDecimal fileSizeLong = new BigDecimal(Double.toString(fileS * 1024));
                        fileSizeString = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    }else {
                        // Values of 1024 GB or more are shown in TB with no larger unit.
                        BigDecimal fileSizeLong = new BigDecimal(fileS);
                        fileSizeString = fileSizeLong.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    public static String getTotalCacheSize (Context context){
        long cacheSize = getDirectorySize(context.getCacheDir());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            cacheSize = cacheSize + getDirectorySize(context.getExternalCacheDir());
        }
        return formatFileSize(cacheSize);
    }

    public static void clearCache(Context context){
        deleteDirectory(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的所有文件
            for (int i=0; i<children.length; i++) {
                // Deletes children depth-first because File.delete fails on a non-empty directory,
                // and the first failure stops the walk, leaving the remaining entries in place.
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory itself is removed too, so each cache directory is deleted along with its
        // contents.
        return dir != null && dir.delete();
    }
}
