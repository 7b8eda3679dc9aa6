package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.server.StandInServer;
import com.brariro.server.User;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageOptionsUtils;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Name, self-introduction, labels and address, each opened from the own profile, as user 91. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
	static User user;

	@BeforeClass
	public static void server() {
		// Kept so tests can read the stored profile fields straight after each save.
		user = StandInServer.ensureStarted().users.byPhone(ProfileTest.PHONE);
	}

	@Before
	public void login() {
		// Login's return value is passed to ImageOptionsUtils.init before any screen is built.
		ImageOptionsUtils.init(TestSupport.login(ProfileTest.PHONE, TestSupport.PASSWORD));
	}

	@After
	public void noFix() {
		// Clears any fix a test set, so the next location screen starts without one.
		LocationClient.setLocation(null);
	}

	static <T extends android.app.Activity> T open(PersonalityInfomationActivity profile, int row, Class<T> screen) {
		// The click must queue a start of exactly the expected screen; that intent then builds the
		// screen, so it gets whatever extras the profile passed.
		profile.findViewById(row).performClick();
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static String chatNick() throws Exception {
		// account and its nick field are reached with getDeclared lookups and setAccessible; nick
		// is looked up on the runtime class of what account returns.
		Method account = EMChatManager.class.getDeclaredMethod("account");
		account.setAccessible(true);
		Object a = account.invoke(EMChatManager.getInstance());
		Field nick = a.getClass().getDeclaredField("nick");
		nick.setAccessible(true);
		return (String) nick.get(a);
	}

	@Test
	public void renameChecksEmptyAndUnchangedThenSavesAndTheChatNickFollows() throws Exception {
		// Waits for the chat side to have a current user, since the nick checked at the end is
		// read from its account.
		TestSupport.waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null);
		String old = user.name;
		RenameActivity r = open(ProfileTest.profile(), R.id.rl_name, RenameActivity.class);
		EditText input = r.findViewById(R.id.input_rename_name);
		assertEquals(old, input.getText().toString());
		// Saving the unchanged name is refused with a toast.
		r.findViewById(R.id.btn_title_last).performClick();
		assertEquals("名字未更改", ShadowToast.getTextOfLatestToast());
		// After clearing, an empty name shows the input popup instead of saving.
		r.findViewById(R.id.image_rename_clear).performClick();
		r.findViewById(R.id.btn_title_last).performClick();
		assertTrue(r.inputPopup.isShowing());
		// The emoji, a surrogate pair, is dropped by the input, leaving only 小陈.
		ProfileTest.type(input, "小陈\uD83D\uDE00");
		assertEquals("小陈", input.getText().toString());
		r.findViewById(R.id.btn_title_last).performClick();
		TestSupport.waitFor(r::isFinishing);
		assertEquals("小陈", user.name);
		assertEquals("小陈", chatNick());
		// A successful rename sets this flag in the preferences.
		assertTrue(ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag"));
	}

	@Test
	public void signatureNeedsTenCharacters() {
		PersonalitySignatureActivity s = open(ProfileTest.profile(), R.id.grid_view_image_select, PersonalitySignatureActivity.class);
		EditText edit = s.findViewById(R.id.signature_edittext);
		// The first save, with 4 characters, is refused; after the second input the field holds 4
		// + 10 = 14 characters, enough to save.
		ProfileTest.type(edit, "喜欢英语");
		s.findViewById(R.id.btn_header_save).performClick();
		assertEquals("个人简介字数不能少于10个", ShadowToast.getTextOfLatestToast());
		ProfileTest.type(edit, "，周末想练口语和听力");
		s.findViewById(R.id.btn_header_save).performClick();
		TestSupport.waitFor(s::isFinishing);
		assertEquals("喜欢英语，周末想练口语和听力", user.perSignature);
		// A freshly built profile screen must show the saved text.
		PersonalityInfomationActivity p = ProfileTest.profile();
		assertEquals(user.perSignature, ((TextView) p.findViewById(R.id.dynamic_write_dialog)).getText().toString());
	}

	@Test
	public void labelsNeedAtLeastOne() {
		SetingLabelActivity l = open(ProfileTest.profile(), R.id.grid_dynamic_img, SetingLabelActivity.class);
		ViewGroup rows = l.findViewById(R.id.seting_label_container_ll);
		// Waits until the three label rows are built.
		TestSupport.waitFor(() -> rows.getChildCount() == 3);
		// Saving with nothing selected is refused with a toast.
		l.findViewById(R.id.common_title_right_button).performClick();
		assertEquals("当前未选择任何标签,请重新选择", ShadowToast.getTextOfLatestToast());
		ViewGroup first = (ViewGroup) rows.getChildAt(0);
		// Children 0 and 2 of the first row are selected; the server stores their names joined by
		// a dash, 数学-物理.
		first.getChildAt(0).performClick();
		first.getChildAt(2).performClick();
		l.findViewById(R.id.common_title_right_button).performClick();
		TestSupport.waitFor(l::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("数学-物理", user.labels);
	}

	@Test
	public void locatedAddressIsSaved() {
		// The fix's two coordinates come back at the end as the saved jinwei string 23.13,113.33.
		LocationClient.setLocation(new BDLocation(23.13, 113.33, "广东省", "广州市", "天河区", "广东省广州市天河区天河路"));
		ProvinceActivity p = open(ProfileTest.profile(), R.id.txt_content, ProvinceActivity.class);
		TextView located = p.findViewById(R.id.current_location_tv);
		// Once the fix is handled, the shown text drops 省 and 市 from the province and city but
		// keeps the district: 广东省, 广州市, 天河区 become 广东 广州 天河区.
		TestSupport.waitFor(() -> p.locationReady);
		assertEquals("广东 广州 天河区", located.getText().toString());
		p.findViewById(R.id.current_location).performClick();
		TestSupport.waitFor(() -> "广东 广州 天河区".equals(user.address));
		// the server has the address before the app has its reply, which opens the profile
		TestSupport.waitFor(() -> shadowOf(p).peekNextStartedActivity() != null && PersonalityInfomationActivity.class.getName()
				.equals(shadowOf(p).peekNextStartedActivity().getComponent().getClassName()));
		assertEquals("23.13,113.33", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei"));
	}

	@Test
	public void withoutNetworkNoLocationIsOffered() {
		ConnectivityManager cm = (ConnectivityManager) AndroidUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both Wi-Fi and mobile are set disconnected, so neither counts as a network.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		ProvinceActivity p = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
		TestSupport.waitFor(() -> "无法获取你的位置信息".equals(((TextView) p.findViewById(R.id.current_location_tv)).getText().toString()));
		// Drains every queued start, so the final null check sees only what the location tap
		// starts.
		while (shadowOf(p).getNextStartedActivity() != null) {
			// the login's start of MainActivity
		}
		// With no location, the tap leaves locationReady false and starts no screen.
		p.findViewById(R.id.current_location).performClick();
		assertFalse(p.locationReady);
		assertEquals(null, shadowOf(p).getNextStartedActivity());
	}

	static void tapRow(android.app.Activity a, int container, int position) {
		// The list is the RecyclerView placed as the container's first child.
		RecyclerView list = (RecyclerView) ((FrameLayout) a.findViewById(container)).getChildAt(0);
		// Waits until the row at that position is bound, since the adapter may fill after setup.
		TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	@Test
	public void provinceCityDistrictFromTheShippedRegions() {
		ProvinceActivity p = open(ProfileTest.profile(), R.id.txt_content, ProvinceActivity.class);
		// Position 2 of the shipped provinces is 河北省, and position 0 of its cities is 石家庄市.
		tapRow(p, R.id.recycler_container, 2);
		Intent city = shadowOf(p).getNextStartedActivity();
		assertEquals("河北省", city.getStringExtra("province_name"));
		CityActivity c = Robolectric.buildActivity(CityActivity.class, city).setup().get();
		tapRow(c, R.id.list_container, 0);
		Intent district = shadowOf(c).getNextStartedActivity();
		assertEquals("石家庄市", district.getStringExtra("city_name"));
		DistrictActivity d = Robolectric.buildActivity(DistrictActivity.class, district).setup().get();
		tapRow(d, R.id.list_container, 0);
		// Tapping a district saves the three parts joined by spaces and then opens the profile.
		TestSupport.waitFor(() -> "河北省 石家庄市 长安区".equals(user.address));
		assertEquals(PersonalityInfomationActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		// Back on the same province screen, position 0 leads to a city list whose row saves
		// directly, with no district screen, giving the two-part 北京市 海淀区.
		tapRow(p, R.id.recycler_container, 0);
		CityActivity beijing = Robolectric.buildActivity(CityActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
		tapRow(beijing, R.id.list_container, 5);
		TestSupport.waitFor(() -> "北京市 海淀区".equals(user.address));
	}
}
