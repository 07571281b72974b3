package com.belvelor.phonedetectlib.hal.parts.monitor;

/** 监听硬件器件状态的接口 */
public interface IPartsChange {
    
    /** 模块对象发生改变时传入的数据 */
    abstract void onChange(Object data);
}
