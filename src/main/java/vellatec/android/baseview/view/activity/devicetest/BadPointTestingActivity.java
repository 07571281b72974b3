/*
 * Runs a timed dead-pixel test: a Timer posts a tick counter every 5 seconds to a main-thread
 * Handler, which fills the test view with red, green, blue, black and white in turn. At the end of
 * each colour phase the view's recorded points are copied out and the view is cleared. The first
 * phase seeds pointMap, and calculateBadPoint merges each later phase into it, counting how many
 * phases touched roughly the same spot. After the sixth tick, finishTest counts the spots hit in
 * more than two phases, records the result in TestReportMenager and returns to
 * BadPointTestActivity with GOOD or BAD.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.BadPointTestView;
import vellatec.android.entity.TestReportMenager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BadPointTestingActivity extends BaseActivity {

    BadPointTestView mBadPointTestView;

    /**
     * The tick number, starting at 1; the timer thread increments it after each send, so each
     * message carries the value from before the increment.
     */
    int i;

    /**
     * Known spots keyed from 0 upward, each a two-int position; calculateBadPoint averages matches
     * into them and appends new ones.
     */
    HashMap<Integer,int[]> pointMap= new HashMap<>();

    HashMap<Integer,int[]> pointNewMap = new HashMap<>();

    /**
     * For each pointMap key, how many phases hit that spot; a key that is absent has been seen in
     * only one phase.
     */
    HashMap<Integer,Integer> badpointMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setKeepScreenOn();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badpoint_testing);
        mBadPointTestView= (BadPointTestView) findViewById(R.id.badpoint_test);
        i=1;
        // The first tick runs at once and later ones every 5000 ms, so each colour stays up about
        // 5 seconds: tick 1 shows red, ticks 2 to 5 close one phase and open the next, and tick 6
        // closes the last.
        timer.schedule(task,0,5000);
    }

    Timer timer=new Timer();

    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            Message message=new Message();
            message.what=1;
            message.obj=i;
            mHandler.sendMessage(message);
            i++;
        }
    };

    /**
     * Built during activity construction, so it uses the main thread's looper and the timer's
     * ticks change the view on the UI thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    int i= (int) msg.obj;
                    switch (i){
                        case 1:
                            mBadPointTestView.clearPointMap();
                            mBadPointTestView.setBackgroundColor(Color.parseColor("#ff0000"));
                            break;
                        case 2:
                            System.out.println("case 2:");

                            // HashMap.clone is shallow: the copy shares its int[] arrays with the
                            // view's map, and the averaging in calculateBadPoint writes into those
                            // arrays.
                            pointMap= (HashMap<Integer, int[]>) BadPointTestingActivity.this
                                    .mBadPointTestView.getPointMap()
                                    .clone();

                            mBadPointTestView.clearPointMap();
                            mBadPointTestView.setBackgroundColor(Color.parseColor("#00ff00"));
                            break;
                        case 3:
                            System.out.println("case 3:");

                            pointNewMap.clear();
                            pointNewMap = (HashMap<Integer,int[]>) 
                                    BadPointTestingActivity.this.mBadPointTestView.getPointMap()
                                            .clone();
                            mBadPointTestView.clearPointMap();
                            mBadPointTestView
                                    .setBackgroundColor(Color.parseColor("#0000ff"));
                            // The argument is the number of the phase just finished (2 for green,
                            // up to 5 for white) and caps each spot's hit count.
                            calculateBadPoint(2);
                            break;

                        case 4:
                            System.out.println("case 4:");

                            pointNewMap.clear();
                            pointNewMap = (HashMap<Integer,int[]>)
                                    BadPointTestingActivity.this.mBadPointTestView.getPointMap()
                                            .clone();

                            mBadPointTestView.clearPointMap();
                            mBadPointTestView.setBackgroundColor(Color.parseColor("#000000"));
                            calculateBadPoint(3);
                            break;

                        case 5:

                            System.out.println("case 5:");

                            pointNewMap.clear();
                            pointNewMap = (HashMap<Integer,int[]>)
                                    BadPointTestingActivity.this.mBadPointTestView.getPointMap()
                                            .clone();
                            mBadPointTestView.clearPointMap();
                            mBadPointTestView.setBackgroundColor(Color.parseColor("#ffffff"));
                            calculateBadPoint(4);
                            break;

                        case 6:
                            System.out.println("case 6:");

                            pointNewMap.clear();
                            pointNewMap = (HashMap<Integer,int[]>)
                                    BadPointTestingActivity.this.mBadPointTestView.getPointMap()
                                            .clone();// 最后一次判坏点
                            calculateBadPoint(5);

                            finishTest();
                            break;

                    }
                    break;
            }
        }
    };

    /**
     * A spot counts as bad only with more than this many hits, that is, when it was hit in at
     * least 3 of the 5 phases.
     */
    static final int MIN_SELECT_COUNT = 2;

    int badPointCount=0;

    int pointIndex;

    private void calculateBadPoint(int position) {

        int range = mBadPointTestView.getPointR();

        // The loop below reads pointMap.get(j) for j from 0 to size-1, so it relies on the keys
        // being exactly 0..size-1. Appending at pointIndex keeps that true, and only spots that
        // existed before this call are compared.
        pointIndex = pointMap.keySet().size();

        int size = pointIndex;

        for (int i : pointNewMap.keySet()) {

            boolean isbad = false;
            for (int j = 0; j < size; j++) {
                // A match needs both coordinates to differ by less than the view's point radius:
                // with range 10, (100,100) and (104,98) match, but (100,100) and (112,100) do not.
                if (Math.abs(pointMap.get(j)[0]
                        - pointNewMap.get(i)[0]) < range
                        && Math.abs(pointMap.get(j)[1]
                        - pointNewMap.get(i)[1]) < range) {
                    isbad = true;

                    // The stored spot moves to the integer midpoint, for example (100,100) and
                    // (104,98) give (102,99), so later phases compare against the average.
                    pointMap.get(j)[0] = (pointMap
                            .get(j)[0] + pointNewMap
                            .get(i)[0]) / 2;
                    pointMap.get(j)[1] = (pointMap
                            .get(j)[1] + pointNewMap
                            .get(i)[1]) / 2;

                    // A spot's first match sets 2 (seen before and now). Later matches add 1 but
                    // never go above position, so after phase 3 a spot has at most 3 hits, even if
                    // several new points match it in one phase.
                    if (badpointMap.containsKey(j)) {
                        int n = badpointMap.get(j);
                        if (n + 1 <= position) {
                            badpointMap.put(j, n + 1);
                        }
                    } else {
                        badpointMap.put(j, 2);
                    }
                }
            }

            // A point that matches no earlier spot becomes a new spot with no count yet.
            if (!isbad) {
                pointMap.put(pointIndex, pointNewMap.get(i));
                pointIndex++;
            }
        }
    }


    private void finishTest(){

        // badPointCount is a field that starts at 0, and this loop runs once per screen because
        // the timer is cancelled below.
        for (int i: badpointMap.keySet()){
            if(badpointMap.get(i)>MIN_SELECT_COUNT){
                badPointCount++;
            }
        }

        String type=badPointCount>0? BadPointTestActivity.BAD:BadPointTestActivity.GOOD;

        TestReportMenager.setTestBadPoint(true);
        TestReportMenager.setBadPointCount(badPointCount);

        BadPointTestActivity.gotoActivity(BadPointTestingActivity.this,type);

        timer.cancel();

        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus mid-run cancels the timer and closes the screen, so an interrupted
        // run records and reports nothing.
        if (!hasFocus){
            timer.cancel();
            finish();
        }

    }
}
