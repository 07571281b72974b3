/*
 * Shows the logged-in user's profile from UserSP and lets each field be edited. setDate re-reads
 * everything in onResume, so edits made in EditPersonInfoActivity show up on return; each row
 * opens that screen with a "type" extra naming the field. The avatar row goes through
 * GetPicActivity.getPic, and the chosen image path comes back through talkPhoto. talkPhoto
 * previews the image rounded and uploads it through editHead, which then refreshes the stored user
 * info. The log-out row clears UserSP and closes the screen.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.takephoto.GetPicActivity;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.BitmapUtil;
import vellatec.android.utils.GetPersonInfoUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.UserSP;

import java.io.File;
import java.io.FileNotFoundException;

public class PersonInfoActivity extends GetPicActivity {
  ImageView headIV;
  TextView nameTV, sexTV, contactWayTV, addressTV, nicknameTV;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_person_info);
    initTitleBar("", R.drawable.back, R.string.person_info, null, null,
        R.color.topic);
    // Must follow setContentView, because init looks up views in the inflated layout.
    init();
  }

  private void init() {
    // Every row routes to this activity's onClick, which first passes the click on to the base
    // class.
    findViewById(R.id.head_ll).setOnClickListener(this);
    findViewById(R.id.name_ll).setOnClickListener(this);
    findViewById(R.id.nickname_ll).setOnClickListener(this);
    findViewById(R.id.sex_ll).setOnClickListener(this);
    findViewById(R.id.contact_way_ll).setOnClickListener(this);
    findViewById(R.id.address_ll).setOnClickListener(this);
    findViewById(R.id.log_out_ll).setOnClickListener(this);

    headIV = (ImageView) findViewById(R.id.head_iv);
    nameTV = (TextView) findViewById(R.id.name_tv);
    sexTV = (TextView) findViewById(R.id.sex_tv);
    contactWayTV = (TextView) findViewById(R.id.contact_way_tv);
    addressTV = (TextView) findViewById(R.id.address_tv);
    nicknameTV = (TextView) findViewById(R.id.nickname_tv);
  }

  private void setDate() {
    ImageLoader.getInstance().displayImage(
  		  UserSP.getInstance(this).getUserHead(), headIV,
  		  new ImageLoadingListener() {
  			@Override
  			public void onLoadingStarted(String imageUri, View view) {
  			}

  			@Override
  			public void onLoadingFailed(String imageUri, View view,
  					FailReason failReason) {
  			}

  			@Override
  			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
  				if (bitmap != null)
  					headIV.setImageBitmap(BitmapUtil.createRoundCornerBitmap(
  							bitmap, R.color.bg, 1));
  			}

  			@Override
  			public void onLoadingCancelled(String imageUri, View view) {
  			}
  		});
    // Every text field is refilled from UserSP on each resume, so values saved by the edit screen
    // replace the old ones.
    nameTV.setText(UserSP.getInstance(getContext()).getName());
    nicknameTV.setText(UserSP.getInstance(getContext()).getNickName());
    String sex = UserSP.getInstance(getContext()).getSex();
    // Sex is stored as a code: "1" shows the man string, "2" the woman string, and any other value
    // is shown exactly as stored.
    if ("1".equals(sex)) {
      sexTV.setText(R.string.man);
    } else if ("2".equals(sex)) {
      sexTV.setText(R.string.woman);
    } else {
      sexTV.setText(sex);
    }
    contactWayTV.setText(UserSP.getInstance(getContext()).getContactWay());
    addressTV.setText(UserSP.getInstance(getContext()).getOftenAddress());
  }

  @Override
  public void onClick(View v) {
    // Lets the base class handle its own clicks before the row ids below are checked.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.log_out_ll :
        // Clearing UserSP through the application context logs the user out; the view changes that
        // follow touch only this instance, which finish closes at once.
        UserSP.getInstance(getApplicationContext()).clear();
        v.setVisibility(View.GONE);
        nameTV.setText("游客");
        headIV.setImageDrawable(null);
        finish();
        break;
      case R.id.head_ll :
        // The row is disabled only while the getPic call itself runs and is re-enabled as soon as
        // that call returns.
        findViewById(R.id.head_ll).setEnabled(false);
        getPic(true);
        findViewById(R.id.head_ll).setEnabled(true);
        break;
      case R.id.nickname_ll :
        // Each edit row opens EditPersonInfoActivity, telling it which field to edit through the
        // "type" extra, here "type_nickname".
        Intent intent1 = new Intent(getContext(), EditPersonInfoActivity.class);
        intent1.putExtra("type", "type_nickname");
        startActivity(intent1);
        break;
      case R.id.sex_ll :
    	  Intent intent2 = new Intent(getContext(), EditPersonInfoActivity.class);
    	  intent2.putExtra("type", "type_sex");
    	  startActivity(intent2);
    	  break;
      case R.id.name_ll :
    	  Intent intent3 = new Intent(getContext(), EditPersonInfoActivity.class);
    	  intent3.putExtra("type", "type_name");
    	  startActivity(intent3);
    	  break;
      case R.id.contact_way_ll :
    	  Intent intent4 = new Intent(getContext(), EditPersonInfoActivity.class);
    	  intent4.putExtra("type", "type_contact_way");
    	  startActivity(intent4);
    	  break;
      case R.id.address_ll :
    	  Intent intent5 = new Intent(getContext(), EditPersonInfoActivity.class);
    	  intent5.putExtra("type", "type_often_address");
    	  startActivity(intent5);
    	  break;
      default :
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    setDate();
  }

  @Override
  public void talkPhoto(String path) {
    // The preview is set before the path is checked; only a non-empty path goes on to be uploaded.
    super.talkPhoto(path);
    headIV.setImageBitmap(BitmapUtil.createRoundCornerBitmap(BitmapFactory.decodeFile(path), R.color.bg, 1));
    if (!ValidateUtil.isEmptyString(path)) {
      editHead(path);
    }
  }

  public void openCamera() {
    // Opens the camera through the base class with the flag set to true, the same flag getPic is
    // given above.
    super.openCamera(true);
  }

  private void editHead(String path) {
    // The loading dialog is hidden on each way out: success, fail, netDisabled and a
    // FileNotFoundException raised while building the request.
    showLoadingDialog();
    try {
      // Null is passed for every field except the sixth argument, the avatar File built from the
      // picked path.
      InterFaceRequestFactory.jModifyUserInformation(null, null, null, null,
        null, new File(path), null, null,
        null, null, null,null,null,null,null,null,null,null,null,null,new OnNetListener() {
          @Override
          public void success(Object obj) {
            super.success(obj);
            toast(R.string.change_success);
            // Re-fetches the user's info after the change, with no callback, so UserSP is updated
            // without waiting here.
            GetPersonInfoUtil.getPersonInfo(getApplicationContext(), null);
            hideLoadingDialog();
          }

          @Override
          public void fail(String error_no) {
            super.fail(error_no);
            hideLoadingDialog();
          }

          @Override
          public void netDisabled() {
            super.netDisabled();
            hideLoadingDialog();
          }
        }, NetState.class);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      hideLoadingDialog();
    }
  }
}
