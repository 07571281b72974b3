/*
 * Robolectric tests of the contact backup screen, the feedback board and the add-device screen,
 * run against TestServer. Before each test a fresh customer is made and PhoneContacts is installed
 * as the contacts provider. Each test opens screens through screen, taps their views, and checks
 * Robolectric's latest toast, the views' texts and the server's records. Toasts are reset between
 * steps so a later wait cannot match an earlier toast. The active network is removed only inside
 * try/finally and put back afterwards. A failed backup is also checked to leave the saved
 * backupTime value empty.
 */
package vellatec.android.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.BackupActivity;
import vellatec.android.baseview.view.activity.customer.MessageBoardActivity;
import vellatec.android.baseview.view.activity.person.AddDeviceActivity;
import vellatec.android.entity.NetCommonlyUsedequipmentList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.ContactsUtil;
import vellatec.android.utils.FileUtil;
import vellatec.android.utils.sp.SPUtil;

/** The rules these jobs rest on: nothing to back up or restore, and the fields a device or feedback needs. */
@RunWith(RobolectricTestRunner.class)
public class MiscRulesTest {

	@Before
	public void customer() {
		// The shared server is fetched before the customer is created and the provider installed.
		TestServer.get();
		// Creates the customer the screens below act for, with an empty argument.
		Customers.newCustomer("");
		PhoneContacts.install();
	}

	@After
	public void settleReplies() {
		// Runs after every test in this class.
		TestServer.settle();
	}

	/** A phone without contacts has nothing to back up; a user without a backup gets a failed restore. */
	@Test
	public void noContactsNoBackupNothingToRestore() {
		Activity backup = screen(BackupActivity.class);
		backup.findViewById(R.id.backup_to_net).performClick();
		// The backup reply comes back asynchronously, so this waits until any toast has appeared
		// before reading it.
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有数据备份", ShadowToast.getTextOfLatestToast());
		// Clears the first toast so the next wait needs the restore's own toast and cannot pass on
		// the earlier one.
		ShadowToast.reset();
		backup.findViewById(R.id.restore_to_phone).performClick();
		TestServer.waitFor(() -> "恢复失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed restore must not have written any contact into the provider.
		assertTrue(ContactsUtil.testReadAllContacts(app()).isEmpty());
		// An empty string here means no backup time was ever saved under this key.
		assertEquals("", SPUtil.get(app(), "BackupActivity", "backupTime"));
	}

	/**
	 * A backup whose file cannot be written fails; with the network off, a backup fails and feedback keeps
	 * what was typed. No failure saves a backup time.
	 */
	@Test
	public void failedBackupAndFeedbackLoseNothing() {
		// One contact gives the backup something to write, so it reaches the file step rather than
		// the no-data toast.
		MiscJobsTest.contact("李雷", "13900000001", "");
		File blocked = new File(FileUtil.getRootPath(app()) + "/yichuang/upload/contact_backup.txt");
		// A directory at the backup file's path makes writing that file fail; mkdirs returns true
		// only if it made the directory now.
		assertTrue(blocked.mkdirs());
		Activity backup = screen(BackupActivity.class);
		backup.findViewById(R.id.backup_to_net).performClick();
		TestServer.waitFor(() -> "备份失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the button is enabled again, so the user can retry.
		assertTrue(backup.findViewById(R.id.backup_to_net).isEnabled());
		// The directory is removed so the rest of this test runs with a writable path; the delete
		// succeeds only because the directory is empty.
		assertTrue(blocked.delete());

		ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo on = network.getActiveNetworkInfo();
		// The current network info is kept in on, then cleared, so the app sees no active network.
		shadowOf(network).setActiveNetworkInfo(null);
		try {
			ShadowToast.reset();
			backup.findViewById(R.id.backup_to_net).performClick();
			// showedToast matches any toast shown since the reset, not just the latest one.
			TestServer.waitFor(() -> ShadowToast.showedToast("备份失败"));
			assertEquals("备份失败", Screens.text(backup, R.id.hint_backup_tv));
			Activity board = screen(MessageBoardActivity.class);
			Screens.type(board, R.id.name_et, "顾客");
			Screens.type(board, R.id.phone_et, "13800000000");
			Screens.type(board, R.id.content_et, "屏幕有问题");
			board.findViewById(R.id.activate_btn).performClick();
			// The typed content is still in the field after the failed send.
			assertEquals("屏幕有问题", Screens.text(board, R.id.content_et));
		} finally {
			// Restored in finally, so a failing assertion cannot leave later tests without a
			// network.
			shadowOf(network).setActiveNetworkInfo(on);
		}
		assertEquals("", SPUtil.get(app(), "BackupActivity", "backupTime"));
	}

	/** A device needs its brand, date and IMEI, feedback a name and a right phone: nothing is sent without them. */
	@Test
	public void missingFieldsAreAskedForAndNothingIsSent() {
		Activity add = screen(AddDeviceActivity.class);
		add.findViewById(R.id.add_btn).performClick();
		// With nothing filled in, the brand is the first field asked for.
		assertEquals("请选择手机品牌", ShadowToast.getTextOfLatestToast());
		Activity board = screen(MessageBoardActivity.class);
		// Feedback count before any attempt, compared at the end to prove nothing reached the
		// server.
		int before = TestServer.get().records("feedback").size();
		Screens.type(board, R.id.content_et, "屏幕有问题");
		board.findViewById(R.id.activate_btn).performClick();
		assertEquals("请输入您的名字", ShadowToast.getTextOfLatestToast());
		Screens.type(board, R.id.name_et, "顾客");
		// A seven-digit number is too short to pass the phone check.
		Screens.type(board, R.id.phone_et, "1380000");
		board.findViewById(R.id.activate_btn).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		TestServer.waitFor(() -> true);
		assertFalse(board.isFinishing() || add.isFinishing());
		assertEquals(before, TestServer.get().records("feedback").size());
		// The server's device list is still empty, so the add button sent nothing.
		assertTrue(((NetCommonlyUsedequipmentList) TestServer.ask(l -> InterFaceRequestFactory
				.jCommonlyUsedequipmentList(l, NetCommonlyUsedequipmentList.class))).getContent().isEmpty());
	}

	private static Activity screen(Class<? extends Activity> c) {
		return Screens.open(new Intent(app(), c));
	}
}
