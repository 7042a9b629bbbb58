// Stand-in for JPush (cn.jiguang.sdk:jpush), not the vendor's code: the service apps subclass for the push connection; no push
// server is reached here, so it is a plain unbound service.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
