/*
 * Reads cached lists and one contact back from JSON strings stored under fixed keys through
 * ConfigPrefs.getString2, and parses them with Gson using the package's TypeToken subclasses to
 * keep the list element type. Each list loader returns an empty list when nothing is stored and
 * the parsed list otherwise. The loaders that take a mode accept only the key names they compare
 * against and use the matched name as the storage key.
 */
package com.brariro.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.bean.CommunityArticleTypeInfoBean;
import com.brariro.bean.ContactsInfoBean;
import com.brariro.bean.HomePictureInfoBean;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;

import java.util.ArrayList;

public class CacheReader {
	
	
	
	public static ArrayList<ContactsInfoBean> loadContactsCache() {
		// This empty list is the result whenever the stored string is null or empty.
		ArrayList<ContactsInfoBean> mContactsInfosData = new ArrayList<ContactsInfoBean>();
		String cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "contacts_cache");
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			// fromJson's generic result is inferred as ArrayList, so this assignment relies on
			// Gson building an ArrayList for the List type the token describes.
			mContactsInfosData = gson.fromJson(cacheDatas, new ContactsListToken().getType());
		}
		
		return mContactsInfosData;
	}

	public static ArrayList<UserInfoBean> loadFindHeCache(String cache_mode) {
		ArrayList<UserInfoBean> mHeUsersData = new ArrayList<UserInfoBean>();
		String cacheDatas = null;
		
		// With the literal on the left, a null mode simply matches nothing, and an unknown or null
		// mode leaves cacheDatas null, which TextUtils.isEmpty treats as empty, giving an empty
		// list.
		if("find_he_girl_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_he_girl_cache");
		}else if("find_he_boy_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_he_boy_cache");
		}else if("find_he_all_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_he_all_cache");
		}else if("find_he_level_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_he_level_cache");
		}
		
		// Logs the whole cached JSON string on every call.
		LogUtils.log("  找Ta cacheDatas="+cacheDatas);
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			// HeUserListToken and PartnerUserListToken both describe List<UserInfoBean>, so either
			// yields the same parsed type here.
			mHeUsersData = gson.fromJson(cacheDatas, new HeUserListToken().getType());
		}
		
		return mHeUsersData;
	}

	public static ArrayList<MicrolectureInfoBean> loadMicrolectureCache() {
		ArrayList<MicrolectureInfoBean> mMicrolectureInfosData = new ArrayList<MicrolectureInfoBean>();
		String cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_microlecture_cache");
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			mMicrolectureInfosData = gson.fromJson(cacheDatas, new MicrolectureListToken().getType());
		}
		
		return mMicrolectureInfosData;
	}

	public static ArrayList<UserInfoBean>loadFindPartnerCache(String cache_mode) {
		ArrayList<UserInfoBean> mPartnerUsersData = new ArrayList<UserInfoBean>();
		String cacheDatas = null;
		
		// Only these three modes are recognised; any other value, including a level mode, returns
		// an empty list.
		if("find_partner_girl_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_partner_girl_cache");
		}else if("find_partner_boy_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_partner_boy_cache");
		}else if("find_partner_all_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_partner_all_cache");
		}
		
		LogUtils.log("  找附近的伙伴 cacheDatas="+cacheDatas);
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			mPartnerUsersData = gson.fromJson(cacheDatas, new PartnerUserListToken().getType());
		}
		
		return mPartnerUsersData;
		
	}

	public static ArrayList<CommunityArticleTypeInfoBean> loadArticleTypeCache() {
		ArrayList<CommunityArticleTypeInfoBean> mCommunityArticleTypeInfosData = new ArrayList<CommunityArticleTypeInfoBean>();
		// A single fixed key, with no mode selection.
		String cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "article_type_cache");		
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			mCommunityArticleTypeInfosData = gson.fromJson(cacheDatas, new ArticleTypeListToken().getType());
		}
		
		return mCommunityArticleTypeInfosData;
	}

	public static ArrayList<TaskInfoBean> loadFindNeedCache(String cache_mode) {
		ArrayList<TaskInfoBean> mTaskInfosData = new ArrayList<TaskInfoBean>();
		String cacheDatas = null;
		
		// Four modes are recognised, including a nearby variant; anything else returns an empty
		// list.
		if("find_need_all_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_need_all_cache");
		}else if("find_need_boy_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_need_boy_cache");
		}else if("find_need_girl_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_need_girl_cache");
		}else if("find_need_nearby_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_need_nearby_cache");
		}
		
		LogUtils.log("  找需求 cacheDatas="+cacheDatas);
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			mTaskInfosData = gson.fromJson(cacheDatas, new TaskInfoListToken().getType());
		}
		
		return mTaskInfosData;
	}

	public static ArrayList<HomePictureInfoBean> loadHomePictureCache() {
		ArrayList<HomePictureInfoBean> mHomePictureInfosData = new ArrayList<HomePictureInfoBean>();
		String cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "home_picture_cache");
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			mHomePictureInfosData = gson.fromJson(cacheDatas, new HomePictureListToken().getType());
		}
		
		return mHomePictureInfosData;
	}
	
	public static ArrayList<CommunityArticleInfoBean> loadCommunityArticleCache(String cache_mode) {
		ArrayList<CommunityArticleInfoBean> mArticleInfosData = new ArrayList<CommunityArticleInfoBean>();
		
		String cacheDatas =null;
		// Unlike the other mode-based loaders, an unrecognised or null mode falls back to the
		// find_all_article_cache key instead of returning an empty list.
		if("find_article_by_experience_share_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_article_by_experience_share_cache");
		}else if("find_article_by_un_know_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_article_by_un_know_cache");
		}else if("find_article_by_us_tv_fun_chat_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_article_by_us_tv_fun_chat_cache");
		}else if("find_article_by_kao_shen_here_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_article_by_kao_shen_here_cache");
		}else if("find_article_by_skill_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_article_by_skill_cache");
		}else if("find_article_by_gabble_cache".equals(cache_mode)) {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_article_by_gabble_cache");
		}else {
			cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "find_all_article_cache");
		}
		
		LogUtils.log("社区文章 cacheDatas="+cacheDatas);
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			mArticleInfosData = gson.fromJson(cacheDatas, new CommunityArticleListToken().getType());
		}
		
		return mArticleInfosData;
	}


	public static MessageUserInfoBean loadCustomServerContact() {
		// Stays null when nothing is cached, so callers get null rather than an empty object.
		MessageUserInfoBean mMsgUser = null;
		String cacheDatas = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "contacts_custom_server_cache");
		if (!TextUtils.isEmpty(cacheDatas)) {
			Gson gson = new Gson();
			// A single object is parsed by class, since no generic element type needs preserving.
			mMsgUser = gson.fromJson(cacheDatas, MessageUserInfoBean.class);
		}
		
		return mMsgUser;
	}

	
}
