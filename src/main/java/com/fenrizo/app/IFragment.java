package com.fenrizo.app;

/**
 * 标记项目中的一个继承自 Fragment 的类
 * 
 */
public interface IFragment {

}
