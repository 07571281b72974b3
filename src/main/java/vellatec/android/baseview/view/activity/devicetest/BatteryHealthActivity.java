/*
 * Shows live battery readings taken from the system battery-changed broadcast. The receiver is
 * registered in onCreate and unregistered in onDestroy. On each broadcast it refreshes the battery
 * fields, updates the pointer, temperature view and text views, and stores the same
 * BatteryTestResult in TestReportMenager while marking the battery test as done. On the first
 * window focus it shows the temperature once and sends a test request through
 * InterFaceRequestFactory.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.BatteryPointerView;
import vellatec.android.baseview.customview.TemperatureDisplayView;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.BatteryTestResult;
import vellatec.android.entity.NetState;
import vellatec.android.entity.TestReportMenager;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

public class BatteryHealthActivity extends BaseActivity{
	
	/**
	 * 电池指针
	 */
	BatteryPointerView battery_pointer;
	/**
	 * 器件温度
	 */
	TemperatureDisplayView temperature_tdv;
	/**
	 * 电池电量
	 */
	TextView battery_percent_tv;
	/**
	 * 实时电压
	 */
	TextView voltage_tv;
	/**
	 * 实时电流
	 */
	TextView current_tv;
	/**
	 * 充放电状态
	 */
	TextView state_tv;
	/**
	 * 电池工艺
	 */
	TextView craft_tv;
	
	
	/**
	 * Created once in onCreate; each broadcast overwrites its fields and hands the same instance
	 * to TestReportMenager again.
	 */
	BatteryTestResult mBatteryTestResult;
	/**
	 * Set on the first focus gain so the temperature display and the network request in
	 * onWindowFocusChanged run only once, even though focus can be gained many times.
	 */
	boolean isInit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_health);
		
		initTitleBar("", R.drawable.back,
				R.string.battery_health, "", null, R.color.topic);
		mBatteryTestResult=new BatteryTestResult();
		//资源定位
		battery_pointer = (BatteryPointerView)findViewById(R.id.battery_pointer);
		temperature_tdv = (TemperatureDisplayView)findViewById(R.id.temperature_tdv);
		battery_percent_tv = (TextView)findViewById(R.id.battery_percent_tv);
		voltage_tv = (TextView)findViewById(R.id.voltage_tv);
		current_tv = (TextView)findViewById(R.id.current_tv);
		state_tv = (TextView)findViewById(R.id.state_tv);
		craft_tv = (TextView)findViewById(R.id.craft_tv);
		
		//注册广播接收者
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		battery_pointer.setBattery(2400);
		
	}
	
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus&&!isInit){
			isInit=true;
			// BatteryT is in tenths of a degree, so it is scaled by 0.1: a reading of 305 shows as
			// 30.5. If no broadcast has arrived yet, the initial 30 shows as 3.0.
			temperature_tdv.setTemperature(BatteryT*0.1);
			// Sends the device number, "1" and five empty strings. The listener overrides nothing,
			// so this screen does not act on the outcome.
			InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(), "1", "","","","","", new OnNetListener() {
			}, NetState.class);
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//解注册广播接收者
		unregisterReceiver(mBatInfoReceiver);
	}
	//////////////广播接收者/////////////////////////////////////

	private double  BatteryT=30; //电池温度
	private String  BatteryStatus;//充电状态
	/**
	 * Holds the health label derived from the "health" extra, not a temperature.
	 */
	private String BatteryTemp ;//电池健康状况
	private int  BatteryN ;//电量读数
	private int  BatteryV ;//电压读数

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {  
	        @Override  
	        public void onReceive(Context arg0, Intent intent) {  
	            String action = intent.getAction();  
	            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {  
	                //判断它是否是为电量变化的Broadcast Action  
	                //获取当前电量  
	                BatteryN = intent.getIntExtra("level", 0);  
	                //电池的电量，以百分比为单位  
	                //获取手机的电池电压
	                BatteryV = intent.getIntExtra("voltage", 0); 
	                //获取手机电池的温度（该温度单位是10分之一摄氏度） 
	                BatteryT = intent.getIntExtra ("temperature", 0); 
	                //获取手机电池状态
	                
	                int status = intent.getIntExtra ("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
	                // A status code outside these five cases leaves BatteryStatus at its previous
	                // value, which is null on the first broadcast.
	                switch(status){
	                case BatteryManager.BATTERY_STATUS_UNKNOWN:
	                    BatteryStatus="未知道状态";
	                    break;
	                case BatteryManager.BATTERY_STATUS_CHARGING:
	                	BatteryStatus="充电状态";
	                    break;
	                case BatteryManager.BATTERY_STATUS_DISCHARGING:
	                	BatteryStatus="放电状态";
	                    break;
	                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
	                	BatteryStatus="未充电";
	                    break;
	                case BatteryManager.BATTERY_STATUS_FULL:
	                	BatteryStatus="充满电";
	                    break;
	                }
	                //电池健康情况
	                int health= intent.getIntExtra ("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
	                // A health code not listed here leaves BatteryTemp at its previous text, or
	                // null on the first broadcast.
	                switch(health){
	                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
	                	BatteryTemp="未知错误";

	                    break;
	                case BatteryManager.BATTERY_HEALTH_GOOD:
	                	BatteryTemp="状态良好";
	                    break;
	                case BatteryManager.BATTERY_HEALTH_DEAD:
	                	BatteryTemp="电池没有电";
	                    break;
	                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
	                	BatteryTemp="电池电压过高";
	                    break;
	                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
	                	BatteryTemp="电池过热";
	                    break;
	                }



	                //获取手机电池信息

	                //电池工艺
	                String technology = intent.getStringExtra ("technology");
	                int temperature = ((int)Math.round(BatteryT));

					// Maps the level onto a half turn: 100% gives 0°, 0% gives 180°, and 75% gives
					// 180 × 0.25 = 45°.
					float angle = 180 * ((100 - BatteryN) / 100.0f);
					battery_pointer.setAngle(angle);
					temperature_tdv.setTemperature(BatteryT*0.1);
					battery_percent_tv.setText(BatteryN+"");
					voltage_tv.setText(BatteryV+"mV");
					state_tv.setText(BatteryStatus);
					craft_tv.setText(technology);
					
					// The broadcast carries no current value, so the current is stored as 0.
					mBatteryTestResult.setCurrent(0);
					mBatteryTestResult.setElectric(BatteryN);
					mBatteryTestResult.setVoltage(BatteryV);
					mBatteryTestResult.setTemperature(BatteryT*0.1);
					mBatteryTestResult.setType(technology);
					mBatteryTestResult.setState(BatteryStatus);
					// Runs on every broadcast, so the report always holds the latest reading
					// rather than the first one.
					TestReportMenager.setTestBattery(true);
					TestReportMenager.setBatteryTestResult(mBatteryTestResult);
					
				}
	        }

		};
		
}
