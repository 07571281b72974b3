/*
 * Walks the repair report screen. The first test picks a model through the model picker, enters an
 * IMEI and chooses a fault through three chained list screens. It then checks the intent sent to
 * the cover-status screen and the one that screen sends to the outlet screen. The second test
 * fetches a solution object through the request factory and starts the report screen with it, as a
 * phone check does, then checks that both of its faults reach the next intent. setUp clears the
 * static device info, so no earlier device fills the form.
 */
package vellatec.android.onlinerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vellatec.android.testsupport.Screens.app;
import static vellatec.android.testsupport.Screens.text;
import static vellatec.android.onlinerepair.RepairSteps.tapCheckRow;
import static vellatec.android.onlinerepair.RepairSteps.waitForRows;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.entity.NetThesolution;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.SendDeviceInfoUtil;

/** Reporting a repair: the device, the faults (three picker steps) and the cover and prices. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRepairTest {

	@Before
	public void setUp() {
		TestServer.get();
		RepairSteps.logInSeedUser();
		SendDeviceInfoUtil.mNetDevice = null;
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void reportsADeviceWithTheChosenFaultAction() {
		// As HomeFragment's and RepairFragment's online-repair entries start it.
		Activity repair = Screens.open(new Intent(app(), OnlineRepairActivity.class).putExtra("service_mode", "11"));
		repair.findViewById(R.id.bt_phoneBrand).performClick();
		// Model row 2 is the model whose id 103 is checked on the outlet intent at the end.
		RepairSteps.pickModel(repair, 2);
		String imei = RepairSteps.newImei();
		((EditText) repair.findViewById(R.id.et_imei_code)).setText(imei);

		repair.findViewById(R.id.fault_button1).performClick();
		Activity one = Screens.follow();
		ListView types = one.findViewById(R.id.list_view);
		waitForRows(types, 1);
		// Each tap opens the next picker: row 0 of the fault types, row 0 of the subtypes, then
		// row 1 of the actions.
		tapCheckRow(types, 0);
		Activity two = Screens.follow();
		tapCheckRow(two.findViewById(R.id.list_view), 0);
		Activity three = Screens.follow();
		tapCheckRow(three.findViewById(R.id.list_view), 1);
		// Choosing the action closes the last picker; the two earlier pickers must be finishing
		// too, so the report screen is on top again.
		TestServer.waitFor(three::isFinishing);
		assertTrue(one.isFinishing() && two.isFinishing());
		// The button shows the fault name and the chosen action on two lines.
		assertEquals("屏幕碎裂\n更换屏幕总成", text(repair, R.id.fault_button1));

		repair.findViewById(R.id.bt_next).performClick();
		Intent next = Screens.nextStarted();
		// The fault id is the chosen action's id, the same 1002 found in the JSON fault list.
		assertEquals("1002", next.getStringExtra("faultid"));
		assertEquals("[{\"faulttype1\":\"1\",\"faulttype2\":\"101\",\"actionid\":\"1002\"}]", next.getStringExtra("fault"));

		Activity status = Screens.open(next);
		LinearLayout rows = status.findViewById(R.id.ll_Bottomone);
		// One row is drawn for each fault once the price reply arrives, so the test waits for
		// exactly one.
		TestServer.waitFor(() -> rows.getChildCount() == 1);
		assertEquals("未保障", text(status, R.id.status_tv));
		assertEquals("IMEI:" + imei, text(status, R.id.imei_tv));
		assertEquals("屏幕碎裂", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_fault_name)).getText().toString());
		// A yen sign followed by a nonzero first digit: the price must be present and not zero.
		assertTrue(text(status, R.id.tv_price).matches("￥[1-9][0-9.]*"));

		status.findViewById(R.id.bt_next).performClick();
		Intent outlets = Screens.nextStarted();
		assertEquals(SelectthemeshActivity.class.getName(), outlets.getComponent().getClassName());
		assertEquals("yes", outlets.getStringExtra("type"));
		assertEquals("103", outlets.getStringExtra("modelid"));
		assertTrue(outlets.getStringExtra("fault").contains("\"faulttype2\":\"101\""));
	}

	@Test
	public void keepsTheFaultsAPhoneCheckHandsIn() {
		// A one-slot array lets the anonymous listener hand its result out, since a captured local
		// variable cannot be reassigned.
		NetThesolution[] solution = new NetThesolution[1];
		InterFaceRequestFactory.jThesolution("003,010", new OnNetListener() {
			@Override
			public void success(Object obj) {
				solution[0] = (NetThesolution) obj;
			}
		}, NetThesolution.class);
		TestServer.waitFor(() -> solution[0] != null);
		// As TestResultActivity starts it with the check's faults.
		Activity repair = Screens.open(new Intent(app(), OnlineRepairActivity.class).putExtra("fault", solution[0]).putExtra("type", "yes"));
		// The fault button shows the first handed-in fault's name before its second line.
		assertTrue(text(repair, R.id.fault_button1).startsWith("扬声器无声\n"));
		repair.findViewById(R.id.bt_phoneBrand).performClick();
		RepairSteps.pickModel(repair, 0);
		((EditText) repair.findViewById(R.id.et_imei_code)).setText(RepairSteps.newImei());

		repair.findViewById(R.id.bt_next).performClick();
		Intent next = Screens.nextStarted();
		// Both faults handed in by the check survive into the next intent, as two map entries and
		// two comma-joined ids.
		assertEquals(2, ((Map<?, ?>) next.getSerializableExtra("faultMap")).size());
		assertEquals("3001,5002", next.getStringExtra("faultid"));
	}
}
