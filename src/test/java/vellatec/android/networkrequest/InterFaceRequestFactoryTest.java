package vellatec.android.networkrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellatec.android.entity.NetBrandList;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InterFaceRequestFactoryTest {

	private final Object[] reply = new Object[1];

	private final OnNetListener listener = new OnNetListener() {
		@Override
		public void success(Object obj) {
			reply[0] = obj;
		}

		@Override
		public void fail(String error_no) {
			reply[0] = "fail:" + error_no;
		}
	};

	@Before
	public void setUp() {
		TestServer.get();
		new InterFaceRequestFactory(RuntimeEnvironment.getApplication(), null);
	}

	@Test
	public void brandListArrivesAsBean() {
		InterFaceRequestFactory.jBrandList(listener, NetBrandList.class);
		TestServer.waitFor(() -> reply[0] != null);

		assertTrue(String.valueOf(reply[0]), reply[0] instanceof NetBrandList);
		NetBrandList brands = (NetBrandList) reply[0];
		assertFalse(brands.getContent().isEmpty());
		assertEquals("苹果", brands.getContent().get(0).getBrand_name());
	}

	@Test
	public void unknownBrandFailsWithItsCode() {
		InterFaceRequestFactory.jBrandMobilePhoneTypeList("9999", listener, NetBrandMobilePhoneTypeList.class);
		TestServer.waitFor(() -> reply[0] != null);

		assertEquals("fail:brand_no_exist", reply[0]);
	}
}
