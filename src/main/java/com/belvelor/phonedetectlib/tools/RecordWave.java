/*
 * Records mono 16-bit PCM from the microphone on a background thread, runs an in-place radix-2 FFT
 * on each block read, and accumulates either each block's mean magnitude or the frequency of its
 * strongest bin. start() creates the AudioRecord if none exists, resets the shared totals under
 * mLock and launches RecordThread, which loops until stop() clears isRecording. getWaveAverage and
 * getItemsFreq read those totals under the same lock, so they reflect the blocks processed so far.
 * mIsCalcFreq chooses both what the thread accumulates and how getWaveAverage reads it; destroy()
 * stops, joins the thread, then releases the recorder.
 */
package com.belvelor.phonedetectlib.tools;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class RecordWave {
    private static final String TAG = "hardwaredetector" + "      " +
            "RecordWave  ";
    public static final float pi = 3.1415925f;
    /**
     * Volatile so that the record thread's loop sees the false written by stop() from another
     * thread.
     */
    private volatile boolean isRecording = false;
    /**
     * Overwritten by the record thread for every block with that block's FFT size.
     */
    private int length = 256;
    private AudioRecord audioRecord = null;
    /**
     * mAverageCount, mTotalAverage and freqList are shared with the record thread and are touched
     * only while holding mLock.
     */
    private int mAverageCount = 0;
    private float mTotalAverage = 0.0f;
    private Object mLock = new Object();
    private ArrayList<Float> freqList = new ArrayList<>();
    private boolean mIsCalcFreq = false;
    private Thread mRecordThread = null;

    private int mSampleRate = 44100;
    private int minBufferSize = 0;
    /**
     * Adds the mean rounded magnitude over all bins of one block to the running total, so
     * getWaveAverage later yields a mean of per-block means; callers hold mLock.
     */
    private void calcAmplitude(Complex[] fftComplexs, int length)
    {
        float average = 0.0f;
        for(int i = 0; i < length; i++)
        {
            average += fftComplexs[i].getIntValue();
        }
        mTotalAverage += (average/(float)length);
        mAverageCount++;
    }

    private void calcFrequency(Complex[] fftComplexs, int length){
        float currentAmplitude = 0.0f;
        int currentMaxIndex = 0;
        // Only bins below length/2 are scanned, because the spectrum of real input mirrors above
        // that point.
        for(int i = 0; i < length/2; i++)
        {
            int amplitude = fftComplexs[i].getIntValue();
            if (amplitude > currentAmplitude){
                currentAmplitude = amplitude;
                currentMaxIndex = i;
            }
        }

        // Converts the bin index to hertz, e.g. index 10 with 44100 Hz and length 2048 gives
        // 10*44100/2048 ≈ 215.3.
        float currFreq = (float)currentMaxIndex * mSampleRate * 1.0f / length;
        freqList.add(currFreq);
        ELog.e(TAG,"currFreq: " + currFreq + " Count: " + mAverageCount);
        mTotalAverage += currFreq;
        mAverageCount++;
    }

    public void setCalcFreq(boolean calcFreq){
        mIsCalcFreq = calcFreq;
    }

    /**
     * Returns the largest power of two not above iint: for 3000, ret doubles up to 4096, which
     * exceeds 3000, and the shift gives 2048. For 0 or negative input the loop never runs and the
     * result is 0.
     */
    public static int up2int(int iint) {
        int ret = 1;
        while (ret <= iint) {
            ret = ret << 1;
        }
        return ret >> 1;
    }

    public static class Complex {
        //复数
        public double real;
        public double image;

        public Complex() {
            real = 0.0;
            image = 0.0;
        }

        public Complex(double real, double image) {
            this.real = real;
            this.image = image;
        }

        public Complex(int r, int i) {       //整型构造函数
            this.real = (float) r;
            this.image = (float) i;
        }

        public Complex(double real) {
            this.real = real;
            this.image = 0;
        }

        //复数相乘
        public Complex cc(Complex a) {
            Complex tmpComplex = new Complex();
            tmpComplex.real = this.real * a.real - this.image * a.image;
            tmpComplex.image = this.real * a.image + this.image * a.real;
            return tmpComplex;
        }

        //复数相加
        public Complex sum(Complex a) {
            Complex tmpComplex = new Complex();
            tmpComplex.real = this.real + a.real;
            tmpComplex.image = this.image + a.image;
            return tmpComplex;
        }

        //复数相减
        public Complex cut(Complex a) {
            Complex tmpComplex = new Complex();
            tmpComplex.real = this.real - a.real;
            tmpComplex.image = this.image - a.image;
            return tmpComplex;
        }

        /**
         * Magnitude of the complex value, rounded to the nearest int.
         */
        public int getIntValue() {
            return (int) Math.round(Math.sqrt(real*real + image*image));
        }
    }

    //快速傅里叶变换
    public static void fft(Complex[] xin, int N) {
        if (N == 0) {
            ELog.e("RecordWave  fft  N == 0");
            return;
        }
        Complex w = new Complex();          //傅里叶变换的旋转因子e^(-i 2*pi/N)
        Complex t = new Complex();
        int f = N;
        int m = 0;
        // Computes m = log2(N) by halving, e.g. N = 8 gives f = 4, 2, 1 and m = 3.
        while (true) {
            f = f / 2;
            m = m + 1;
            if (f == 1) {
                break;
            }
        }
        int i, j, L, k, e, B, N2 = N / 2;
        float p;
        j = N2;
        // Bit-reversal reordering: j holds the bit-reversed form of i, advanced by a reversed
        // carry, and pairs swap only when i < j so each pair is exchanged once.
        for (i = 1; i <= N - 2; i++)       //变址运算
        {
            if (i < j) {
                t = xin[j];
                xin[j] = xin[i];
                xin[i] = t;
            }
            k = N / 2;
            while (j >= k) {
                j = j - k;
                k = k / 2;
            }
            j = j + k;
        }

        // Stage L merges sub-transforms of size e = 2^L using the twiddle factor e^(-i·2πj/e) for
        // offset j.
        for (L = 1; L <= m; L++)        //蝶形运算
        {
            e = (int) Math.pow(2, L);
            B = e / 2;
            for (j = 0; j < B; j++) {
                p = 2 * pi / e;
                w.real = Math.cos(j * p);
                w.image = -1 * Math.sin(j * p);
                for (i = j; i < N; i += e) {
                    int iTmpB = i + B;
                    t = xin[i + B].cc(w);
                    // xin[i] must be read here before the next line replaces it, so the two
                    // assignments cannot be swapped.
                    xin[iTmpB] = xin[i].cut(t);
                    xin[i] = xin[i].sum(t);
                }
            }
        }
    }

    /*
    * 开始录音
    */
    public void start() {
        // The recorder is built only on the first start or after destroy; later starts reuse it.
        if (audioRecord == null) {
            int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
            int audioEncodeing = AudioFormat.ENCODING_PCM_16BIT;
            minBufferSize = AudioRecord.getMinBufferSize(
                    mSampleRate, channelConfiguration, audioEncodeing
            );
            // The buffer size is raised to at least 4096 and also sets how many samples each read
            // asks for.
            if (minBufferSize < 4096) {
                minBufferSize = 4096;
            }
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    mSampleRate, channelConfiguration, audioEncodeing, minBufferSize
            );
        }
        synchronized (mLock){
            mTotalAverage = 0.0f;
            mAverageCount = 0;
            freqList.clear();
        }
        // Set before the thread starts so its loop does not exit immediately.
        isRecording = true;
        RecordThread recordThread = new RecordThread(audioRecord, minBufferSize);
        mRecordThread = recordThread;
        recordThread.start();
    }

    /*
    * 停止录音
    */
    public void stop() {
        isRecording = false;
    }

    /*
    * 销毁录音
    */
    public void destroy() {
        stop();
        // Joining before release keeps the thread from reading a released recorder; an interrupt
        // during the wait is re-asserted on the current thread.
        Thread thread = mRecordThread;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mRecordThread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /*
    * 获取音量平均值
    */
    public float getWaveAverage() {
        synchronized (mLock) {
            if (mIsCalcFreq) {
                int size = freqList.size();
                if (size == 0)
                    return 0.0f;
                // Sorting and trimming act on a copy of freqList. With more than two entries, the
                // lowest and highest are dropped before averaging.
                ArrayList<Float> sorted = new ArrayList<>(freqList);
                // Example: [900, 100, 300, 200] sorts to [100, 200, 300, 900], keeps 200 and 300,
                // and returns 250. With one or two entries all are averaged.
                if (size > 2) {
                    Collections.sort(sorted);
                    sorted.remove(size - 1);
                    sorted.remove(0);
                }
                float freqTotal = 0.0f;
                for (int i = 0; i < sorted.size(); i++) {
                    freqTotal += sorted.get(i);
                }
                return freqTotal / (float) sorted.size();
            } else {
                // With no blocks processed the count is zero and the float division yields NaN.
                return mTotalAverage / (float) mAverageCount;
            }
        }
    }

    /*
    * 获取各帧采样频率
    * */
    public ArrayList<Float> getItemsFreq() {
        synchronized (mLock) {
            // Returns null when amplitude mode is active.
            if (mIsCalcFreq) {
                // A snapshot of the list is returned; the recording thread keeps adding to the original.
                return new ArrayList<>(freqList);
            } else {
                return null;
            }
        }
    }

    /*
    * 录音子线程
    */
    class RecordThread extends Thread {
        private AudioRecord audioRecord;
        private int minBufferSize;

        public RecordThread(AudioRecord audioRecord, int minBufferSize) {
            this.audioRecord = audioRecord;
            this.minBufferSize = minBufferSize;
        }

        public void run() {
            try {
                short[] buffer = new short[minBufferSize];
                audioRecord.startRecording();

                while (isRecording) {
                    int size = audioRecord.read(buffer, 0, minBufferSize);
                    // FFT length is the sample count rounded down to a power of two. A read of
                    // zero or fewer samples is skipped.
                    if (size <= 0) {
                        continue;
                    }
                    // e.g. a read of 3000 samples gives length 2048, and the last 952 samples of
                    // that block are not analysed.
                    length = up2int(size);
                    short[] tmp = new short[length];
                    System.arraycopy(buffer, 0, tmp, 0, length);
                    Complex[] complexs = new Complex[length];
                    for (int i = 0; i < length; i++) {
                        // Each sample becomes a real part with zero imaginary part.
                        complexs[i] = new Complex(tmp[i]);
                    }
                    fft(complexs, length);

                    // Holding the lock keeps each total and its count consistent for the getters.
                    synchronized (mLock) {
                        if (mIsCalcFreq){
                            calcFrequency(complexs, length);
                        } else {
                            calcAmplitude(complexs, length);
                        }
                    }
                }
                // getWaveAverage takes mLock itself, so this call is made outside the locked
                // block.
                ELog.d("Average Thread=" + getWaveAverage());
                audioRecord.stop();
            } catch (Exception e) {
                Log.i("Rec E", e.toString());
            }
        }
    }
}
