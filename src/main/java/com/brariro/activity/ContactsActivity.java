/*
 * Lists the user's contacts under a header row for an official service account and above a footer
 * that shows the contact count. A presenter created in initData is asked for the service account
 * ("1") and for the user's own contacts. Results arrive through the ContactsView callbacks below,
 * and onSearch and onDelete refill the list and header from local cache. Tapping a contact posts a
 * detail request chosen by its userType, and a long press opens an ActionDialog for that contact.
 * listView, contacts and adapter are package-visible for the helper listeners built with this
 * activity.
 */
package com.brariro.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.ContactsAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.bean.ContactsInfoBean;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.contract.ContactsView;
import com.brariro.contract.ContactsPresenter;
import com.brariro.database.LoadingHelper;
import com.brariro.helper.PinyinHelper;
import com.brariro.helper.SortLetterComparator;
import com.brariro.database.UserInfoCache;
import com.brariro.popup.ActionDialog;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.CacheReader;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.view.CircleImageView;
import com.brariro.view.LetterSeekSideBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactsActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener, ContactsView{
	private Button leftButton;
	private ImageView backButton;
	private Button rightButton;
	private ImageView rightImage;
	private ImageView addImage;
	private TextView titleView;
	private TextView letterHint;
	ListView listView;
	private LetterSeekSideBar sideBar;
	ContactsPresenter presenter;
	private LoadingHelper loadingHelper;
	ArrayList<ContactsInfoBean> contacts;
	private PinyinHelper pinyinHelper;
	private SortLetterComparator comparator;
	ContactsAdapter adapter;
	private TextView countText;
	
	/**
	 * Returns a new list of new beans that copy name, headPicture, sex, userId and userType, and
	 * adds a sort letter taken from the first letter of the name's pinyin. Names whose pinyin is
	 * null or empty are skipped, so the result can be shorter than the input. For example, pinyin
	 * "zhang" gives "Z", while pinyin starting with a digit gives "#".
	 */
	private ArrayList<ContactsInfoBean> sortContacts(ArrayList<ContactsInfoBean> contacts2) {
		ArrayList<ContactsInfoBean> contacts = new ArrayList<>();
		for(int i=0; i<contacts2.size(); i++){
			ContactsInfoBean bean = new ContactsInfoBean();
			String name=contacts2.get(i).name;
			bean.setName(name);
			String pinyin = pinyinHelper.getPinyin(name);
			String sortString = "";
			if(pinyin != null && pinyin.length() > 0){
				sortString = pinyin.substring(0, 1).toUpperCase(Locale.US);
			}else{
				continue;
			}
			// The pattern must match the whole one-character string, so only A to Z keeps its
			// letter and anything else groups under "#".
			if(sortString.matches("[A-Z]")){
				bean.setSortLetter(sortString.toUpperCase(Locale.US));
			}else{
				bean.setSortLetter("#");
			}
			bean.setHeadPicture(contacts2.get(i).headPicture);
			bean.setSex(contacts2.get(i).sex);
			bean.setUserId(contacts2.get(i).userId);
			bean.setUserType(contacts2.get(i).userType);
			contacts.add(bean);
		}
		return contacts;
	}

	private View footerView;
	@Override
	protected View initView() {
		setContentView(R.layout.activity_contacts);
		rootView = findViewById(R.id.container);
		leftButton = (Button)findViewById(R.id.left_button);
		backButton = (ImageView)findViewById(R.id.back_button);
		rightButton = (Button)findViewById(R.id.right_button);
		rightImage = (ImageView)findViewById(R.id.right_image);
		addImage = (ImageView)findViewById(R.id.right_image_add);
		titleView = (TextView)findViewById(R.id.center_title);
		letterHint = (TextView)findViewById(R.id.letter_dialog);
		listView = (ListView)findViewById(R.id.list);
		sideBar = (LetterSeekSideBar)findViewById(R.id.seek_bar);
		loadingContainer = (LinearLayout)findViewById(R.id.loading_container);
		// The header and footer are inflated without a parent and added here, before any adapter
		// is set. They shift list positions, so position 0 is the header.
		headerView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_contacts_head, null);
		headerNameText = (TextView)headerView.findViewById(R.id.text_name);
		headerAvatar = (CircleImageView)headerView.findViewById(R.id.avatar);
		listView.addHeaderView(headerView);
		footerView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_contacts_foot, null);
		countText = (TextView)footerView.findViewById(R.id.contacts_count);
		listView.addFooterView(footerView);
		return rootView;
	}

	/**
	 * which is already an index into contacts, with the header offset removed.
	 */
	private void showDeleteDialog(int which){
		actionDialog = new ActionDialog(this, inviteClickListener, which);
		actionDialog.showAtLocation(headerAvatar, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Both detail requests send the stored "jinwei" value and the contact's user id; they differ
	 * only in endpoint and callback.
	 */
	private void loadTaskDetail(String fromUserId){
		String url = "http://203.0.113.10:8282/service/task/findTADetail.do";
		List<RequestParam> params = new ArrayList<>();
		params.add(new RequestParam("jinwei", jinwei));
		params.add(new RequestParam("userIdStr", fromUserId));
		OkHttpClientUtils.post(url, params, new TeacherInfoCallback(this));
	}
	
	private void loadGuzhuDetail(String fromUserId){
		String url = "http://203.0.113.10:8282/service/task/findGuzhuDetail.do";
		List<RequestParam> params = new ArrayList<>();
		params.add(new RequestParam("jinwei", jinwei));
		params.add(new RequestParam("userIdStr", fromUserId));
		OkHttpClientUtils.post(url, params, new EmployerInfoCallback(this));
	}
	
	@Override
	public void showContactCount(int count) {
		// The argument is used as a list index: remove(int) drops the element at that position, so
		// it must lie in 0..size-1. After that the empty state, adapter and footer count are
		// refreshed.
		contacts.remove(count);
		if(contacts.isEmpty()){
			loadingHelper.showEmpty("暂无任何联系人");
		}else{
			loadingHelper.showContent();
		}
		adapter.notifyDataSetChanged();
		countText.setText(""+contacts.size()+"位联系人");
	}
	
	private MessageUserInfoBean currentUser;
	@Override
	public void showUserDetail(MessageUserInfoBean user) {
		currentUser = user;
		String url = "http://203.0.113.10:8282/service/resource/" + currentUser.headPicture;
		String cachePath = ImageCacheUtils.getCachedPath(url);
		String uri = null;
		if(cachePath == null){
			uri = url;
			ImageLoader.getInstance().displayImage(uri, headerAvatar);
		}else{
			uri = "file://" + cachePath;
			ImageLoader.getInstance().displayImage(uri, headerAvatar);
		}
		headerNameText.setText(currentUser.name);
	}
	
	@Override
	public void setPresenter(ContactsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showMessage(String message) {
		
	}

	@Override
	public void showContacts(ArrayList<ContactsInfoBean> contacts2) {
		this.contacts = contacts2;
		// The adapter gets the filtered copy from sortContacts. It is sorted after the footer
		// count is set, and sorting does not change the count. A new adapter replaces the old one
		// each time.
		this.contacts = sortContacts(contacts);
		if(contacts.isEmpty()){
			loadingHelper.showEmpty("暂无任何联系人");
		}else{
			loadingHelper.showContent();
		}
		countText.setText(""+contacts.size()+"位联系人");
		Collections.sort(contacts, comparator);
		adapter = new ContactsAdapter(contacts);
		listView.setAdapter(adapter);
	}
	
	private LinearLayout loadingContainer;
	private View headerView;
	private TextView headerNameText;
	private CircleImageView headerAvatar;
	@Override
	protected void initData() {
		loadingHelper = new LoadingHelper(loadingContainer);
		presenter = new com.brariro.presenter.ContactsPresenter(this);
		// The loading state is shown before the presenter requests are issued, so it covers the
		// wait.
		loadingHelper.showLoading();
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		addImage.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		titleView.setText("联系人");
		comparator = new SortLetterComparator();
		pinyinHelper = PinyinHelper.getInstance();
		sideBar.setTextViewDialog(letterHint);
		contacts = new ArrayList<>();
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		jinwei = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
		//官方客服
		presenter.loadContacts("1");
		//个人联系人
		presenter.searchContacts(""+userId, token);
		// onRefresh shows this popup and onSelect dismisses it, so it must exist before those
		// callbacks run.
		loadingPopup = new TextPopup(AndroidUtils.getAppContext());
		loadingPopup.setMessage("正在移除");
	}
	int userId;
	String token;
	ActionDialog actionDialog;
	private String jinwei;
	
	private TextPopup loadingPopup;
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		addImage.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new ContactsLetterListener(this));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	@Override
	public void showNetworkError() {
		ToastUtils.showToast(this, "网络连接不可用,请稍后再试");
	}

	@Override
	public void showBusyError() {
		ToastUtils.showToast(this, "系统繁忙,请稍后再试");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.right_image_add:
			IntentUtils.startActivity(this, SearchNewFriendActivity.class);
			break;
		}
	}
	
	SingleButtonPopup noticePopup;
	
	private OnClickListener loginClickListener = new ContactsLoginClickListener(this);
	private OnClickListener inviteClickListener = new ContactsInviteClickListener(this);
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header is recognised by view identity. If no service user has been loaded, a
		// placeholder with id "1" is used. It is serialised to JSON and cached under its user id
		// before ChatActivity starts with chatType 1.
		if(view == headerView){ //客服
			LogUtils.log("进入客服界面");
			if(currentUser==null){
				currentUser = new MessageUserInfoBean();
				currentUser.setUserId("1");
				currentUser.setName("示例课堂官方");
			}
			String otherUserInfo = JsonUtils.toJson(currentUser);
			UserInfoCache.getInstance().put(currentUser.getUserId(), otherUserInfo);
			Bundle bundle = new Bundle();
			bundle.putInt("chatType", 1);
			bundle.putSerializable("message_user_info_bundle", currentUser);
			IntentUtils.startActivity(this, ChatActivity.class, bundle);
			return ;
		}
		if(view == footerView){
			LogUtils.log("点击的是脚布局");
			return ;
		}
		// Removes the header offset, so position 1 becomes index 0. Footer taps have already
		// returned, and userType values other than "1" or "0" do nothing.
		int which = position - listView.getHeaderViewsCount();
		String userType = contacts.get(which).userType;
		String fromUserId = contacts.get(which).userId;
		if("1".equals(userType)){//雇主
			loadGuzhuDetail(fromUserId);
		}else if("0".equals(userType)){//导师
			loadTaskDetail(fromUserId);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no click follows it for the header, the
		// footer or any row.
		if(view == headerView){
			LogUtils.log("长按的是头布局");
			return true;
		}
		if(view == footerView){
			LogUtils.log("长按的是脚布局");
			return true;
		}
		int which = position - listView.getHeaderViewsCount();
		showDeleteDialog(which);
		return true;
	}
	@Override
	public void onRefresh() {
		// Shows the removal popup anchored on the back button; onSelect dismisses it.
		loadingPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onLoadMore() {
		// A new notice popup is built on each call, using loginClickListener for its button.
		noticePopup = new SingleButtonPopup(this, loginClickListener);
		noticePopup.showAtLocation(headerAvatar, Gravity.CENTER, 0, 0);
	}
	@Override
	public void onSelect() {
		if(loadingPopup != null && loadingPopup.isShowing()){
			loadingPopup.dismiss();
		}
	}
	@Override
	public void onDelete() {
		// Repaints the header from the cached service contact in the same way as showUserDetail.
		// currentUser is dereferenced at once, so the cache must hold a contact.
		currentUser = CacheReader.loadCustomServerContact();
		String url = "http://203.0.113.10:8282/service/resource/" + currentUser.headPicture;
		String cachePath = ImageCacheUtils.getCachedPath(url);
		String uri = null;
		if(cachePath == null){
			uri = url;
			ImageLoader.getInstance().displayImage(uri, headerAvatar);
		}else{
			uri = "file://" + cachePath;
			ImageLoader.getInstance().displayImage(uri, headerAvatar);
		}
		headerNameText.setText(currentUser.name);
	}
	@Override
	public void onSearch() {
		// Runs the same filter, count, sort and new-adapter steps as showContacts, but on cached
		// contacts.
		contacts = CacheReader.loadContactsCache();
		contacts = sortContacts(contacts);
		if(contacts.isEmpty()){
			loadingHelper.showEmpty("暂无任何联系人");
		}else{
			loadingHelper.showContent();
		}
		countText.setText(""+contacts.size()+"位联系人");
		Collections.sort(contacts, comparator);
		adapter = new ContactsAdapter(contacts);
		listView.setAdapter(adapter);
	}
}
