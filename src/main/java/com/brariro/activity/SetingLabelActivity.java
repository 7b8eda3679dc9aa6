/*
 * Lets the user pick interest labels, fetched from the server, and save them back. initData reads
 * the user id and token from ConfigPrefs and the current labels from the intent extra "label",
 * then starts loadLabels. LabelsCallback holds this activity and can call addLabelButtons, which
 * lays the buttons out three per row. It pre-selects those found in the dash-joined string.
 * labelButtons and labelSelected run in parallel by index. Taps toggle entries, and Save joins the
 * selected texts with "-" and posts them through saveLabels.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetingLabelActivity extends BaseActivity implements View.OnClickListener {

	private Button titleRightButton;
	private ImageView backIcon;
	private Button titleLeftButton;
	private ImageView titleRightIcon;
	private TextView titleText;
	private Button saveButton;
	private LinearLayout labelContainer;

	/**
	 * 用户id
	 */
	private int userId;
	/**
	 * 保存提示框
	 */
	TextPopup saveDialog;
	/**
	 * 标签选项
	 */
	SingleButtonPopup labelOptionsDialog;
	/**
	 * 用户登录令牌
	 */
	private String token;
	/**
	 * 已经选中的标签
	 */
	private String selectedLabels;
	/**
	 * 标签选择按钮
	 */
	private Button[] labelButtons;
	/**
	 * 表示某个标签是否处于选中状态，如果处于选中状态，则标记为true
	 */
	private boolean[] labelSelected = new boolean[0];
	/**
	 * SetingLabelHandler is built with this activity. Nothing in this class sends it messages.
	 */
	@SuppressLint("HandlerLeak")
	Handler labelHandler =new SetingLabelHandler(this);

	/**
	 * 标签选项弹窗的点击事件处理
	 */
	private View.OnClickListener labelClickListener =new SetingLabelClickListener(this);

	/**
	 * 切换标签的选中状态
	 * @param v 被点击的按钮view
	 */
	private void toggleLabel(View v) {
		// Finds the tapped button by reference. It flips the matching labelSelected flag and
		// restyles the button: white on the selected background, or black on the default one.
		for (int i = 0; i < labelButtons.length; i++) {
			if (v == labelButtons[i]) {
				labelSelected[i] = !labelSelected[i];
				if (labelSelected[i]) {
					labelButtons[i].setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
					labelButtons[i].setBackgroundResource(R.drawable.general_btn_bg_selected);
				} else {
					labelButtons[i].setTextColor(AndroidUtils.getResources2().getColor(R.color.black));
					labelButtons[i].setBackgroundResource(R.drawable.general_btn_bg_default);
				}
				break;
			} 
		}
	}

	/**
	 * 将字符串数组的数据展示到按钮上
	 * @param labels string数组包含需要展示到按钮的内容
	 */
	final void addLabelButtons(String[] labels) {
		// Both arrays are replaced, so their length always equals labels.length after this call.
		labelButtons=new Button[labels.length];
		labelSelected=new boolean[labels.length];
		// The row count rounds up. For example, 7 labels gives 7/3+1 = 3 rows and 6 labels gives
		// 2, while an empty array builds no rows.
		int row=(labels.length%3==0)?(labels.length/3):(labels.length/3+1);
		for(int i=0;i<row;i++){
			LinearLayout llRow=new LinearLayout(AndroidUtils.getAppContext());
			llRow.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams rowLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rowLayoutParams.setMargins(AndroidUtils.dipToPx(11.27f), AndroidUtils.dipToPx(11.27f), AndroidUtils.dipToPx(11.27f), AndroidUtils.dipToPx(11.27f));
			llRow.setLayoutParams(rowLayoutParams);
			for(int j=0;j<3;j++){
				Button labelButton=new Button(AndroidUtils.getAppContext());
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
				layoutParams.setMargins(AndroidUtils.dipToPx(11.27f), 0, AndroidUtils.dipToPx(11.27f), 0);
				// The index i*3+j never passes the last label, because the check below breaks out
				// of the inner loop right after that label is placed.
				labelButton.setText(labels[i*3+j]);
				labelButton.setTextSize(15);
				//检查是否要在刚进入界面的时候就显示选中效果
				if (isLabelSelected(labels[i*3+j])) {
					labelButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
					labelButton.setBackgroundResource(R.drawable.general_btn_bg_selected);
					labelSelected[i*3+j]=true;
				}else {
					labelButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.black));
					labelButton.setBackgroundResource(R.drawable.general_btn_bg_default);
					labelSelected[i*3+j]=false;
				}
				labelButton.setLayoutParams(layoutParams);
				labelButton.setOnClickListener(this);
				labelButtons[i*3+j]=labelButton;
				llRow.addView(labelButton);
				//当到达最后一个元素后根据需要加入空白
				if(i*3+j+1==labels.length){
					int space=(3-labels.length%3)%3;
					for(int k=0;k<space;k++){
						Button blank=new Button(AndroidUtils.getAppContext());
						blank.setLayoutParams(layoutParams);
						blank.setVisibility(View.INVISIBLE);
						llRow.addView(blank);
					}
					break;
				}
			}
			labelContainer.addView(llRow);
		}
	}
	/**
	 * 检查某个标签是否已经被选中，如果选中返回true
	 * @return 如果标签在选中标签列表,则返回true
	 */
	private boolean isLabelSelected(String labelName) {
		// An empty or null selectedLabels means nothing is pre-selected. Otherwise the name must
		// match one dash-separated piece exactly.
		if(!TextUtils.isEmpty(selectedLabels)){
			String[] selectedLabelsSplit=selectedLabels.split("-");
			for(String str:selectedLabelsSplit){
				if(labelName.equals(str)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 保存标签到服务器上
	 * @param labels 要上传服务器更新的标签
	 */
	private void saveLabels(String labels) {
		// The popup appears before the POST is sent. userIdStr, token and labels go as form
		// parameters, and SetingLabelUpdateCallback holds this activity.
		saveDialog.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr",String.valueOf(userId)));
		params.add(new RequestParam("token",token));
		LogUtils.log("labels="+labels);
		params.add(new RequestParam("labels", labels));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/setup/updateLabels.do",params, new SetingLabelUpdateCallback(this));
	}

	/**
	 * 从服务器上获取兴趣爱好标签
	 */
	private void loadLabels() {
		// The label list request carries no parameters. Its reply goes to LabelsCallback.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/versions/getLabels.do",(RequestParam[]) null, new LabelsCallback(this));
	}

	final void showLabelOptions() {
		// A new popup is built on every call, with labelClickListener, which holds this activity.
		labelOptionsDialog=new SingleButtonPopup(this,labelClickListener);
		labelOptionsDialog.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
	}

	/**
	 * 计算选中标签按钮的数量
	 * @return 选中的数量
	 */
	private int countSelectedLabels() {
		// This is 0 until addLabelButtons has run, because labelSelected starts as an empty array.
		int i=0;
		for(int j=0;j<labelSelected.length;j++){
			if(labelSelected[j]){
				i++;
			}
		}
		return i;
	}

	private int getLastSelectedIndex() {
		// Returns the highest selected index, or -1 when none is selected. onClick uses it to
		// leave the dash off the last piece.
		int index=-1;
		for(int i=0;i<labelSelected.length;i++){
			if(labelSelected[i]){
				index=i;
			}
		}
		return index;
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_seting_label);
		titleView=findViewById(R.id.common_title);
		titleRightButton=(Button)findViewById(R.id.common_title_right_tv);
		backIcon=(ImageView)findViewById(R.id.common_title_back_iv);
		titleLeftButton=(Button)findViewById(R.id.common_title_left_tv);
		titleRightIcon=(ImageView)findViewById(R.id.common_title_right_iv);
		titleText=(TextView)findViewById(R.id.common_title_content_tv);
		labelContainer=(LinearLayout)findViewById(R.id.seting_label_container_ll);
		saveButton=(Button)findViewById(R.id.common_title_right_button);
		return titleView;
	}

	@Override
	protected void initData() {
		// 初始化标题
		titleRightButton.setVisibility(View.GONE);
		titleLeftButton.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		saveButton.setVisibility(View.VISIBLE);
		titleText.setText("兴趣爱好");
		saveButton.setText("保存");
		// The user id and token are read once here and reused by saveLabels.
		userId=ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token=ConfigPrefs.getString2(AndroidUtils.getAppContext(),"token");
		Bundle intentExtras=getIntent().getExtras();
		// The launching intent must carry extras, since getExtras() is used without a null check.
		// A missing "label" key just leaves nothing pre-selected.
		selectedLabels=intentExtras.getString("label");
		saveDialog=new TextPopup(AndroidUtils.getAppContext());
		saveDialog.setMessage("正在保存");
		//向服务器请求标签数据
		loadLabels();
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_iv:
			finish();
			break;
		case R.id.common_title_right_button:
			StringBuilder sb=new StringBuilder();
			// For one selected label the text is used as is. Otherwise every selected text is
			// followed by "-" except the last one. For example, with indices 1 and 4 selected and
			// texts B and E, the result is "B-E".
			if (countSelectedLabels()==1) {
				//只要含有一个选中的标签就把该值传递
				sb.append(labelButtons[getLastSelectedIndex()].getText());
			}else {
				for(int i=0;i<labelSelected.length;i++){
					if(labelSelected[i]){
						if (i==getLastSelectedIndex()) {
							sb.append(labelButtons[i].getText());
						}else {
							sb.append(labelButtons[i].getText()+"-");
						}
					}
				}
			}
			String saveResult=sb.toString();
			// An empty result means nothing was selected. The user is warned, and no request is
			// sent.
			if(TextUtils.isEmpty(saveResult)){
				ToastUtils.showToast(this, "当前未选择任何标签,请重新选择");
			}else {
				saveLabels(saveResult);
			}
			break;
		default:
			// Any other view with this listener is a label button made in addLabelButtons.
			toggleLabel(v);
		}
	}
}
