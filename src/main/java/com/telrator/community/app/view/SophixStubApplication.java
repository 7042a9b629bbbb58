/*
 * Application stub that starts the Sophix patch SDK in attachBaseContext, before the app's own
 * code runs, and hands control to TelratorApplication through the @SophixEntry marker on the
 * nested class.
 */
package com.telrator.community.app.view;

import android.content.Context;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

public class SophixStubApplication extends SophixApplication {

    private final String TAG = "SophixStubApplication";

    private final String REA = "YOUR_RSA_PRIVATE_KEY";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initSophix();
    }

    private void initSophix() {
        // Version reported to the SDK if the package lookup below throws.
        String version = "0.0.0";
        try {
            //获取App的版本号
            version = getPackageManager().getPackageInfo(getPackageName(), 0
            ).versionName;
        } catch (Exception e) {
        }

        //初始化SDK
        SophixManager.getInstance().setContext(this)
                .setUsingEnhance(false)
                .setAppVersion(version)
                .setSecretMetaData("YOUR_APP_ID",  //管理平台应用的注册ID
                        "YOUR_APP_SECRET", REA)    //Secret和RSA均为补丁管理平台应用的详细信息
                .setEnableDebug(true)
                .setEnableFullLog()
                .initialize();
    }

    /**
     * Names the class the SDK starts as the app's real Application; the class body stays empty.
     */
    @SophixEntry(TelratorApplication.class)
    static class RealApplicationStub {
    }

}
