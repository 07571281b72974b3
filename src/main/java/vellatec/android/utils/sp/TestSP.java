/*
 * Persists hardware self-test results in the private "test" preferences file through one shared
 * instance: how many checks failed and when a test ran. Both values are stored as strings. The
 * count getter caches in memory, while the time getter always rereads the file. getDayCount turns
 * a millisecond timestamp into whole days elapsed.
 */
package vellatec.android.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import vellatec.android.entity.HardwareTestResult;
import vellatec.android.utils.ValidateUtil;

public class TestSP
{

	private static TestSP instance;

	private static final String sp_name = "test";

	Context context;
	SharedPreferences sp;

	String questionCount;
	String testTime;

	public static final String KEY_QUESTION_COUNT = "key_question_count";
	public static final String KEY_TEST_TIME = "key_test_time";

	private TestSP()
	{

	}

	private TestSP(Context context)
	{
		this.context = context;
		if (sp == null)
		{
			sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
		}
	}

	public static TestSP getInstance(Context context)
	{
		if (instance == null)
		{
			// Keeps whichever context the first caller passed, for the life of the process.
			instance = new TestSP(context);
		}
		return instance;
	}

	public void save(String key, String value)
	{
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Counts the twelve checks whose flag is false, giving 0 to 12; a null result stores nothing.
	 */
	public void saveQuestionCount(HardwareTestResult result)
	{
		if (result != null)
		{
			int count = 0;
			if (!result.isAccelerated())
			{
				count++;
			}
			if (!result.isBack_camero())
			{
				count++;
			}
			if (!result.isBattery())
			{
				count++;
			}
			if (!result.isBugle())
			{
				count++;
			}
			if (!result.isCompass())
			{
				count++;
			}
			if (!result.isGPS())
			{
				count++;
			}
			if (!result.isGyro())
			{
				count++;
			}
			if (!result.isLight())
			{
				count++;
			}
			if (!result.isMicrophone())
			{
				count++;
			}
			if (!result.isSub_camero())
			{
				count++;
			}
			if (!result.isVibrator())
			{
				count++;
			}
			if (!result.isWiFi())
			{
				count++;
			}
			// Zero is stored as "", so getQuestionCount returns "" both when all checks passed and
			// when nothing was saved; three false flags store "3".
			if (count > 0)
			{
				this.questionCount = count + "";
			}
			else
			{
				this.questionCount = "";
			}
			save(KEY_QUESTION_COUNT, questionCount);
		}
	}

	public String getQuestionCount()
	{
		if (ValidateUtil.isEmptyString(questionCount))
		{
			questionCount = sp.getString(KEY_QUESTION_COUNT, "");
		}
		return questionCount;
	}

	public void saveTestTime(String testTime)
	{
		// Concatenating with "" turns a null argument into the text "null".
		this.testTime = testTime + "";
		System.out.println("saveTestTime" + testTime);
		save(KEY_TEST_TIME, testTime + "");
	}

	public String getTestTime()
	{
		testTime = sp.getString(KEY_TEST_TIME, "");
		return testTime;
	}

	public long getDayCount(long time)
	{
		long curTime = System.currentTimeMillis();
		// Integer division truncates to whole days: 36 hours ago gives 129,600,000 / 86,400,000 =
		// 1, and a future time gives zero or a negative count.
		return (curTime - time) / (3600 * 24 * 1000L);
	}

	public void clear()
	{
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		// Null caches make both getters reread the now-empty file and return "".
		questionCount = null;
		testTime = null;
	}

}
