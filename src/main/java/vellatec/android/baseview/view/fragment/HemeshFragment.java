/*
 * Shows a pageable list of repair outlets for a device fault, with filter panels for business
 * area, brand, operator and sort order that rebuild the request and reload from page 1. Arguments
 * from newInstance are read into fields in onCreateView and passed on to the detail and commit
 * screens. Filter taps in onClick set selectType, fetch or reuse the matching data and call
 * initList, whose item callbacks set one request field and call DataSort, while pulling for more
 * calls DataLoad. The fragment must live in SelectthemeshActivity and registers itself there, so
 * that the activity's next action reaches next(), which sends the marked outlet to the commit
 * screen.
 */
package vellatec.android.baseview.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.adapter.SelectthemeshListViewAdapter;
import vellatec.android.baseview.customview.pulltorefresh.widget.XListView;
import vellatec.android.baseview.view.activity.SelectCityActivityOne;
import vellatec.android.baseview.view.activity.onlinerepair.MeshDetailsActivity;
import vellatec.android.baseview.view.activity.onlinerepair.RepairCommitActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.entity.NetBrandList;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.entity.NetBusinessArea;
import vellatec.android.entity.NetNeartheRepairOutlets;
import vellatec.android.model.SingleSelectItem;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnClickCallNext;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.HintEmptyUtil;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.CitySP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for outlet row clicks and acts as the activity's next callback; it is also passed as the
 * views' click listener and as the XListView listener, and the super calls in onClick, onRefresh
 * and onLoadMore show that BaseFragment provides those methods.
 */
public class HemeshFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		OnClickCallNext {

	private XListView lv_listView;
	private View viewRoot;
	private SelectthemeshListViewAdapter mListViewAdapter;
	/**
	 * Current 1-based result page sent with each outlet request; every filter change resets it to
	 * 1, and hint only updates the empty view while it is 1 or less.
	 */
	private int page = 1;
	/**
	 * Set from the operator panel's ids 1 to 4; starts empty in onCreateView.
	 */
	String operatorsid;// 运营商id
	/**
	 * Set from a district picked in the area panel's child list; starts empty in onCreateView.
	 */
	String businessdistrictid;// 商圈id
	/**
	 * Read from the arguments and sent with every outlet request; the empty-hint button clears it
	 * to an empty string before reloading.
	 */
	String service_mode;
	private String Type;
	private String PhoneModel_Name;
	private String Faultjson;
	private String FaultId;
	private String Brand_Name;
    private String Faultinfo;
    private String Imei;
    private String price;
    private LinearLayout rl_sortactionbar;
	private TextView tv_operation;
	private TextView tv_map;
	private TextView tv_brand;
	private TextView tv_sort;
	private TextView tv_area;
	/**
	 * Starts as the argument values and is replaced by model and brand picks, so later requests
	 * and the extras sent onward carry the picked ids.
	 */
	private String PhoneModel_id;
	private String Brand_id;
	/**
	 * Holds the service mode of the last tapped or marked outlet and is forwarded as the
	 * repairMode extra.
	 */
	private String repairMode;
	private TextView tv_businessArea;
	private String Brand_Image;
	/**
	 * Which filter panel is current, one of the TYPE_ constants; it is null until the first filter
	 * tap, and initList needs it set.
	 */
	private String selectType;
	private ListView listView;
	private LinearLayout one_list_ll;
	private LinearLayout two_list_ll;
	private ListView groupLv;
	SingleSelectAdapter groupAdapter;
	SingleSelectAdapter childAdapter;
	private ListView childLv;
	/**
	 * Packs every argument into the bundle under the keys onCreateView reads back; the fault JSON
	 * goes under "fault" and the fault id under "faultid", so the keys on both sides must change
	 * together.
	 */
	public static HemeshFragment newInstance(String brand_Name, String phoneModel_Name,
			String faultId, String faultinfo, String imei, String phoneModel_id,
			String brand_id, String type, String faultjson, String brand_Image,String price,String service_mode) {
		HemeshFragment mFragment = new HemeshFragment();
		Bundle bundle = new Bundle();
		bundle.putString("faultid", faultId);
		bundle.putString("brandname", brand_Name);
		bundle.putString("fault",faultjson);
		bundle.putString("modelname", phoneModel_Name);
		bundle.putString("modelid", phoneModel_id);
		bundle.putString("brandid", brand_id);
		bundle.putString("type",type);
		bundle.putString("price",price);
		bundle.putString("Brand_Image",brand_Image);
		bundle.putString("imei",imei);
		bundle.putString("faultinfo",faultinfo);
		bundle.putString("service_mode",service_mode);
		mFragment.setArguments(bundle);
		return mFragment;
	}

	HintEmptyUtil mHintEmptyUtil;

	/**
	 * Sets the empty-state texts and a retry button on the root view; the button drops the service
	 * mode filter and reruns DataLoad with the current page and filters, so the response goes to
	 * addAll rather than replaceSort.
	 */
	private void initHintEmpty(View viewRoot2) {
		mHintEmptyUtil = new HintEmptyUtil(viewRoot2);
		mHintEmptyUtil.setHintViewText(
				getString(R.string.hint_empty_visit_hemesh),
				getString(R.string.hint_get_other_hemesh_btn));
		mHintEmptyUtil.setHintBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled only around the call; DataLoad returns before the
				// response arrives, so the button is enabled again at once.
				v.setEnabled(false);
				service_mode = "";
				DataLoad();
				v.setEnabled(true);
			}
		});
	}

	/**
	 * Only the first page decides the empty view: a null response, null content or zero items
	 * shows it, and any item hides it; for page 2 and later, a short or failed page leaves the
	 * view as it was.
	 */
	public void hint() {
		if (page <= 1) {
			if (mNeartheRepairOutlets != null
					&& mNeartheRepairOutlets.getContent() != null) {
				if (mNeartheRepairOutlets.getContent().size() > 0) {
					mHintEmptyUtil.hideHint();
				} else {
					mHintEmptyUtil.showHint();
				}
			} else {
				mHintEmptyUtil.showHint();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		viewRoot = inflater.inflate(R.layout.fragment_hemeshlist, null);
		// getArguments must be non-null here, so the fragment has to be created through
		// newInstance.
		Type=getArguments().getString("type");
		PhoneModel_Name=getArguments().getString("modelname");
		Faultjson=getArguments().getString("fault");
		FaultId=getArguments().getString("faultid");
		Brand_Name=getArguments().getString("brandname");
		Faultinfo=getArguments().getString("faultinfo");
		Imei=getArguments().getString("imei");
		price=getArguments().getString("price");
		PhoneModel_id=getArguments().getString("modelid");
		Brand_id=getArguments().getString("brandid");
		Brand_Image=getArguments().getString("Brand_Image");
		service_mode = getArguments().getString("service_mode");
		// The cast throws ClassCastException under any other host activity; registering this
		// fragment lets the activity call next().
		SelectthemeshActivity mActivity = (SelectthemeshActivity) getActivity();
		initHintEmpty(viewRoot);
		mActivity.setmCallNext(this);
		// Both filter ids are reset on each view creation, so the first requests carry no district
		// or operator choice.
		businessdistrictid = "";
		operatorsid = "";
		initView();
		return viewRoot;
	}

	/**
	 * Binds the filter bar, the outlet list and the one-level and two-level panels; the outlet
	 * list only pages forward, because pull-load is on and pull-refresh is off, and the operator
	 * filter is hidden.
	 */
	private void initView() {
		rl_sortactionbar=(LinearLayout) viewRoot.findViewById(R.id.rl_sortactionbar);
		tv_area=(TextView) viewRoot.findViewById(R.id.tv_area);
		tv_map=(TextView) viewRoot.findViewById(R.id.tv_map);
		tv_businessArea=(TextView) viewRoot.findViewById(R.id.tv_businessArea);
		tv_brand=(TextView) viewRoot.findViewById(R.id.tv_brand);
		tv_operation=(TextView) viewRoot.findViewById(R.id.tv_operation);
		tv_sort=(TextView) viewRoot.findViewById(R.id.tv_sort);
		lv_listView=(XListView) viewRoot.findViewById(R.id.lv_listview);
		mListViewAdapter = new SelectthemeshListViewAdapter(getActivity(),Type);
		lv_listView.setAdapter(mListViewAdapter);
		lv_listView.setOnItemClickListener(this);
		tv_businessArea.setOnClickListener(this);
		tv_brand.setOnClickListener(this);
		tv_operation.setOnClickListener(this);
		tv_sort.setOnClickListener(this);
		lv_listView.setPullLoadEnable(true);
		lv_listView.setPullRefreshEnable(false);
		lv_listView.setXListViewListener(this);
		tv_area.setOnClickListener(this);
		tv_map.setOnClickListener(this);
		tv_operation.setVisibility(View.GONE);
		groupLv = (ListView) viewRoot.findViewById(R.id.group_lv);
		childLv = (ListView) viewRoot.findViewById(R.id.child_lv);
		listView= (ListView) viewRoot.findViewById(R.id.listview);
		one_list_ll =(LinearLayout) viewRoot.findViewById(R.id.one_list_ll);
		two_list_ll =(LinearLayout) viewRoot.findViewById(R.id.two_list_ll);
	}

	/**
	 * Backs the one-level panel; it is rebuilt for brand, operator and sort each time, and their
	 * callbacks index it by click position.
	 */
	List<SingleSelectItem> singleList=new ArrayList<SingleSelectItem>();
	private void addItem(String id, String name) {
		SingleSelectItem item = new SingleSelectItem();
		item.id = id;
		item.name = name;
		singleList.add(item);
	}
	
	/**
	 * The brand list is fetched once and cached in mBrandList, and later taps rebuild the panel
	 * from the cache. On success the panel is built only if selectType is still brand, since
	 * another filter may have been tapped while the request ran; on failure only the dialog closes
	 * and mBrandList stays null, so the next tap retries.
	 */
	private void loadBrandData() {
		if (mBrandList == null) {
			showLoadingDialog();
			InterFaceRequestFactory.jBrandList(new OnNetListener() {

				@Override
				public void success(Object obj) {
					super.success(obj);
					mBrandList = (NetBrandList) obj;
					if (TYPE_BRAND.equals(selectType)) {
						initList();
					}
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

			}, NetBrandList.class);
		} else {
			initList();
		}
	}
	
	/**
	 * Fetches the models for brand_id into childList and installs a child adapter whose click
	 * stores the model id and reloads page 1 via DataSort; on failure or with no network it
	 * installs an empty adapter whose click only closes the two-level panel.
	 */
	private void loadPhoneTypeData(String brand_id) {
		showLoadingDialog();
		InterFaceRequestFactory.jBrandMobilePhoneTypeList(brand_id,
				new OnNetListener() {

					@Override
					public void success(Object obj) {
						super.success(obj);
						mobilePhoneTypeList = (NetBrandMobilePhoneTypeList) obj;
						// Cleared first so models from a previous brand do not remain; positions
						// in the callback index this list.
						childList.clear();
						for (NetBrandMobilePhoneTypeList.Content item : mobilePhoneTypeList.getContent()) {
							SingleSelectItem mSingleSelectItem = new SingleSelectItem();
							mSingleSelectItem.id=item.getModel_id();
							mSingleSelectItem.name=item.getModel_name();
							childList.add(mSingleSelectItem);
						}
						childAdapter = new SingleSelectAdapter(getActivity(),
								false, new SingleSelectAdapter.CallBack() {
									@Override
									public void ItemOnClick(int position, View view) {
										two_list_ll.setVisibility(View.GONE);
										PhoneModel_id=childList.get(position).id;
										page=1;
										DataSort();
									}
								});
						childLv.setAdapter(childAdapter);
						childAdapter.addAll(childList);
						hideLoadingDialog();
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
						childAdapter = new SingleSelectAdapter(getActivity(),
								false, new SingleSelectAdapter.CallBack() {
									@Override
									public void ItemOnClick(int position, View view) {
										two_list_ll.setVisibility(View.GONE);
									}
								});
						childLv.setAdapter(childAdapter);
						hideLoadingDialog();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						childAdapter = new SingleSelectAdapter(getActivity(),
								false, new SingleSelectAdapter.CallBack() {
									@Override
									public void ItemOnClick(int position, View view) {
										two_list_ll.setVisibility(View.GONE);
									}
								});
						childLv.setAdapter(childAdapter);
						hideLoadingDialog();
					}
				}, NetBrandMobilePhoneTypeList.class);
	}

	/**
	 * Areas and their districts for the two-level panel; childList is shared by the area and model
	 * pickers and holds the rows last added to the child adapter.
	 */
	List<SingleSelectItem> groupList=new ArrayList<SingleSelectItem>();
	List<SingleSelectItem> childList=new ArrayList<SingleSelectItem>();
	SingleSelectAdapter mAdapter;
	/**
	 * Remembers the last picked index per filter type, defaulting to 0; it survives city changes
	 * and panel rebuilds, so the area, operator and sort panels check a kept index against the
	 * list size before using it.
	 */
	HashMap<String,Integer> selectMap=new HashMap<String,Integer>();
	/**
	 * Values of selectType that initList and the network callbacks compare against.
	 */
	static final String TYPE_BRAND="type_brand";
	static final String TYPE_SORT="type_sort";
	static final String TYPE_AREA="type_area";
	static final String TYPE_OPERATION="type_operation";
	/**
	 * Builds the panel for selectType from data that must already be loaded: mNetBusinessArea for
	 * area, mBrandList for brand, and fixed entries for operator and sort. Each panel's click
	 * callback writes one request field, hides the panel, sets page to 1 and calls DataSort.
	 * selectType must be non-null because it is dereferenced first.
	 */
	private void initList() {
		if(selectType.equals(TYPE_AREA)){
			one_list_ll.setVisibility(View.GONE);
			two_list_ll.setVisibility(View.VISIBLE);
			groupList.clear();
			for (NetBusinessArea.Content item : mNetBusinessArea.getContent()) {
				SingleSelectItem mSingleSelectItem = new SingleSelectItem();
				mSingleSelectItem.id=item.getArea_id();
				mSingleSelectItem.name=item.getArea_name();
				groupList.add(mSingleSelectItem);
			}
			// The child adapter is created before the group adapter because a group click fills
			// it; a district click records the district id, shows the district name and reloads
			// page 1.
			childAdapter = new SingleSelectAdapter(getActivity(),
					false, new SingleSelectAdapter.CallBack() {
						@Override
						public void ItemOnClick(int position, View view) {
							two_list_ll.setVisibility(View.GONE);
							businessdistrictid=childList.get(position).id;
							tv_businessArea.setText(childList.get(position).name);
							page=1;
							DataSort();
						}
					});
			childLv.setAdapter(childAdapter);

			groupAdapter=new SingleSelectAdapter(getActivity(), true, new SingleSelectAdapter.CallBack() {
				@Override
				public void ItemOnClick(int position, View view) {
					// Finds the tapped area by id and fills the child list with its districts, and
					// return stops at the first match. Any exception, such as a null district
					// list, is printed, and the adapter keeps its rows, because addAll is only
					// reached after the loop.
					try {
						selectMap.put(TYPE_AREA, position);
						childList.clear();
						for (NetBusinessArea.Content item : mNetBusinessArea.getContent()) {
							if(item.getArea_id().equals(groupList.get(position).id)){
								for (NetBusinessArea.BusinessDistrict itemBD : item.getUsiness_district()) {
									SingleSelectItem mSingleSelectItem = new SingleSelectItem();
									mSingleSelectItem.id=itemBD.getDistrict_id();
									mSingleSelectItem.name=itemBD.getDistrict_name();
									childList.add(mSingleSelectItem);
								}
								childAdapter.addAll(childList);
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			groupLv.setAdapter(groupAdapter);
			groupAdapter.addAll(groupList);
			if(!selectMap.containsKey(TYPE_AREA))
				selectMap.put(TYPE_AREA,0);
			groupAdapter.setSelect(selectMap.get(TYPE_AREA));
			// Example: if index 5 was kept from a city with six areas and the new city has three,
			// 5 < 3 fails, so no districts are loaded and the new child adapter stays empty.
			if (selectMap.get(TYPE_AREA)<groupList.size()) {
				childList.clear();
				for (NetBusinessArea.Content item : mNetBusinessArea.getContent()) {
					if(item.getArea_id().equals(groupList.get(selectMap.get(TYPE_AREA)).id)){
						for (NetBusinessArea.BusinessDistrict itemBD : item.getUsiness_district()) {
							SingleSelectItem mSingleSelectItem = new SingleSelectItem();
							mSingleSelectItem.id=itemBD.getDistrict_id();
							mSingleSelectItem.name=itemBD.getDistrict_name();
							childList.add(mSingleSelectItem);
						}
						childAdapter.addAll(childList);
						return;
					}
				}
			}
		}
		else if(selectType.equals(TYPE_BRAND)){
			one_list_ll.setVisibility(View.VISIBLE);
			two_list_ll.setVisibility(View.GONE);
			singleList.clear();
			for (NetBrandList.Content item : mBrandList.getContent()) {
				SingleSelectItem mSingleSelectItem = new SingleSelectItem();
				mSingleSelectItem.id=item.getBrand_id();
				mSingleSelectItem.name=item.getBrand_name();
				singleList.add(mSingleSelectItem);
			}
			mAdapter=new SingleSelectAdapter(getActivity(), true, new SingleSelectAdapter.CallBack() {
				@Override
				public void ItemOnClick(int position, View view) {
					// Only the brand id changes; the brand name and image fields keep their
					// argument values.
					selectMap.put(TYPE_BRAND, position);
					Brand_id=singleList.get(position).id;
					one_list_ll.setVisibility(View.GONE);
					two_list_ll.setVisibility(View.GONE);
					page=1;
					DataSort();
				}
			});

			if(!selectMap.containsKey(TYPE_BRAND))
				selectMap.put(TYPE_BRAND,0);
			listView.setAdapter(mAdapter);
			mAdapter.addAll(singleList);
		}
		else if(selectType.equals(TYPE_OPERATION)){
			// Four fixed operator entries with ids 1 to 4; a pick sends the id to operatorsid and
			// the label to tv_operation.
			singleList.clear();
			addItem("1", "移动签约 ");
			addItem("2", "联通签约");
			addItem("3", "电信签约");
			addItem("4", "渠道签约");
			one_list_ll.setVisibility(View.VISIBLE);
			two_list_ll.setVisibility(View.GONE);
			mAdapter=new SingleSelectAdapter(getActivity(), true, new SingleSelectAdapter.CallBack() {
				@Override
				public void ItemOnClick(int position, View view) {
					selectMap.put(TYPE_OPERATION, position);
					one_list_ll.setVisibility(View.GONE);
					operatorsid =singleList.get(position).id ;
					tv_operation.setText(singleList.get(position).name);
					page=1;
					DataSort();
				}
			});
			listView.setAdapter(mAdapter);
			mAdapter.addAll(singleList);
			if(!selectMap.containsKey(TYPE_OPERATION))
				selectMap.put(TYPE_OPERATION,0);
			if (selectMap.get(TYPE_OPERATION)<singleList.size())
				mAdapter.setSelect(selectMap.get(TYPE_OPERATION));

		}
		else if(selectType.equals(TYPE_SORT)){
			// These ids are the sort values sent with the request as they are; the first id names
			// two fields in one string, "distance, grade".
			singleList.clear();
			addItem("distance, grade", "智能排序");
			addItem("distance", "按距离排序");
			addItem("grade", "按评分排序");
			addItem("deal_count", "按成交量排序");
			one_list_ll.setVisibility(View.VISIBLE);
			two_list_ll.setVisibility(View.GONE);
			mAdapter=new SingleSelectAdapter(getActivity(), true, new SingleSelectAdapter.CallBack() {
				@Override
				public void ItemOnClick(int position, View view) {
					selectMap.put(TYPE_SORT, position);
		            one_list_ll.setVisibility(View.GONE);
		            sort=singleList.get(position).id;
		            tv_sort.setText(singleList.get(position).name);
					page = 1;
					DataSort();
				}
			});
			listView.setAdapter(mAdapter);
			mAdapter.addAll(singleList);
			if(!selectMap.containsKey(TYPE_SORT))
				selectMap.put(TYPE_SORT,0);
			
			if (selectMap.get(TYPE_SORT)<singleList.size())
				mAdapter.setSelect(selectMap.get(TYPE_SORT));
		}
	}

	/**
	 * Sort value sent with every request; it starts as "distance" and is replaced by the id picked
	 * in the sort panel.
	 */
	private String sort = "distance";
	private boolean needReload = false;

	/**
	 * Cached responses: the area cache is dropped on resume while a city name is stored, the brand
	 * cache is kept for the fragment's life, and the model list is replaced for each brand.
	 */
	NetBusinessArea mNetBusinessArea;
	NetBrandList mBrandList;
	NetBrandMobilePhoneTypeList mobilePhoneTypeList;
	/**
	 * Fetches the areas for the stored city id once and caches them; unlike brand loading it shows
	 * no dialog, and on failure the cache stays null, so the next area tap tries again.
	 */
	private void getArea() {
		if (mNetBusinessArea == null) {
			InterFaceRequestFactory.jGetAreaList(
					CitySP.getInstance(getActivity()).getCityID(),
					new OnNetListener() {
						@Override
						public void success(Object obj) {
							super.success(obj);
							mNetBusinessArea = (NetBusinessArea) obj;
							if (TYPE_AREA.equals(selectType)) {
								initList();
							}
						}

						@Override
						public void fail(String error_no) {
							super.fail(error_no);
						}

						@Override
						public void netDisabled() {
							super.netDisabled();

						}
					}, NetBusinessArea.class);
		} else {
			initList();
		}
	}
	/**
	 * The four filter taps share one toggle rule. A tap on the filter whose panel is open hides
	 * the panel (INVISIBLE, not GONE) and resets its arrow. Any other tap marks that filter's
	 * arrow, resets the other three, sets page to 1 and selectType, then loads the filter's data
	 * and builds the panel.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_area:
            // needReload makes onResume reload page 1 when the city picker returns.
            nextActivity(SelectCityActivityOne.class);
              needReload=true;
			break;
		case R.id.tv_map:
			// Switching to the map view is left to the host activity, so the cast again requires
			// SelectthemeshActivity.
			SelectthemeshActivity mSelectthemeshActivity=(SelectthemeshActivity) getActivity();
			mSelectthemeshActivity.switchMapHemeshFragment();
			break;
		case R.id.tv_businessArea:
			// Area uses the two-level panel, so its open check looks at two_list_ll; brand,
			// operator and sort check one_list_ll.
			if (two_list_ll.getVisibility() == View.VISIBLE
					&& TYPE_AREA.equals(selectType)) {
				two_list_ll.setVisibility(View.INVISIBLE);
				tv_businessArea.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
			} else {
				tv_businessArea.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.icon_markdelta), null);
				tv_brand.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				tv_operation.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				page = 1;
				selectType = TYPE_AREA;
				getArea();
			}
			break;
		case R.id.tv_brand:
            if (one_list_ll.getVisibility() == View.VISIBLE
                    && TYPE_BRAND.equals(selectType)) {
                one_list_ll.setVisibility(View.INVISIBLE);
                tv_brand.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.getResources().getDrawable(R.drawable.triangle), null);
            } else {
				tv_businessArea.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
                tv_brand.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.getResources().getDrawable(R.drawable.icon_markdelta), null);
                tv_operation.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.getResources().getDrawable(R.drawable.triangle), null);
                tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.getResources().getDrawable(R.drawable.triangle), null);
                page = 1;
                selectType = TYPE_BRAND;
                loadBrandData();
            }
            break;
		case R.id.tv_operation:
			if (one_list_ll.getVisibility() == View.VISIBLE
					&& TYPE_OPERATION.equals(selectType)) {
				one_list_ll.setVisibility(View.INVISIBLE);
				tv_operation.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
			} else {
				tv_businessArea.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				tv_brand.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				tv_operation.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.icon_markdelta), null);
				tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				page = 1;
				selectType = TYPE_OPERATION;
				initList();
			}
			break;
		case R.id.tv_sort:
			if (one_list_ll.getVisibility() == View.VISIBLE
					&& TYPE_SORT.equals(selectType)) {
				one_list_ll.setVisibility(View.INVISIBLE);
				tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
			} else {
				tv_businessArea.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				tv_brand.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				tv_operation.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.triangle), null);
				tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null,
						this.getResources().getDrawable(R.drawable.icon_markdelta), null);
				page = 1;
				selectType = TYPE_SORT;
				initList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		System.out.println("super.onRefresh();");
		page = 1;
		DataLoad();
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// The page is advanced before the request and stepped back by DataLoad when it fails.
		page++;
		DataLoad();
    }
	/**
	 * Opens the outlet details with the tapped row's distance, repairer id and service mode plus
	 * all argument values. The row is looked up by row id rather than position, so this relies on
	 * the adapter's item ids matching the indexes in its list. The price sent here is the argument
	 * price, not the row's.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	Intent mIntent = new Intent(getActivity(), MeshDetailsActivity.class);
	mIntent.putExtra("Distance",mListViewAdapter.list.get((int) id).getDistance());
    mIntent.putExtra("repairerid", mListViewAdapter.list.get((int) id).getRepairer_id());
	this.repairMode=mListViewAdapter.list.get((int) id).getService_mode();
    mIntent.putExtra("brandname",Brand_Name);
    mIntent.putExtra("modelname",PhoneModel_Name);
    mIntent.putExtra("faultinfo",Faultinfo);
    mIntent.putExtra("faultid",FaultId);
    mIntent.putExtra("modelid",PhoneModel_id);
    mIntent.putExtra("brandid",Brand_id);
    mIntent.putExtra("type",Type);
    mIntent.putExtra("imei",Imei);
    mIntent.putExtra("price", price);
    mIntent.putExtra("repairMode",repairMode);
    mIntent.putExtra("fault",Faultjson);
    mIntent.putExtra("Brand_Image",Brand_Image);
	startActivity(mIntent);
	}

	/**
	 * Requests one page of 20 outlets with all current filters, the stored province, city and area
	 * ids and the stored coordinates. It shows no loading dialog and passes the result to addAll
	 * for paging; DataSort is the variant used after filter changes.
	 */
	public void DataLoad() {
		InterFaceRequestFactory.jNeartheRepairOutlets(businessdistrictid,
				operatorsid,
				CitySP.getInstance(getActivity()).getProvinceId(),
				CitySP.getInstance(getActivity()).getCityID(),
				CitySP.getInstance(getActivity()).getAreId(), sort,
				Faultjson, Brand_id, PhoneModel_id,
				CitySP.getInstance(getActivity()).getLon(), CitySP
						.getInstance(getActivity()).getLat(),
				String.valueOf(page), "20", service_mode,
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						mNeartheRepairOutlets = (NetNeartheRepairOutlets) obj;
						mListViewAdapter.addAll(mNeartheRepairOutlets
								.getContent());
                        // hint runs after the rows are added and acts only on page 1.
                        hint();
						lv_listView.stopLoadMore();
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
						lv_listView.stopLoadMore();
						hint();
						// Example: with page at 2, a failed request for page 3 steps page back to
						// 2, so the next pull asks for page 3 again; page never drops below 1.
						if (page > 1) page--;
					}

					@Override
					public void netDisabled() {
						super.netDisabled();

						lv_listView.stopLoadMore();
						hint();
						if (page > 1) page--;
					}
				}, NetNeartheRepairOutlets.class);
	}

	
	/**
	 * Sends the same request as DataLoad, but shows a loading dialog and hands the response to
	 * replaceSort; callers set page to 1 first. On failure the rows already shown stay, and the
	 * empty hint is not updated.
	 */
	public void DataSort() {
		showLoadingDialog();
		InterFaceRequestFactory.jNeartheRepairOutlets(businessdistrictid,
				operatorsid,
				CitySP.getInstance(getActivity()).getProvinceId(),
				CitySP.getInstance(getActivity()).getCityID(),
				CitySP.getInstance(getActivity()).getAreId(), sort,
				Faultjson, Brand_id, PhoneModel_id,
				CitySP.getInstance(getActivity()).getLon(), CitySP
						.getInstance(getActivity()).getLat(),
				String.valueOf(page), "20", service_mode,
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						mNeartheRepairOutlets = (NetNeartheRepairOutlets) obj;
						mListViewAdapter.replaceSort(mNeartheRepairOutlets
								.getContent());
						hint();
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
				}, NetNeartheRepairOutlets.class);
	}
	
	private NetNeartheRepairOutlets mNeartheRepairOutlets;
	/**
	 * Any non-empty stored city name, not only a changed one, refreshes the area label, drops the
	 * cached areas so getArea fetches them again for that city, closes an open area panel and sets
	 * needReload. As a result, every resume reloads page 1 while a city name is stored, the first
	 * display included.
	 */
	@Override
	public void onResume() {
		super.onResume();
        if (!ValidateUtil.isEmptyString(CitySP.getInstance(getActivity())
                .getCityName())) {
			tv_area.setText("当前区域："+CitySP.getInstance(getActivity())
					.getCityName());
			needReload=true;
            if (mNetBusinessArea != null&&mNetBusinessArea.getContent()!=null) {
                mNetBusinessArea.getContent().clear();
            }
            mNetBusinessArea=null;
            if (two_list_ll.getVisibility() == View.VISIBLE
                    && TYPE_AREA.equals(selectType)) {
                two_list_ll.setVisibility(View.GONE);
            }
        }
		// needReload is a one-shot flag, set by the city picker tap or a stored city name and consumed
		// here to reload page 1 with the current filters.
		if(needReload){
			needReload=false;
			page = 1;
            DataSort();
        }
	}

	@Override
	public void next(View v) {
		boolean flag=false;
		// This local price hides the field of the same name, so the extras carry the picked row's
		// price.
		String price=null,Repairer_id=null;
		 for (int i = 0; i < mListViewAdapter.list.size(); i++) {
				if (mListViewAdapter.mArray.get(Integer.parseInt(mListViewAdapter.list.get(i).getRepairer_id()))) {
					flag=true;
                    Repairer_id=mListViewAdapter.list.get(i).getRepairer_id();
				    price=mListViewAdapter.list.get(i).getPrice();
                    repairMode=mListViewAdapter.list.get(i).getService_mode();
				}
			}
		 if(!flag){
			 ToastUtil.show(getActivity(), "至少选择一项");
		 }else{
			Intent mIntent = new Intent(getActivity(), RepairCommitActivity.class);
			mIntent.putExtra("repairerid", Repairer_id);
			 mIntent.putExtra("brandname",Brand_Name);
			 mIntent.putExtra("modelname",PhoneModel_Name);
			 mIntent.putExtra("faultid",FaultId);
			 mIntent.putExtra("price", price);
			 mIntent.putExtra("fault",Faultjson);
			 mIntent.putExtra("faultinfo",Faultinfo);
			 mIntent.putExtra("modelid",PhoneModel_id);
			 mIntent.putExtra("brandid",Brand_id);
		     mIntent.putExtra("repairMode",repairMode);
			 // This second put replaces the first, and String.valueOf turns a null price into the
			 // text "null".
			 mIntent.putExtra("price", String.valueOf(price));
			 mIntent.putExtra("imei", Imei);
			 mIntent.putExtra("fault",Faultjson);
			 mIntent.putExtra("Brand_Image",Brand_Image);
			 startActivity(mIntent);
		 } 
	}
}
