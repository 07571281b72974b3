/*
 * Builds and sends the app's server requests. Each request method first checks connectivity
 * through isNetContection. It then fills an AjaxParams with an op value from a matching native
 * method plus its own fields, and hands it to NetWorkManager as a GET or POST to the shared
 * Domain, together with the caller's listener and result class. Native code from the library
 * loaded in the static block supplies Domain and every op value. mContext is shared by all calls
 * and must be set through init or the constructor before any request, because both the network
 * check and addUserParams read it. Nothing is returned; results go through NetWorkManager and the
 * listener.
 */
package vellatec.android.networkrequest;

import android.content.Context;
import android.view.View;

import com.midian.fastdevelop.afinal.http.AjaxParams;

import vellatec.android.application.Myapplication;
import vellatec.android.entity.CommodityDescription;
import vellatec.android.entity.ComprehensiveevaluationofGoods;
import vellatec.android.entity.CouponDetails;
import vellatec.android.entity.HomeBoot;
import vellatec.android.entity.NetBackUp;
import vellatec.android.entity.NetBrandList;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.entity.NetBusinessArea;
import vellatec.android.entity.NetBusinessHall;
import vellatec.android.entity.NetCityandRegionalList;
import vellatec.android.entity.NetCommonlyUsedequipmentList;
import vellatec.android.entity.NetEntityCardActivatetheProgress;
import vellatec.android.entity.NetFaultList;
import vellatec.android.entity.NetGetPricesByActionIds;
import vellatec.android.entity.NetIntelligentService;
import vellatec.android.entity.NetLogin;
import vellatec.android.entity.NetMembersCanenjoythePreferentialInformation;
import vellatec.android.entity.NetMyCommentList;
import vellatec.android.entity.NetMyPolicyenQuery;
import vellatec.android.entity.NetNeartheRepairOutlets;
import vellatec.android.entity.NetOneCoupon;
import vellatec.android.entity.NetOrdeCommit;
import vellatec.android.entity.NetOrderDetails;
import vellatec.android.entity.NetOrderQuery;
import vellatec.android.entity.NetOutletsDetails;
import vellatec.android.entity.NetOutletsEvaluationList;
import vellatec.android.entity.NetOutletsRepairQuotation;
import vellatec.android.entity.NetPublicPolicyenQueryList;
import vellatec.android.entity.NetQueryUserInformation;
import vellatec.android.entity.NetRegistration;
import vellatec.android.entity.NetRepairDetails;
import vellatec.android.entity.NetRepairRecordMyList;
import vellatec.android.entity.NetReportsList;
import vellatec.android.entity.NetRestoremailList;
import vellatec.android.entity.NetServiceCategoryDetails;
import vellatec.android.entity.NetState;
import vellatec.android.entity.NetTheListofProducts;
import vellatec.android.entity.NetThePriceoftheProducts;
import vellatec.android.entity.NetThesolution;
import vellatec.android.entity.NetVerificAtionTheinvitation;
import vellatec.android.entity.NetVerificationEntityCard;
import vellatec.android.entity.OldForNewList;
import vellatec.android.entity.OldFornewOrderDetails;
import vellatec.android.entity.WithOldchangeNewOrders;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.UserSP;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 网络接口工厂
 * 
 */
public class InterFaceRequestFactory {

	/**
	 * Shared by every request rather than held per call. It is set by init or the constructor and
	 * read by isNetContection, the toast and addUserParams, so it must hold a context before the
	 * first request method runs.
	 */
	public static Context mContext;

	/* 当前视图 */
	public static View mView;

	/**
	 * Target address for every GET and POST here. It is filled from native code in the static
	 * block and read by each request method at call time, so a change to it affects all later
	 * requests.
	 */
	public static String Domain;

	static {
		// Must run before jDomainName and every other native method here, because those methods
		// are bound in this library. Calling one before loading throws UnsatisfiedLinkError.
		// Inside the static block it runs once, as the class initializes, before any static method
		// can be called.
		System.loadLibrary("yi");
		Domain = jDomainName();
	}

	/**
	 * Writes the two static fields rather than instance fields, so the most recently constructed
	 * instance decides the context and view that every later static request sees.
	 */
	public InterFaceRequestFactory(Context mContext,View mView){
		InterFaceRequestFactory.mContext = mContext;
		InterFaceRequestFactory.mView = mView;
		if(Domain != null)
			Domain = jDomainName();
	}

	/**
	 * Startup entry point. It stores the application context, which lives as long as the process
	 * rather than one activity, and initializes NetWorkManager with the application. Call it
	 * before any request method.
	 */
	public static void init(Myapplication application) {
		mContext = application.getApplicationContext();
		NetWorkManager.init(application);
	}

	/**
	 * 网络检测
	 * 
	 * @param onNetWorkListener
	 * @return true:网络可用 false：网络不可用
	 */
	public static boolean isNetContection(OnNetListener onNetWorkListener) {
		boolean isNetContection;
		// NetWorkManager judges availability against mContext. When the network is down, the
		// listener is told through netDisabled and a toast is shown, so callers need not show
		// their own message. This branch dereferences the listener, so it must not be null.
		if (NetWorkManager.isNetworkAvailab(mContext)) {
			isNetContection = true;
		} else {
			onNetWorkListener.netDisabled();
			ToastUtil.show(mContext, "当前网络不可用,请稍后重试");
			isNetContection = false;
		}
		return isNetContection;
	}

	/*
	 * 用户登录
	 */
	public static void jLogin(
			String username,
			String password,
			OnNetListener onNetWorkListener,
			Class<NetLogin> mClass) {
		// Sent as a POST with op, username and password only. addUserParams is not called, so the
		// request carries no stored userid or access_token.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jLoginName());
			mAjaxParams.put("username", username);
			mAjaxParams.put("password", password);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}
	
	/**
	 * 用户注册
	 * @param name 昵称
	 * @param phone 手机号
	 * @param password 密码
	 * @param code 验证码
	 * @param invitationcode 邀请码
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jRegistration(
			String name,
			String phone,
			String password,
			String code,
			String invitationcode ,
			OnNetListener onNetWorkListener,
			Class<NetRegistration> mClass){
		// No field is checked or trimmed here; each of the five values is put under its own key as
		// given, an empty invitation code included.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jRegistrationName());
			mAjaxParams.put("name", name);
			mAjaxParams.put("phone", phone);
			mAjaxParams.put("password", password);
			mAjaxParams.put("code", code);
			mAjaxParams.put("invitationcode", invitationcode);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/*
	 * 第三方登陆
	 */
	public static void jThethirPartyLogging(
			String thirdpartyId ,
			String nickName,
			String headPorTrait,
			String boursefrom ,
			OnNetListener onNetWorkListener,
			Class<NetLogin> mClass){
		// The caller's boursefrom value travels under the key userfrom, and the other three use
		// the lower-case keys thirdpartyid, nickname and headportrait. The result class is
		// NetLogin, the same as for jLogin.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jThethirPartyLoggingName());
			mAjaxParams.put("thirdpartyid", thirdpartyId);
			mAjaxParams.put("nickname", nickName);
			mAjaxParams.put("headportrait", headPorTrait);
			mAjaxParams.put("userfrom", boursefrom);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}
	/**
	 * 发送修改密码以及注册时的验证码   
	 */
	public static void jSendVerificAtionCode(
			String phone,
			String type ,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// A POST of phone and type with no user params. jVerificAtionCode later sends the same
		// phone and type with the received code, using GET instead.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jSendVerificAtionCodeName());
			mAjaxParams.put("phone", phone);
			mAjaxParams.put("type", type);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 * 验证邀请码
	 */
	public static void jVerificAtionTheinvitationCode(
			String invitationcode ,
			OnNetListener onNetWorkListener ,
			Class<NetVerificAtionTheinvitation> mClass) {
		// Sent with GET and no user params. The result class NetVerificAtionTheinvitation is also
		// the one jVerificVolumeDiscount uses.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jVerificAtionTheinvitationCodeName());
			mAjaxParams.put("invitationcode", invitationcode);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 * 验证优惠券
	 * 
	 * @param couponid优惠券id
	 */
	public static void jVerificVolumeDiscount(
			String couponid,
			OnNetListener onNetWorkListener,
			Class<NetVerificAtionTheinvitation> mClass) {
		// Unlike the invitation check, this appends userid and access_token after the coupon id,
		// so the stored user goes along with the coupon.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jVerificVolumeDiscountName());
			mAjaxParams.put("couponid", couponid);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 验证验证码
	 * 
	 * @param phone
	 *            接收短信的手机号码
	 * @param type
	 *            1:注册 2:修改密码
	 * @param code
	 *            验证码
	 */
	public static void jVerificAtionCode(
			String phone,
			String type ,
			String code,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// GET with phone, type and code and no user params. jResetPassword sends the same phone
		// and code again together with the new password.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jVerificAtionCodeName());
			mAjaxParams.put("phone", phone);
			mAjaxParams.put("type", type);
			mAjaxParams.put("code", code);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	
	/**
	 * 重置密码
	 * 
	 * @param phone
	 * @param code
	 * @param password
	 */
	public static void jResetPassword(
			String phone,
			String password,
			String code,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// The parameters come in as phone, password, code, but the code is put before the
		// password. Callers must pass the password second and the code third, or the two values
		// swap keys.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jResetPasswordName());
			mAjaxParams.put("phone", phone);
			mAjaxParams.put("code", code);
			mAjaxParams.put("password", password);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 查询产品价格
	 */
	public static void jThePriceoftheProductsQuery(
			String servicetypeid,
			String brandid ,
			String modelid ,
			String buydate ,
			OnNetListener onNetWorkListener ,
			Class<NetThePriceoftheProducts> mClass) {
		// All four filters are put as given, empty or not. buydate goes out as whatever string the
		// caller formatted, with no date parsing here.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jThePriceoftheProductsQueryName());
			mAjaxParams.put("servicetypeid", servicetypeid);
			mAjaxParams.put("brandid", brandid);
			mAjaxParams.put("modelid", modelid);
			mAjaxParams.put("buydate", buydate);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 会员可享受的优惠优惠信息
	 */
	public static void jMembersCanenjoythePreferentialInformation (
			OnNetListener onNetWorkListener,
			Class<NetMembersCanenjoythePreferentialInformation > mClass) {
		// Only op plus userid and access_token are sent; the request carries no other filter.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jMembersCanenjoythePreferentialInformationName());
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 换机商品订单正常提交
	 */
	public static void jOrderCommit(
			String productid,
			String name,
			String number ,
			String brandid ,
			String modelid ,
			String imei ,
			String buydate ,
			String paymentmode ,
			File buyinvoice ,
			String couponid ,
			String message ,
			String payment,
			OnNetListener onNetWorkListener ,
			Class<NetOrdeCommit> mClass) throws FileNotFoundException {
		// User params go in right after op, then the order fields. number, imei and buydate are
		// sent as the caller's strings with no checks.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jOrderCommitName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("productid", productid);
			mAjaxParams.put("name", name);
			mAjaxParams.put("number", number);
			mAjaxParams.put("brandid", brandid);
			mAjaxParams.put("modelid", modelid);
			mAjaxParams.put("imei", imei);
			mAjaxParams.put("buydate", buydate);
			mAjaxParams.put("paymentmode", paymentmode);
			// The invoice is optional. When it is null the buyinvoice key is left out entirely
			// rather than sent empty. When it is present, the File overload of put can throw
			// FileNotFoundException, which this method passes on to the caller.
			if(buyinvoice != null){
				mAjaxParams.put("buyinvoice", buyinvoice);
			}
			// couponid is put even when null or empty. message and payment go out under the keys
			// leavemessage and ispay.
			mAjaxParams.put("couponid", couponid);
			mAjaxParams.put("leavemessage", message);
			mAjaxParams.put("ispay",payment);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 产品列表
	 */
	public static void jTheListofProducts (
			OnNetListener onNetWorkListener,
			Class<NetTheListofProducts> mClass) {
		// Takes no filter and no user params; only op is sent.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jTheListofProductsName());
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 规格详情
	 */
	public static void jServiceCategoryDetails (
			String servicetypeid,
			OnNetListener onNetWorkListener,
			Class<NetServiceCategoryDetails> mClass) {
		// One GET keyed by servicetypeid, the same key jThePriceoftheProductsQuery uses.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jServiceCategoryDetailsName());
			mAjaxParams.put("servicetypeid", servicetypeid);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 未支付订单重新支付
	 */
	public static void jFailstoPaytheProductOrdertoPay(
			String paymentmode,
			String couponid,
			String productorderid ,
			OnNetListener onNetWorkListener,
			Class<NetOrdeCommit> mClass) {
		// Pays an existing order again by productorderid with a chosen paymentmode and couponid.
		// The result class NetOrdeCommit is the same one jOrderCommit uses.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jFailstoPaytheProductOrdertoPayName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("paymentmode", paymentmode);
			mAjaxParams.put("couponid", couponid);
			mAjaxParams.put("productorderid", productorderid);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}
	/**
	 * 验证实体卡
	 */
	public static void jVerificationEntityCard (
			String cardno,
			String password,
			OnNetListener onNetWorkListener,
			Class<NetVerificationEntityCard> mClass) {
		// Card number and password are sent by POST along with userid and access_token.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jVerificationEntityCardName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("cardno", cardno);
			mAjaxParams.put("password", password);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 实体卡激活进度查询
	 */
	public static void jEntityCardActivatetheProgress (
			String cardno,
			OnNetListener onNetWorkListener ,
			Class<NetEntityCardActivatetheProgress> mClass) {
		// Progress is looked up by card number alone with GET; no user params are added.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jEntityCardActivatetheProgressName());
			mAjaxParams.put("cardno", cardno);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 实体卡激活 userid,name,number,brandid,modelid,imei,
	 * cardno,password,buydate,buyinvoice(空)
	 */
	public static void jEntityCardActivate(
			String name,
			String number,
			String brandId,
			String modelId,
			String imei,
			String cardno,
			String password,
			String buydate,
			File buyinvoice ,
			OnNetListener onNetWorkListener ,
			Class<NetState> mClass) throws FileNotFoundException  {
		// Card and device fields are sent by POST with user params. The parameters brandId and
		// modelId go out under the lower-case keys brandid and modelid.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jEntityCardActivateName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("name", name);
			mAjaxParams.put("number", number);
			mAjaxParams.put("brandid", brandId);
			mAjaxParams.put("modelid", modelId);
			mAjaxParams.put("imei", imei);
			mAjaxParams.put("cardno", cardno);
			mAjaxParams.put("password", password);
			mAjaxParams.put("buydate", buydate);
			mAjaxParams.put("buyinvoice", "");
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 *获取故障列表
	 */
	public static void jFaultList(
			OnNetListener onNetWorkListener,
			Class<NetFaultList> mClass) {
		// The request carries only op: no filter and no user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jFaultListName());
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 *   品牌列表
	 */
	public static void jBrandList(
			OnNetListener onNetWorkListener,
			Class<NetBrandList> mClass) {
		// Carries only op, like jFaultList.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jBrandListName());
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/*
	 * 品牌/手机型号
	 */
	public static void jBrandMobilePhoneTypeList(
			String brand_id,
			OnNetListener onNetWorkListener,
			Class<NetBrandMobilePhoneTypeList> mClass) {
		// brand_id is sent under the key brandid, the same key the other requests use for a brand.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jBrandMobilePhoneTypeListName());
			mAjaxParams.put("brandid", brand_id);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}
//网点城市商圈
	public static void jNeartheRepairOutlets (
			String businessdistrictid,
			String operatorsid ,
			String provinceid ,
			String cityid,
			String area_id,
			String sort,
			String fault,
			String brand,
			String model,
			String lon,
			String lat,
			String pageno,
			String pagesize ,
			String service_mode,
			OnNetListener onNetWorkListener,
			Class<NetNeartheRepairOutlets> mClass) {
		// The connectivity check comes first, so sort is only rewritten when a request will
		// actually be sent.
		if(isNetContection(onNetWorkListener)){
			// 没有经纬度时不按距离排序
			if (ValidateUtil.isEmptyString(lon)
					|| ValidateUtil.isEmptyString(lat)) {
				// Without both coordinates a distance order cannot be applied, so sort is blanked
				// but still sent. For example, lon "" with lat "30.1" and any sort value sends
				// sort as "". Both coordinates filled leaves sort untouched.
				sort = "";
			}
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jNeartheRepairOutletsName());
			addUserParams(mAjaxParams);
			// area_id, brand and model become the keys areaid, brandid and modelid. Every value is
			// put even when empty, so the server always receives the full set of keys.
			mAjaxParams.put("cityid", cityid);
			mAjaxParams.put("provinceid", provinceid);
			mAjaxParams.put("areaid", area_id);
			mAjaxParams.put("sort", sort);
			mAjaxParams.put("fault", fault);
			mAjaxParams.put("brandid", brand);
			mAjaxParams.put("modelid", model);
			mAjaxParams.put("lon", lon);
			mAjaxParams.put("lat", lat);
			mAjaxParams.put("pageno", pageno);
			mAjaxParams.put("pagesize", pagesize);
			mAjaxParams.put("businessdistrictid", businessdistrictid);
			mAjaxParams.put("operatorsid", operatorsid);
			mAjaxParams.put("service_mode", service_mode);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 * 网点详情
	 */
	public static void jOutletsDetails(
			String repairer_id,
			OnNetListener onNetWorkListener,
			Class<NetOutletsDetails> mClass) {
		// Adds user params along with the outlet id, which goes under repairerid.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jOutletsDetailsName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("repairerid", repairer_id);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 * 在线报修 userid,repairerid,fault,brandid,modelid,name,phone
	 * ,cost,address,scheduletime,memo,imei
	 */
	// 提交报修网线报修接口
	public static void jOnlineRepair(
			String repairerid,
			String fault,
			String faultinfo,
			String imei,
			String brand,
			String model ,
			String name,
			String phone,
			String cost ,
			String address,
			String scheduletime ,
			String memo ,
			String servicetype ,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// The repair fields go in first and user params last. servicetype is sent under the
		// upper-case key SERVICETYPE, the only upper-case key in this method.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jOnlineRepairName());
			mAjaxParams.put("faultinfo", faultinfo);
			mAjaxParams.put("imei", imei);
			mAjaxParams.put("repairerid", repairerid);
			mAjaxParams.put("fault", fault);
			mAjaxParams.put("brandid", brand);
			mAjaxParams.put("modelid", model);
			mAjaxParams.put("name", name);
			mAjaxParams.put("phone", phone);
			mAjaxParams.put("cost", cost);
			mAjaxParams.put("address", address);
			mAjaxParams.put("scheduletime", scheduletime);
			mAjaxParams.put("memo", memo);
			mAjaxParams.put("SERVICETYPE", servicetype);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * 网点基础报价
	 */
	public static void jRepairOrderQuery(
			String repairer_id,
			OnNetListener onNetWorkListener,
			Class<NetRepairDetails> mClass) {
		// The key here is repairer_id with an underscore, while jOutletsDetails and
		// jOutletsEvaluationList send repairerid; each request keeps its own spelling.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jRepairOrderQueryName());
			mAjaxParams.put("repairer_id", repairer_id);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	// 网点评价列表
	public static void jOutletsEvaluationList(
			String repairer_id,
			OnNetListener onNetWorkListener,
			Class<NetOutletsEvaluationList> mClass) {
		// GET of the outlet id under repairerid, with no user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jOutletsEvaluationListName());
			mAjaxParams.put("repairerid", repairer_id);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	// 网点维修报价
	public static void jOutletsRepairQuotation(
			String repairer_id,
			String fault_one_id,
			String fault_tow_id ,
			String action_id,
			String brand,
			String model,
			OnNetListener onNetWorkListener,
			Class<NetOutletsRepairQuotation> mClass) {
		// fault_one_id and fault_tow_id become faulttype1 and faulttype2, and action_id becomes
		// actionid. User params are added, and the outlet id goes under repairer_id.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jOutletsRepairQuotationName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("repairer_id", repairer_id);
			mAjaxParams.put("faulttype1", fault_one_id);
			mAjaxParams.put("faulttype2", fault_tow_id);
			mAjaxParams.put("actionid", action_id);
			mAjaxParams.put("brandid", brand);
			mAjaxParams.put("modelid", model);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	// 根据维修项id获取维修价格多个
	public static void jGetPricesByActionIds (
			String faulttype1,
			String faulttype2,
			String action_ids,
			String brand,
			String model,
			OnNetListener onNetWorkListener,
			Class<NetGetPricesByActionIds> mClass) {
		// action_ids is one string sent under actionids, so any list format inside it is up to the
		// caller. No outlet id and no user params are sent.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jTheGetPricesByActionIdsName());
			mAjaxParams.put("faulttype1", faulttype1);
			mAjaxParams.put("faulttype2", faulttype2);
			mAjaxParams.put("actionids", action_ids);
			mAjaxParams.put("brandid", brand);
			mAjaxParams.put("modelid", model);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	// 根据维修项id获取维修价格单个
	public static void jGetPriceByActionId(
			String faulttype1,
			String faulttype2,
			String action_id,
			String brand,
			String model,
			OnNetListener onNetWorkListener,
			Class<NetOutletsRepairQuotation> mClass) {
		// Single-id variant of jGetPricesByActionIds: the same fields, but under the key actionid.
		// Its result class is NetOutletsRepairQuotation, the type jOutletsRepairQuotation also
		// uses.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jTheGetPriceByActionIdName());
			mAjaxParams.put("faulttype1", faulttype1);
			mAjaxParams.put("faulttype2", faulttype2);
			mAjaxParams.put("actionid", action_id);
			mAjaxParams.put("brandid", brand);
			mAjaxParams.put("modelid", model);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	// 查询保单列表   
	public static void jPublicPolicyenQuery(
			String phoneorimei,
			String BRAND_ID,
			String MODEL_ID ,
			OnNetListener onNetWorkListener,
			Class<NetPublicPolicyenQueryList> mClass) {
		// BRAND_ID and MODEL_ID go out as brandid and modelid. User params are added after the
		// search fields.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jPublicPolicyenQueryName());
			mAjaxParams.put("brandid", BRAND_ID);
			mAjaxParams.put("modelid", MODEL_ID);
			mAjaxParams.put("phoneorimei", phoneorimei);

			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams,onNetWorkListener, mClass);
		}
	}

	// 我的保单查询
	public static void jMyPolicyenQuery(OnNetListener onNetWorkListener,
			Class<NetMyPolicyenQuery> mClass) {
		// No filters: the policies are selected only by the userid and access_token from
		// addUserParams.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jMyPolicyenQueryName());
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams,
					onNetWorkListener, mClass);
		}
	}

	// 智能客服
	public static void jIntelligentService(
			String keyword,
			OnNetListener onNetWorkListener,
			Class<NetIntelligentService> mClass) {
		// The keyword is sent as given by GET, with no user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jIntelligentServiceName());
			mAjaxParams.put("keyword", keyword);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * 意见反馈   
	 */
	public static void jTheProblemofFeedback(
			String name,
			String phone,
			String question,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Name, phone and question are sent by GET without user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jTheProblemofFeedbackName());
			mAjaxParams.put("name", name);
			mAjaxParams.put("phone", phone);
			mAjaxParams.put("question", question);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 通讯录备份
	 * @param count 通讯录数量
	 * @param phonenobooks
	 */
	public static void jBackupmailList(
			int count,
			File phonenobooks ,
			OnNetListener onNetWorkListener, 
			Class<NetBackUp> mClass)throws FileNotFoundException {
		// The flag is set on the caller's listener before the network check, so it is already in
		// place when the request or netDisabled runs. It is not cleared afterwards, so the same
		// listener object keeps it for later use. A null listener skips the flag.
		if (onNetWorkListener != null) {
			onNetWorkListener.isErrorNoTip = true;
		}
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jBackupmailListName());
			addUserParams(mAjaxParams);
			// count is turned into text, for example 250 becomes "250". The phonebook file is
			// always put, and that File overload can throw FileNotFoundException, which the method
			// passes on.
			mAjaxParams.put("count", String.valueOf(count));
			mAjaxParams.put("phonenobooks", phonenobooks);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/* 通讯录还原 */
	public static void jRestoremailList(OnNetListener onNetWorkListener,
			Class<NetRestoremailList> mClass) {
		// Only op and user params; the stored user selects which backup comes back.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jRestoremailListName());
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**  userid 
	 * 查询用户信息   
	 */
	public static void jQueryUserInformation(OnNetListener onNetWorkListener,
			Class<NetQueryUserInformation> mClass) {
		// Only op and user params are sent by GET.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jQueryUserInformationName());
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 * Posts profile changes for the stored user. Several arguments map to different keys: sex to
	 * gender, bitthday to birthday, id to idcard, uoccupatio to profession and weichat to weixin.
	 * provinceone, provincetwo and provincetwo_code go to province, city and cityid, and
	 * provincethree_code and provincethree to areaid and area.
	 */
	public static void jModifyUserInformation(
			String nickName,
			String name,
			String sex,
			String bitthday ,
			String id ,
			File id_photo ,
			String uoccupatio ,
			String income,
			String phone,
			String code,
			String qq,
			String weichat ,
			String email,
			String provinceone,
			String provinceone_code,
			String provincetwo,
			String provincetwo_code,
			String provincethree_code,
			String provincethree,
			String address,
			OnNetListener onNetWorkListener, Class<NetState> mClass) throws FileNotFoundException {
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jModifyUserInformationName());
			addUserParams(mAjaxParams);
			// The verification code is sent under "code".
			mAjaxParams.put("code", code);//验证码
			mAjaxParams.put("nickname", nickName);
			mAjaxParams.put("name", name);
			mAjaxParams.put("gender", sex);
			mAjaxParams.put("birthday", bitthday);
			mAjaxParams.put("idcard", id);
			// The image key is only added when a photo is given, so a null id_photo leaves the key
			// out. A given file can raise FileNotFoundException from put.
			if(id_photo != null)
			   mAjaxParams.put("image", id_photo);//图片不动不能传
			mAjaxParams.put("profession", uoccupatio);
			mAjaxParams.put("income", income);
			mAjaxParams.put("phone", phone);
			mAjaxParams.put("qq", qq);
			mAjaxParams.put("weixin", weichat);
			mAjaxParams.put("email", email);
			mAjaxParams.put("province", provinceone);
			mAjaxParams.put("city", provincetwo);
			mAjaxParams.put("cityid", provincetwo_code);
			mAjaxParams.put("areaid", provincethree_code);
			mAjaxParams.put("area", provincethree);
			mAjaxParams.put("address",address);
			NetWorkManager.RequestPost(Domain, mAjaxParams,
					onNetWorkListener, mClass);
		}
	}

	/**  userid   
	 * 常用设备列表 
	 */
	public static void jCommonlyUsedequipmentList(
			OnNetListener onNetWorkListener,
			Class<NetCommonlyUsedequipmentList> mClass) {
		// Only op and user params are sent by GET.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jCommonlyUsedequipmentListName());
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**   
	 * 添加设备  invoice(上传的发票图片)
	 */
	public static void jAddequipment(
			String brand,
			String model,
			String buydate ,
			File invoice ,
			String imei ,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) throws FileNotFoundException {
		// Brand and model go under brandid and modelid. The invoice key is added only for a
		// non-null file, and put may throw FileNotFoundException for it.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jAddequipmentName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("brandid", brand);
			mAjaxParams.put("modelid", model);
			mAjaxParams.put("buydate", buydate);
			if(invoice != null)
			   mAjaxParams.put("invoice", invoice);
			mAjaxParams.put("imei", imei);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 * 修改设备   
	 */
	public static void jMidifyequipment(
			String userid,
			String brand,
			String model,
			String buydate ,
			File invoice ,
			String imei ,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) throws FileNotFoundException {
		// The keys here are brand and model, not the brandid and modelid that jAddequipment sends.
		// The invoice is again optional and skipped when null.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jMidifyequipmentName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("brand", brand);
			mAjaxParams.put("model", model);
			mAjaxParams.put("buydate", buydate);
			if(invoice != null)
			   mAjaxParams.put("invoice", invoice);
			mAjaxParams.put("imei",imei);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**  userid userdeviceid 
	 * 删除设备   
	 */
	public static void jDeleteequipment(
			String userdeviceid,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// The device to delete is named by userdeviceid, sent alongside userid and access_token by
		// GET.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jDeleteequipmentName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("userdeviceid", String.valueOf(userdeviceid));
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

	/**
	 *  userid 
	 * 订单列表
	 * 
	 * @param orderType
	 * @param paystatus 为空时不传
	 * @param reviewstatus 为空时不传
	 */
	public static void jOrderQuery(
			String orderType,
			String paystatus,
			String reviewstatus,
			OnNetListener onNetWorkListener,
			Class<NetOrderQuery> mClass) {
		// ordertype is always put, even when empty.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jOrderQueryName());
			mAjaxParams.put("ordertype", orderType);
			addUserParams(mAjaxParams);
			// Blank filters are skipped rather than sent empty. For example, paystatus "" with
			// reviewstatus "1" sends only reviewstatus=1 besides ordertype and the user params.
			if (!ValidateUtil.isEmptyString(paystatus)) {
				mAjaxParams.put("paystatus", paystatus);
			}
			if (!ValidateUtil.isEmptyString(reviewstatus)) {
				mAjaxParams.put("reviewstatus", reviewstatus);
			}
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**  userid productorderid
	 * 未付款订单取消  
	 */
	public static void jNoPaymentOrderCancel(
			String productorderid,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Cancels by productorderid for the stored user, using GET.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jNoPaymentOrderCancelName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("productorderid", productorderid);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,
					mClass);
		}
	}

    
	/**   
	 * 订单详情
	 * 
	 * @param productorderid
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jOrderDetails(
			String productorderid,
			OnNetListener onNetWorkListener,
			Class<NetOrderDetails> mClass) {
		// The order is named by productorderid and fetched with the user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jOrderDetailsName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("productorderid", productorderid);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**  我的维修记录 userid 
	 * 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jRepairRecordMyList(OnNetListener onNetWorkListener,
			Class<NetRepairRecordMyList> mClass) {
		// Only op and user params are sent by GET.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jRepairRecordMyListName());
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**   userid  seriveorderid
	 * 获取维修详情   
	 */
	public static void jRepairDetails(
			String seriveorderid,
			OnNetListener onNetWorkListener,
			Class<NetRepairDetails> mClass) {
		// The seriveorderid argument is sent under the correctly spelled key serviceorderid.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jRepairDetailsName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("serviceorderid", seriveorderid);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**  userid serviceorderid
	 *  维修是否完成 
	 * @param seriveorderid
	 * @param status
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jRepairsCompleted(
			String seriveorderid,
			String status,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// POST of the service order id and the caller's status string. Its values are not checked
		// here.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jRepairsCompletedName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("serviceorderid", seriveorderid);
			mAjaxParams.put("status", status);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/*   修改维修时间  
	 * 
	 * @param seriveorderid
	 * @param scheduletime
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jModifyRepairsTime(
			String seriveorderid,
			String scheduletime,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// scheduletime goes out as the caller formatted it, together with the order id and user
		// params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jModifyRepairsTimeName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("serviceorderid", seriveorderid);
			mAjaxParams.put("scheduletime", scheduletime);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	// 取消预约提交
	/**
	 * 
	 * 维修订单取消  userid  seriveorderid
	 * 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jCancelRepair(
			String seriveorderid,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// POST of the service order id and user params only.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jCancelRepairName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("serviceorderid", seriveorderid);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	// 评价提交
	/**
	 * 评价提交  userid,serviceorderid,quality,speed,attitude,comment,rank,pic0,pic1   
	 */
	public static void jEvaluation(
			String seriveorderid,
			int quality,
			int speed,
			int attitude,
			String comment,
			String rank,
			List<File> pics,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) throws FileNotFoundException {
		// The three scores are ints turned into text, so quality 5 becomes "5". comment and rank
		// are put as given.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jEvaluationName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("serviceorderid", seriveorderid);
			mAjaxParams.put("quality", String.valueOf(quality));
			mAjaxParams.put("speed",String.valueOf(speed));
			mAjaxParams.put("attitude",String.valueOf(attitude));
			mAjaxParams.put("comment", comment);
			mAjaxParams.put("rank", rank);
			// Pictures are numbered by list order from zero: a list of two files sends pic0 and
			// pic1. A null list, or an empty one, sends no picture keys, and each file put may
			// throw FileNotFoundException.
			if (pics != null) {
				int i = 0;
				for (File mpic : pics) {
					mAjaxParams.put("pic" + i, mpic);
					i++;
				}
			}
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	// 一键检测

	/**
	 * 解决方案   faultcodes
	 * 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jThesolution(
			String fault,
			OnNetListener onNetWorkListener,
			Class<NetThesolution> mClass) {
		// The fault codes string goes under faultcodes, with user params added.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mParams = new AjaxParams();
			mParams.put("op", jThesolutionName());
			mParams.put("faultcodes", fault);
			addUserParams(mParams);
			NetWorkManager.RequestGet(Domain, mParams, onNetWorkListener, mClass);
		}
	}

	/**  系统消息请求接口 userid 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jTheSystemMessageList(
			int pageno,
			int pagesize,
			OnNetListener onNetWorkListener,
			Class<?> mClass) {
		// Page number and size are ints turned into text, for example 1 and 20 become "1" and
		// "20". Unlike the other methods, the result class is left open as Class<?>.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jTheSystemMessageListName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("pageno", String.valueOf(pageno));
			mAjaxParams.put("pagesize", String.valueOf(pagesize));
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**  获取用户消息状态 userid 
	 * 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jIsNoReadMessageFlag(OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Same listener flag handling as jBackupmailList: it is set before the network check and
		// left set, and skipped for a null listener.
		if (onNetWorkListener != null) {
			onNetWorkListener.isErrorNoTip = true;
		}
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			// The op value comes from jIsNoReadMessage, the one native here without the Name
			// suffix.
			mAjaxParams.put("op", jIsNoReadMessage());
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**   消息已经阅读    userid messageid
	 * 
	 * 
	 * @param messageid
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jTheMessagehasbeenRead(
			String messageid,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Marks a single message by messageid for the stored user, sent by POST.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jTheMessagehasbeenReadName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("messageid", messageid);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * 获取当前最新版本号
	 */
	public static void jAppVersionUpdate(OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Only op is sent; no user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jAppVersionUpdateName());
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**  获取区域表版本号 
	 * 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jCityandRegionalListVersion(
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Only op is sent, with no user params. Like jAppVersionUpdate, it returns NetState.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jCityandRegionalListVersionName());
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**  获取省市区表  
	 * 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jCityandRegionalList (
			OnNetListener onNetWorkListener,
			Class<NetCityandRegionalList> mClass){
		// Fetches the full province, city and area table with only op.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jCityandRegionalListName());
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**  获取协议
	 * @param type 协议类型
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jAgreement(String type,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// The agreement kind is chosen by type alone, with no user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jAgreementName());
			mAjaxParams.put("type", type);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**  上传测试一键检测手机信息
	 * @param brand
	 * @param model
	 * @param CPUmodel
	 * @param memory
	 * @param deviceNo
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jMobildPhoneInformation(String brand, String model,
			String CPUmodel, String memory, String deviceNo,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Brand and model names are sent under brandname and modelname, and CPUmodel keeps its
		// mixed-case key. No user params are added.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jMobildPhoneInformationName());
			mAjaxParams.put("brandname", brand);
			mAjaxParams.put("modelname", model);
			mAjaxParams.put("CPUmodel", CPUmodel);
			mAjaxParams.put("memory", memory);
			mAjaxParams.put("deviceno", deviceNo);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**   上传故障代码
	 * 
	 * @param brand
	 * @param model
	 * @param CPUmodel
	 * @param memory
	 * @param deviceNo
	 * @param faultIds
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jMobilePhoneDetection(String brand, String model,
			String CPUmodel, String memory, String deviceNo, String faultIds,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		// Carries the same device fields as jMobildPhoneInformation, plus faultIds under
		// faultcodes and the user params.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jMobilePhoneDetectionName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("brandname", brand);
			mAjaxParams.put("modelname", model);
			mAjaxParams.put("CPUmodel", CPUmodel);
			mAjaxParams.put("memory", memory);
			mAjaxParams.put("deviceno", deviceNo);
			mAjaxParams.put("faultcodes", faultIds);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * 获取故障报告   userid  deviceno 
	 * @param deviceNo
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jMobilePhoneReports(
			String deviceNo ,
			OnNetListener onNetWorkListener,
			Class<NetReportsList> mClass) {
		// The page is fixed in code: the first page with a page size of 1000. Callers cannot
		// choose paging here.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jMobilePhoneDetectionReportListName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("deviceno", deviceNo);
			mAjaxParams.put("pageno", "1");
			mAjaxParams.put("pagesize", "1000");
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}

	/**
	 * 辅助测试
	 * 
	 * @param deviceNo
	 * @param batterytest
	 * @param screentest
	 * @param multitouchtest
	 * @param flashlamptest
	 * @param loudspeakertest
	 * @param pulsatortest
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jAssistTest(
			String deviceNo,
			String batterytest ,
			String screentest,
			String multitouchtest,
			String flashlamptest,
			String loudspeakertest,
			String pulsatortest,
			OnNetListener onNetWorkListener, 
			Class<NetState> mClass) {
		// The six test results are put as given strings, with user params added after them.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jAssistTestName());
			mAjaxParams.put("deviceno", deviceNo);
			mAjaxParams.put("batterytest", batterytest);
			mAjaxParams.put("screentest", screentest);
			mAjaxParams.put("multitouchtest", multitouchtest);
			mAjaxParams.put("flashlamptest", flashlamptest);
			mAjaxParams.put("loudspeakertest", loudspeakertest);
			mAjaxParams.put("pulsatortest", pulsatortest);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * Deletes one report for a device, with repordid sent under reportid. The device number and
	 * user params go along.
	 */
	public static void jDeleteMobilePhoneReports(
			String deviceNo,
			String repordid,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		if(isNetContection(onNetWorkListener)) {
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jDeleteDetectionReportName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("deviceno", deviceNo);
			mAjaxParams.put("reportid", repordid);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * POST of the appraise text with user params.
	 */
	public static void jCustomerGrade(
			String appraise,
			OnNetListener onNetWorkListener,
			Class<NetState> mClass) {
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jCustomerGradeName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("appraise", appraise);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * pageno and pagesize arrive as strings and are put unchanged, with no number conversion.
	 */
	public static void jMyCommentList(
			String pageno,
			String pagesize,
			OnNetListener onNetWorkListener,
			Class<NetMyCommentList> mClass) {
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jMyCommentListName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("pageno", pageno);
			mAjaxParams.put("pagesize", pagesize);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * 获取区域列表
	 * 
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jGetAreaList (
			String cityid,
			OnNetListener onNetWorkListener,
			Class<NetBusinessArea> mClass){
		// A city's areas are requested by cityid with user params, using POST.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jGetAreaName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("cityid", cityid);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * POST of commentid and operate with user params; operate is passed through unchanged.
	 */
	public static void jLike(
			String commentid,
			String operate,
			OnNetListener onNetWorkListener,
			Class<NetState>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jLikeName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("commentid",commentid);
			mAjaxParams.put("operate",operate);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * POST with user params. keyWord and curr_page keep their mixed-case keys.
	 */
	public static void jHotSearchModels(
			String keyWord,
			String curr_page,
			String curr_num,
			OnNetListener onNetWorkListener,
			Class<OldForNewList>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jHotSearchModelsName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("keyWord",keyWord);
			mAjaxParams.put("curr_page",curr_page);
			mAjaxParams.put("operate",curr_num);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * The goods are named by goods_id, sent with user params by POST.
	 */
	public static void jCommodityDescription(
			String goods_id,
			OnNetListener onNetWorkListener ,
			Class<CommodityDescription>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jCommodityDescriptionName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("goods_id",goods_id);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,mClass);
		}
	}

	/**
	 * The three id lists are single strings passed through under property_ids, desc_ids and
	 * pj_ids, so their inner format is up to the caller.
	 */
	public static void jComprehensiveevaluationofGoods(
			String goods_id,
			String property_ids,
			String desc_ids,
			String pj_ids,
			OnNetListener onNetWorkListener,
			Class<ComprehensiveevaluationofGoods>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jComprehensiveevaluationofGoodsName());
			addUserParams(mAjaxParams);
			mAjaxParams.put("goods_id",goods_id);
			mAjaxParams.put("property_ids",property_ids);
			mAjaxParams.put("desc_ids",desc_ids);
			mAjaxParams.put("pj_ids",pj_ids);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * imei, role_type and cache_sn are put before the user params and sent by POST.
	 */
	public static void jWithOldchangeNewOrders (
			String role_type,
			String imei,
			String cache_sn,
			OnNetListener onNetWorkListener,
			Class<WithOldchangeNewOrders>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jWithOldchangeNewOrdersName());
			mAjaxParams.put("imei",imei);
			mAjaxParams.put("role_type",role_type);
			mAjaxParams.put("cache_sn",cache_sn);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * Only op is sent, by POST.
	 */
	public static void jHomeBoot(
			OnNetListener onNetWorkListener,
			Class<HomeBoot>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jHomeBootName());
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * The coupon is named by couponid and sent with user params by POST.
	 */
	public static void jCouponDetails(
			String couponid ,
			OnNetListener onNetWorkListener ,
			Class<CouponDetails>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jCouponDetailsName());
			mAjaxParams.put("couponid",couponid);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * The phone is sent with user params; the result class is NetOneCoupon.
	 */
	public static void jProductInformation (
			String phone,
			OnNetListener onNetWorkListener,
			Class<NetOneCoupon>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jProductInformationName());
			mAjaxParams.put("phone",phone);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestPost(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * Sends both productorderid and order_sn with user params by GET, so the caller can pass
	 * either one.
	 */
	public static void jRepoSingleOrderDetails(
			String productorderid,
			String order_sn,
			OnNetListener onNetWorkListener,
			Class<OldFornewOrderDetails>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jRepoSingleOrderDetailsName());
			mAjaxParams.put("order_sn",order_sn);
			mAjaxParams.put("productorderid",productorderid);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * Sends order_sn and motion with user params by GET; motion is passed through unchanged.
	 */
	public static void jCanceLodForNewOrder (
			String order_sn,
			String motion,
			OnNetListener onNetWorkListener ,
			Class<NetState>mClass){
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op",jCanceLodForNewOrderName());
			mAjaxParams.put("order_sn",order_sn);
			mAjaxParams.put("motion",motion);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener,	mClass);
		}
	}

	/**
	 * 获取营业厅
	 * 
	 * @param lon
	 * @param lat
	 * @param provinceid
	 * @param cityid
	 * @param areaid
	 * @param onNetWorkListener
	 * @param mClass
	 */
	public static void jGetBusinessHall(
			String lon,
			String lat,
			String provinceid,
			String cityid,
			String areaid,
			OnNetListener onNetWorkListener,
			Class<NetBusinessHall> mClass) {
		// Coordinates and region ids are all put as given, even when empty. Unlike
		// jNeartheRepairOutlets, no sort is involved, so nothing is cleared.
		if(isNetContection(onNetWorkListener)){
			AjaxParams mAjaxParams = new AjaxParams();
			mAjaxParams.put("op", jGetBusinessHallName());
			mAjaxParams.put("lon", lon);
			mAjaxParams.put("lat", lat);
			mAjaxParams.put("provinceid", provinceid);
			mAjaxParams.put("cityid", cityid);
			mAjaxParams.put("areaid", areaid);
			addUserParams(mAjaxParams);
			NetWorkManager.RequestGet(Domain, mAjaxParams, onNetWorkListener, mClass);
		}
	}
	
	/**
	 * 添加userid和token
	 * 
	 * @param mAjaxParams
	 */
	private static void addUserParams(AjaxParams mAjaxParams) {
		// UserSP is read again on each call, so a request picks up whatever id and token are
		// stored at that moment. It needs mContext set before the first call.
		mAjaxParams.put("userid", UserSP.getInstance(mContext).getUserID());
		mAjaxParams.put("access_token",UserSP.getInstance(mContext).getAccessToken());

	}

	/**
	 * Each native below returns the op value for one request and is resolved in the library loaded
	 * by the static block. Request methods call it every time they build params instead of caching
	 * the result.
	 */
	public static native String jCustomerGradeName();

	public static native String jMyCommentListName();

	/**
	 * Called only in the static block and the constructor; request methods use the Domain field it
	 * filled.
	 */
	public static native String jDomainName();

	public static native String jLoginName();

	public static native String jSendVerificAtionCodeName();

	public static native String jVerificAtionCodeName();

	public static native String jResetPasswordName();

	public static native String jThePriceoftheProductsQueryName();

	public static native String jFaultListName();

	public static native String jBrandListName();

	public static native String jBrandMobilePhoneTypeListName();

	public static native String jNeartheRepairOutletsName();

	public static native String jPublicPolicyenQueryName();

	public static native String jMyPolicyenQueryName();

	public static native String jIntelligentServiceName();

	public static native String jOutletsDetailsName();

	public static native String jQueryUserInformationName();

	public static native String jModifyUserInformationName();

	public static native String jCommonlyUsedequipmentListName();

	public static native String jAddequipmentName();

	public static native String jOrderQueryName();

	public static native String jRepairRecordMyListName();

	public static native String jRepairDetailsName();

	public static native String jRepairsCompletedName();

	public static native String jModifyRepairsTimeName();

	public static native String jCancelRepairName();

	public static native String jEvaluationName();

	public static native String jThesolutionName();

	public static native String jMobilePhoneDetectionName();

	public static native String jMobilePhoneDetectionReportListName();

	public static native String jHotSearchModelsName();

	public static native String jOrderCommitName();

	public static native String jServiceCategoryDetailsName();

	public static native String jAppVersionUpdateName();

	/**
	 * Supplies op for jIsNoReadMessageFlag despite lacking the Name suffix.
	 */
	public static native String jIsNoReadMessage();

	public static native String jTheMessagehasbeenReadName();

	public static native String jTheSystemMessageListName();

	public static native String jAgreementName();

	public static native String jMobildPhoneInformationName();

	public static native String jDeleteDetectionReportName();

	public static native String jAssistTestName();

	public static native String jCityandRegionalListName();

	public static native String jCityandRegionalListVersionName();

	public static native String jEntityCardActivateName();

	public static native String jVerificationEntityCardName();

	public static native String jEntityCardActivatetheProgressName();

	public static native String jOnlineRepairName();

	public static native String jOutletsEvaluationListName();

	public static native String jMidifyequipmentName();

	public static native String jDeleteequipmentName();

	public static native String jTheProblemofFeedbackName();

	public native static String jBackupmailListName();

	public native static String jRestoremailListName();

	public native static String jRegistrationName();

	public native static String jThethirPartyLoggingName();

	public native static String jVerificAtionTheinvitationCodeName();

	public native static String jRepairOrderQueryName();

	public native static String jOutletsRepairQuotationName();

	public native static String jTheListofProductsName();

	public native static String jFailstoPaytheProductOrdertoPayName();

	public native static String jOrderPayCallBackName();

	public native static String jWithOldchangeNewOrdersName();

	public native static String jTheGetPriceByActionIdName();

	public native static String jTheGetPricesByActionIdsName();


	public native static String jVerificVolumeDiscountName();

	public native static String jHomeBootName();

	public native static String jCouponDetailsName();

	public native static String jOrderDetailsName();

	public native static String jMembersCanenjoythePreferentialInformationName();

	public native static String jNoPaymentOrderCancelName();

	public native static String jProductInformationName();

	public native static String jCommodityDescriptionName();

	public native static String jComprehensiveevaluationofGoodsName();

	public native static String jCanceLodForNewOrderName();

	public native static String jRepoSingleOrderDetailsName();

	public native static String jLikeName();

	public native static String jGetAreaName();

	/**
	 * Supplies op for jGetBusinessHall.
	 */
	public native static String jGetBusinessHallName();
}
