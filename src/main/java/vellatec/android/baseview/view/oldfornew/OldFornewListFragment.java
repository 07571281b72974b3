/*
 * A fragment with a search box above a list of hot-search models. It loads the first page at once
 * using whatever the box holds, and each load-more appends the next 20 models to the same adapter.
 * Pressing Done on the keyboard does not filter this list; it opens OldFornewListActivity with the
 * typed keyword. The text watcher only changes the box's icon and padding depending on whether it
 * is empty.
 */
package vellatec.android.baseview.view.oldfornew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.adapter.OldFornewListAdapter;
import vellatec.android.baseview.customview.pulltorefresh.widget.XListView;
import vellatec.android.entity.OldForNewList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

public class OldFornewListFragment extends BaseFragment implements TextWatcher,TextView.OnEditorActionListener{
    private EditText et_search;
    private XListView list_view;
    private OldFornewListAdapter mAdapter;
    private int page = 1;
    private View viewRoot;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run before data, because data reads et_search.
        viewRoot = inflater.inflate(R.layout.fragment_old_for_new,null);
        init();
        data();
        return viewRoot;
    }
    private void init(){
        et_search = (EditText) viewRoot.findViewById(R.id.et_search);
        list_view = (XListView)viewRoot.findViewById(R.id.list_view);
        mAdapter = new OldFornewListAdapter(getActivity());
        et_search.addTextChangedListener(this);
        list_view.setPullLoadEnable(true);
        list_view.setPullRefreshEnable(false);
        list_view.setXListViewListener(this);
        et_search.setOnEditorActionListener(this);
        // The header label is added before setAdapter, which ListView requires on older platform
        // versions. It does not count as an adapter item.
        TextView tv = new TextView(getActivity());
        tv.setText("热搜机型：");
        tv.setPadding(15,35,15,35);
        list_view.addHeaderView(tv);
        list_view.setAdapter(mAdapter);
    }
    private void data(){
        // Each request sends the search box's text as it is at that moment, for the first page and
        // for later pages alike.
        InterFaceRequestFactory.jHotSearchModels(et_search.getText().toString(), page + "", "20", new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                OldForNewList mForNewList = (OldForNewList)obj;
                // Only a positive current page appends items, so a response with page 0 adds
                // nothing.
                if (mForNewList.getCurr_page()>0){
                    mAdapter.addAll(mForNewList.getData());
                }
                list_view.stopLoadMore();
            }
            @Override
            public void fail(String error_no) {
                super.fail(error_no);
                // Rolls the page back so the next pull retries it; page 1 stays at 1.
                if (page > 1) page--;
                list_view.stopLoadMore();
            }
            @Override
            public void netDisabled() {
                super.netDisabled();
                if (page > 1) page--;
                list_view.stopLoadMore();
            }
        }, OldForNewList.class);
    }
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page ++ ;
        data();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box shows the search icon on the left with 35 padding on both sides. Once the
        // user types, the icon is removed and the left padding drops to 30.
        if (et_search.getText().length() <= 0){
            et_search.setPadding(35,0,35,0);
            et_search.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            et_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search,0,0,0);
        }else {
            et_search.setPadding(30,0,35,0);
            et_search.setCompoundDrawables(null,null,null,null);
            et_search.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled; any other editor action does nothing here.
        if (actionId == EditorInfo.IME_ACTION_DONE){
            Intent mIntent = new Intent(getActivity(),OldFornewListActivity.class);
            mIntent.putExtra("keyword",et_search.getText().toString());
            // Results appear in the new activity, and this fragment's list is not changed.
            getActivity().startActivity(mIntent);
        }
        // Returns false in every case, so the action is never reported as consumed.
        return false;
    }
}
