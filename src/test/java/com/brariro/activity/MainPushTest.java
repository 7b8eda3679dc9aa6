package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.bean.SystemMessageInfoBean;
import com.brariro.database.SystemMessageStore;
import com.brariro.database.UserInfoCache;
import com.brariro.receiver.JPushMessageReceiver;
import com.brariro.service.NetStateService;
import com.brariro.utils.AndroidUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Pushes reach the app: a custom message becomes a system message with the unread badge; an opened notification shows the messages tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPushTest {
	@BeforeClass
	public static void startServer() {
		// Delegates to MainActivityTest's class setup instead of starting a server of its own.
		MainActivityTest.startServer();
	}

	@After
	public void closeApp() {
		// A throwaway MainActivityTest instance is used only for its teardown, so every test here
		// ends by closing the app the same way.
		new MainActivityTest().closeApp();
	}

	@Test
	public void pushedMessageIsStoredWithItsSenderAndBadgesTheMessagesTab() {
		TestSupport.login(TestSupport.STUDENT_PHONE, TestSupport.PASSWORD);
		SystemMessageStore.getInstance().deleteMessages("11"); // nothing unread left by earlier tests (the stores outlive a test)
		// Every chat conversation is marked read as well before the screen starts, so the badge
		// check that follows begins with nothing unread.
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			c.markAllMessagesAsRead();
		}
		MainActivity main = MainActivityTest.start(new Intent());
		assertFalse(hasRedDot(main.messageMenu));
		// The extra's JSON names the sender by userIdStr 14, the id the test later expects the app
		// to request from the server and cache.
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"taskId\":\"1203\",\"userIdStr\":\"14\",\"username\":\"小刚\"}")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "小刚邀请你参加任务").putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "1");
		// Checks that the manifest routes this action to JPushMessageReceiver; otherwise the
		// broadcast below could reach no receiver and the waits would only time out.
		assertTrue("declared in the manifest", shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push)
				.stream().anyMatch(r -> r instanceof JPushMessageReceiver));
		AndroidUtils.getAppContext().sendBroadcast(push);

		// Handling continues after sendBroadcast returns, so the test polls until both the cached
		// sender and the drawn dot are present.
		TestSupport.waitFor(() -> UserInfoCache.getInstance().getUserInfo("14") != null && hasRedDot(main.messageMenu));
		// The user-detail request the server saw last must carry the sender id taken from the push
		// extra.
		assertEquals("14", MainActivityTest.last("chat/getUserDetailById.do").get("userIdStr"));
		List<String> stored = SystemMessageStore.getInstance().getMessages("11");
		// Stored messages are JSON strings; the last entry is taken as the one just added and
		// parsed back with Gson.
		SystemMessageInfoBean message = new Gson().fromJson(stored.get(stored.size() - 1), SystemMessageInfoBean.class);
		assertEquals("小刚邀请你参加任务", message.getMsg());
		assertEquals("小刚", UserInfoCache.getInstance().getUserInfo("14").name);
	}

	@Test
	public void openedNotificationOpensTheMessagesTab() {
		Context app = AndroidUtils.getAppContext();
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// onReceive is called directly here, skipping manifest routing; the started activity is
		// then read from the harness.
		new JPushMessageReceiver().onReceive(app, opened);
		Intent relaunch = MainActivityTest.nextStarted();
		// With no screen open, the receiver's intent targets SplashActivity, and that intent is
		// then fed to MainActivity.
		assertEquals("no screen open: the app is launched", SplashActivity.class.getName(), relaunch.getComponent().getClassName());
		MainActivity main = MainActivityTest.start(relaunch, false);
		assertEquals(2, main.currentTab);

		// Switching to the chat tab first means the second notification must move the tab back to
		// 2, not merely leave it there.
		main.findViewById(R.id.menu_chat).performClick();
		new JPushMessageReceiver().onReceive(app, opened);
		Intent again = MainActivityTest.nextStarted();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		// With MainActivity running, the intent targets it, and is delivered to the running
		// instance through newIntent between pause and resume.
		MainActivityTest.running.pause().newIntent(again).resume();
		assertEquals(2, main.currentTab);
	}

	@Test
	public void netStateServiceWarnsWhenTheNetworkGoes() {
		// The service is only created, not started, before the connectivity broadcast is sent.
		ServiceController<NetStateService> service = Robolectric.buildService(NetStateService.class).create();
		ConnectivityManager cm = (ConnectivityManager) AndroidUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the lost-connection state the warning is expected for.
		shadowOf(cm).setActiveNetworkInfo(null);
		AndroidUtils.getAppContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Lets queued work run before the latest toast is read.
		MainActivityTest.idle(10);
		assertEquals("网络连接不可用,请检查网络设置", ShadowToast.getTextOfLatestToast());
		service.destroy();
	}

	/** Whether the bottom menu draws its red unread dot. */
	private static boolean hasRedDot(View menu) {
		// The menu must already be laid out, because the bitmap takes its current size and
		// createBitmap throws when width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888);
		menu.draw(new Canvas(bitmap));
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// A match needs this exact ARGB value, alpha included, so a blended shade does not
				// count; the scan returns at the first match.
				if (bitmap.getPixel(x, y) == 0xFFFF3B30) {
					return true;
				}
			}
		}
		return false;
	}
}
