/*
 * Backs a four-column GridView of picked photos followed by two fixed tiles, an add tile and a
 * remove tile. The constructor derives every size from the given view width, builds the two fixed
 * items and sizes the grid. addItem and removeItem change the menuItems list and then call
 * initGridView, so the grid height tracks the row count. Each MenuItem holds its own inflated
 * view, and getView reuses that view instead of the convertView. Delete mode, switched by
 * setRemoveImg, shows a remove badge on photo tiles only.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vellatec.android.R;
import vellatec.android.utils.BitmapUtil;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.UnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView适配器（图片添加,删除）
 */
public class GridAdapter extends BaseAdapter {

    private Context mContext;
    private GridView gridView;
    private List<MenuItem> menuItems;         // 总共 item列表
    /**
     * The two fixed tiles count toward this limit, so the default of 8 allows six photos.
     */
    private int maxItemCount = 8;             // 最大item数量(包括 增/删 两个item)
    /**
     * Collects every item taken out by removeItem; only setRemoveImg with isClear true empties it.
     */
    private List<MenuItem> removeItems = new ArrayList<GridAdapter.MenuItem>();
    /**
     * Row count from the last sizing; initGridView compares against it so layout is recalculated
     * only when rows change.
     */
    int line = 0;                  // 行数
    private boolean isRemoveing = false;      // 是否正在删除模式

    private int itemWidth;                    // itemView宽度
    private int itemMarginLeftRight;          // item左右边距
    private int itemorizontalInterval;        // item水平间距
    private int itemVerticalInterval;         // item垂直间距
    private int screenWidth;
    private int removeIconWidth; 			// 删除⭕️宽高
    private int imageRightMargin;

    public GridAdapter(Context mContext, final GridView gridView, int viewWidth) {
        this.mContext = mContext;
        this.gridView = gridView;

        itemMarginLeftRight = UnitUtil.dp2px(mContext, 10);
        itemorizontalInterval = UnitUtil.dp2px(mContext, 7);

        screenWidth = viewWidth;
        // This width-based spacing replaces the dp value above. For a width of 720: spacing
        // (int)8.5 = 8, image margin 18, item width (720 - 40) / 4 = 170, badge 49.
        itemorizontalInterval= (int) (screenWidth * 0.011805556F);
        imageRightMargin = (int) (screenWidth * 0.025F);

        // Four columns with five gaps: one before each column and one after the last.
        itemWidth = (screenWidth - itemorizontalInterval * 5) / 4;
        removeIconWidth = (int) (screenWidth * 0.06875F);

        gridView.setPadding(0, 0, 0, 0);
        initItems();
        initGridView();
    }

    /**
     * 初始化列表项
     */
	public void initGridView() {

        // 根据item的数量，动态调整GridView的高度
        int curline = menuItems.size() / 4;
        // Rounds up, so 5 items give 2 rows.
        if (menuItems.size() % 4 > 0) {
            curline += 1;
        }
        if (line != curline) {
            line = curline;

            gridView.setHorizontalSpacing(itemorizontalInterval);
            gridView.setVerticalSpacing(itemorizontalInterval);

            // The cast requires the GridView's parent to be a LinearLayout, otherwise a
            // ClassCastException is thrown.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            // One gap above each row plus one at the bottom; with 2 rows and the numbers above,
            // 170 * 2 + 8 * 3 = 364.
            lp.height = (itemWidth * line) + (itemorizontalInterval * (line + 1));
            lp.leftMargin = itemorizontalInterval;
            lp.rightMargin = itemorizontalInterval;
            lp.topMargin = 0;
        }
    }

    /**
     * 进入列表 删除模式
     */
    public void setRemoveImg(boolean isRemoveing, boolean isClear) {
        this.isRemoveing = isRemoveing;
        // When isClear is false, the items removed so far stay recorded.
        if (isClear) {
            removeItems.clear();
        }
        notifyDataSetChanged();
    }

    public void setMaxItemCount(int max) {
        maxItemCount = max;
    }

    public boolean isRemoveing() {
        return isRemoveing;
    }

    /** 移除一个item */
    public void removeItem(int position) {
        // position must be a valid index; List.remove throws otherwise. Callers should pass a
        // photo position, not one of the two fixed tiles.
        removeItems.add(menuItems.remove(position));
        initGridView();
        notifyDataSetChanged();
    }

    /** 添加一个item */
    public MenuItem addItem(String imgPath) {
        MenuItem mBtn = null;
        // With six photos the list holds 8 entries, so the request is refused, the toast reports 8
        // - 2 = 6, and null is returned.
        if (menuItems.size() >= maxItemCount) {
            ToastUtil.show(mContext, mContext.getString(R.string.tip_max_photo, maxItemCount - 2));
        } else {
            mBtn = new MenuItem();
            mBtn.setImgPathName(imgPath);

            Bitmap bitmap = BitmapUtil.decodeFile(imgPath, UnitUtil.dp2px(mContext, 80));
            mBtn.bitmap= bitmap;

            // New photos go in front, so the newest comes first and the fixed tiles stay last.
            menuItems.add(0, mBtn);
            initGridView();
            notifyDataSetChanged();
        }
        return mBtn;
    }

    /**
     * 初始化删除，添加 item
     */
    public void initItems() {
        menuItems = new ArrayList<GridAdapter.MenuItem>();

        MenuItem removeBtn = new MenuItem();
        removeBtn.bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.publish_remove);
        // Both inserts go at index 0, so the final order is add tile then remove tile. setItemData
        // relies on these being the last two entries.
        menuItems.add(0, removeBtn);
        MenuItem addBtn = new MenuItem();
        addBtn.bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.publish_add);
        menuItems.add(0, addBtn);
    }

    /** 获取item列表 */
    public List<MenuItem> getMenuItems() {
        return menuItems;

    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view is cached on the item instead of recycled from convertView. A photo keeps its
        // view when its position shifts, and sizing runs only on first inflation.
        View itemView = menuItems.get(position).itemView;
        // 如果view已经存在则不用初始化 提高效率
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_gridview, null);
            menuItems.get(position).itemView = itemView;
            menuItems.get(position).imageView = (ImageView) itemView.findViewById(R.id.imageView);
            menuItems.get(position).removeIv = (ImageView) itemView.findViewById(R.id.removeIv);

            // 设置item尺寸
            setItemSize(itemView, position);
            // Runs after setItemSize, so the image view ends at the full itemWidth while the
            // margins set there remain.
            setItemImageViewSize((RelativeLayout.LayoutParams) menuItems.get(position).imageView.getLayoutParams());
        }

        setItemData(position);

        return itemView;
    }

    /**
     * 设置item的数据,图片，removeImageView
     */
    public void setItemData(int position) {
        // 设置item图片
        ImageView itemImagewView = menuItems.get(position).imageView;
        // A null bitmap leaves whatever image the view already shows.
        if (menuItems.get(position).bitmap != null) {
            itemImagewView.setImageBitmap(menuItems.get(position).bitmap);
        }

        // 设置删除⭕️
        ImageView removeIv = menuItems.get(position).removeIv;
        // With 5 entries, positions 0 to 2 are photos and get the badge; positions 3 and 4 are the
        // add and remove tiles and never do.
        if (isRemoveing && position < menuItems.size() - 2) {// 最后两个是 添加和删除btn
            removeIv.setVisibility(View.VISIBLE);
            removeIv.setImageResource(R.drawable.publish_remove_icon);
        } else {
            removeIv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置item大小
     *
     * @param view
     *            itemView
     * @param position
     *            position
     */
    private void setItemSize(View view, int position) {
        // 设置item尺寸
        AbsListView.LayoutParams itemLp = new AbsListView.LayoutParams(itemWidth, itemWidth);
        view.setLayoutParams(itemLp);

        // 设置删除⭕️尺寸
        view.findViewById(R.id.removeIv).getLayoutParams().width = removeIconWidth;
        view.findViewById(R.id.removeIv).getLayoutParams().height = removeIconWidth;

        // 设置itemImgView尺寸
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) view.findViewById(R.id.imageView).getLayoutParams();
        // Shrinks the image by the badge size so the badge has room inside the square tile.
        rp.width = (itemWidth - removeIconWidth);
        rp.height = (itemWidth - removeIconWidth);
        rp.setMargins(imageRightMargin, imageRightMargin, imageRightMargin, imageRightMargin);
    }

    private void setItemImageViewSize(RelativeLayout.LayoutParams itemLp) {
        itemLp.width = (itemWidth);
        itemLp.height = (itemWidth);
    }

    /**
     * 列表中item类
     */
    public class MenuItem {
        private View itemView;
        private Bitmap bitmap;
        private ImageView imageView;
        private ImageView removeIv;
        private String imgPathName;

        public String getImgPathName() {
            return imgPathName;
        }

        public void setImgPathName(String imgPathName) {
            this.imgPathName = imgPathName;
        }

    }
}
