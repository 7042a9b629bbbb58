// Stand-in for JPush (cn.jiguang.sdk:jpush), not the vendor's code: a pushed custom message (the project only passes it on).
package cn.jpush.android.api;

public class CustomMessage {
}
