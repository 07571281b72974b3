/*
 * Backs up the phone's contacts to a server as a JSON file and adds missing ones back from a
 * downloaded copy, with a spinning icon and a progress bar while each job runs. A click passes a
 * permission check, then backup() or restore() calls startAnim, which disables both buttons,
 * starts a timed progress count on mHandler and schedules a MINTIME message two seconds on. The
 * worker thread and the network callbacks set isSuccess and size, then call stopAnim, which posts
 * STOP; STOP restores the buttons and reports the outcome.
 */
package vellatec.android.baseview.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midian.fastdevelop.afinal.http.AjaxCallBack;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetBackUp;
import vellatec.android.entity.NetRestoremailList;
import vellatec.android.model.PhoneContactBean;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.CalculateUtil;
import vellatec.android.utils.ContactsUtil;
import vellatec.android.utils.FileUtil;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.SPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class BackupActivity extends BaseActivity {
	ImageView backupToNetIV;
	ImageView restoreToPhoneIV;
	RelativeLayout progressRl;
	ImageView progressIV;
	ProgressBar progressbar;
	TextView hint_backup_tv;
	RotateAnimation animation;
	// 上一次备份联系人的时间
	String backupTime;
	/**
	 * Read from the phone on the first backup only and reused by later backups in this activity
	 * instance.
	 */
	List<PhoneContactBean> contactList;
	List<PhoneContactBean> restoreList;
	private List<String> mList;
	int progress;
	boolean isBackup;
	boolean isInit;
	boolean isSuccess;
	/**
	 * Contacts uploaded by a backup or added by a restore; STOP shows it in the toast.
	 */
	int size;
	/**
	 * startAnim sets it true, so the first stopAnim after it clears it and posts STOP, while a
	 * second stopAnim only sets it back. MINTIME sets it true only when it is false, and NOMESSAGE
	 * clears it.
	 */
	boolean isMinTime;// 最少动画时间
	private static final int MINTIME = 1;
	private static final int STOP = 2;
	private static final int NOMESSAGE = 3;
	private static final int PROGRESS = 4;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		// Any exception here is printed and the remaining setup steps are skipped.
		try {
			initTitleBar("", R.drawable.back, R.string.backup, "", null, null);
			hint_backup_tv = (TextView) findViewById(R.id.hint_backup_tv);

			backupToNetIV = (ImageView) findViewById(R.id.backup_to_net);
			progressRl = (RelativeLayout) findViewById(R.id.progress_rl);
			backupToNetIV.setOnClickListener(mOnClickListener);
			restoreToPhoneIV = (ImageView) findViewById(R.id.restore_to_phone);
			restoreToPhoneIV.setOnClickListener(mOnClickListener);

			progressIV = (ImageView) findViewById(R.id.progress_iv);
			progressbar = (ProgressBar) findViewById(R.id.progressbar);
			// 初始化动画
			animation = new RotateAnimation(0, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(500);
			animation.setRepeatCount(Integer.MAX_VALUE);
			animation.setFillAfter(true);
			progressIV.setAnimation(animation);
			animation.cancel();
			// The last backup time is read with key backupTime; when ValidateUtil finds it empty,
			// the hint says no backup exists and both views take the selected state.
			backupTime = SPUtil.get(getContext(), "BackupActivity", "backupTime");
			if (ValidateUtil.isEmptyString(backupTime)) {
				hint_backup_tv.setText(getString(R.string.hint_no_backup));
				progressRl.setSelected(true);
				progressIV.setSelected(true);
			} else {
				progressIV.setSelected(false);
				progressRl.setSelected(false);
				hint_backup_tv.setText(getString(R.string.hint_backup, CalculateUtil.getTimeDisplay(backupTime, getContext())));
			}
			// Existing contact names are read here and again at each restore, and isExist checks
			// against this list.
			mList = ContactsUtil.testReadAllContacts(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setBackupProgress(int progress) {
		// Clamps to 0..100, and the hint shows the percentage only below 100, so the text STOP
		// writes stays at 100. For example, 45 shows 正在备份45%...
		if (progress > 100) {
			progress = 100;
		}
		if (progress < 0) {
			progress = 0;
		}
		if (progress < 100) {
			hint_backup_tv.setText("正在备份" + progress + "%...");
		}

		progressbar.setProgress(progress);
	}

	private void setRestoreProgress(int progress) {
		if (progress > 100) {
			progress = 100;
		}
		if (progress < 0) {
			progress = 0;
		}
		if (progress < 100) {
			hint_backup_tv.setText("正在恢复" + progress + "%...");
		}

		progressbar.setProgress(progress);
	}

	/**
	 * startAnim:(设置开始动画).
	 */
	private void startAnim() {
		animation.startNow();
		// Both buttons stay disabled until STOP or NOMESSAGE enables them again, so a second job
		// cannot start meanwhile.
		backupToNetIV.setEnabled(false);
		restoreToPhoneIV.setEnabled(false);
		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable, 2000);
		progress = 0;
		isMinTime = true;
		Message msg = new Message();
		msg.what = PROGRESS;
		mHandler.sendMessageDelayed(msg, 0);

	}

	/**
	 * 设置备份时间
	 */
	private void setBackupTime() {
		// Stamps the current local time as yyyy-MM-dd HH:mm:ss, saves it and shows it in the hint.
		// STOP calls this after a successful restore as well as a backup.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		backupTime = mSimpleDateFormat.format(new java.util.Date());
		System.out.println("backupTime" + backupTime);
		SPUtil.save(getContext(), "BackupActivity", "backupTime", backupTime);
		hint_backup_tv.setText(getString(R.string.hint_backup, CalculateUtil.getTimeDisplay(backupTime, getContext())));
		progressIV.setSelected(false);
		progressRl.setSelected(false);
		hint_backup_tv.setText(getString(R.string.hint_backup, CalculateUtil.getTimeDisplay(backupTime, getContext())));
	}

	private void stopAnim() {
		if (isMinTime) {
			isMinTime = false;
			mHandler.obtainMessage(STOP).sendToTarget();
		} else {
			isMinTime = true;
		}

	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.obtainMessage(MINTIME).sendToTarget();
		}
	};

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MINTIME:// 最小运行时间
					if (isMinTime) {
					} else {
						isMinTime = true;
					}
					break;
				case PROGRESS:

					// Each message adds one and, while the count is at most 90, shows it and
					// queues the next in 20 ms. The bar climbs to 90% in about 1.8 s and waits
					// there until STOP sets 100.
					progress++;
					if (progress <= 90) {
						if (isBackup) {
							setBackupProgress(progress);
						} else {
							setRestoreProgress(progress);
						}

						Message msgPROGRESS = new Message();
						msgPROGRESS.what = PROGRESS;
						mHandler.sendMessageDelayed(msgPROGRESS, 20);
					} else {
					}

					break;
				case STOP:// 完成 准备停止
					animation.cancel();
					backupToNetIV.setEnabled(true);
					restoreToPhoneIV.setEnabled(true);
					progress = 100;
					if (isBackup) {
						// The time or the failure goes into the hint before the 100% update,
						// because that call leaves the hint text unchanged.
						if (isSuccess) {
							toast("共上传（覆盖）" + size + "个联系人");
							setBackupTime();
						} else {
							toast("备份失败");
							hint_backup_tv.setText("备份失败");
						}
						setBackupProgress(progress);
					} else {
						if (isSuccess) {

							toast("已恢复" + size + "个联系人");
							setBackupTime();
						} else {
							toast("恢复失败");
							hint_backup_tv.setText("恢复失败");
						}
						setRestoreProgress(progress);
					}

					break;
				case NOMESSAGE:
					isMinTime = false;
					animation.cancel();
					backupToNetIV.setEnabled(true);
					restoreToPhoneIV.setEnabled(true);
					toast("没有数据备份");
					progress = 100;
					// setBackupProgress(0) writes the 0% backup text into the hint, so the no-data
					// text must be set after it.
					setBackupProgress(0);
					hint_backup_tv.setText("没有数据备份");

					break;
			}
		};
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点击备份到网络
				case R.id.backup_to_net:
					// 检查读取通讯录权限
					if (PermissionUtil.checkPermission(getApplicationContext())) {
						backup();
					}
					break;
				// 点击从网络恢复
				case R.id.restore_to_phone:
					// 检查读取通讯录权限
					if (PermissionUtil.checkPermission(getApplicationContext())) {
						restore();
					}

					break;
			}
		}
	};

	/**
	 * backup:(备份). <br/>
	 */
	private void backup() {
		// Set before startAnim so the first PROGRESS message uses the backup wording.
		isBackup = true;
		startAnim();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (contactList == null) {
					contactList = ContactsUtil.getPhoneContacts(getContext());
				}
				String name = "contact_backup.txt";
				// Each backup writes the same contact_backup.txt in this directory, replacing the
				// previous one.
				String dirpath = FileUtil.getRootPath(getContext()) + "/" + "yichuang/upload" + "/";
				System.out.println("backup()");
				// A null or empty contact list skips the file and the upload, and reports no data
				// through NOMESSAGE without calling stopAnim.
				if ((contactList != null) && (contactList.size() != 0)) {
					isBackup = true;
					int count = contactList.size();
					size = contactList.size();

					// The whole list is serialized as one JSON array and written with the platform
					// default charset.
					String jsonString = new Gson().toJson(contactList);
					File dir = new File(dirpath);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					try {
						FileOutputStream output = new FileOutputStream(dirpath + name);
						output.write(jsonString.getBytes());
						output.flush();
						output.close();
						File file = new File(dirpath + name);
						postBackupData(count, file);
					} catch (IOException e) {
						e.printStackTrace();
						isSuccess = false;
						stopAnim();
					}

				} else {
					mHandler.obtainMessage(NOMESSAGE).sendToTarget();// 没有信息
				}
			}
		}).start();

	}

	/**
	 * postBackupData:(上传联系人备份文件). <br/>
	 * 
	 * @param count
	 *            联系人数量
	 * @param phonenobooks
	 *            备份文件
	 */
	private void postBackupData(int count, File phonenobooks) {
		// Each outcome sets isSuccess and then calls stopAnim: success, failure, no network, or a
		// missing file while the request is built.
		try {
			InterFaceRequestFactory.jBackupmailList(count, phonenobooks, new OnNetListener() {
				@Override
				public void success(Object obj) {
					super.success(obj);
					isSuccess = true;
					stopAnim();
				}

				@Override
				public void fail(String error_no) {
					super.fail(error_no);
					isSuccess = false;
					stopAnim();
				}

				public void netDisabled() {
					super.netDisabled();
					isSuccess = false;
					stopAnim();
				};

			}, NetBackUp.class);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			isSuccess = false;
			stopAnim();
		}
	}

	/**
	 * restore:(恢复联系人). <br/>
	 */
	private void restore() {
		// isBackup is set false only after this call, but the first PROGRESS message is handled
		// after this click returns, so it still shows the restore wording.
		startAnim();
		mList = ContactsUtil.testReadAllContacts(getApplicationContext());
		final String dirpath = FileUtil.getRootPath(getContext()) + "/" + "yichuang/upload" + "/";
		isBackup = false;
		// The restore takes two steps: the request yields the backup's location through
		// getPhonenobooks, then that file is downloaded and parsed.
		InterFaceRequestFactory.jRestoremailList(new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				final NetRestoremailList mNetRestoremailList = (NetRestoremailList) obj;
				System.out.println("mNetRestoremailList.getPhonenobooks()" + mNetRestoremailList.getPhonenobooks());
				// The download's file name is the int hash code of "contact_restore.txt" written
				// as digits, appended to the upload directory.
				Myapplication.getFinalHttp().download(mNetRestoremailList.getPhonenobooks(), dirpath + "contact_restore.txt".hashCode(), new AjaxCallBack<File>() {

					@Override
					public AjaxCallBack<File> progress(boolean progress, int rate) {

						return super.progress(progress, rate);
					}

					@Override
					public void onStart() {

						super.onStart();
					}

					@Override
					public void onLoading(long count, long current) {

						super.onLoading(count, current);
						System.out.println("onLoading" + current / count);
					}

					@Override
					public void onSuccess(File t, String requestTag) {

						super.onSuccess(t, requestTag);
						System.out.println("requestTag" + requestTag);
						try {
							FileInputStream input = new FileInputStream(t);
							// Reads the whole file in one call into a buffer sized by available(),
							// decodes it with the default charset and parses it as a LinkedList of
							// PhoneContactBean.
							byte[] buffer = new byte[input.available()];
							input.read(buffer);
							String json = new String(buffer);
							System.out.println("json" + json);
							input.close();

							Type listType = new TypeToken<LinkedList<PhoneContactBean>>() {
							}.getType();
							restoreList = new Gson().fromJson(json, listType);
							// size is zeroed so it counts only the contacts addContacts inserts;
							// the restore is reported as a success even when none are added.
							size = 0;
							addContacts();
							isSuccess = true;
							stopAnim();
						} catch (FileNotFoundException e) {
							hideLoadingDialog();
							isSuccess = false;
							stopAnim();
							e.printStackTrace();
						} catch (IOException e) {
							hideLoadingDialog();
							isSuccess = false;
							stopAnim();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg, String requestTag) {

						super.onFailure(t, errorNo, strMsg, requestTag);
						isSuccess = false;
						stopAnim();

					}
				});
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				isSuccess = false;
				stopAnim();

			}

			@Override
			public void netDisabled() {
				super.netDisabled();
				isSuccess = false;
				stopAnim();

			}

		}, NetRestoremailList.class);
	}

	/**
	 * addContacts:(添加联系人). <br/>
	 */
	private void addContacts() {
		// A null or empty restore list adds nothing and leaves size at 0.
		if (restoreList != null && restoreList.size() != 0) {
			for (PhoneContactBean item : restoreList) {
				// Matches by name only; a contact without a name matches one without a name.
				// Repeated names in restoreList that are not in mList are all added.
				if (!isExist(item.getName())) {
					size++;
					ContactsUtil.addPhoneContact(getContext(), item);
				}
			}
		}

	}

	/**
	 * isExist:(判断联系人是否存在). <br/>
	 * 
	 * @param requesename
	 *            联系人姓名
	 * @return 是否存在
	 */
	private boolean isExist(String requesename) {
		boolean result = false;
		// Linear scan with TextUtils.equals, and a null or empty mList means no name exists. For
		// example, mList [A, B] with name B returns true at index 1.
		if (mList != null && mList.size() != 0) {
			for (int i = 0; i < mList.size(); i++) {
				if (TextUtils.equals(requesename, mList.get(i))) {
					return true;
				}
			}
		}
		return result;
	}
}
