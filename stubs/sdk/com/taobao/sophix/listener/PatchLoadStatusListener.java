// Stand-in for Aliyun Sophix (com.aliyun.ams:alicloud-android-hotfix), not the vendor's code: patch status callback.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
