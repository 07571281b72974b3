/*
 * Base for a test page bound to a Context and its root view. Subclasses build their views in
 * initUI and release what they hold in destory. The hosting screen forwards activity results to
 * onActivityResult.
 */
package com.belvelor.phonedetectlib.ui.local;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class PageTestBase {

    protected Context cx = null;
    protected View pageView = null;
    
    public PageTestBase(Context context, View view) {
    	cx = context;
    	pageView = view;
    }
    
    public abstract void initUI();
    
    public abstract void destory();
    
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    
}
