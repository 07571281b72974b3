/*
 * Shows an activation review as up to three steps, chosen by the review status in the progress
 * object passed in by ProgressQueryActivity.
 */
package vellatec.android.baseview.view.activity.entrycardactivate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetEntityCardActivatetheProgress;

public class ProgressQueryResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_query_result);
		initTitleBar("", R.drawable.back, R.string.progress_query, null, null,
				R.color.topic);
		init();
	}

	private void init() {
		LinearLayout firstLL = (LinearLayout) findViewById(R.id.first_ll);
		LinearLayout secondLL = (LinearLayout) findViewById(R.id.second_ll);
		LinearLayout thirdLL = (LinearLayout) findViewById(R.id.third_ll);
		ImageView firstRectangleIV = (ImageView) findViewById(R.id.first_rectangle_iv);
		ImageView secondRectangleIV = (ImageView) findViewById(R.id.second_rectangle_iv);
		// The extras must contain the progress object under its simple class name, or this line
		// throws.
		NetEntityCardActivatetheProgress netEntityCardActivatetheProgress = (NetEntityCardActivatetheProgress) getIntent()
				.getExtras().get(
						NetEntityCardActivatetheProgress.class.getSimpleName());
		String reviewStatus = netEntityCardActivatetheProgress.getReviewstatus();
		// Status 0 shows only the first step, 1 shows the first two, and 2 or 3 show all three
		// with pass or fail text in the third. Any other value leaves the layout as inflated.
		if ("0".equals(reviewStatus)) {
			secondLL.setVisibility(View.GONE);
			thirdLL.setVisibility(View.GONE);
			// Rectangle images are hidden along with the steps after them: at status 0 none
			// remain, and at status 1 only the first remains.
			firstRectangleIV.setVisibility(View.GONE);
			secondRectangleIV.setVisibility(View.GONE);
		} else if ("1".equals(reviewStatus)) {
			thirdLL.setVisibility(View.GONE);
			secondRectangleIV.setVisibility(View.GONE);
		} else if ("2".equals(reviewStatus)) {
			TextView thirdTitleTV = (TextView) findViewById(R.id.third_title_tv);
			TextView thirdContentTV = (TextView) findViewById(R.id.third_content_tv);
			// The third step reports approval and a successful activation.
			thirdTitleTV.setText("通过审核");
			thirdContentTV.setText("您的手机已成功激活延保卡。");
		} else if ("3".equals(reviewStatus)) {
			TextView thirdTitleTV = (TextView) findViewById(R.id.third_title_tv);
			TextView thirdContentTV = (TextView) findViewById(R.id.third_content_tv);
			// The third step reports rejection, meaning the card was not activated.
			thirdTitleTV.setText("审核不通过");
			thirdContentTV.setText("您的手机未激活延保卡。");
		}
	}
}
