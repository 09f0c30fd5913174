/*
 * Declares FileUtils, a class with no fields or methods.
 */
package com.daldanix.zhongtuoleague.request.util;

public class FileUtils {
}
