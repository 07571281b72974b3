/*
 * Two callbacks a touch view uses to mark when touching starts and stops.
 */
package vellatec.android.baseview.view.activity.devicetest;

public interface TestListener {
	void startTest();
	void endTest();
}
