/*
 * Tests two of InterFaceRequestFactory's static requests against TestServer. setUp constructs a
 * factory with the application before any request is made. TestServer.ask runs a request with a
 * listener and returns what that listener received. A successful reply arrives as the requested
 * bean, and a failure arrives as a string of the form "fail:" plus the server's code.
 */
package vellatec.android.networkrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellatec.android.entity.NetBrandList;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InterFaceRequestFactoryTest {

	@Before
	public void setUp() {
		TestServer.get();
		// The factory is built with the application and a null second argument before the static
		// calls; the instance itself is not kept.
		new InterFaceRequestFactory(RuntimeEnvironment.getApplication(), null);
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void brandListArrivesAsBean() {
		Object reply = TestServer.ask(l -> InterFaceRequestFactory.jBrandList(l, NetBrandList.class));

		// The reply's text is the failure message, so a wrong type shows what actually came back.
		assertTrue(String.valueOf(reply), reply instanceof NetBrandList);
		NetBrandList brands = (NetBrandList) reply;
		assertFalse(brands.getContent().isEmpty());
		assertEquals("苹果", brands.getContent().get(0).getBrand_name());
	}

	@Test
	public void unknownBrandFailsWithItsCode() {
		// An unknown brand id yields no bean, only the failure string holding the server's code.
		assertEquals("fail:brand_no_exist", TestServer.ask(l ->
				InterFaceRequestFactory.jBrandMobilePhoneTypeList("9999", l, NetBrandMobilePhoneTypeList.class)));
	}
}
