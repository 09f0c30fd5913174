package com.daldanix.zhongtuoleague.request.config;

public class Config {

    // 接口地址，%s 为接口action
    public static final String SERVER_URL = "http://api.league-server.example/api/%s";
}
