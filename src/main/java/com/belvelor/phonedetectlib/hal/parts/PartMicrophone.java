/*
 * Microphone part of the phone check. Its state is taken from a cached test result, and an inner
 * thread can record a short burst from the microphone and judge it by its spectrum. getState
 * consults the result cache for TYPE_MICROPHONE, testAuto wraps that state in a PartResult, and
 * testAutoEnd removes the cached entry so the next query starts from the default. testAutoBefore
 * lets the test run only when the device declares the microphone feature. The recording thread
 * writes its verdict to the mState field, which getState does not read.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.tools.ELog;
import com.belvelor.phonedetectlib.tools.RecordWave;
import com.belvelor.phonedetectlib.tools.Tools;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

public class PartMicrophone extends BasePart {
    private PartData mData = null;
    /**
     * Starts as STATE_EXCEPTION and is changed only by TestThread.run.
     */
    private int mState = PartDef.STATE_EXCEPTION;
    private Context mContext = null;

    public PartMicrophone(Context c) {
        mContext = c;
        // The part name is the same feature string that PartsFactory uses to build this part and
        // that testAutoBefore checks.
        mData = new PartData("android.hardware.microphone", PartDef.partDescNameArray[PartDef.TYPE_MICROPHONE]);
    }


    @Override
    public int getState() {
        // This is a local variable, so the outcome depends only on the cache: with no entry the
        // part reads as normal.
        int mState = PartDef.STATE_NORMAL;

        TestResultCache cacheResult = getCacheResult(PartDef.TYPE_MICROPHONE);
        if(null != cacheResult){
            // Normal requires both a started test and a true result; an entry whose test never
            // started counts as an exception, even with a true state.
            if(cacheResult.isStartFlag() && true == cacheResult.isState()){
                mState = PartDef.STATE_NORMAL;
                ELog.e("getState()           PartDef.STATE_NORMAL");
            }else{
                ELog.e("getState()           PartDef.STATE_EXCEPTION");
                mState = PartDef.STATE_EXCEPTION;
            }
        }else{
            ELog.e("getState()      null == cacheResult     PartDef.STATE_NORMAL");
        }

        return mState;
    }

    @Override
    public String getName() {
        return mData.getPartName();
    }

    @Override
    public PartData getData() {
        return mData;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }

    @Override
    public PartResult testAuto() {
        // getState is evaluated at call time, so the result reflects the cache as it is at that
        // moment.
        PartResult result = new PartResult(mData.getPartName(),mData.getDescName(),getState());
        return result;
    }

    class TestThread extends Thread{
        public TestThread() {
        }
        @Override
        public void run() {
            ELog.e("PartMicrophone         TestThread    run()");

            int frequency = 8000;
            int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
            // Records 8000 Hz mono 16-bit PCM. The buffer is the minimum size the platform reports
            // for that format, and the same count is used as the short-array length and as the
            // read size.
            int mBufferSize = AudioRecord.getMinBufferSize(frequency,
                    channelConfiguration, audioEncoding);
            AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    frequency, channelConfiguration, audioEncoding, mBufferSize);
            if (null == ar) {
                ELog.e("PartMicrophone  TestThread    run()  null == ar    STATE_EXCEPTION ");
                mState = PartDef.STATE_EXCEPTION;
            } else {
                if (ar.getState() == AudioRecord.STATE_INITIALIZED) {
                    short[] buffer = new short[mBufferSize];
                    // Only one read is made, and the recorder is released right after it, before
                    // the samples are analysed.
                    ar.startRecording();
                    int bufferReadResult = ar.read(buffer, 0, mBufferSize);
                    ar.release();
                    int partNum = RecordWave.up2int(bufferReadResult);
                    short[] tmpBuf = new short[partNum];
                    // partNum sets how many of the read samples are copied and transformed; the
                    // copy needs it to be no larger than the buffer length.
                    System.arraycopy(buffer, 0, tmpBuf, 0, partNum);
                    RecordWave.Complex[] complex = new RecordWave.Complex[partNum];
                    for (int i = 0; i < tmpBuf.length; i++) {
                        // Each sample becomes the real part of a complex value whose imaginary
                        // part is 0.
                        complex[i] = new RecordWave.Complex(tmpBuf[i], 0);
                    }
                    RecordWave.fft(complex, partNum);
                    // 频谱中存在非零分量即认为麦克风有输入
                    boolean isNormal = false;
                    // The scan stops at the first bin whose getIntValue is non-zero; if no bin is
                    // non-zero, the part is marked as an exception.
                    for (int i = 0; i < partNum; i++) {
                        RecordWave.Complex complex1 = complex[i];
                        if(0!=complex1.getIntValue()){
                            isNormal = true;
                            break;
                        }
                    }
                    if(isNormal){
                        ELog.e("PartMicrophone    TestThread    run() mState = PartDef.STATE_NORMAL");
                        mState = PartDef.STATE_NORMAL;
                    }else{
                        ELog.e("PartMicrophone    TestThread    run() mState = PartDef.STATE_EXCEPTION");
                        mState = PartDef.STATE_EXCEPTION;
                    }
                } else {
                    // A recorder that fails to initialise is released, and the part is marked as
                    // not tested rather than faulty.
                    ar.release();
                    mState = PartDef.STATE_NO_TEST;
                    ELog.e("PartMicrophone   TestThread    run()  PartDef.STATE_NO_TEST");
                }

            }

        }

    }


    @Override
    public int testAutoBefore() {
        // 0 lets the automatic test go ahead; -1 is returned when the device does not report the
        // microphone feature.
        return Tools.hasFeature(mContext, "android.hardware.microphone") ? 0 : -1;
    }

    @Override
    public void testAutoEnd(){
        // Once the cached result is cleared, getState falls back to STATE_NORMAL until a new
        // result is cached.
        removeCacheResult(PartDef.TYPE_MICROPHONE);
    }
}
