/*
 * Maps each PhotoBean to its original path, so an Rx stream of photos becomes a stream of path
 * strings; call simply delegates to extractPath.
 */
package com.brariro.activity;

import com.brariro.bean.PhotoBean;

import rx.functions.Func1;

/** 取图片的原路径 */
class AlbumPathMapper implements Func1<PhotoBean, String> {
  final AlbumActivity activity;

  AlbumPathMapper(AlbumActivity activity) {
    this.activity = activity;
  }

  public String extractPath(PhotoBean bean) {
    return bean.getOriginalPath();
  }

  @Override
  public String call(PhotoBean bean) {
    return extractPath(bean);
  }
}
