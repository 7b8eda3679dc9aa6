/*
 * Runs the location screen and the account-number and WeChat-id screens as the user with
 * ProfileMediaTest.PHONE, who is signed in before each test. The location test first shows that
 * confirming without a fix leaves the screen open. It then sets a fix on LocationClient, picks a
 * place from a chat, and sends it back to the chat as a location message. Tapping that message
 * opens a view-only map. The id tests show that saving an empty field shows tipPopup, and that a
 * good value reaches the server's record, held in user. After each test the fixed location is
 * cleared.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.server.StandInServer;
import com.brariro.server.User;
import com.brariro.utils.AndroidUtils;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The location screen from the chat, and the account-number and WeChat-id screens, as user 92. */
@RunWith(RobolectricTestRunner.class)
public class LocationAndAccountIdsTest {
	/**
	 * The server's record for this user, shared by all tests; read after a save to see what was
	 * stored.
	 */
	static User user;

	@BeforeClass
	public static void server() {
		user = StandInServer.ensureStarted().users.byPhone(ProfileMediaTest.PHONE);
	}

	@Before
	public void login() {
		ChatFixture.login(ProfileMediaTest.PHONE);
	}

	@After
	public void noFix() {
		// The fix is static on LocationClient, so it is cleared to keep the next test from
		// starting with one.
		LocationClient.setLocation(null);
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the object's own class, so a field inherited from a
		// superclass throws NoSuchFieldException here.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The map the screen shows: its centre and how many markers it carries. */
	static void assertMapShows(LocationActivity a, double lat, double lng) throws Exception {
		// The map and its status are read from private fields. The centre may differ by up to 0.01
		// degrees, and exactly one overlay must be on the map.
		BaiduMap map = (BaiduMap) field(a, "baiduMap");
		MapStatus status = (MapStatus) field(map, "status");
		assertEquals(lat, status.target.latitude, 0.01);
		assertEquals(lng, status.target.longitude, 0.01);
		assertEquals(1, ((List<?>) field(map, "overlays")).size());
	}

	@Test
	public void ownLocationIsSentFromTheChatAndAReceivedOneIsShown() throws Exception {
		// location_flag true opens the screen for sending; no fix is set yet, so confirming must
		// not finish it.
		Intent noFix = new Intent(AndroidUtils.getAppContext(), LocationActivity.class).putExtra("location_flag", true);
		LocationActivity waiting = Robolectric.buildActivity(LocationActivity.class, noFix).setup().get();
		waiting.findViewById(R.id.top_bar_confirm_btn).performClick();
		assertFalse(waiting.isFinishing());

		// Set before the chat opens, so the screen the chat starts finds this fix.
		LocationClient.setLocation(new BDLocation(39.98, 116.31, "北京市", "北京市", "海淀区", "北京市海淀区中关村大街1号"));
		ActivityController<ChatActivity> chat = ChatFixture.chat(ChatFixture.peer(ChatFixture.TEACHER, "王老师", "0"), null);
		GridView menu = chat.get().findViewById(R.id.extend_menu);
		// The third item of the chat's extend menu starts the location screen for a result.
		menu.getAdapter().getView(2, null, menu).performClick();
		ShadowActivity.IntentForResult send = shadowOf(chat.get()).getNextStartedActivityForResult();
		// receiveResult below sends the result back against this same request.
		assertEquals(65296, send.requestCode);
		LocationActivity l = Robolectric.buildActivity(LocationActivity.class, send.intent).setup().get();
		View confirm = l.findViewById(R.id.top_bar_confirm_btn);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		// The map is read only after the progress dialog closes.
		TestSupport.waitFor(() -> !l.progressDialog.isShowing());
		assertMapShows(l, 39.98, 116.31);
		confirm.performClick();
		Intent result = shadowOf(l).getResultIntent();
		assertEquals(39.98, result.getDoubleExtra("latitude", 0), 0);
		assertEquals(116.31, result.getDoubleExtra("longitude", 0), 0);
		assertEquals("北京市海淀区中关村大街1号", result.getStringExtra("address"));

		// Hands the picked place to the chat as its activity result, which sends a location
		// message.
		shadowOf(chat.get()).receiveResult(send.intent, Activity.RESULT_OK, result);
		ListView rows = ChatFixture.list(chat.get());
		// The message just sent is the adapter's last row.
		int last = rows.getAdapter().getCount() - 1;
		EMMessage sent = (EMMessage) rows.getAdapter().getItem(last);
		assertEquals("北京市海淀区中关村大街1号", ((LocationMessageBody) sent.getBody()).getAddress());
		// Tapping its bubble opens the location screen again, this time without the confirm
		// button.
		rows.getAdapter().getView(last, null, rows).findViewById(R.id.bubble_layout).performClick();
		Intent view = shadowOf(chat.get()).getNextStartedActivity();
		LocationActivity shown = Robolectric.buildActivity(LocationActivity.class, view).setup().get();
		assertEquals(View.GONE, shown.findViewById(R.id.top_bar_confirm_btn).getVisibility());
		assertMapShows(shown, 39.98, 116.31);
	}

	@Test
	public void weChatIdIsPrefilledCheckedAndSaved() {
		SetWechatAccountActivity w = Robolectric.buildActivity(SetWechatAccountActivity.class).setup().get();
		EditText edit = w.findViewById(R.id.et_wechat);
		// Prefilled from the server's current value for the user.
		assertEquals(user.weiXinNo, edit.getText().toString());
		// Cleaning the field and saving it empty shows tipPopup instead of saving.
		w.findViewById(R.id.iv_clean).performClick();
		w.findViewById(R.id.bt_save).performClick();
		assertTrue(w.tipPopup.isShowing());
		ProfileTest.type(edit, "lin_wechat");
		w.findViewById(R.id.bt_save).performClick();
		// Waits for the screen to finish before reading the server's record.
		TestSupport.waitFor(w::isFinishing);
		assertEquals("lin_wechat", user.weiXinNo);
	}

	@Test
	public void accountNumberIsCheckedAndSaved() {
		SetNaiChaAccountActivity n = Robolectric.buildActivity(SetNaiChaAccountActivity.class).setup().get();
		EditText edit = n.findViewById(R.id.et_account);
		// An empty number shows tipPopup.
		n.findViewById(R.id.bt_save).performClick();
		assertTrue(n.tipPopup.isShowing());
		// The server rejects 800011 as taken and the screen stays open.
		ProfileTest.type(edit, "800011");
		n.findViewById(R.id.bt_save).performClick();
		TestSupport.waitFor(() -> "该奶茶号已被使用".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the rejected number before a free one is typed.
		n.findViewById(R.id.iv_clean).performClick();
		ProfileTest.type(edit, "lin2016");
		n.findViewById(R.id.bt_save).performClick();
		TestSupport.waitFor(n::isFinishing);
		assertEquals("lin2016", user.naichaNo);
	}
}
