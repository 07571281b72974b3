/*
 * Walks the launch path under Robolectric: WelcomeActivity starts GuideActivity on the first run
 * and finishes, guide_start opens HomeActivity and finishes the guide, and a second launch then
 * goes straight to HomeActivity.
 */
package vellatec.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.GuideActivity;
import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.baseview.view.activity.WelcomeActivity;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void server() {
		TestServer.get();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void launcherOpensGuideOnFirstRunThenHomeWithItsTabs() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Activity guide = Screens.follow();
		assertTrue(guide instanceof GuideActivity);
		assertTrue(welcome.isFinishing());

		guide.findViewById(R.id.guide_start).performClick();
		Activity home = Screens.follow();
		assertTrue(home instanceof HomeActivity);
		assertTrue(guide.isFinishing());
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		// The pager holds four pages, and tapping iv_repair selects page index 2.
		assertEquals(4, pager.getAdapter().getCount());
		home.findViewById(R.id.iv_repair).performClick();
		assertEquals(2, pager.getCurrentItem());

		// This launch runs in the same test, after the guide has been passed, and leads directly
		// to HomeActivity.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertTrue(Screens.follow() instanceof HomeActivity);
	}
}
