/*
 * Lists the stored system messages for the current user and opens a screen chosen by each
 * message's type and the stored userType. The list is rebuilt from SystemMessageStore in onResume
 * and on pull-to-refresh. Each stored string is parsed with Gson into SystemMessageInfoBean, and
 * messages and the adapter are replaced together. A tap swaps the stored entry for a copy whose
 * fifth constructor value is 0, and then navigates.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brariro.R;
import com.brariro.activity.student.StudentChoseTeacherDetailActivity;
import com.brariro.activity.student.StudentReleaseTaskListActivity;
import com.brariro.adapter.SystemMessageAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.SystemMessageInfoBean;
import com.brariro.database.SystemMessageStore;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表界面，点击条目时根据消息类型与用户类型进入对应界面
 */
public class SystemMessageDetialActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener {
	private Button titleRightButton;
	private ImageView backIcon;
	private Button titleLeftButton;
	private ImageView titleRightIcon;
	private TextView titleText;

	SwipeRefreshLayout refreshLayout;
	private ListView messageList;

	/**
	 * 本设备的用户id
	 */
	private int userId;
	/**
	 * SystemMessageHandler holds this activity. It gets what 0 from onRefresh.
	 */
	@SuppressLint("HandlerLeak")
	private Handler refreshHandler =new SystemMessageHandler(this);
	/**
	 * 用于显示系统消息的列表的适配器
	 */
	private SystemMessageAdapter messageAdapter;
	/**
	 * 系统消息列表数据源
	 */
	private ArrayList<SystemMessageInfoBean> messages;

	/**
	 * Builds one bean per stored string, in the same order. A malformed string makes Gson throw.
	 */
	private ArrayList<SystemMessageInfoBean> parseMessages(List<String> messagesStr) {
		ArrayList<SystemMessageInfoBean> parsedMessage=new ArrayList<SystemMessageInfoBean>();
		Gson gson=new Gson();
		for(String str:messagesStr){
			parsedMessage.add(gson.fromJson(str, SystemMessageInfoBean.class));
		}
		return parsedMessage;
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_system_message_detail);
		titleView=findViewById(R.id.common_title);
		titleRightButton=(Button)findViewById(R.id.common_title_right_tv);
		backIcon=(ImageView)findViewById(R.id.common_title_back_iv);
		titleLeftButton=(Button)findViewById(R.id.common_title_left_tv);
		titleRightIcon=(ImageView)findViewById(R.id.common_title_right_iv);
		titleText=(TextView)findViewById(R.id.common_title_content_tv);
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.system_message_swip);
		messageList=(ListView)findViewById(R.id.system_message_list);
		return titleView;
	}

	@Override
	protected void initData() {
		titleRightButton.setVisibility(View.GONE);
		titleLeftButton.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		titleText.setText("系统消息");
		refreshLayout.setColorSchemeResources(R.color.pull_down_refresh_bg);
		messageList.setCacheColorHint(0);
		messageList.setSelector(new ColorDrawable(0));
		messageList.setDividerHeight(AndroidUtils.dipToPx(0f));
		// The user id is read once and, as a string, is the key for every store lookup.
		userId=ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		messageList.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Messages are reloaded from the store, then refreshHandler gets message 0 after 150 ms.
		messages=parseMessages(SystemMessageStore.getInstance().getMessages(String.valueOf(userId)));
		messageAdapter=new SystemMessageAdapter(messages);
		messageList.setAdapter(messageAdapter);
		refreshHandler.sendEmptyMessageDelayed(0,150);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_title_back_iv:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the messages list that the current adapter was built from.
		SystemMessageInfoBean clickItem=messages.get(position);
		SystemMessageInfoBean clickItemTmp=new SystemMessageInfoBean(clickItem.getName(),
				clickItem.getTaskId(), 
				clickItem.getUserId(), 
				clickItem.getTime(), 
				0, 
				clickItem.getMsg(), 
				clickItem.getType());
		//用标记置为0的副本替换已保存的原消息
		String thisClickItemOriJson=JsonUtils.toJson(clickItem);
		String thisClickItemTmpJson = JsonUtils.toJson(clickItemTmp);
		
		// The stored entry is found through the original bean serialized by JsonUtils and is
		// replaced by the copy's JSON. The list on screen is only rebuilt on the next resume or
		// refresh.
		SystemMessageStore.getInstance().replaceMessage(thisClickItemOriJson,thisClickItemTmpJson);
		
		String type= clickItem.getType();
		String taskId = clickItem.getTaskId();
		String userType=ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		LogUtils.log("点击的条目当前Type="+type);
		Bundle bundle;
		// The branch depends on both values. Type 2 with userType 0 and type 1 with userType 1
		// open task screens, passing taskIdStr and a flag. Types 5 or 6 open chat for any user
		// type. Types 4 or 8 with userType 1 open the task list. Type 7 with userType 1, or type 3
		// with userType 0, opens the wallet. Any other pair only updates the store.
		if("2".equals(type)&&"0".equals(userType)){
			bundle=new Bundle();
			bundle.putBoolean("system_message_click_flag", true);
			bundle.putString("taskIdStr", taskId);
			IntentUtils.startActivity(this, TaskFinishActivity.class,bundle);
			LogUtils.log("进入任务已完成界面---taskId="+taskId);
		}else if("1".equals(type)&&"1".equals(userType)){
			bundle=new Bundle();
			bundle.putBoolean("system_message_click_flag", true);
			bundle.putString("taskIdStr", taskId);
			IntentUtils.startActivity(this, StudentChoseTeacherDetailActivity.class,bundle);
			LogUtils.log("进入选标界面---taskId="+taskId);
		}else if("5".equals(type)||"6".equals(type)){
			//进入聊天界面
			String approveUserId = clickItem.getUserId();
			// The chat screen gets whatever UserInfoCache returns for the message's user id, as a
			// serializable extra, with chatType 1.
			MessageUserInfoBean approveUser = UserInfoCache.getInstance().getUserInfo(approveUserId);
			bundle = new Bundle();
			bundle.putInt("chatType",1);
			bundle.putSerializable("message_user_info_bundle", approveUser);
			IntentUtils.startActivity(this, ChatActivity.class,bundle);
			LogUtils.log("进入聊天界面---userId="+approveUserId);
		}else if(("4".equals(type)||"8".equals(type))&&"1".equals(userType)){
			//进入任务列表界面
			IntentUtils.startActivity(this, StudentReleaseTaskListActivity.class);
		}else if("7".equals(type)&&"1".equals(userType)){
			//进入钱包界面
			IntentUtils.startActivity(this, WalletActivity.class);
		}else if("3".equals(type)&&"0".equals(userType)){
			//进入钱包界面
			IntentUtils.startActivity(this, WalletActivity.class);
		}
	}

	@Override
	protected void onResume() {
		// Reloaded on every resume, so entries changed by a tap appear after returning from the
		// opened screen.
		messages=parseMessages(SystemMessageStore.getInstance().getMessages(String.valueOf(userId)));
		messageAdapter=new SystemMessageAdapter(messages);
		messageList.setAdapter(messageAdapter);
		super.onResume();
	}
}
