// Stand-in for JPush (cn.jiguang.sdk:jpush), not the vendor's code: a local notification to schedule (the project only passes it on).
package cn.jpush.android.data;

public class JPushLocalNotification {
}
