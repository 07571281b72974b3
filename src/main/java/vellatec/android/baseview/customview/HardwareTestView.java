/*
 * Steps a marker with crosshair lines through a fixed sequence of hardware-test points laid out in
 * another view, animating it from point to point and then drawing a filling progress ring beside
 * it. initView must run first to map positions 1 to 10 to their TextViews, icons and names; start
 * then selects position 1, and each completed ring selects the next position until none is left.
 * One Handler runnable drives both the movement and the progress ticks, while drawingPoint decides
 * when to re-post it, so the two share the flags isDrawing, isDrawProgress, isStartTest and
 * isEndTest. A listener hears each point's start, progress, end and wait, and a MediaPlayer loaded
 * from an asset plays while each test runs.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.model.HWTViewBean;
import vellatec.android.utils.UnitUtil;

import java.util.HashMap;

/**
 * 硬件测试自定义View
 */
public class HardwareTestView extends RelativeLayout {
    static final int N = 10;
    public static final String TYPE_BACK_CAMERO = "back_camero";
    public static final String TYPE_FRONT_CAMERO = "front_camero";
    public static final String TYPE_ACCELERATED = "accelerated";
    public static final String TYPE_GPS = "gps";
    public static final String TYPE_GYRO = "gyro";
    public static final String TYPE_COMPASS = "compass";
    public static final String TYPE_WIFI = "wifi";

    public static final String TYPE_VIBRATOR = "vibrator";
    public static final String TYPE_LIGHT = "light";
    public static final String TYPE_MICROPHONE = "microphone";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_BATTERY = "battery";
    View main;
    Bitmap mBitmap, mBatteryBitmap, mCurBitmap;
    /**
     * Positions are keys of pointMap; -1 means no point has been selected yet, which makes the
     * runnable jump straight to the first target instead of animating.
     */
    int curposition = -1, oldposition = -1;
    /**
     * oldX/oldY is where the marker started this move, curX/curY the centre of the target
     * TextView, and drawX/drawY where it is drawn on the current frame.
     */
    int oldX = -1, oldY = -1, curX = -1, curY = -1, drawX = -1, drawY = -1;
    /**
     * r is half the marker bitmap's width and r1 the ring radius; both stay -1 until the first
     * draw computes them.
     */
    int r = -1, r1 = -1,roundWidth=20;
    int offset =-1;
    /**
     * isDrawing is true while the marker is travelling and isDrawProgress while the ring is
     * filling; setCurPoitn ignores requests while either is set. isStartTest makes the arrival
     * callbacks fire once per point.
     */
    boolean isDrawing, isDrawProgress,isStartTest;
    /**
     * progress runs from 0 to 100 for the current point; waitCount counts short pauses at the
     * target before the ring starts.
     */
    int progress,waitCount;
    /**
     * step is the position selected when the current test ends; progressSpeed is the delay in
     * milliseconds between ring ticks and stepProgress the percent added per tick.
     */
    int step, progressSpeed = 20,stepProgress=2;
    /**
     * Set by stop; onDraw then cancels pending ticks and draws nothing until start clears it.
     */
    boolean isStop = false;
    AssetManager am;
    MediaPlayer mMediaPlayer;
    Handler mHandler = new Handler();
    // Moves the marker towards the current point, or advances the progress once it has arrived
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                if(!isDrawProgress){
                if (oldposition == -1) {
                    drawX = curX;
                    drawY = curY;
                } else {
                    // The marker moves horizontally first, 10 px per tick, and only once drawX
                    // equals curX does it move vertically, 20 px per tick, landing exactly on the
                    // target rather than overshooting; e.g. from x 100 to 135 it is drawn at 110,
                    // 120, 130, then 135.
                    int xn = 10, yn = 20;
                    if (drawX != curX) {
                        if (oldX < curX) {
                            drawX = curX > drawX + xn ? drawX + xn : curX;
                        } else {
                            drawX = curX < drawX - xn ? drawX - xn : curX;
                        }
                    } else {
                        if (oldY < curY) {
                            drawY = curY > drawY + yn ? drawY + yn : curY;
                        } else {
                            drawY = curY < drawY - yn ? drawY - yn : curY;
                        }
                    }

                }
                }else{
                    // In ring mode the marker is already on target, so the check below stops
                    // self-posting; drawingPoint re-posts this runnable after each frame at
                    // progressSpeed instead.
                    progress += stepProgress;
                    if(mHardwareTextViewListener!=null)
                        mHardwareTextViewListener.progressing(progress);
                }
                invalidate();
                // Reaching the target ends the self-posting loop; the frame requested by
                // invalidate then handles the arrival in drawingPoint.
                if (drawX == curX && drawY == curY) {
                    isDrawing = false;

                } else {
                    isDrawing = true;
                    mHandler.postDelayed(runnable, 20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    TextView curPoint;
    TextView oldPoint;
    HashMap<Integer,HWTViewBean> pointMap;
    Context mContext;

    public HardwareTestView(Context context) {
        super(context);
        mContext = context;
        // ViewGroups skip onDraw by default; without this the marker and ring would never be
        // drawn.
        setWillNotDraw(false);
        initBitmap();
        initPlayer();
    }

    public HardwareTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setWillNotDraw(false);
        initBitmap();
        initPlayer();
    }

    public HardwareTestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setWillNotDraw(false);
        initBitmap();
        initPlayer();
    }


    private void initBitmap() {
        if (mBitmap == null)
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.hw_cur_point);

    }


    /**
     * Loads the audio asset and prepares it synchronously so longSound can start it at once;
     * exceptions are caught and printed.
     */
    private void initPlayer() {
        try {
            mMediaPlayer = new MediaPlayer();
            am = mContext.getAssets();
            AssetFileDescriptor afd = am.openFd("mp3/long.mp3");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHWTViewBean(int postion,String type,String name,View root,int viewId,int resouceId){
            HWTViewBean mHWTViewBean = new HWTViewBean();
            mHWTViewBean.type = type;
            mHWTViewBean.name = name;
            mHWTViewBean.positionView = (TextView)root.findViewById(viewId);
            mHWTViewBean.mBitmap =
                    BitmapFactory.decodeResource(mContext.getResources(), resouceId);
            pointMap.put(postion,mHWTViewBean);
    }

	/**
	 * Must run before start or setCurPoitn, since every lookup reads pointMap. main is the layout
	 * holding the point TextViews; the position numbers set the test order.
	 */
	public void initView(View main) {
    	 try {
         pointMap = new HashMap<Integer,HWTViewBean>();
         initHWTViewBean(1,HardwareTestView.TYPE_BACK_CAMERO,"后相机",main,R.id.point1,R.drawable.hw_p1);
         initHWTViewBean(2,HardwareTestView.TYPE_FRONT_CAMERO,"前相机",main,R.id.point2,R.drawable.hw_p2);
         initHWTViewBean(3,HardwareTestView.TYPE_ACCELERATED,"加速器",main,R.id.point4,R.drawable.hw_p4);
         initHWTViewBean(4,HardwareTestView.TYPE_GPS,"GPS",main,R.id.point5,R.drawable.hw_p5);
         initHWTViewBean(5,HardwareTestView.TYPE_GYRO,"陀螺仪",main,R.id.point6,R.drawable.hw_p6);
         initHWTViewBean(6,HardwareTestView.TYPE_COMPASS,"指南针",main,R.id.point7,R.drawable.hw_p7);
         initHWTViewBean(7,HardwareTestView.TYPE_WIFI,"WIFI",main,R.id.point8,R.drawable.hw_p8);
         initHWTViewBean(8,HardwareTestView.TYPE_AUDIO,"扬声器",main,R.id.point10,R.drawable.hw_p10);
         initHWTViewBean(9,HardwareTestView.TYPE_MICROPHONE,"话筒",main,R.id.point11,R.drawable.hw_p11);
         initHWTViewBean(10,HardwareTestView.TYPE_BATTERY,"电池",main,R.id.point12,R.drawable.hw_p12);
    } catch (Exception e) {
        e.printStackTrace();    
    }
    }
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();

    }

    @Override
    protected void onAttachedToWindow() {
        // Recreates the player after a detach released it, so a re-attached view still has sound.
        super.onAttachedToWindow();
        if (mMediaPlayer == null)
            initPlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing frees the player's native resources; the field is nulled so onAttachedToWindow
        // knows to rebuild it.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Selects position as the next target, ignored if it is already current, has no point, or the
     * marker or ring is still animating. The marker starts from the previous target's centre,
     * progress and the one-shot flags are reset, and the runnable starts moving it; waitNextStart
     * reports the previous type only when a real earlier position existed.
     */
    public void setCurPoitn(int position) {
        if (curposition != position && getPoint(position) != null && !isDrawing && !isDrawProgress) {
            oldPoint = curPoint;
        	oldposition = curposition;
            curposition = position;
            curPoint = getPoint(position);
            mCurBitmap = getBitmapIcon(position);
            // getName also sets the ring speed for this point, so it has to run on every
            // selection.
            curText = getName(position);
            oldX = curX;
            oldY = curY;
            drawX = oldX;
            drawY = oldY;
            progress = 0;
            waitCount = 0;
            isDrawProgress = false;
            isStartTest = true;
            isEndTest = false;
            // The target is the centre of the point's TextView from its layout bounds, so the
            // views need to be laid out before this runs.
            curX = curPoint.getLeft() + curPoint.getWidth() / 2;
            curY = curPoint.getTop() + curPoint.getHeight() / 2;

            if (oldPoint != null)
                oldPoint.setSelected(false);
            if (curPoint != null){
                curPoint.setSelected(true);
            }
            mHandler.postDelayed(runnable, 20);
            if(mHardwareTextViewListener!=null&&oldposition>0)
                mHardwareTextViewListener.waitNextStart(getType(oldposition));
        }
    }

    String curText;
    boolean isEndTest;
    private String getName(int position){
        String name = null;
        if (pointMap.containsKey(position)) {
        	// Positions 8 and 9 fill 2 percent every 20 ms, 50 ticks or about 1 s; the others fill
        	// 4 percent every 15 ms, 25 ticks or about 0.4 s, plus frame time.
        	if(position==8||position==9){
        		stepProgress =2;
        		progressSpeed = 20;
        	} else{
        		stepProgress =4;
        		progressSpeed = 15;
        	}
        	name = pointMap.get(position).name;
        }
        return name;
    }

	/**
	 * Returns an empty string rather than null for an unknown position, so listener callbacks
	 * built from it never get null.
	 */
	private String getType(int position){
    	 String type = "";
         if (pointMap.containsKey(position)) {
        	 type = pointMap.get(position).type;
         }
         return type;
    }
    private TextView getPoint(int position) {
        TextView view = null;
        if (pointMap.containsKey(position)) {
            view = pointMap.get(position).positionView;

        }
        return view;
    }

    private Bitmap getBitmapIcon(int position) {
        Bitmap bitmap = null;
        if (pointMap.containsKey(position)) {
            bitmap = pointMap.get(position).mBitmap;

        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (mBitmap != null && curPoint != null) {
            // While stopped, pending ticks are cancelled here rather than in stop, and nothing is
            // drawn.
            if(isStop){
                mHandler.removeCallbacks(runnable);
                return;
            }
            drawingPoint(canvas);
        }
    }
    private void drawingPoint(Canvas canvas){
        if (r == -1) {
            r = mBitmap.getWidth() / 2;
        }
        // Centres the marker bitmap on drawX/drawY and draws full-width and full-height lines
        // through it as a crosshair.
        canvas.drawBitmap(mBitmap, drawX - r, drawY - r, null);
        Paint mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(R.color.topic_text));
        canvas.drawLine(drawX, 0, drawX, getHeight(), mPaint);
        canvas.drawLine(0, drawY, getWidth(), drawY, mPaint);
        // On arrival the first frame starts the test and the sound; the next three frames only
        // wait, 50 ms apart, while waitCount climbs from 0 past 2, before the ring appears.
        if (drawX == curX && drawY == curY) {
            if(isStartTest){
                isStartTest = false;
                if(mHardwareTextViewListener!=null)
                    mHardwareTextViewListener.startTest(getType(curposition));
                longSound();
            }
            if(waitCount>2) {
                drawingProgress(canvas);
                // Once progress reaches 100 ticking stops; isEndTest keeps later redraws at 100
                // from firing the end callbacks again.
                isDrawProgress = progress<100;
                if(isDrawProgress) {
                    mHandler.postDelayed(runnable, progressSpeed);
                }else if(!isEndTest){
                    isEndTest = true;
                    /**测试完成**/
                    if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
                        mMediaPlayer.pause();
                    }
                    if(mHardwareTextViewListener!=null)
                        mHardwareTextViewListener.EndTest(getType(curposition));
                    // Chains to the next position; after position 10 step is 11, which has no
                    // point, so setCurPoitn does nothing and the sequence ends.
                    setCurPoitn(step);
                    step ++ ;
                }
            }else{
                waitCount++;
              mHandler.postDelayed(runnable, 50);

            }
        }
    }

    /**
     * Sizes are derived once from the view width: for width 720, r1 = 60, roundWidth = 12, offset
     * = 60, ring radius r = 72 and off = 52, so the ring centre sits 112 px diagonally up from the
     * marker.
     */
    private void drawingProgress(Canvas canvas){
        if(r1 == -1) {
            r1 = getWidth() / 12;
            roundWidth = r1 / 5;
            offset = r1;
        }
        Paint mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(R.color.white50));
        mPaint.setAntiAlias(true);
        int r = r1+roundWidth;
        // off is about r divided by the square root of 2, placing the ring edge near the end of
        // the 45-degree leader line.
        int centerX,centerY,off = (int)(r/1.414)+2;
        centerX = drawX + offset + off;
        centerY = drawY - offset - off;
        // The ring goes up and right in the left half of the view and up and left in the right
        // half, so it stays towards the middle.
        if(drawX<getWidth()/2){
            canvas.drawLine(drawX, drawY, drawX+offset, drawY-offset, mPaint);
            centerX = drawX + offset + off;
        }else{
            centerX = drawX - offset - off;
            canvas.drawLine(drawX, drawY, drawX-offset, drawY-offset, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(roundWidth);
        canvas.drawCircle(centerX, centerY, r, mPaint);

        Paint mProgressPaint = new Paint();
        mProgressPaint.setColor(mContext.getResources().getColor(R.color.progressColor));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(roundWidth);
        mProgressPaint.setAntiAlias(true);
        RectF oval =new RectF(centerX-r, centerY-r, centerX+r, centerY+r);
        // The arc starts at the top (-90 degrees) and sweeps clockwise; progress 50 gives 180
        // degrees by integer division.
        canvas.drawArc(oval,-90,progress*360/100,false,mProgressPaint);
        if(mCurBitmap!=null)
            canvas.drawBitmap(mCurBitmap, centerX - mCurBitmap.getWidth() / 2, centerY - r * 3 / 4, null);

        TextPaint  textPaint = new TextPaint();
        textPaint.setColor(mContext.getResources().getColor(R.color.progressTextColor));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(UnitUtil.sp2px(9,mContext));
        // The percent sits a quarter radius below the ring centre, the point name three quarters
        // below, and the icon's top three quarters above.
        canvas.drawText(progress + "%", centerX, r * 1 / 4 + centerY, textPaint);
        textPaint.setTextSize(UnitUtil.sp2px(11,mContext));
        if(!curText.isEmpty())
            canvas.drawText(curText, centerX, r * 3 / 4 + centerY, textPaint);
    }

    /**
     * For each point the calls come as startTest on arrival, progressing per tick, EndTest at 100,
     * then waitNextStart with this point's type once the next point is selected.
     */
    public interface HardwareTextViewListener {

        public void waitNextStart(String type);
        public void progressing(int progress);
        public void startTest(String type);
        public void EndTest(String type);

    }

    /**
     * Restarts the prepared sound from the beginning; called once per point on arrival and paused
     * when the ring completes.
     */
    private void longSound() {
        mMediaPlayer.seekTo(0);
        mMediaPlayer.start();
    }

    HardwareTextViewListener mHardwareTextViewListener;

    public void setHardwareTextViewListener(HardwareTextViewListener mHardwareTextViewListener) {
        this.mHardwareTextViewListener = mHardwareTextViewListener;
    }

    public void setProgress(int progress){
        this.progress = progress;
    }

    /**
     * The value lasts only until the next point is selected, because getName overwrites
     * stepProgress.
     */
    public void setStepProgress(int stepProgress) {
        this.stepProgress = stepProgress;
    }

    /**
     * Resets the run to position 1. If 1 is already current, curposition is cleared so setCurPoitn
     * accepts it and the marker jumps straight there; otherwise it animates from the last target.
     */
    public void  start(){
        isStop = false;
        mHandler.removeCallbacks(runnable);
        isDrawing = false;
        isDrawProgress = false;
        step = 1;
        if(curposition == step)
            curposition = -1;
        setCurPoitn(step);
        step ++ ;
    }
    /**
     * The player is prepared again after stopping so longSound can restart it on the next run.
     */
    public void stop(){
        isStop = true;
        if(mMediaPlayer!=null) {
            mMediaPlayer.stop();
            try {
                mMediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
