// Stand-in for JPush (cn.jiguang.sdk:jpush), not the vendor's code: a pushed notification (the project only passes it on).
package cn.jpush.android.api;

public class NotificationMessage {
}
