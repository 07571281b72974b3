/*
 * With no one logged in, home shows the phone name the server matched to the brand and model from
 * Phone.fresh. Tapping that name opens the parameter list, whose rows are read into a
 * title-to-value map. From there the label opens a screen that reveals the rows and then hands
 * over to the hardware test.
 */
package vellatec.android.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.baseview.view.activity.devicetest.DeviceImformationActivity;
import vellatec.android.baseview.view.activity.devicetest.GetDeviceInformationActivity;
import vellatec.android.baseview.view.activity.devicetest.HardwareTestActivity;
import vellatec.android.entity.DeviceBean;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceInformationTest {

	@Before
	public void phone() {
		TestServer.get();
		Phone.fresh("HUAWEI", "P10");
		// Logging out makes this path run without a customer, unlike the other device tests.
		Phone.logout();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/** Home: the phone name the server matched -> 手机参数 from DeviceManager -> 硬件检测 reveals them, then the test. */
	@Test
	public void phoneNameOpensItsParametersAndTheTestRun() {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView name = (TextView) home.findViewById(R.id.phone_name_tv);
		TestServer.waitFor(() -> "华为 P10".equals(name.getText().toString()));

		name.performClick();
		Activity info = Screens.follow();
		assertTrue(info instanceof DeviceImformationActivity);
		ListView list = (ListView) info.findViewById(R.id.lv_listview);
		// Battery state is supplied on every pass until the list has an adapter. The battery rows
		// (76%, charging, 31.2℃) come from it.
		Phone.runUntil(() -> {
			Phone.battery();
			return list.getAdapter() != null;
		});
		Map<String, String> rows = rows(list.getAdapter());
		assertEquals("HUAWEI", rows.get("手机品牌"));
		assertEquals("P10", rows.get("手机型号"));
		assertEquals("76%", rows.get("当前电量"));
		assertEquals("充电状态", rows.get("电池状态"));
		assertEquals("31.2℃", rows.get("电池温度"));

		info.findViewById(R.id.tv_lable).performClick();
		Activity reveal = Screens.follow();
		assertTrue(reveal instanceof GetDeviceInformationActivity);
		ListView shown = (ListView) reveal.findViewById(R.id.list_view);
		// The reveal screen adds rows over time, so battery state keeps being supplied until more
		// than three rows show. Row 1 is the brand row.
		TestServer.waitFor(() -> {
			Phone.battery();
			return shown.getAdapter().getCount() > 3;
		});
		assertEquals("手机品牌", ((DeviceBean) shown.getAdapter().getItem(1)).getSubTitle());
		// Once the rows are shown, the reveal screen starts HardwareTestActivity and finishes
		// itself.
		Activity test = Screens.follow();
		assertTrue(test instanceof HardwareTestActivity);
		assertTrue(reveal.isFinishing());
	}

	/**
	 * Each row's subtitle becomes the key for its details. If two rows share a subtitle, the later
	 * row wins.
	 */
	private static Map<String, String> rows(ListAdapter adapter) {
		Map<String, String> rows = new HashMap<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			DeviceBean row = (DeviceBean) adapter.getItem(i);
			rows.put(row.getSubTitle(), row.getCbDetails());
		}
		return rows;
	}
}
