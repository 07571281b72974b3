/*
 * Shared constants used across the module, including a version string, a float value of pi, a log
 * folder name, a debug switch and a request root address. The five MAMETHOD_FROM values are
 * distinct consecutive codes from 21 to 25.
 */
package com.belvelor.phonedetectlib.utils;

/**
 * @ClassName: Constant
 * @Description: 全局常量
 */
public class Constant {
	/** 版本 */
	public static final String VERSION = "V1.0.0430";
	public static final float PI = 3.1415927f;
	public static final String LOGS_DIR = "logs";
	public static final boolean DEBUG_FLAG = false;
	public static final int TOTAL = 1;
	public static final int AVAILALE = 0;
	public static final String REQUEST_ROOT_URL = "http://credit.service.example";
	public static final int MAMETHOD_FROM_SPEAK = 21;
	public static final int MAMETHOD_FROM_SCREEN = 22;
	public static final int MAMETHOD_FROM_SCREEN_TOUCH = 23;
	public static final int MAMETHOD_FROM_KEY = 24;
	public static final int MAMETHOD_FROM_SEAL = 25;

}
