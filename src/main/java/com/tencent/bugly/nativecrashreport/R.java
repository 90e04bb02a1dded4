package com.tencent.bugly.nativecrashreport;

/**
 * 自动生成的资源文件注册
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131361909;

        private string() {
        }
    }

}
