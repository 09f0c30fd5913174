/*
 * Holds the server URL pattern, with %s marking the action, read once when Config loads.
 */
package com.daldanix.zhongtuoleague.request.config;

public class Config {

    // 接口地址，%s 为接口action；系统属性 league.server.url 设置时用它（测试与启动指向本机的替身服务器）
    public static final String SERVER_URL = System.getProperty("league.server.url", "http://api.league-server.example/api/%s");
}
