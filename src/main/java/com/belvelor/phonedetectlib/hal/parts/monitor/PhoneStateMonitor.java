/*
 * Collects phone details into one PartDataPhone, once, in the Context constructor. It reads them
 * from Build fields, the TelephonyManager, the resource configuration, the package manager, a file
 * probe for su and a shell read of /proc/version. After register() the same object is also a
 * telephony listener. A signal-strength callback maps the reading to one of three signal levels,
 * stores it in that PartDataPhone and passes the whole object to the change listener. A call-state
 * callback passes a new PhoneCallState instead. The no-argument constructor leaves the
 * TelephonyManager unset, so register, unregister and isUse3G need the Context constructor.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataPhone;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.tools.CMDExecute;

import java.io.File;
import java.io.IOException;

public class PhoneStateMonitor extends PhoneStateListener implements IPartsMonitor {

    /**
     * Set only by the Context constructor; every telephony query and the non-GSM signal branch
     * read it.
     */
    private TelephonyManager telMgr = null;

    /**
     * The single data object: filled by the constructor, updated by signal callbacks, returned by
     * getData and handed to the change listener, so all of them share this one instance.
     */
    private PartDataPhone mPartDataPhone = new PartDataPhone();
    /**
     * While null, signal callbacks still update the stored level but notify nobody, and call-state
     * callbacks do nothing.
     */
    private IPartsChange changeListener = null;

    public PhoneStateMonitor() {

    }

    public PhoneStateMonitor(Context mContext) {
        telMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The indexes below must follow the order getPhoneInfo builds its array in: model, board,
        // SDK, release, display, incremental.
        String[] mPhoneInfo = getPhoneInfo();
        mPartDataPhone.setModel(mPhoneInfo[0]);
        mPartDataPhone.setBoard(mPhoneInfo[1]);
        mPartDataPhone.setSDKVersion(mPhoneInfo[2]);
        mPartDataPhone.setReleaseVersion(mPhoneInfo[3]);
        mPartDataPhone.setDisplayID(mPhoneInfo[4]);
        mPartDataPhone.setIncrementalVersion(mPhoneInfo[5]);
        mPartDataPhone.setCoreInfo(getPhoneCoreInfo());
        mPartDataPhone.setIMEI(getPhoneIMEI());
        // The IMSI field gets the integer MCC from the resource configuration, not a value read
        // from the TelephonyManager.
        mPartDataPhone.setIMSI(getConfigMcc(mContext));
        mPartDataPhone.setRoot(isRootSystem());
        mPartDataPhone.setComName(getProvidersName(mContext));
        mPartDataPhone.setSupportNFC(isSupportNFC(mContext));
        mPartDataPhone.setMCC(getMCC());
        mPartDataPhone.setMNC(getMNC());
    }

    public void register() {
        // OR-ing the two flags subscribes to both events in one call; each listen call replaces
        // this listener's earlier event mask.
        telMgr.listen(this, (LISTEN_SIGNAL_STRENGTHS | LISTEN_CALL_STATE));
    }

    public void unregister() {
        // LISTEN_NONE drops both subscriptions for this listener.
        telMgr.listen(this, LISTEN_NONE);
    }

    @Override
    public void setChangeListener(IPartsChange lis) {
        changeListener = lis;
    }


    @Override
    public int getState() {
        // Fixed value; testAutoBefore passes it on unchanged.
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public PartDataPhone getData() {
        return mPartDataPhone;
    }

    public boolean isUse3G() {
        int networkType = telMgr.getNetworkType();

        // Only these four types count as not 3G; any other value, including an unknown network
        // type, yields true.
        if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkType == TelephonyManager.NETWORK_TYPE_1xRTT) {
            return false;
        }

        return true;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (changeListener != null) {
            // A new holder is built per callback and only when a listener is set, so each event
            // object belongs to its receiver.
            PhoneCallState phoneCallState = new PhoneCallState();
            phoneCallState.setState(state);
            phoneCallState.setIncomingNumber(incomingNumber);
            changeListener.onChange(phoneCallState);
        }

    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        int tempSignalState = mPartDataPhone.getSignalState();
        int signalState = 0;

        // GSM readings are in ASU: for example 2 gives SIGNAL_BAD, 4 gives SIGNAL_NORMAL and 7
        // gives SIGNAL_GOOD.
        if (signalStrength.isGsm()) {
            int lteGsmSignal = signalStrength.getGsmSignalStrength();
            if (lteGsmSignal == 99 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ASU 99 is unknown, as on LTE: the overall level 0..4 decides.
                int level = signalStrength.getLevel();
                // Level 0 maps to BAD, level 1 to NORMAL, levels 2 to 4 to GOOD; for example level
                // 3 gives SIGNAL_GOOD.
                signalState = level <= 0 ? PartDataPhone.SIGNAL_BAD : (level == 1 ? PartDataPhone.SIGNAL_NORMAL : PartDataPhone.SIGNAL_GOOD);
            } else if (lteGsmSignal < 3 || lteGsmSignal == 99) {
                // Below API 23 the unknown value 99 has no level fallback and counts as bad.
                signalState = PartDataPhone.SIGNAL_BAD;
            } else if (lteGsmSignal < 6) {
                signalState = PartDataPhone.SIGNAL_NORMAL;
            } else
                signalState = PartDataPhone.SIGNAL_GOOD;
        } else {
            // CDMA phones read the CDMA dBm and other phone types read the EVDO dBm. Both use the
            // same cut-offs: -95 is BAD, -70 is NORMAL and -50 is GOOD, because -50 is not below
            // -50.
            if (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                int dbm = signalStrength.getCdmaDbm();
                if (dbm < -90) {
                    signalState = PartDataPhone.SIGNAL_BAD; // 无信号了
                } else if (dbm < -50) {
                    signalState = PartDataPhone.SIGNAL_NORMAL;
                } else
                    signalState = PartDataPhone.SIGNAL_GOOD; // 信号强

            } else {
                int evdoDbm = signalStrength.getEvdoDbm();
                if (evdoDbm < -90) {
                    signalState = PartDataPhone.SIGNAL_BAD; // 无信号了
                } else if (evdoDbm < -50) {
                    signalState = PartDataPhone.SIGNAL_NORMAL;
                } else
                    signalState = PartDataPhone.SIGNAL_GOOD; // 信号强

            }
        }
        // Stored before the notification, so a listener calling getSignalState on the passed
        // object sees the new level.
        mPartDataPhone.setSignalState(signalState);
        if (changeListener != null) {
            changeListener.onChange(mPartDataPhone);
        }

    }

    private static String[] getPhoneInfo() {
        // Element order is a contract with the Context constructor, which reads the entries by
        // index.
        String[] msg = {PhoneStateMonitor.getModel(), Build.BOARD,
                Build.VERSION.SDK, Build.VERSION.RELEASE, Build.DISPLAY,
                Build.VERSION.INCREMENTAL};
        return msg;
    }

    /*
     * get phone model
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public String getPhoneModel() {
        return getModel();
    }

    /*
     * get hardware board name
     */
    public String getPhoneBoard() {
        return Build.BOARD;
    }

    /*
     * get SDK version
     */
    public String getPhoneSDKVersion() {
        return Build.VERSION.SDK;
    }

    /*
     * get a combination of major and minor display fonts, to help distinguish
     * between different ROM
     */
    public String getRomVersion() {
        return Build.DISPLAY;
    }

    /*
     * get android version
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * get phone core info
     *
     * @return
     */
    private String getPhoneCoreInfo() {
        CMDExecute cmdexe = new CMDExecute();
        String is = null;
        try {

            // Reads the kernel version text; on IOException the stack trace is printed and null is
            // returned as the core info.
            String[] args = {"/system/bin/cat", "/proc/version"};
            is = cmdexe.run(args, "system/bin/");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return is;
    }

    /**
     * test for Root System
     *
     * @return
     */
    public static boolean isRootSystem() {

        // The first su file found returns true; if none is found, or any exception occurs, the
        // method ends with !isRoot, that is false.
        boolean isRoot = true;

        String kSuSearchPaths[] = {"/system/bin/", "/system/xbin/",
                "/system/sbin/", "/sbin/", "/vendor/bin/"};
        File suFile = null;

        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {

                // Checks the five directories in array order for a file named su.
                suFile = new File(kSuSearchPaths[i] + "su");

                if (suFile != null && suFile.exists()) {
                    return isRoot;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !isRoot;

    }

    /**
     * get the phone number of line 1
     *
     * @return NULL means unknown number
     */
    private String getNativePhoneNumber() {
        return telMgr.getLine1Number();
    }


    /**
     * get provider name
     *
     * @return
     */
    private String getProvidersName(Context cx) {
        String ProvidersName = null;

        // obtain the IMSI number
        String IMSI = telMgr.getSubscriberId();

        // A null or empty subscriber ID gives a null name, for example when no SIM is present.
        if (IMSI == null || IMSI.length() == 0) {
            ProvidersName = null;
        } else {

//            是中国移动的前5位编号：46000
//            中国移动2G的TD-SCDMA网络制式系统广播消息显示编号：46002
//            中国联通的前5位编号：46001
//            中国电信的前5位编号：46003

            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                // Known prefixes are mapped to localized string resources instead of returning
                // digits.
                ProvidersName = cx.getResources().getString(R.string.s_china_mobile);
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = cx.getResources().getString(R.string.s_china_unicom);
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = cx.getResources().getString(R.string.s_china_telecom);
            } else {
                // Any other ID of six or more characters yields its first five digits: an ID
                // starting "31026" returns "31026". Shorter IDs give null.
                if (IMSI.length() >= 6) {
                    ProvidersName = IMSI.substring(0, 5);
                }
            }
        }

        return ProvidersName;
    }

    /**
     * get phone MCC
     *
     * @return
     */
    private String getMCC() {
        String MCC = "";
        String strNetOperator = telMgr.getNetworkOperator();
        // The operator string begins with the 3-digit MCC: for "12345", MCC is "123". Strings of
        // three characters or fewer give "".
        if (null != strNetOperator && strNetOperator.length() > 3) {
            MCC = strNetOperator.substring(0, 3);
        }
        return MCC;
    }

    /**
     * get phone MNC
     *
     * @return
     */
    private String getMNC() {
        String MNC = "";
        String strNetOperator = telMgr.getNetworkOperator();
        // The MNC is taken as the two characters after the MCC: for "12345" it is "45". Strings
        // under five characters give "".
        if (null != strNetOperator && strNetOperator.length() >= 5) {
            MNC = strNetOperator.substring(3, 5);
        }
        return MNC;
    }

    /**
     * get the IMEI of the phone
     *
     * @return NULL means unknown IMEI
     */
    private String getPhoneIMEI() {
        return telMgr.getDeviceId();
    }

    /**
     * get the mobile country code from the resource configuration
     *
     * @return the configured MCC
     */
    private int getConfigMcc(Context cx) {
        return cx.getResources().getConfiguration().mcc;
    }

    /**
     * Value holder for one call-state callback: the TelephonyManager state constant and the number
     * as reported.
     */
    public static class PhoneCallState {
        private int state;
        private String incomingNumber;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getIncomingNumber() {
            return incomingNumber;
        }

        public void setIncomingNumber(String incomingNumber) {
            this.incomingNumber = incomingNumber;
        }

    }

    @Override
    public boolean isCanTestAuto() {
        // Reports automatic testing as available, although testAuto here returns null and
        // testAutoEnd does nothing.
        return true;
    }


    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public PartResult testAuto() {
        return null;
    }

    @Override
    public void testAutoEnd() {

    }

    /**
     * check whether support NFC
     *
     * @param cx
     * @return
     */
    private boolean isSupportNFC(Context cx) {
        PackageManager pm = cx.getPackageManager();
        // The literal is the platform's NFC feature name; it returns true only if the device
        // declares that feature.
        return pm.hasSystemFeature("android.hardware.nfc");
    }
}
