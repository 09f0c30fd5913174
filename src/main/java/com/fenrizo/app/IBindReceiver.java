package com.fenrizo.app;

/**
 * 让实现这个接口的类与广播绑定在一起
 * 
 */
public interface IBindReceiver {

}
