// Stand-in for Aliyun Sophix (com.aliyun.ams:alicloud-android-hotfix), not the vendor's code: the Application base class a
// Sophix stub application extends. It loads no patch and does not swap in the @SophixEntry application.
package com.taobao.sophix;

import android.app.Application;

public abstract class SophixApplication extends Application {
}
