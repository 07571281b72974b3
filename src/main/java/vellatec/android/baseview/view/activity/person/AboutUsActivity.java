/*
 * Shows the app's version, plus rows for help, the service agreement, sharing, cache clearing and
 * version checks, all routed through one click listener. The installed version name is read from
 * the package manager and shown with a "v" prefix. onCreate creates a VersionUpdateUtil, which may
 * already report a newer version. Its callback, registered right after, updates the hint text and
 * shows toasts when a check started from the version row finishes.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.UMengShareUtil;
import vellatec.android.utils.VersionUpdateUtil;
import vellatec.android.utils.sp.CitySP;
import vellatec.android.utils.sp.TestSP;

public class AboutUsActivity extends BaseActivity {

	ImageView logo;
	TextView versionTv;
	TextView hintVersionTv;

	VersionUpdateUtil versionUpdateUtil;
	/**
	 * Results of a version check arrive here. discoverNewVersion only changes the hint and ignores
	 * the version code it receives.
	 */
	VersionUpdateUtil.VersionUpdateCallBack versionUpdateCallBack = new VersionUpdateUtil.VersionUpdateCallBack() {
		
		@Override
		public void updateVersionFailure(int errorNo, String strMsg) {
			toast(R.string.update_fail);
		}
		
		@Override
		public void isNewestVersion() {
			toast(R.string.newest_version);
			hintVersionTv.setText(R.string.newest_version);
		}

		@Override
		public void discoverNewVersion(String versionCode) {
			hintVersionTv.setText(R.string.discover_new_version);
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_about_us);
		initTitleBar("", R.drawable.back, R.string.about_us, "", null, null);

		findViewById(R.id.version_update_ll).setOnClickListener(mOnClickListener);
		findViewById(R.id.help_ll).setOnClickListener(mOnClickListener);
		findViewById(R.id.service_agreement_ll).setOnClickListener(mOnClickListener);
		findViewById(R.id.share_ll).setOnClickListener(mOnClickListener);
		findViewById(R.id.grade_ll).setOnClickListener(mOnClickListener);
		findViewById(R.id.clear_cache_ll).setOnClickListener(mOnClickListener);
		logo = (ImageView) findViewById(R.id.logo);
		versionTv = (TextView) findViewById(R.id.current_version_tv);
		versionTv.setText("v" + getVersionName());

		hintVersionTv = (TextView) findViewById(R.id.hint_new_version_tv);

		versionUpdateUtil = new VersionUpdateUtil(this);
		// This runs before the callback is registered, so the initial hint reflects only what the
		// util already knows, not a fresh check.
		if (versionUpdateUtil.isHaveNewVersion()) {
			hintVersionTv.setText(R.string.discover_new_version);
		}
		versionUpdateUtil.setVersionUpdateCallBack(versionUpdateCallBack);
	}

	/**
	 * 获取当前版本名
	 */
	private String getVersionName() {
		PackageInfo info = null;
		try {
			// Flag 0 requests basic package info, which includes versionName.
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return info.versionName;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row is enabled again before onClick returns, so this only blocks it during the
			// synchronous handling; the dialogs and screens opened here run afterwards.
			v.setEnabled(false);
			switch (v.getId()) {
				case R.id.help_ll://帮助
					WebViewActivity.gotoActivity(getContext(), "type_help", null, null);
					break;
				case R.id.service_agreement_ll://服务协议
					WebViewActivity.gotoActivity(getContext(), "type_service_protocol", null, null);
					break;
				case R.id.clear_cache_ll://清除缓存
					// Nothing is cleared until the user confirms, and cancel does nothing.
					Alert_Dialog.make(getContext(), "是否要清除缓存？", "确定", new Alert_Dialog.OnClickCancel() {
						@Override
						public void canCel() {

						}
					}, new Alert_Dialog.OnClickConfirm() {

						@Override
						public void conFirm() {
							// "Cache" here means exactly these two preference files (with what
							// their singletons hold); all other stored preferences are kept.
							TestSP.getInstance(getContext()).clear();
							CitySP.getInstance(getContext()).clear();
							ToastUtil.show(AboutUsActivity.this, "缓存已清除");
						}
					});
					break;
				case R.id.share_ll://分享
					// Opens the share panel with the app title, empty text and a download link.
					UMengShareUtil.getInstance(getContext()).openShare("示例应用", "", "http://203.0.113.10:803/upload/apk/app.apk");
					break;
				case R.id.version_update_ll://版本更新
					// The outcome comes back through versionUpdateCallBack, which onCreate
					// registered.
					versionUpdateUtil.executeForAboutUs(AboutUsActivity.this);
					break;
				case R.id.grade_ll:

					break;
				default:
					break;
			}
			v.setEnabled(true);
		}
	};
}
