package vellatec.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.midian.fastdevelop.afinal.http.AjaxCallBack;

import java.io.File;

import vellatec.android.application.Myapplication;
import vellatec.android.constant.Constant;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

/**
 * Checks the server for a newer app version (jAppVersionUpdate: vcode, apkurl) and compares vcode
 * with this app's versionCode. When the server's is newer, it downloads the apk into
 * <root>/yichuang/update/ and opens the installer on it. At app start the check is silent; from
 * About it reports through the VersionUpdateCallBack.
 */
public class VersionUpdateUtil {

	public interface VersionUpdateCallBack {
		void updateVersionFailure(int errorNo, String strMsg);

		void isNewestVersion();

		void discoverNewVersion(String versionCode);
	}

	/** The newer version code found by the last check in this process, or null. */
	private static String newVersionCode;
	/** True while an apk download runs, so a second check does not start another. */
	private static boolean downloading;

	private Context context;
	private VersionUpdateCallBack versionUpdateCallBack;
	/** Whether an installer failure is reported through the callback. */
	private boolean reportInstall;

	public VersionUpdateUtil(Activity activity) {
		this.context = activity.getApplicationContext();
	}

	public boolean isHaveNewVersion() {
		return newVersionCode != null;
	}

	public void setVersionUpdateCallBack(VersionUpdateCallBack versionUpdateCallBack) {
		this.versionUpdateCallBack = versionUpdateCallBack;
	}

	public void executeForAppStart() {
		check(false);
	}

	public void executeForAboutUs(Activity activity) {
		this.context = activity.getApplicationContext();
		check(true);
	}

	private void check(final boolean report) {
		OnNetListener listener = new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				NetState state = (NetState) obj;
				String vcode = state.getVcode();
				if (FDDataUtils.getDouble(vcode) > getVersionCode()) {
					newVersionCode = vcode;
					if (report && versionUpdateCallBack != null) {
						versionUpdateCallBack.discoverNewVersion(vcode);
					}
					download(vcode, state.getApkurl(), report);
				} else {
					newVersionCode = null;
					if (report && versionUpdateCallBack != null) {
						versionUpdateCallBack.isNewestVersion();
					}
				}
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				failure(report, 0, error_no);
			}

			@Override
			public void netDisabled() {
				super.netDisabled();
				failure(report, 0, "net disabled");
			}
		};
		// Failures reach About through the callback, and stay silent at app start.
		listener.isErrorNoTip = true;
		InterFaceRequestFactory.jAppVersionUpdate(listener, NetState.class);
	}

	private void failure(boolean report, int errorNo, String strMsg) {
		DebugUtil.d("version update failed: " + errorNo + " " + strMsg);
		if (report && versionUpdateCallBack != null) {
			versionUpdateCallBack.updateVersionFailure(errorNo, strMsg);
		}
	}

	private int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private void download(String vcode, String apkUrl, final boolean report) {
		if (ValidateUtil.isEmptyString(apkUrl)) {
			failure(report, 0, "no apk url");
			return;
		}
		if (downloading) {
			return;
		}
		File dir = new File(FileUtil.getRootPath(context) + "/" + Constant.PATH_APK_UPDATE);
		dir.mkdirs();
		File target = new File(dir, "vellatec_" + vcode + ".apk");
		downloading = true;
		Myapplication.getFinalHttp().download(apkUrl, target.getAbsolutePath(), new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File file, String requestTag) {
				super.onSuccess(file, requestTag);
				downloading = false;
				reportInstall = report;
				install(file);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg, String requestTag) {
				super.onFailure(t, errorNo, strMsg, requestTag);
				downloading = false;
				failure(report, errorNo, strMsg);
			}
		});
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// No installer, or file URIs refused: the apk stays in the update folder.
			DebugUtil.d("cannot open installer: " + e);
			failure(reportInstall, 0, "cannot open installer");
		}
	}
}
