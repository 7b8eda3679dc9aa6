/*
 * Drives BlacklistActivity against StandInServer along two paths. In the first, a logged-in user
 * with two chat-blacklisted users opens the list from settings, switches on delete mode by tapping
 * a cell and removes one user, which must drop that user from both the server record and the chat
 * blacklist. In the second, an expired token must raise a popup whose close button starts
 * LoginActivity and finishes the screen. The server is started once for the class, and each test
 * sets up its own login or prefs.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Blacklist: the blocked users, delete mode, unblock on the server and in the chat blacklist; an expired login. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
	/**
	 * Kept so the unblock test can read user 31's seeded record after the request.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	@Test
	public void unblockInDeleteMode() throws Exception {
		TestSupport.login("13900000031", TestSupport.PASSWORD);
		// The chat login runs on its own thread, and blacklist calls made before user 31 holds it
		// would land on an earlier user.
		TestSupport.waitFor(() -> "31".equals(EMChatManager.getInstance().getCurrentUser()));
		EMContactManager.getInstance().addUserToBlackList("2", false);
		EMContactManager.getInstance().addUserToBlackList("3", false);
		SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
		// Consumes the MainActivity start queued by the login, so the next start read is the one
		// the blacklist row makes.
		shadowOf(settings).getNextStartedActivity(); // Main, opened by the login
		settings.findViewById(R.id.seting_layout_blacklist).performClick();
		BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) blacklist.findViewById(R.id.gv_alliance);
		// Two blocked users give three cells; tapping the third cell is what switches delete mode
		// on.
		TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
		View first = grid.getChildAt(0);
		assertEquals(View.GONE, first.findViewById(R.id.iv_delete).getVisibility());

		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_delete).getVisibility());
		first.findViewById(R.id.iv_delete).performClick();
		// The count drops from 3 to 2 only after the server answers the unblock; the chat
		// blacklist is then checked on its own wait, because it may catch up later.
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals(Collections.singleton(3), server.users.byId(31).blocked);
		TestSupport.waitFor(() -> EMContactManager.getInstance().getBlackListUsernames().equals(Arrays.asList("3")));
	}

	@Test
	public void expiredLoginOffersLogin() {
		// No login runs here: a user id and a token the server refuses are planted, so the
		// screen's first request fails as an expired login.
		ConfigPrefs.putInt2(AndroidUtils.getAppContext(), "userIdStr", 31);
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "expired");
		BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
		TestSupport.waitFor(() -> blacklist.menuPopup != null && blacklist.menuPopup.isShowing());
		blacklist.menuPopup.getContentView().findViewById(R.id.close).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(blacklist).getNextStartedActivity().getComponent().getClassName());
		assertTrue(blacklist.isFinishing());
	}
}
