/*
 * Collects path strings from an Rx stream into a File array, resolving each through the activity,
 * then uploads the whole array through the presenter when the stream completes.
 */
package com.brariro.activity;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;

/** 收集图片文件，完成后上传 */
class AlbumUploadSubscriber extends Subscriber<String> {
  private final ArrayList list;
  final AlbumActivity activity;
  private File[] files;
  private int index;

  AlbumUploadSubscriber(AlbumActivity activity, ArrayList list) {
    super();
    this.activity = activity;
    this.list = list;
  }

  public void onStart() {
    // The array is sized from list, so the stream is expected to emit at most list.size() paths.
    files = new File[list.size()];
    index = 0;
  }

  public void onCompleted() {
    activity.presenter.uploadPhotos(String.valueOf(activity.userId), activity.token, files);
  }

  public void onError(Throwable e) {
  }

  public void onNext(String path) {
    storeFile(path);
  }

  public void storeFile(String path) {
    // index is both the array slot and the position given to resolveImageFile; for example, the
    // third path gets index 2.
    files[index] = activity.resolveImageFile(path, index);
    index++;
  }
}
