/*
 * Stand-in for the missing native library libyi (JNI), which holds the hidden op names, the
 * endpoint and the WeChat app id of the app. It decodes nothing and holds none of those values:
 *  - InterFaceRequestFactory.jDomainName() returns the Java system property "yi.domain"
 *    (read through System.getProperty), default "http://127.0.0.1:8088/interface";
 *  - every other native of InterFaceRequestFactory, and wxapi.Constant's jAppId()/jAppSecret(),
 *    returns its own method name ("jLoginName" for jLoginName()).
 * All these natives are static, so each C function gets the class (jclass) as second argument.
 * wxapi.Constant does not load the library itself: its natives bind once InterFaceRequestFactory
 * (same class loader) has loaded it.
 */
#include <jni.h>

#define FACTORY(n) JNIEXPORT jstring JNICALL \
	Java_vellatec_android_networkrequest_InterFaceRequestFactory_##n(JNIEnv *env, jclass cls) \
	{ (void) cls; return (*env)->NewStringUTF(env, #n); }

#define WXCONST(n) JNIEXPORT jstring JNICALL \
	Java_vellatec_android_wxapi_Constant_##n(JNIEnv *env, jclass cls) \
	{ (void) cls; return (*env)->NewStringUTF(env, #n); }

#define DEFAULT_DOMAIN "http://127.0.0.1:8088/interface"

JNIEXPORT jstring JNICALL
Java_vellatec_android_networkrequest_InterFaceRequestFactory_jDomainName(JNIEnv *env, jclass cls)
{
	jclass system;
	jmethodID getProperty;
	jstring key, def;
	(void) cls;
	system = (*env)->FindClass(env, "java/lang/System");
	if (system == NULL)
		return NULL;
	getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	if (getProperty == NULL)
		return NULL;
	key = (*env)->NewStringUTF(env, "yi.domain");
	def = (*env)->NewStringUTF(env, DEFAULT_DOMAIN);
	if (key == NULL || def == NULL)
		return NULL;
	return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key, def);
}

FACTORY(jCustomerGradeName)
FACTORY(jMyCommentListName)
FACTORY(jLoginName)
FACTORY(jSendVerificAtionCodeName)
FACTORY(jVerificAtionCodeName)
FACTORY(jResetPasswordName)
FACTORY(jThePriceoftheProductsQueryName)
FACTORY(jFaultListName)
FACTORY(jBrandListName)
FACTORY(jBrandMobilePhoneTypeListName)
FACTORY(jNeartheRepairOutletsName)
FACTORY(jPublicPolicyenQueryName)
FACTORY(jMyPolicyenQueryName)
FACTORY(jIntelligentServiceName)
FACTORY(jOutletsDetailsName)
FACTORY(jQueryUserInformationName)
FACTORY(jModifyUserInformationName)
FACTORY(jCommonlyUsedequipmentListName)
FACTORY(jAddequipmentName)
FACTORY(jOrderQueryName)
FACTORY(jRepairRecordMyListName)
FACTORY(jRepairDetailsName)
FACTORY(jRepairsCompletedName)
FACTORY(jModifyRepairsTimeName)
FACTORY(jCancelRepairName)
FACTORY(jEvaluationName)
FACTORY(jThesolutionName)
FACTORY(jMobilePhoneDetectionName)
FACTORY(jMobilePhoneDetectionReportListName)
FACTORY(jHotSearchModelsName)
FACTORY(jOrderCommitName)
FACTORY(jServiceCategoryDetailsName)
FACTORY(jAppVersionUpdateName)
FACTORY(jIsNoReadMessage)
FACTORY(jTheMessagehasbeenReadName)
FACTORY(jTheSystemMessageListName)
FACTORY(jAgreementName)
FACTORY(jMobildPhoneInformationName)
FACTORY(jDeleteDetectionReportName)
FACTORY(jAssistTestName)
FACTORY(jCityandRegionalListName)
FACTORY(jCityandRegionalListVersionName)
FACTORY(jEntityCardActivateName)
FACTORY(jVerificationEntityCardName)
FACTORY(jEntityCardActivatetheProgressName)
FACTORY(jOnlineRepairName)
FACTORY(jOutletsEvaluationListName)
FACTORY(jMidifyequipmentName)
FACTORY(jDeleteequipmentName)
FACTORY(jTheProblemofFeedbackName)
FACTORY(jBackupmailListName)
FACTORY(jRestoremailListName)
FACTORY(jRegistrationName)
FACTORY(jThethirPartyLoggingName)
FACTORY(jVerificAtionTheinvitationCodeName)
FACTORY(jRepairOrderQueryName)
FACTORY(jOutletsRepairQuotationName)
FACTORY(jTheListofProductsName)
FACTORY(jFailstoPaytheProductOrdertoPayName)
FACTORY(jOrderPayCallBackName)
FACTORY(jWithOldchangeNewOrdersName)
FACTORY(jTheGetPriceByActionIdName)
FACTORY(jTheGetPricesByActionIdsName)
FACTORY(jVerificVolumeDiscountName)
FACTORY(jHomeBootName)
FACTORY(jCouponDetailsName)
FACTORY(jOrderDetailsName)
FACTORY(jMembersCanenjoythePreferentialInformationName)
FACTORY(jNoPaymentOrderCancelName)
FACTORY(jProductInformationName)
FACTORY(jCommodityDescriptionName)
FACTORY(jComprehensiveevaluationofGoodsName)
FACTORY(jCanceLodForNewOrderName)
FACTORY(jRepoSingleOrderDetailsName)
FACTORY(jLikeName)
FACTORY(jGetAreaName)
FACTORY(jGetBusinessHallName)

WXCONST(jAppId)
WXCONST(jAppSecret)
