package com.daldanix.zhongtuoleague.mvp;

/**
 * What every MVP contract's View extends.
 */
public interface BaseView {
}
