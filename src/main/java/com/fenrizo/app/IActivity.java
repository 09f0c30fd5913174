package com.fenrizo.app;

/**
 * 标记项目中的一个继承自 Activity 的子类
 * 
 */
public interface IActivity {

}
