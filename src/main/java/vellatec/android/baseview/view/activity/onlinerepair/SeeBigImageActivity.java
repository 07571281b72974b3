/*
 * Shows the image at the "url" intent extra full-screen under a black title bar titled as an
 * authorization certificate.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;

public class SeeBigImageActivity extends BaseActivity{

	public ImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_seebigimage);
		super.onCreate(savedInstanceState);
		initTitleBar(null, R.drawable.back, "授权证书", null, null,R.color.black);
		imageView = (ImageView) findViewById(R.id.image);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), imageView);
	}
}
