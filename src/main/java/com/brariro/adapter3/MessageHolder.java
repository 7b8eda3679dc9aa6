package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseMessageHolder;
import com.brariro.base.ItemActionListener;
import com.brariro.bean.MessageInfoBean;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.database.SystemMessageStore;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageHolder extends BaseMessageHolder<MessageInfoBean> {
    public CircleImageView avatarImage;
    public TextView nameText;
    public TextView messageText;
    public TextView timeText;
    private TextView sexText;
    private TextView unreadText;
    private TextView deleteText;
    private TextView blacklistText;
    private UserInfoCache userCache = UserInfoCache.getInstance();

    public MessageHolder(View view) {
        super(view);
    }

    private void loadUserDetail(String userIDStr) {
        //网络请求
        String url = "http://203.0.113.10:8282/app/chat/getUserDetailById.do";
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userIDStr));

        OkHttpClientUtils.post(url, params, new UserDetailCallback2(this, userIDStr));
    }

    @Override
    public View getBadgeView() {
        return unreadText;
    }

    @Override
    protected View findViews(View view) {
        avatarImage = (CircleImageView) view.findViewById(R.id.avatar_image);
        nameText = (TextView) view.findViewById(R.id.name_text);
        messageText = (TextView) view.findViewById(R.id.message_text);
        timeText = (TextView) view.findViewById(R.id.time_text);
        sexText = (TextView) view.findViewById(R.id.message_sex);
        unreadText = (TextView) view.findViewById(R.id.message_unread_text);
        deleteText = (TextView) view.findViewById(R.id.message_delete_text);
        blacklistText = (TextView) view.findViewById(R.id.message_blacklist_text);
        return view;
    }

    @Override
    public void bindMessage(MessageInfoBean infoBean) {
        String userIDStr = infoBean.getUserId();
        if ("admin".equals(userIDStr)) {
            MessageUserInfoBean admin = new MessageUserInfoBean();
            admin.setName("官方账号");
            admin.setHeadPicture("oralhub_secretary_headpic");
        } else if ("system".equals(userIDStr)) {// 系统消息
            LogUtils.log("系统消息");
            MessageUserInfoBean system = new MessageUserInfoBean();
            system.setName("系统消息");
            system.setHeadPicture("oralhub_secretary_headpic");

            // 显示头像
            avatarImage.setImageResource(R.drawable.ic_system_news);
            // 显示用户昵称
            nameText.setText(system.name);
            // 隐藏性别
            sexText.setVisibility(View.GONE);
            // 显示消息内容
            messageText.setText(infoBean.getMessage(), TextView.BufferType.SPANNABLE);
            // 显示时间
            timeText.setText(PresenterFactory.formatTime(new Date(infoBean.getTime())));

            int currentUserId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
            int unReadCount = SystemMessageStore.getInstance().getUnreadCount(currentUserId + "");
            if (unReadCount > 0) {
                unreadText.setVisibility(View.VISIBLE);
                unreadText.setText(unReadCount + "");
            } else {
                unreadText.setVisibility(View.GONE);
            }
        } else {

            //加载头像和昵称
            MessageUserInfoBean infoBean1 = userCache.getUserInfo(userIDStr);
            if (infoBean1 == null) {
                loadUserDetail(userIDStr);
                infoBean1 = userCache.getUserInfo(userIDStr);
                LogUtils.log("从服务器获取后infoBean=" + infoBean1);
            }
            if (infoBean1 != null) {
                //      显示用户昵称
                nameText.setText(infoBean1.name);
                //      设置性别
                sexText.setVisibility(View.GONE);
                sexText.setText(PresenterFactory.getSexText(infoBean1.sex));


                //      显示头像
                if ("1".equals(infoBean1.getUserId())) {
                    String picturePath = "http://203.0.113.10:8282/app/resource/" + infoBean1.headPicture;
                    // 判断当前的网络图片路径是否已经被缓存
                    String isCached = ImageCacheUtils.getCachedPath(picturePath);
                    if (isCached == null) {
                        ImageLoader.getInstance().displayImage(picturePath, avatarImage);// 加载网络图片
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + isCached, avatarImage);// 加载本地图片,跟网络的图片的请求方式就是不同
                    }
                } else {
                    String picturePath = "http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(infoBean1.headPicture);
                    // 判断当前的网络图片路径是否已经被缓存
                    String isCached = ImageCacheUtils.getCachedPath(picturePath);
                    if (isCached == null) {
                        ImageLoader.getInstance().displayImage(picturePath, avatarImage);// 加载网络图片
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + isCached, avatarImage);// 加载本地图片,跟网络的图片的请求方式就是不同
                    }
                }
            }

            // 显示消息内容
            messageText.setText(infoBean.getMessage(), TextView.BufferType.SPANNABLE);
            // 显示时间
            timeText.setText(PresenterFactory.formatTime(new Date(infoBean.getTime())));
            String unReadCount = infoBean.getUnreadMsg();
            int i = Integer.parseInt(unReadCount);
            if (i > 0) {
                unreadText.setVisibility(View.VISIBLE);
                unreadText.setText(unReadCount);
            } else {
                unreadText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除会话和将某人加入到黑名单的点击事件
     */
    @Override
    public void bindActions(ItemActionListener actionListener, int position) {
        deleteText.setOnClickListener(new MessageDeleteClickListener(this, actionListener, position));
        blacklistText.setOnClickListener(new BlacklistClickListener2(this, actionListener, position));
    }
}
