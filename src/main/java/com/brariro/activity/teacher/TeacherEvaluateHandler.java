/*
 * Shows the teacher evaluation list result. Codes 1, 8 and 2 give toasts. Code 4 carries the
 * parsed list: its per-rank counts relabel the three tabs, then its comments are stored in the
 * field for the active tab and displayed.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.brariro.net.GetTeacherEvaluateListStateBean;
import com.brariro.utils.ToastUtils;

import java.util.List;

class TeacherEvaluateHandler extends Handler {
  final TeacherEvaluateActivity activity;

  TeacherEvaluateHandler(TeacherEvaluateActivity teacherEvaluateActivity) {
    activity = teacherEvaluateActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
      case 8:
        ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
        break;
      case 2:
        ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
        break;
      case 4: //获取老师评价列表成功
        GetTeacherEvaluateListStateBean result = (GetTeacherEvaluateListStateBean) msg.obj;
        List<GetTeacherEvaluateListStateBean.EvaluateCountAndRank> countList = result.countList;
        // Ranks other than 1 to 3 are skipped. A non-numeric rank makes Integer.parseInt throw,
        // and a null countList throws when iterated.
        for (GetTeacherEvaluateListStateBean.EvaluateCountAndRank countAndRank : countList) {
          // Rank 3 labels allTab as good reviews, rank 2 labels goodTab as medium and rank 1
          // labels badTab as bad; for example rank "2" with count 5 shows 中评(5).
          if (3 == Integer.parseInt(countAndRank.rank)) {//tab显示为好评+个数
            activity.allTab.setText("好评" + "(" + countAndRank.count + ")");
          } else if (2 == Integer.parseInt(countAndRank.rank)) { //tab显示为中评+个数
            activity.goodTab.setText("中评" + "(" + countAndRank.count + ")");
          } else if (1 == Integer.parseInt(countAndRank.rank)) {//tab显示为差评+个数
            activity.badTab.setText("差评" + "(" + countAndRank.count + ")");
          }
        }
        // The single commentNaichaList goes to whichever tab is active when the message arrives. A
        // tabIndex outside 1 to 3 stores and shows nothing.
        switch (activity.tabIndex) {
          case 1:
            activity.badComments = result.commentNaichaList;
            activity.showBadComments();
            break;
          case 2:
            activity.goodComments = result.commentNaichaList;
            activity.showGoodComments();
            break;
          case 3:
            activity.allComments = result.commentNaichaList;
            activity.showAllComments();
            break;
        }
        break;
    }
  }
}
