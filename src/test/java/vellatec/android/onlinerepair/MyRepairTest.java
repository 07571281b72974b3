/*
 * Covers two screens of the logged-in seeded user. The first test finds a repair awaiting rating
 * and rates it with three star bars, the middle grade, a text and one album photo. It then reopens
 * the detail to see the rating box gone, and checks that the outlet's reviews show the comment
 * with a picture that opens the big-image screen. The second test likes a comment, loads an empty
 * second page, and reopens the list twice: once to see the like kept, once to see the unlike kept.
 * row finds a comment by its text and settle gives a like with no visible reply time to reach the
 * server.
 */
package vellatec.android.onlinerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.app;
import static vellatec.android.testsupport.Screens.text;
import static vellatec.android.onlinerepair.RepairSteps.waitForRows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.onlinerepair.SeeBigImageActivity;
import vellatec.android.baseview.view.activity.person.MyCommentListActivity;
import vellatec.android.baseview.view.activity.person.MyRepairActivity;
import vellatec.android.entity.NetMyCommentList;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

/** My repairs (rating a finished one, with a photo) and my comments (paged, like and unlike). */
@RunWith(RobolectricTestRunner.class)
public class MyRepairTest {

	/**
	 * Every test here runs as the seeded user, whose seeded repair and comments the tests look
	 * for.
	 */
	@Before
	public void setUp() {
		TestServer.get();
		RepairSteps.logInSeedUser();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void ratesAFinishedRepairAndTheCommentShowsOnTheOutlet() throws IOException {
		// As RepairFragment's "my repairs" entry starts it; the seeded repair SO20240301001 awaits rating.
		Activity mine = Screens.open(new Intent(app(), MyRepairActivity.class));
		ListView repairs = mine.findViewById(R.id.list_view);
		waitForRows(repairs, 1);
		// Rows are searched by work order number, not by position, since the list can hold other
		// repairs; the loop relies on that order being present.
		int row = 0;
		while (!"SO20240301001".equals(((TextView) repairs.getAdapter().getView(row, null, repairs).findViewById(R.id.repair_work_order_no_tv)).getText().toString())) {
			row++;
		}
		repairs.performItemClick(repairs.getAdapter().getView(row, null, repairs), row, row);
		// The detail intent is kept so the same detail can be opened a second time after the
		// rating is submitted.
		Intent detailIntent = Screens.nextStarted();
		Activity detail = Screens.open(detailIntent);
		// The status text comes from the server, so the test waits for it before checking the
		// rating box.
		TestServer.waitFor(() -> "待评价".equals(text(detail, R.id.curr_progress_tv)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.grade_ll).getVisibility());
		detail.findViewById(R.id.rightnow_grade_btn).performClick();

		Activity comment = Screens.follow();
		((RatingBar) comment.findViewById(R.id.repair_quality_rb)).setRating(5);
		((RatingBar) comment.findViewById(R.id.repair_speed_rb)).setRating(4);
		((RatingBar) comment.findViewById(R.id.service_attitude_rb)).setRating(3);
		((EditText) comment.findViewById(R.id.grade_content_et)).setText("外屏换得很快，就是等了一会。");
		// The middle grade chosen here is what the outlet's review later shows as "中评".
		comment.findViewById(R.id.middle_grade_tv).performClick();
		GridView photos = comment.findViewById(R.id.gridView);
		// The cell at count minus two opens the photo source dialog; once one photo is added the
		// grid holds three cells, as asserted below.
		photos.performItemClick(null, photos.getAdapter().getCount() - 2, 0);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the source dialog starts the album pick whose intent is read next.
		shadowOf(choose).clickOnItem(1);
		Intent album = Screens.nextStarted();
		File photo = File.createTempFile("photo", ".png");
		// ImageIO writes a real 8 by 8 PNG, so the URI handed back points to a decodable image
		// file.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(comment).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(3, photos.getAdapter().getCount());
		comment.findViewById(R.id.submit_comment_btn).performClick();
		// The comment screen closes only after the submit's reply, so this wait orders the rest
		// after the server has the rating.
		TestServer.waitFor(comment::isFinishing);

		// Reopening from the saved intent reloads the status from the server rather than reading
		// the old screen.
		Activity again = Screens.open(detailIntent);
		TestServer.waitFor(() -> "已完成".equals(text(again, R.id.curr_progress_tv)));
		assertEquals(View.GONE, again.findViewById(R.id.grade_ll).getVisibility());
		assertFalse(again.findViewById(R.id.rightnow_grade_btn).isShown());
		again.findViewById(R.id.repair_net_dot_ll).performClick();
		Activity outlet = Screens.follow();
		ListView reviews = outlet.findViewById(R.id.listView);
		// Index 0 means the new comment is the first review, so the row read next is this comment.
		TestServer.waitFor(() -> OutletTest.review(reviews, "外屏换得很快，就是等了一会。") == 0);
		View first = reviews.getAdapter().getView(0, null, reviews);
		assertEquals("中评", ((TextView) first.findViewById(R.id.tv_grade)).getText().toString());
		((ViewGroup) first.findViewById(R.id.pic_ll)).getChildAt(0).performClick();
		Intent big = Screens.nextStarted();
		assertEquals(SeeBigImageActivity.class.getName(), big.getComponent().getClassName());
		// The large image URL must be on the local server's files path; any port is accepted.
		assertTrue(big.getStringExtra("url").matches("http://127\\.0\\.0\\.1:\\d+/files/.+"));
		Screens.open(big);
	}

	@Test
	public void listsMyCommentsPagedWithLikeAndUnlike() {
		// As the left menu's comments row (PersonCentreController) starts it.
		Intent start = new Intent(app(), MyCommentListActivity.class);
		Activity comments = Screens.open(start);
		ListView list = comments.findViewById(R.id.list_view);
		// The list fills from a reply, so the test waits until the seeded comment is present.
		TestServer.waitFor(() -> row(list, "等待时间有点长。") >= 0);
		// The count includes the footer, which sits at the last position and is tapped below to
		// load more.
		int rows = list.getAdapter().getCount();
		int row = row(list, "等待时间有点长。");
		TextView like = like(list, row);
		// The like text has the form "(n)"; stripping the parentheses from "(3)" gives 3.
		int before = Integer.parseInt(like.getText().toString().replaceAll("[()]", ""));
		assertFalse(like.isSelected());
		like.performClick();
		// The count rises on screen right after the tap, without waiting for the server.
		assertEquals("(" + (before + 1) + ")", like.getText().toString());
		// The footer loads page 2, which is empty: nothing is added.
		list.getAdapter().getView(rows - 1, null, list).performClick();
		TestServer.waitFor(() -> !((vellatec.android.baseview.customview.pulltorefresh.widget.XListView) list).isLoadingMore());
		assertEquals(rows, list.getAdapter().getCount());

		// The like's reply changes nothing on screen, so a fixed pause lets it reach the server
		// before the list is reopened.
		settle();
		Activity reopened = Screens.open(start);
		ListView list2 = reopened.findViewById(R.id.list_view);
		TestServer.waitFor(() -> row(list2, "等待时间有点长。") >= 0);
		TextView liked = like(list2, row(list2, "等待时间有点长。"));
		// On the reopened list the selected state and the count come from the server, proving the
		// like was stored.
		assertTrue(liked.isSelected());
		assertEquals("(" + (before + 1) + ")", liked.getText().toString());
		// A second tap on a liked comment unlikes it.
		liked.performClick();
		settle();
		Activity third = Screens.open(start);
		ListView list3 = third.findViewById(R.id.list_view);
		TestServer.waitFor(() -> row(list3, "等待时间有点长。") >= 0);
		assertEquals("(" + before + ")", like(list3, row(list3, "等待时间有点长。")).getText().toString());
	}

	/** Lets a request whose reply the screen ignores (a like) reach the server. */
	private static void settle() {
		// Half a second of wall time, waited through waitFor; there is no screen state to wait on
		// instead.
		long end = System.currentTimeMillis() + 500;
		TestServer.waitFor(() -> System.currentTimeMillis() > end);
	}

	private static int row(ListView list, String comment) {
		// The adapter is null until the first reply, so the check keeps the search from failing
		// and -1 tells waitFor to keep waiting.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// The instanceof check skips rows whose item is not a comment entry, such as the
			// footer.
			if (item instanceof NetMyCommentList.Content && comment.equals(((NetMyCommentList.Content) item).getComment())) {
				return i;
			}
		}
		return -1;
	}

	private static TextView like(ListView list, int row) {
		return list.getAdapter().getView(row, null, list).findViewById(R.id.like_iv);
	}
}
