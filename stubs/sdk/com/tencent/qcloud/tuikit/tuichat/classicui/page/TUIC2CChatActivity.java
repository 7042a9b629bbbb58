// Stand-in for Tencent TUIKit TUIChat, not the vendor's code: the one-to-one chat screen; with no Tencent IM here it only names the
// peer (extra "chatId") and says that chat is unavailable.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TUIC2CChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra("chatId");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText((chatId == null ? "" : chatId + "\n") + "聊天服务不可用");
        setContentView(text);
    }
}
