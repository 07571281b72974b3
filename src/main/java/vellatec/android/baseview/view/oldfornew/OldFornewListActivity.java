/*
 * Lists models that match the keyword from the intent, 20 per page, adding each new page to the
 * end of the adapter. Scrolling to the bottom raises page and requests again. On failure or no
 * network the page number is moved back, so the next pull asks for the same page again. The right
 * label in the title bar opens the order-number lookup.
 */
package vellatec.android.baseview.view.oldfornew;

import android.os.Bundle;
import android.view.View;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.adapter.OldFornewListAdapter;
import vellatec.android.baseview.customview.pulltorefresh.widget.XListView;
import vellatec.android.entity.OldForNewList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

public class OldFornewListActivity extends BaseActivity{
    private XListView list_view;
    private OldFornewListAdapter mAdapter;
    private String keyword;
    /**
     * One-based page number, sent to the request as a string.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_old_for_new);
        super.onCreate(savedInstanceState);
        initTitleBar("", R.drawable.back,"旧机换新","订单查询",null,null);
        if (getIntent() != null){
            keyword = getIntent().getStringExtra("keyword");
            init();
            data();
        }
    }
    private void init(){
        list_view = (XListView)findViewById(R.id.list_view);
        mAdapter = new OldFornewListAdapter(this);
        list_view.setPullLoadEnable(true);
        // Pull-to-refresh is off, so the list only grows through load-more and is never cleared
        // here.
        list_view.setPullRefreshEnable(false);
        // The activity acts as the list's listener, and onLoadMore below handles each pull.
        list_view.setXListViewListener(this);
        list_view.setAdapter(mAdapter);
    }
    private void data(){
        showLoadingDialog();
        InterFaceRequestFactory.jHotSearchModels(keyword, page+"", "20", new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                OldForNewList mForNewList = (OldForNewList)obj;
                // Items are appended only when the reported current page is positive; otherwise
                // the list is left unchanged.
                if (mForNewList.getCurr_page()>0){
                    mAdapter.addAll(mForNewList.getData());
                }
                // The loading dialog is hidden and the footer stopped on success, failure and no network alike.
                hideLoadingDialog();
                list_view.stopLoadMore();
            }
            @Override
            public void fail(String error_no) {
                super.fail(error_no);
                // Example: a failed request for page 3 sets page back to 2, so the next onLoadMore
                // asks for 3 again. Page never drops below 1.
                if (page > 1) page--;
                hideLoadingDialog();
                list_view.stopLoadMore();
            }
            @Override
            public void netDisabled() {
                super.netDisabled();
                if (page > 1) page--;
                hideLoadingDialog();
                list_view.stopLoadMore();
            }
        }, OldForNewList.class);
    }
    @Override
    public void lable(View v) {
        super.lable(v);
        // The title bar's right label finds a trade-in order by its number.
        nextActivity(Input_Order_Find_Activity.class);
    }
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number is raised before the request and lowered again only if the request
        // fails.
        page ++ ;
        data();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
        }
    }
}
