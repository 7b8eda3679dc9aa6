/*
 * Turns the server reply to a submitted article comment into an outcome. On success it finishes
 * the comment activity and saves a change flag. Otherwise it posts a what code to the activity's
 * handler after 150 ms: 1 on a network error, 2 on a null reply, 4 for code "-5", and 8 for any
 * other code.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class CommentResultCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {
  final WriteArticleCommentActivity activity;

  CommentResultCallback(WriteArticleCommentActivity activity) {
    this.activity = activity;
  }

  public void onError(Request request, Exception e) {
    e.printStackTrace();
    activity.handler.sendEmptyMessageDelayed(1, 150);
  }

  public void onResponse(GetOperationStateBean response) {
    handleResult(response);
  }

  public void handleResult(GetOperationStateBean response) {
    if (response == null) {
      activity.handler.sendEmptyMessageDelayed(2, 150);
    } else if ("1".equals(response.code)) {// 提交成功,关闭界面
      activity.finish();
      // 保存文章评论数据已变更的标志
      ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "article_comment_data_change_flag", true);
    } else if ("-5".equals(response.code)) {
      // what 4 matches WriteCommentHandler's case 4, which opens the login popup.
      activity.handler.sendEmptyMessageDelayed(4, 150);
    } else {
      // The server msg travels in obj; WriteCommentHandler's case 8 casts it to String and toasts
      // it.
      Message m = activity.handler.obtainMessage();
      m.what = 8;
      m.obj = response.msg;
      activity.handler.sendMessageDelayed(m, 150);
    }
  }
}
