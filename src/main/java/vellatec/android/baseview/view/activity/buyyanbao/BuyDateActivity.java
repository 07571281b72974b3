package vellatec.android.baseview.view.activity.buyyanbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;

import vellatec.android.R;
import vellatec.android.baseview.customview.wheel.WheelView;
import vellatec.android.baseview.view.activity.onlinerepair.SelectDateActivity;
import vellatec.android.baseview.view.activity.takephoto.GetPicActivity;
import vellatec.android.utils.BitmapUtil;
import vellatec.android.utils.ValidateUtil;

/**
 * 购机日期: picks the purchase date (not in the future, and at most max_day days ago when
 * max_day is a number) and optionally a photo of the invoice. Answers result code 400 with the
 * String extras "year", "month", "day" (month and day two digits, read as yyyy-MM-dd) and "url",
 * the invoice photo's path (absent when none was taken).
 */
public class BuyDateActivity extends GetPicActivity {

    public static final int REQUEST_CODE = 400;
    /** Years offered back from today when there is no max_day. */
    private static final int YEARS_WITHOUT_LIMIT = 20;

    SelectDateActivity.DateWheels dateWheels;
    ImageView invoiceIv;
    String url;

    /**
     * mContext must be an Activity; the date comes back under request code 400. An empty or
     * non-numeric maxDay sets no limit on how old the date may be.
     */
    public static void gotoActivity(Context mContext, String maxDay) {
        Intent intent = new Intent(mContext, BuyDateActivity.class);
        intent.putExtra("max_day", maxDay);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        initTitleBar("", R.drawable.back, "购机日期", "", null, R.color.topic);
        invoiceIv = (ImageView) findViewById(R.id.iv_invoice);
        invoiceIv.setOnClickListener(this);
        findViewById(R.id.btn_invoice).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        int maxDay = parseMaxDay(getIntent().getStringExtra("max_day"));
        if (maxDay >= 0) {
            first.add(Calendar.DAY_OF_YEAR, -maxDay);
        } else {
            first.add(Calendar.YEAR, -YEARS_WITHOUT_LIMIT);
            first.set(Calendar.MONTH, Calendar.JANUARY);
            first.set(Calendar.DAY_OF_MONTH, 1);
        }
        dateWheels = new SelectDateActivity.DateWheels((WheelView) findViewById(R.id.wheel_year),
                (WheelView) findViewById(R.id.wheel_month), (WheelView) findViewById(R.id.wheel_day),
                first, today, today);
    }

    /** The number of days, or -1 for none (empty or not a number). */
    private static int parseMaxDay(String maxDay) {
        if (ValidateUtil.isEmptyString(maxDay)) {
            return -1;
        }
        try {
            return Math.max(0, Integer.parseInt(maxDay.trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_invoice:
            case R.id.btn_invoice:
                getPic(false);
                break;
            case R.id.btn_sure:
                Intent data = new Intent();
                dateWheels.putDate(data);
                if (!ValidateUtil.isEmptyString(url)) {
                    data.putExtra("url", url);
                }
                setResult(REQUEST_CODE, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The invoice photo: kept as the path to return and shown in the preview.
     */
    @Override
    public void talkPhoto(String path) {
        super.talkPhoto(path);
        url = path;
        Bitmap bitmap = BitmapUtil.decodeFile(path, 256);
        if (bitmap != null) {
            invoiceIv.setImageBitmap(bitmap);
        }
    }
}
