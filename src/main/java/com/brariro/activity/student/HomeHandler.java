/*
 * Message handler of the student home activity. Each message first closes whichever of the apply,
 * contact and cancel progress popups is showing; the code then chooses a toast, a popup, a field
 * update or a view refresh. Codes 2048 and 4096 store the task and user carried in msg.obj, and
 * 4096 also binds the user to the views. Code 64 reads userInfo, so userInfo must be set by then,
 * for example by a 4096 message.
 */
package com.brariro.activity.student;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class HomeHandler extends Handler {

    final StudentHomeActivity activity;

    HomeHandler(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.applyProgressPopup.isShowing()) {
            activity.applyProgressPopup.dismiss();
        }
        if(activity.contactProgressPopup.isShowing()){
            activity.contactProgressPopup.dismiss();
        }
        if(activity.cancelProgressPopup.isShowing()){
            activity.cancelProgressPopup.dismiss();
        }
        switch (msg.what) {
            case 1:
                ToastUtils.showToast(activity,"网络连接不可用,请稍后再试");
                break;
            case 2:
                ToastUtils.showToast(activity,"系统繁忙,请稍后再试");
                break;
            case 4:
                activity.openApplySuccess();
                break;
            case 16:
                activity.showSingleButtonPopup();
                break;
            case 32:
                ToastUtils.showToast(activity,"报名已取消\n" +"好!");
                // Code 32 resets alreadyApplied and the button label together, so the apply state
                // and the label shown stay in step.
                activity.alreadyApplied = false;
                activity.applyButton.setText("我要报名");
                break;
            case 128:
                ToastUtils.showToast(activity,"添加成功");
                break;
            case 2048:
                activity.taskInfo = (TaskInfoBean)msg.obj;
                break;
            case 4096:
                // The user is stored before binding, so later messages such as 64 read the same
                // object.
                activity.userInfo = (UserInfoBean)msg.obj;
                activity.bindUserInfo(activity.userInfo);
                break;
            case 1024:
                // msg.obj must be a String user name; any other type fails the cast with
                // ClassCastException.
                String username = (String)msg.obj;
                try {
                    // The success toast shows only when the block-list call succeeds.
                    EMContactManager.getInstance().addUserToBlackList(username,false);
                    ToastUtils.showToast(activity, "拉黑成功");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity, "拉黑失败");
                }
                break;
            case 64:
                String url = "http://203.0.113.10:8282/app/resource/" + activity.userInfo.headPicture;
                String path = ImageCacheUtils.getCachedPath(url);
                if (path == null) {
                    ImageLoader.getInstance().displayImage(url, activity.circleAvatar,
                            ImageOptionsUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, activity.circleAvatar,
                            ImageOptionsUtils.getDisplayOptions());
                }
                activity.infoText.setText(activity.userInfo.address);
                break;
            case 8192:
                activity.showShareDialog();
                break;
            case 16384:
                activity.showChoiceCancelPopup();
                break;
            case 8:
            case 512:
            case 32768:
                String text = (String)msg.obj;
                ToastUtils.showToast(activity,text);
                break;
            // Unknown codes only close the progress popups.
            default:
                break;
        }
    }
}
