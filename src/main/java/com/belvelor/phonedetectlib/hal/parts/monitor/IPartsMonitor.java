package com.belvelor.phonedetectlib.hal.parts.monitor;

import com.belvelor.phonedetectlib.hal.parts.IBaseParts;

/** 组件监听接口 */
public interface IPartsMonitor extends IBaseParts {

    /** 注册监听 */
    abstract void register();

    /** 解除注册 */
    abstract void unregister();

    /** 设置监听器 */
    abstract void setChangeListener(IPartsChange l);
}
