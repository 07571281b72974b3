/*
 * Rating screen for a service order: the user scores speed, quality and attitude on three rating
 * bars, picks one of three grade labels, types text and attaches photos in a grid, then submits it
 * all in one request. The order id comes in through the intent extra written by gotoActivity and
 * read in onCreate. The grid's last two cells act as controls: the last toggles remove mode and
 * the one before it starts picture capture. Photos returned through talkPhoto are appended to the
 * grid. grade() collects the inputs, and the submit button stays disabled while the request is
 * pending, until a failure re-enables it or success closes the screen.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.takephoto.GetPicActivity;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.DisplayManagerUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends GetPicActivity {
    /**
     * Obtained from the adapter in initView; both the item click listener and grade() index it by
     * position and treat its last two entries as controls rather than pictures.
     */
    private List<GridAdapter.MenuItem> menuItems;
    String serivceorderid;
    GridView gridView;
    GridAdapter gridAdapter;
    /**
     * Routes grid taps by position. With 5 items, position 4 toggles remove mode on or off and
     * position 3 starts picture capture. Positions 0 to 2 are pictures, which are removed only
     * while remove mode is on; outside remove mode a picture tap does nothing.
     */
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == menuItems.size() - 1) {
                if (!gridAdapter.isRemoveing()) {
                    removeMode();
                } else {
                    gridAdapter.setRemoveImg(false, true);
                }
            } else if (position == menuItems.size() - 2) {
                takePicture();
            } else {
                if (gridAdapter.isRemoveing()) {
                    gridAdapter.removeItem(position);
                }
            }
        }
    };
    RatingBar repairSpeedRB;
    RatingBar repairQulitityRB;
    RatingBar serviceAttitudeRB;
    EditText gradeContentET;
    TextView good_grade_tv;
    TextView middle_grade_tv;
    TextView bad_grade_tv;

    /**
     * The extra key here must match the one read in onCreate. The activity is started directly
     * from the given Context, with no result expected.
     */
    public static void gotoActivity(Context mContext,String serivceorderid){
        Intent it=new Intent(mContext,CommentActivity.class);
        it.putExtra("serivceorderid",serivceorderid);
        mContext.startActivity(it);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initTitleBar(null, R.drawable.back, R.string.grade, null, null, R.color.topic);
        serivceorderid = getIntent().getStringExtra("serivceorderid");
        initView();
    }

    Button submit_comment_btn;

    private void initView() {
        repairSpeedRB = (RatingBar) findViewById(R.id.repair_speed_rb);
        repairQulitityRB = (RatingBar) findViewById(R.id.repair_quality_rb);
        serviceAttitudeRB = (RatingBar) findViewById(R.id.service_attitude_rb);
        gradeContentET = (EditText) findViewById(R.id.grade_content_et);
        gridView = (GridView) findViewById(R.id.gridView);
        findViewById(R.id.submit_comment_btn).setOnClickListener(mOnClickListener);
        submit_comment_btn= (Button) findViewById(R.id.submit_comment_btn);
        gridView = (GridView) findViewById(R.id.gridView);
        good_grade_tv = (TextView) findViewById(R.id.good_grade_tv);
        middle_grade_tv = (TextView) findViewById(R.id.middle_grade_tv);
        bad_grade_tv = (TextView) findViewById(R.id.bad_grade_tv);
        good_grade_tv.setOnClickListener(mOnClickListener);
        middle_grade_tv.setOnClickListener(mOnClickListener);
        bad_grade_tv.setOnClickListener(mOnClickListener);
        // The adapter is given the screen width as reported by DisplayManagerUtil.
        gridAdapter = new GridAdapter(getContext(), gridView, DisplayManagerUtil.getWidth(getContext()));
        // The good grade starts selected, so a submission made without touching the labels is sent
        // as rank 1.
        good_grade_tv.setSelected(true);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setMaxItemCount(11);
        menuItems = gridAdapter.getMenuItems();
        // The listener is attached only after menuItems is assigned, because it reads that list on
        // every tap.
        gridView.setOnItemClickListener(onItemClickListener);
    }

    public void addPic(String path) {
        gridAdapter.addItem(path);
    }

    public void removeMode() {
        gridAdapter.setRemoveImg(true, true);
    }

    public void takePicture() {
        getPic(false);
    }

    /**
     * Runs the superclass handling for the captured photo first, then appends its path to the grid
     * as a new picture.
     */
    @Override
    public void talkPhoto(String path) {
        super.talkPhoto(path);
        addPic(path);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The three grade labels behave as a single choice: each branch selects one label and
            // clears the other two, and grade() relies on this when it reads the rank.
            switch (v.getId()) {
                case R.id.good_grade_tv:
                    good_grade_tv.setSelected(true);
                    middle_grade_tv.setSelected(false);
                    bad_grade_tv.setSelected(false);
                    break;
                case R.id.middle_grade_tv:
                    good_grade_tv.setSelected(false);
                    middle_grade_tv.setSelected(true);
                    bad_grade_tv.setSelected(false);
                    break;
                case R.id.bad_grade_tv:
                    good_grade_tv.setSelected(false);
                    middle_grade_tv.setSelected(false);
                    bad_grade_tv.setSelected(true);
                    break;
                case R.id.submit_comment_btn:
                    // Disabled before the request so repeated taps cannot send duplicate
                    // evaluations; only the fail and netDisabled callbacks turn it back on.
                    submit_comment_btn.setEnabled(false);
                    grade();
                    break;
            }
        }
    };

    private void grade() {
        try {
            showLoadingDialog();
            // Ratings are truncated to whole numbers, so a bar showing 3.5 stars is sent as 3.
            int speed = (int)repairSpeedRB.getRating();
            int qulitity = (int) repairQulitityRB.getRating();
            int serviceAttitude = (int) serviceAttitudeRB.getRating();
            String gradeContent = getValue(gradeContentET);
            // Defaults to 1 if no label is selected; otherwise the value is 1, 2 or 3 for good,
            // middle or bad.
            String rank = "1";
            if (good_grade_tv.isSelected()) {
                rank = "1";
            } else if (middle_grade_tv.isSelected()) {
                rank = "2";
            } else if (bad_grade_tv.isSelected()) {
                rank = "3";
            }
            // the last two grid items are the add and remove buttons, not pictures
            List<File> files = new ArrayList<>();
            // Walks backwards from the last picture, so files are gathered in the reverse of their
            // grid order. Paths whose file no longer exists are left out, and with no pictures the
            // list is empty.
            for (int i = menuItems.size() - 3; i >= 0; i--) {
                File file = new File(menuItems.get(i).getImgPathName());
                if (file.exists()) {
                    files.add(file);
                }
            }
            InterFaceRequestFactory.jEvaluation(serivceorderid,qulitity,speed,serviceAttitude,gradeContent,rank,files, new OnNetListener() {
                @Override
                public void success(Object reasult) {
                    super.success(reasult);
                    toast("评论完成");
                    // On success the screen closes, and the submit button is left disabled because
                    // the activity is finishing.
                    finish();
                    hideLoadingDialog();
                }

                @Override
                public void fail(String error_no) {
                    super.fail(error_no);
                    submit_comment_btn.setEnabled(true);
                    hideLoadingDialog();
                }

                @Override
                public void netDisabled() {
                    super.netDisabled();
                    submit_comment_btn.setEnabled(true);
                    hideLoadingDialog();
                }
            }, NetState.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }
}
