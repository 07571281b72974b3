/*
 * Builds the hand-operated test page: after a one-second delay it inflates one expandable
 * group/child row pair per hardware part into an ExpandScrollView. Each row is filled from the
 * result HalData already holds, or from a default untested result. Group rows carry a button that
 * opens that part's test activity, and child rows describe the part and may offer repair or
 * maintenance buttons. A HalData listener, added in the constructor and removed in destory, posts
 * each changed result to the page's Handler. There updateGroupItem refreshes the matching row and
 * appends a summary entry to the SDK result JSON under "AssistDetect".
 */
package com.belvelor.phonedetectlib.ui.local;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.HalData;
import com.belvelor.phonedetectlib.hal.HalDataListenerImpl;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultKey;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultMultiTouch;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultScreen;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultScreenTouch;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultSeal;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.ui.MaintenanceMethodActivity;
import com.belvelor.phonedetectlib.ui.ScreenRepairActivity;
import com.belvelor.phonedetectlib.ui.TestFlashActivity;
import com.belvelor.phonedetectlib.ui.TestKeyActivity;
import com.belvelor.phonedetectlib.ui.TestMultiTouchActivity;
import com.belvelor.phonedetectlib.ui.TestProxActivity;
import com.belvelor.phonedetectlib.ui.TestScreenActivity;
import com.belvelor.phonedetectlib.ui.TestSealActivity;
import com.belvelor.phonedetectlib.ui.TestTouchScreenActivity;
import com.belvelor.phonedetectlib.ui.TestVibrateActivity;
import com.belvelor.phonedetectlib.ui.view.ExpandScrollView;
import com.belvelor.phonedetectlib.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageTestHandle extends PageTestBase {
	
	/**
	 * Assigned in initUI but only filled once the delayed Runnable runs, so rows do not exist
	 * during the first second.
	 */
	private ExpandScrollView partScrollView = null;
	private HalData halData = null;
	private Handler handler = new Handler();
	/**
	 * Keyed by part name so updateGroupItem can find the row for a changed result; parts never
	 * rendered, such as a skipped multi-touch row, have no entry.
	 */
	private Map<String, PageGroupItem> mapGroupItem = new HashMap<String, PageGroupItem>();
	/**
	 * Holds one entry per part description name, in the order results arrive; the whole array is
	 * republished into the SDK result each time it grows.
	 */
	private JSONArray mResultjson;

	public PageTestHandle(Context c, View pageContentView) {
		super(c, pageContentView);
		halData = HalManager.getInstance().getHalData();
		// The listener is registered before any row exists, so results arriving before the delayed
		// build find no map entry and are dropped, including from the JSON.
		halData.addListener(halListener);
        mResultjson = new JSONArray();
		initUI();
	}

	@Override
	public void initUI() {
		partScrollView = (ExpandScrollView) pageView.findViewById(R.id.pageContent);
		// The build is deferred by 1000 ms on the page's Handler; destory removes this callback if
		// the page goes away first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				addPartItem();
				partScrollView.showWithoutAnim();
			}
		}, 1000);
	}
	
	private void addPartItem() {
		Resources resource = cx.getResources();
		String country=resource.getConfiguration().locale.getCountry();
		String[] partdescNameArr= resource.getStringArray(R.array.s_hardware_auto_name);
		String[] partdescArr=resource.getStringArray(R.array.s_part_desc_tw);

		LayoutInflater inflater = LayoutInflater.from(cx);
		
		// This array and the four below are parallel, indexed by the same i in the loop, so
		// reordering one without the others gives rows the wrong defaults, buttons or listeners.
		PartResult[] partRet = new PartResult[] {
				new PartResultScreen(),
				new PartResultScreenTouch(),
				new PartResultMultiTouch(),
				new PartResultKey(),
				new PartResultSeal(),
				new PartResult("VIBRATE", PartDef.partDescNameArray[PartDef.TYPE_VIBRATE], 0),
				new PartResult("android.hardware.camera.flash", PartDef.partDescNameArray[PartDef.TYPE_FLASH], 0),
				new PartResult("android.hardware.sensor.proximity", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_PROXIMITY], 0),
		};
		
		// Lookup keys into HalData, in the same order as the defaults above.
		String[] partName = new String[] {
				"SCREEN",
                "SCREEN_TOUCH",
                "MULTI_TOUCH",
                "KEY",
                "SEAL",
                "VIBRATE",
                "android.hardware.camera.flash",
                "android.hardware.sensor.proximity",
		};

		
		// The child type decides how many buttons a child row shows; DESC rows get null button
		// names and listeners below.
		PageChildItem.ChildType[] childType = new PageChildItem.ChildType[] {
				PageChildItem.ChildType.HAS_TWO,
				PageChildItem.ChildType.HAS_ONE,
				PageChildItem.ChildType.DESC,
				PageChildItem.ChildType.HAS_ONE,
				PageChildItem.ChildType.HAS_ONE,
				PageChildItem.ChildType.DESC,
				PageChildItem.ChildType.DESC,
				PageChildItem.ChildType.DESC,
		};
		
		// Each non-null entry must supply as many names as the listener array at the same index
		// has listeners, for example two for the screen row.
		String[][] btnName = new String[][] {
				cx.getResources().getStringArray(R.array.s_screen_btn),
				cx.getResources().getStringArray(R.array.s_keepfit_btn),
				null,
				cx.getResources().getStringArray(R.array.s_keepfit_btn),
				cx.getResources().getStringArray(R.array.s_keepfit_btn),
				null	,
				null,
				null,
		};
		
		View.OnClickListener[][] btnListener = new View.OnClickListener[][] {
				new View.OnClickListener[] { screenReapirListener, screenKeepfit },
				new View.OnClickListener[] { screenTouchKeepfit },
				null,
				new View.OnClickListener[] { keyKeepfit },
				new View.OnClickListener[] { sealKeepfit },
				null,
				null,
				null,
		};
		
		View.OnClickListener[] clickTestListener = new View.OnClickListener[] {
				testScreenListener,
				testScreenTouchListener,
				testMultiTouchListener,
				testKeyListener,
				testSealListener,
				testVibrateListener,
				testFlashListener,
				testProxListener,
		};
		
		for (int i = 0; i < partName.length; i++) {
			
			// A stored result wins and marks the row tested; otherwise the default gives the name,
			// icon and description and the row reads as untested.
			PartResult ret = halData.getPartResult(partName[i]);
			boolean bTested = true;
			if (ret == null) {
				ret = partRet[i];
				bTested = false;
			}

            // The multi-touch item is only shown when multi-touch points are reported
            if (i == 2) {
                int multiTouchCount = halData.getMultiTouchCount();
                if (multiTouchCount == 0) continue;
            }

			// 添加配件项GroupItem
			View groupView = inflater.inflate(R.layout.item_test_group, null);
			PageGroupItem groupItem = new PageGroupItem(groupView);
			String partDescName=ret.getPartDescName();
			// Outside the CN locale the name is translated by position: if it equals
			// PartDef.partDescNameArray[3], the text becomes partdescNameArr[3]; names with no
			// match keep their original text.
			if(!country.equals("CN")){
				for(int j=0;j<PartDef.partDescNameArray.length;j++){
					if(partDescName.equals(PartDef.partDescNameArray[j])){
						partDescName =partdescNameArr[j];
						break;
					}
				}
			}
			groupItem.setLeftDescText(partDescName);
			groupItem.setLeftImage(HalManager.getInstance().getPartImage(ret.getPartName()));
			// Tested rows show state[0] only for STATE_NORMAL and state[1] for every other state
			// value.
			if (!bTested) {
				groupItem.setRightDescText(cx.getString(R.string.s_no_test));
			} else {
				String[] state = cx.getResources().getStringArray(R.array.s_hardware_state);
				if (ret.getPartState() == PartDef.STATE_NORMAL) {
					groupItem.setRightDescText(state[0]);
				} else {
					groupItem.setRightDescText(state[1]);
				}
			}
			groupItem.setRightImage(R.drawable.btn_operator_handle);
			groupItem.setRightImageClickListner(clickTestListener[i]);
			// Uses the part name of whichever result filled the row, stored or default, as the key
			// updateGroupItem looks up.
			mapGroupItem.put(ret.getPartName(), groupItem);
			
			// 添加配件项ChildItem
			View childView = inflater.inflate(R.layout.item_test_child, null);
			PageChildItem childItem = new PageChildItem(childView, childType[i]);
			// The description is chosen by part id, from the localized array outside CN; for the
			// screen it is a format template filled with width, height and ppi truncated to int,
			// so 401.7 shows as 401.
			String descStr = PartDef.partDescArray[ret.getPartId()];
			if(!country.equals("CN")){
				descStr =partdescArr[ret.getPartId()];
			}
			if (ret.getPartName().equals("SCREEN")) {
				descStr = String.format(descStr, halData.getScreenPixelW(), halData.getScreenPixelH(),
						(int) halData.getScreenPpi());
			}
			childItem.setDescText(descStr);
			childItem.setBtnText(btnName[i]);
			childItem.setBtnClickListner(btnListener[i]);

			// Group and child views are added as a pair, so the child expands under its group.
			partScrollView.addItem(groupView, childView);
		}
	}
	
	/**
	 * Each test listener starts its activity with no extras through startActivity rather than for
	 * a result.
	 */
	private View.OnClickListener testScreenListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, TestScreenActivity.class);
			cx.startActivity(intent);
		}
	};

    private View.OnClickListener testScreenTouchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(cx, TestTouchScreenActivity.class);
            cx.startActivity(intent);
        }
    };

	private View.OnClickListener testKeyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, TestKeyActivity.class);
			cx.startActivity(intent);
		}
	};

    private View.OnClickListener testMultiTouchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(cx, TestMultiTouchActivity.class);
            cx.startActivity(intent);
        }
    };

	private View.OnClickListener testSealListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, TestSealActivity.class);
			cx.startActivity(intent);
		}
	};

    private View.OnClickListener testVibrateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(cx, TestVibrateActivity.class);
            cx.startActivity(intent);
        }
    };

    private View.OnClickListener testFlashListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(cx, TestFlashActivity.class);
            cx.startActivity(intent);
        }
    };

    private View.OnClickListener testProxListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(cx, TestProxActivity.class);
            cx.startActivity(intent);
        }
    };

    /**
     * Only the screen row's first button opens the repair screen; its second button is the
     * maintenance listener below.
     */
    private View.OnClickListener screenReapirListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(cx, ScreenRepairActivity.class);
            cx.startActivity(intent);
        }
    };
	
	/**
	 * The four maintenance listeners open the same activity and differ only in the "which" extra
	 * that names the source part.
	 */
	private View.OnClickListener screenKeepfit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, MaintenanceMethodActivity.class);
			intent.putExtra("which", Constant.MAMETHOD_FROM_SCREEN);
			cx.startActivity(intent);
		}
	};

    private View.OnClickListener screenTouchKeepfit = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(cx, MaintenanceMethodActivity.class);
            intent.putExtra("which", Constant.MAMETHOD_FROM_SCREEN_TOUCH);
            cx.startActivity(intent);
        }
    };
	
	private View.OnClickListener keyKeepfit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, MaintenanceMethodActivity.class);
			intent.putExtra("which", Constant.MAMETHOD_FROM_KEY);
			cx.startActivity(intent);
		}
	};

	private View.OnClickListener sealKeepfit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, MaintenanceMethodActivity.class);
			intent.putExtra("which", Constant.MAMETHOD_FROM_SEAL);
			cx.startActivity(intent);
		}
	};

	@Override
	public void destory() {
		handler.removeCallbacksAndMessages(null);
		halData.removeListener(halListener);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	/**
	 * Refreshes the row for a changed result and records the result once in the assist-detect
	 * JSON; results for parts without a row are ignored entirely.
	 */
	private void updateGroupItem(PartResult ret) {
		PageGroupItem groupItem = mapGroupItem.get(ret.getPartName());
		if (groupItem != null) {
			String partDescName = ret.getPartDescName();
			Resources resource = cx.getResources();
			// Repeats addPartItem's positional translation for non-CN locales, so refreshed rows
			// keep the same language.
			if (!resource.getConfiguration().locale.getCountry().equals("CN")) {
				String[] partdescNameArr = resource.getStringArray(R.array.s_hardware_auto_name);
				for (int j = 0; j < PartDef.partDescNameArray.length; j++) {
					if (partDescName.equals(PartDef.partDescNameArray[j])) {
						partDescName = partdescNameArr[j];
						break;
					}
				}
			}
			groupItem.setLeftDescText(partDescName);
			groupItem.setLeftImage(HalManager.getInstance().getPartImage(ret.getPartName()));
			
			String[] state = cx.getResources().getStringArray(R.array.s_hardware_state);
			// Unlike the initial build, there is no untested case here, since a result has
			// arrived.
			if (ret.getPartState() == PartDef.STATE_NORMAL) {
				groupItem.setRightDescText(state[0]);
			} else {
				groupItem.setRightDescText(state[1]);
			}
			
			groupItem.setRightImage(R.drawable.btn_operator_handle);
            try {
                // Duplicate check by untranslated description name: a part that first fails and
                // later passes shows the pass on its row, but the JSON keeps only the first,
                // failing entry.
                for (int i = 0; i < mResultjson.length(); i++) {
                    String hwname = mResultjson.getJSONObject(i).getString("name");
                    if (hwname.equals(ret.getPartDescName())) return;
                }
                // Entry holds the state as healthValue, the part id as hwType and the untranslated
                // description name.
                JSONObject obj = new JSONObject();
                obj.put("healthValue", ret.getPartState());
                obj.put("hwType", ret.getPartId());
                obj.put("name", ret.getPartDescName());

                mResultjson.put(obj);
                // The object from getResultJson is changed in place, and the AssistDetect key is
                // replaced with the full array each time.
                JSONObject jsonResult = PhoneDetectSDK.getInstance().getResultJson();
                jsonResult.remove("AssistDetect");
                jsonResult.put("AssistDetect", mResultjson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	private HalData.HalDataListener halListener = new HalDataListenerImpl() {
		@Override
		public void onTestResultChanged(final PartResult ret) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					updateGroupItem(ret);
				}
			});
		}
	};
}
