/*
 * Covers the outlet finder and one outlet's page, against seeded outlets in Beijing. The first
 * test checks the list's default order, a sort choice, a brand filter, a district filter and an
 * empty next page. It then checks the map's six markers, the bar a marker fills, and the back
 * button, which leaves the map but not the screen. The second test opens an outlet with its place
 * map and full reviews, likes a review, and reopens the reviews to see the count kept. names,
 * review and likes read rows from the adapters, and MyRepairTest reuses review.
 */
package vellatec.android.onlinerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vellatec.android.testsupport.Screens.app;
import static vellatec.android.testsupport.Screens.tapRow;
import static vellatec.android.onlinerepair.RepairSteps.waitForRows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellatec.android.R;
import vellatec.android.baseview.adapter.SelectthemeshListViewAdapter;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.entity.NetNeartheRepairOutlets;
import vellatec.android.entity.NetOutletsEvaluationList;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

/** Finding an outlet (list with filters, sorting and paging; the map) and an outlet's page. */
@RunWith(RobolectricTestRunner.class)
public class OutletTest {

	@Before
	public void setUp() {
		TestServer.get();
		RepairSteps.logInSeedUser();
		RepairSteps.inBeijing();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void findsOutletsByFilterSortAndOnTheMap() {
		// As HomeFragment's and RepairFragment's outlet entries start it.
		Activity outlets = Screens.open(new Intent(app(), SelectthemeshActivity.class));
		ListView list = outlets.findViewById(R.id.lv_listview);
		// The default order of the six seeded outlets; each later step expects its own exact
		// order.
		waitForNames(list, "王府井", "西单", "东直门", "国贸", "三里屯", "中关村");

		outlets.findViewById(R.id.tv_sort).performClick();
		ListView menu = outlets.findViewById(R.id.listview);
		// Sort menu row 3 reorders all six without dropping any.
		tapRow(menu, 3);
		waitForNames(list, "中关村", "王府井", "西单", "国贸", "东直门", "三里屯");
		outlets.findViewById(R.id.tv_brand).performClick();
		// The brand menu fills from a reply; row 5 then leaves three outlets in the current sort
		// order.
		waitForRows(menu, 6);
		tapRow(menu, 5);
		waitForNames(list, "中关村", "西单", "东直门");
		outlets.findViewById(R.id.tv_businessArea).performClick();
		ListView districts = outlets.findViewById(R.id.child_lv);
		// The district list is the child list of the business area menu; row 1 leaves one outlet.
		waitForRows(districts, 2);
		tapRow(districts, 1);
		waitForNames(list, "东直门");
		// The footer loads the next page, which is empty.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		TestServer.waitFor(() -> !((vellatec.android.baseview.customview.pulltorefresh.widget.XListView) list).isLoadingMore());
		// The empty page leaves the filtered list as it was.
		assertEquals(Arrays.asList("东直门"), names(list));

		outlets.findViewById(R.id.tv_map).performClick();
		TestServer.waitFor(() -> outlets.findViewById(R.id.bmapView) != null);
		BaiduMap map = ((MapView) outlets.findViewById(R.id.bmapView)).getMap();
		// The map shows all six outlets, not only the one left by the list filters.
		TestServer.waitFor(() -> map.getMarkers().size() == 6);
		// Marker 1 is the 西单 outlet, whose id "2" the next screen's intent must carry.
		map.clickMarker(map.getMarkers().get(1));
		View bar = outlets.findViewById(R.id.rl_Bottom);
		assertEquals("维修网点·西单店", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
		bar.findViewById(R.id.tv_next).performClick();
		assertEquals("2", Screens.nextStarted().getStringExtra("repairerid"));

		outlets.findViewById(R.id.tv_back).performClick();
		// Back removes the map view but keeps the screen open, as the next check shows.
		TestServer.waitFor(() -> outlets.findViewById(R.id.bmapView) == null);
		assertFalse(outlets.isFinishing());
	}

	@Test
	public void showsAnOutletWithItsReviewsPlaceAndLikes() {
		Activity outlets = Screens.open(new Intent(app(), SelectthemeshActivity.class));
		ListView list = outlets.findViewById(R.id.lv_listview);
		waitForNames(list, "王府井", "西单", "东直门", "国贸", "三里屯", "中关村");
		// Position 1 opens the first outlet, 王府井, because position 0 of the wrapped list is a
		// header.
		tapRow(list, 1);
		Activity outlet = Screens.follow();
		TestServer.waitFor(() -> Screens.visibleTexts(outlet).contains("维修网点·王府井店"));
		assertTrue(Screens.visibleTexts(outlet).contains("北京市东城区王府井大街88号"));
		ListView reviews = outlet.findViewById(R.id.listView);
		waitForRows(reviews, 2);

		outlet.findViewById(R.id.ll_addess).performClick();
		Activity place = Screens.follow();
		assertTrue(Screens.visibleTexts(place).contains("维修网点·王府井店"));
		// The place page marks just this one outlet.
		assertEquals(1, ((MapView) place.findViewById(R.id.mapview)).getMap().getMarkers().size());

		outlet.findViewById(R.id.more_tv).performClick();
		Intent allIntent = Screens.nextStarted();
		Activity all = Screens.open(allIntent);
		ListView allReviews = all.findViewById(R.id.lv_listview);
		// Both the adapter and the seeded review come from replies, so both are waited for.
		TestServer.waitFor(() -> allReviews.getAdapter() != null && review(allReviews, "价格公道，服务不错。") >= 0);
		int row = review(allReviews, "价格公道，服务不错。");
		String before = likes(allReviews, row);
		allReviews.getAdapter().getView(row, null, allReviews).findViewById(R.id.like_iv).performClick();
		// The count rises by one on screen, e.g. "(5)" becomes "(6)".
		assertEquals("(" + (count(before) + 1) + ")", likes(allReviews, row));

		// Reopening from the same intent reloads the reviews, so the raised count must come from
		// the server.
		Activity again = Screens.open(allIntent);
		ListView reviewsAgain = again.findViewById(R.id.lv_listview);
		TestServer.waitFor(() -> review(reviewsAgain, "价格公道，服务不错。") >= 0);
		assertEquals("(" + (count(before) + 1) + ")", likes(reviewsAgain, review(reviewsAgain, "价格公道，服务不错。")));
	}

	/** The outlet names the list shows, without their common prefix. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// Unwraps the header adapter and reads the outlet adapter's list field, so the names
		// follow the loaded data rather than the drawn rows.
		for (NetNeartheRepairOutlets.Content c : ((SelectthemeshListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).list) {
			// Strips the prefix and every "店", so "维修网点·西单店" becomes "西单".
			names.add(c.getRepairer_name().replace("维修网点·", "").replace("店", ""));
		}
		return names;
	}

	static void waitForNames(ListView list, String... expected) {
		// The adapter is null until the first reply; the lists must match exactly, order included.
		TestServer.waitFor(() -> list.getAdapter() != null && names(list).equals(Arrays.asList(expected)));
	}

	/** The row of a review with that text in a list of reviews, or -1. */
	static int review(ListView list, String comment) {
		// Same search as in MyRepairTest, over outlet review entries; the instanceof check skips
		// header and footer rows.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof NetOutletsEvaluationList.Content && comment.equals(((NetOutletsEvaluationList.Content) item).getComment())) {
				return i;
			}
		}
		return -1;
	}

	static String likes(ListView list, int row) {
		// A fresh row view is built on each call, so the text shows the adapter's data at that
		// moment.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.like_iv)).getText().toString();
	}

	private static int count(String likes) {
		// For example "(12)" becomes 12.
		return Integer.parseInt(likes.replaceAll("[()]", ""));
	}
}
