/*
 * Builds the licence request with RequestReportFactory.doVerifyAppKey, checks its URL against the
 * root from the "phonedetect.root" system property, and decrypts the param back into the query
 * plus its sign. It then sends the request through NetManager's request manager and parses the
 * captured bytes with ResponseVerify. Two @After methods stop NetManager and settle TestServer,
 * and JUnit does not fix the order in which they run.
 */
package com.belvelor.phonedetectlib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.net.request.Request;
import com.belvelor.phonedetectlib.net.request.RequestReportFactory;
import com.belvelor.phonedetectlib.net.response.ResponseVerify;
import com.belvelor.phonedetectlib.utils.EncrypDES3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellatec.android.testsupport.TestServer;

/**
 * The licence check's wire path: doVerifyAppKey's parameters go out only inside the 3DES "param",
 * and the stand-in licence server's (refusing) reply is read back through ResponseVerify.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestResponseTest {

	@After
	public void tearDown() {
		NetManager.getInstance().stop();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void licenceRequestIsEncodedAndRefusalIsRead() throws Exception {
		TestServer.get();
		// One-element arrays let the callback lambda store the reply bytes and the done flag,
		// since locals captured by a lambda must be effectively final.
		final byte[][] reply = new byte[1][];
		final boolean[] done = new boolean[1];
		String query = "appName=vellatec.android&appKey=KEY-1&DeviceID=860000000000001";

		Request req = RequestReportFactory.doVerifyAppKey("vellatec.android", "KEY-1", "860000000000001",
				(r, data) -> { reply[0] = data; done[0] = true; });

		String prefix = System.getProperty("phonedetect.root") + "/doVerifyAppKey.action?platform=android&param=";
		assertTrue(req.getUrl(), req.getUrl().startsWith(prefix));
		// The sign must be 64 lowercase hex characters. The decrypted param must equal the query,
		// then "&sign=", then that sign, in this order.
		String sign = PhoneDetectSDK.getInstance().signRequest(query);
		assertTrue(sign, sign.matches("[0-9a-f]{64}"));
		assertEquals(query + "&sign=" + sign, new EncrypDES3().Decryptor(req.getUrl().substring(prefix.length())));

		NetManager.getInstance().getReqMgr().addRequest(req);
		// The assertions below read reply[0] only once the callback has set done.
		TestServer.waitFor(() -> done[0]);

		ResponseVerify verify = new ResponseVerify();
		verify.parseResponse(reply[0]);
		assertFalse(verify.isSuccess());
		assertEquals(1001, verify.getErrorCode());
		assertEquals("", verify.getAuthID());
	}
}
