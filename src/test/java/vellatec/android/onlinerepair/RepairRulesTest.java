/*
 * Checks the guards on the repair screens rather than the normal paths. A guest tapping next gets
 * a dialog whose confirm opens login. A logged-in user with a five-digit IMEI, and then with no
 * fault, gets a toast each time and no screen starts. The booking screen refuses an empty address,
 * and another user's comment on someone else's order fails while the screen stays open. Each test
 * sets up its own login, since setUp sets none.
 */
package vellatec.android.onlinerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static vellatec.android.testsupport.Screens.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.onlinerepair.RepairCommitActivity;
import vellatec.android.baseview.view.activity.person.CommentActivity;
import vellatec.android.baseview.view.activity.person.LoginActivity;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.SendDeviceInfoUtil;
import vellatec.android.utils.sp.UserSP;

/** The rules the repair jobs rest on: a login first, a valid IMEI, an address, only one's own repair rated. */
@RunWith(RobolectricTestRunner.class)
public class RepairRulesTest {

	@Before
	public void setUp() {
		TestServer.get();
		// Clears the static device info, so no earlier device fills the report form.
		SendDeviceInfoUtil.mNetDevice = null;
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void aReportNeedsALoginALongEnoughImeiAndAFault() {
		// No stored user, so the next tap meets the login guard.
		UserSP.getInstance(app()).clear();
		Activity repair = Screens.open(new Intent(app(), OnlineRepairActivity.class).putExtra("service_mode", "11"));
		repair.findViewById(R.id.bt_next).performClick();
		// The latest dialog is the login prompt; its confirm button starts the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

		RepairSteps.logInSeedUser();
		repair.findViewById(R.id.bt_phoneBrand).performClick();
		RepairSteps.pickModel(repair, 0);
		((EditText) repair.findViewById(R.id.et_imei_code)).setText("86000");
		repair.findViewById(R.id.bt_next).performClick();
		// Five digits is below the six-digit minimum.
		assertEquals("IMEI码不能少于六位哦", ShadowToast.getTextOfLatestToast());
		((EditText) repair.findViewById(R.id.et_imei_code)).setText("860000000000001");
		repair.findViewById(R.id.bt_next).performClick();
		assertEquals("最少选择一项故障", ShadowToast.getTextOfLatestToast());
		// Neither failed tap started a screen.
		assertNull(Screens.nextStarted());
	}

	/** Booking needs an address, on the send-in tab as on the visit tab. */
	@Test
	public void aBookingNeedsAnAddress() {
		RepairSteps.logInSeedUser();
		Activity commit = Screens.open(new Intent(app(), RepairCommitActivity.class).putExtra("repairMode", "11"));
		((EditText) commit.findViewById(R.id.et_name)).setText("顾客");
		((EditText) commit.findViewById(R.id.et_number)).setText("13900000000");
		((EditText) commit.findViewById(R.id.et_addess)).setText("");
		// The commit is made after switching to the second tab, so the address rule is checked
		// there.
		commit.findViewById(R.id.tv_title2).performClick();
		commit.findViewById(R.id.bt_commit).performClick();
		assertEquals("地址不能为空哇", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherUsersRepairCannotBeRated() {
		// Stores user 3 as logged in, while order "1" belongs to user 1.
		UserSP.getInstance(app()).saveUserInfo("3", "王五", "", "seedtoken3", "0");
		// As RepairDetailActivity starts it, here with user 1's repair.
		Activity comment = Screens.open(new Intent(app(), CommentActivity.class).putExtra("serivceorderid", "1"));
		((EditText) comment.findViewById(R.id.grade_content_et)).setText("不是我的维修单");
		comment.findViewById(R.id.submit_comment_btn).performClick();
		// The button is enabled again once the reply is handled, which marks when the toast can be
		// read.
		TestServer.waitFor(() -> comment.findViewById(R.id.submit_comment_btn).isEnabled());
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		// A failed submit keeps the comment screen open.
		assertFalse(comment.isFinishing());
	}
}
