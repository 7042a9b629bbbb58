// Stand-in for Tencent TUIKit TUICore (com.tencent.liteav.tuikit:tuicore), not the vendor's code: result callback of login/logout.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
