/*
 * Downloads a named voice recording into the voice folder under the storage path and emits the
 * file through FileDownloadCallback. A name that resolves outside that folder, or a path that
 * cannot be resolved, ends the stream with an IOException before any request is made.
 */
package com.brariro.activity.teacher;

import com.lidroid.xutils.HttpUtils;
import com.brariro.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * rxJava 下载录音文件
 */
class TeacherHomeDownloadSubscribe implements Observable.OnSubscribe<File> {
  final TeacherHomeActivity activity;
  private final String fileName;

  TeacherHomeDownloadSubscribe(TeacherHomeActivity teacherHomeActivity, String fileName) {
    activity = teacherHomeActivity;
    this.fileName = fileName;
  }

  @Override
  public void call(final Subscriber<? super File> subscriber) {
    String voiceDir = StorageUtils.getStoragePath() + "voice/";
    try {
      // Canonical paths resolve ".." segments and links, so a name like "../x" fails this check.
      if (!isInsideDir(new File(voiceDir), new File(voiceDir + fileName))) {
        subscriber.onError(new IOException("Invalid voice file name: " + fileName));
        return;
      }
    } catch (IOException e) {
      subscriber.onError(e);
      return;
    }
    HttpUtils httpUtils = new HttpUtils();
    // The same fileName forms the tail of the remote address and the local target path.
    httpUtils.download("http://203.0.113.10:8282/app/resource/" + fileName,
            voiceDir + fileName,
            new FileDownloadCallback(this, subscriber));
  }

  private static boolean isInsideDir(File dir, File file) throws IOException {
    String dirPath = dir.getCanonicalPath();
    // The trailing separator stops a sibling folder such as voice2 from matching the prefix voice.
    if (!dirPath.endsWith(File.separator)) {
      dirPath = dirPath + File.separator;
    }
    return file.getCanonicalPath().startsWith(dirPath);
  }
}
