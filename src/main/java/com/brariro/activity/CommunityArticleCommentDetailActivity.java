/*
 * Shows the comments on one community article and lets the user comment on the article, reply to a
 * comment, and like or unlike a comment. initData reads the user id and token from ConfigPrefs,
 * takes the article from the intent bundle and requests the comment list. Every server call posts
 * form parameters through OkHttpClientUtils and hands the reply to its own callback class. The
 * comment entry row and the input panel are shown one at a time: setReplyMode opens the panel and
 * sets isCommentMode, and the send button uses that flag to choose commentArticle or
 * replyToArticle. onCommentPosted reloads the list and sets a shared flag that
 * CommunityArticleDetailActivity reads to refresh its counts.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.CommunityCommentAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.CommunityArticleCommentInfoBean;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.StatusBarUtils;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityArticleCommentDetailActivity extends BaseActivity implements OnClickListener{
	private Button leftButton;
	private ImageView backIcon;
	private Button rightButton;
	private ImageView rightIcon;
	private TextView titleText;
	TextView commentCountText;
	ListView commentListView;
	/**
	 * Created empty in initData before the first request; the like and unlike methods index into
	 * it by list position.
	 */
	ArrayList<CommunityArticleCommentInfoBean> comments;
	CommunityCommentAdapter commentAdapter;
	/**
	 * Rebuilt on each showSharePopup call, with popupListener handling its button.
	 */
	SingleButtonPopup sharePopup;
	private LinearLayout commentEntry;
	private ImageView closeInputIcon;
	private TextView inputTitle;
	private ImageView sendButton;
	private View inputPanel;
	/**
	 * True when the open input panel is for a new article comment, false when it is for a reply.
	 */
	private boolean isCommentMode;
	private int userId;
	private String token;
	private CommunityArticleInfoBean article;
	EditText inputEditText;
	TextView wordCountText;
	/**
	 * replyToArticle sends its commentId as the parent id, so it has to be set before a reply is
	 * sent.
	 */
	CommunityArticleCommentInfoBean replyTarget;
	/**
	 * The send button checks this text; null and "" both count as empty and block sending.
	 */
	String inputContent;
	@SuppressLint("HandlerLeak")
	Handler handler=new CommentDetailHandler(this);
	private OnClickListener popupListener=new CommentDetailDialogClickListener(this);
	//监听评论操作
	FragmentLifecycleHook commentListener=new CommentActionListener(this);
	//编辑框文本输入监听事件
	private TextWatcher textWatcher = new CommentTextWatcher(this);
	/**
	 * 取消点赞
	 * @param position  评论所在列表的位置
	 */
	void cancelPraiseComment(int position){
		// position must be a valid index into comments, otherwise get throws
		// IndexOutOfBoundsException.
		String commentId=comments.get(position).commentId;
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param1);
		RequestParam param2=new RequestParam("token",token);
		params.add(param2);
		RequestParam param3=new RequestParam("commentId", commentId);
		params.add(param3);
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/cancelPraiseComment.do",params,new CommentOperationCallback(this,position));
	}
	/**
	 * 加载评论列表
	 * @param articleId
	 */
	private void loadComments(String articleId){
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("communityIdStr", articleId);
		params.add(param1);
		RequestParam param2=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param2);
		// Unlike the write calls, this request sends no token, only the article id and the user
		// id.
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/commentList.do",params,new ArticleCommentListCallback(this));
	}
	/**
	 * 点赞
	 * @param position  评论所在的位置
	 */
	void praiseComment(int position){
		String commentId=comments.get(position).commentId;
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param1);
		RequestParam param2=new RequestParam("token",token);
		params.add(param2);
		RequestParam param3=new RequestParam("commentId", commentId);
		params.add(param3);
		// Liking uses CommentOperationIdCallback whereas cancelPraiseComment uses
		// CommentOperationCallback; both receive the same position.
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/praiseComment.do",params,new CommentOperationIdCallback(this,position));
	}
	/**
	 * 回复评论
	 * @param content
	 */
	private void replyToArticle(String content){
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param1);
		RequestParam param2=new RequestParam("token", token);
		params.add(param2);
		RequestParam param3=new RequestParam("content", content);
		params.add(param3);
		RequestParam param4=new RequestParam("communityIdStr", article.id);
		params.add(param4);
		// Replies and new comments share commentArticle.do and differ only in pid: the replied
		// comment's id here, "-1" in commentArticle.
		RequestParam param5=new RequestParam("pid",replyTarget.commentId);
		params.add(param5);
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/commentArticle.do",params,new ArticleOperationCallback(this));
	}
	/**
	 * 评论文章
	 * @param content
	 */
	private void commentArticle(String content){
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param1);
		RequestParam param2=new RequestParam("token", token);
		params.add(param2);
		RequestParam param3=new RequestParam("content", content);
		params.add(param3);
		RequestParam param4=new RequestParam("communityIdStr", article.id);
		params.add(param4);
		RequestParam param5=new RequestParam("pid","-1");
		params.add(param5);
		// Its reply goes to ArticleOperationFinishCallback, not to the ArticleOperationCallback
		// used for replies.
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/commentArticle.do",params,new ArticleOperationFinishCallback(this));	
	}
	/**
	 * 显示分享弹窗
	 */
	final void showSharePopup(){
		sharePopup=new SingleButtonPopup(this, popupListener);
		sharePopup.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
	}
	/**
	 * 进入回复评论或评论文章模式
	 * @param name
	 */
	final void setReplyMode(String name){
		// An empty or null name means a new comment on the article, and the comment entry row
		// passes "" for this; any other name, e.g. "abc", shows "回复 abc:" and switches to reply
		// mode.
		if(TextUtils.isEmpty(name)){
			inputTitle.setText("写评价");
			inputEditText.setHint("请输入你的评论内容!");
			isCommentMode=true;
		}else{
			inputTitle.setText("回复 "+name+":");
			inputEditText.setHint("请输入你的回复内容!");
			isCommentMode=false;
		}
		// The keyboard is raised before the entry row is hidden and the input panel shown.
		KeyboardUtils.showKeyboard(inputEditText);
		commentEntry.setVisibility(View.GONE);
		inputPanel.setVisibility(View.VISIBLE);
	}
	/**
	 * 评论操作完成后处理
	 */
	final void onCommentPosted(){
		// Reloads the list first, then clears the input, resets the counter to "140" as initData
		// does, and swaps the panel back to the entry row. Finally it sets the change flag, which
		// CommunityArticleDetailActivity.onResume reads and then clears, so its counts refresh
		// once per change.
		loadComments(article.id);
		inputEditText.setText("");
		wordCountText.setText("140");
		KeyboardUtils.hideKeyboard(inputEditText);
		commentEntry.setVisibility(View.VISIBLE);
		inputPanel.setVisibility(View.GONE);
		//标记评论数据发生变化
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(),"article_comment_data_change_flag",true);
	}
	/**
	 * 关闭评论输入区域
	 */
	final void closeInputPanel(){
		commentEntry.setVisibility(View.VISIBLE);
		inputPanel.setVisibility(View.GONE);
	}
	@Override
	protected View initView() {
		setContentView(R.layout.activity_community_article_comment_detail);
		if (Build.VERSION.SDK_INT >= 19) {// 4.4以上才设置状态栏
			StatusBarUtils.setTranslucentStatus(this);
		}
		titleBarView=(View) findViewById(R.id.title_bar);
		leftButton=(Button) findViewById(R.id.title_bar_left_button);
		backIcon=(ImageView) findViewById(R.id.title_bar_left_image);
		rightButton=(Button) findViewById(R.id.title_bar_right_button);
		rightIcon=(ImageView) findViewById(R.id.title_bar_right_image);
		titleText=(TextView) findViewById(R.id.title_bar_text);
		commentCountText=(TextView) findViewById(R.id.article_comment_count);
		commentListView=(ListView) findViewById(R.id.article_comment_list);
		commentEntry=(LinearLayout) findViewById(R.id.community_comment_entry);
		inputTitle=(TextView) findViewById(R.id.article_detail_comment_input_title);
		wordCountText=(TextView) findViewById(R.id.text_count_tips);
		inputPanel=(View) findViewById(R.id.community_comment_input_container);
		closeInputIcon=(ImageView) findViewById(R.id.comment_panel_close_icon);
		sendButton=(ImageView) findViewById(R.id.comment_send_button);
		inputEditText=(EditText) findViewById(R.id.comment_input_edittext);
		return titleBarView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		wordCountText.setText("140");
		//实现编辑框软键盘样式为回车
		inputEditText.setSingleLine(false);
		// Together with setSingleLine(false), turning off horizontal scrolling makes long input
		// wrap onto new lines.
		inputEditText.setHorizontallyScrolling(false);
		userId=ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token=ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		//获取数据
		Bundle bundle=getIntent().getExtras();
		// The starter must put a CommunityArticleInfoBean under "article_detail_bundle"; with no
		// extras, or with that key missing, these lines throw NullPointerException.
		article=(CommunityArticleInfoBean) bundle.getSerializable("article_detail_bundle");
		String subType=article.getSubType();
		titleText.setText(PresenterFactory.getSubTypeName(subType));
		//装载评论列表
		comments=new ArrayList<CommunityArticleCommentInfoBean>();
		loadComments(article.id);
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		commentEntry.setOnClickListener(this);
		closeInputIcon.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		//文本输入监听事件
		inputEditText.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_image:
			finish();
			break;
		case R.id.community_comment_entry:
			setReplyMode("");
			break;
		case R.id.comment_panel_close_icon:
			closeInputPanel();
			break;
		// The check uses inputContent rather than the EditText, so sending uses the value last
		// stored in that field; an empty value shows a toast chosen by isCommentMode and returns.
		case R.id.comment_send_button:
			//发评论操作
			if(TextUtils.isEmpty(inputContent)){
				if(isCommentMode){
					ToastUtils.showToast(AndroidUtils.getCurrentActivity(), "评价内容不能为空");
				}else{
					ToastUtils.showToast(AndroidUtils.getCurrentActivity(), "回复内容不能为空");
				}
				return;
			}
			// isCommentMode was fixed by the last setReplyMode call.
			if(isCommentMode){
				commentArticle(inputContent);
			}else{
				replyToArticle(inputContent);
			}
			break;
		default:
			break;
		}
	}
}
