/*
 * Handles broadcasts from the Baidu push service, choosing the branch by action string. A MESSAGE
 * broadcast carries a wrapped "title$link" string. When it parses, a status-bar notification is
 * built from a custom layout, and tapping it opens Mainaty with the link as the pushUrl extra. A
 * RECEIVE broadcast reports the result of a bind-style call and is only logged. The static
 * requestCode counter is shared by all receiver instances and goes up once per notification.
 */
package android.pushMessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.common.Mainaty;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.baidu.android.common.logging.Log;

import xt.com.tongyong.id884819.R;

/**
 * 推送内容接收器
 */

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Incremented once per shown notification, so each PendingIntent gets its own request code and
     * keeps its own pushUrl extra; it starts again at zero when the process restarts.
     */
    static int requestCode = 0; // 通知栏
    public static final String TAG = PushMessageReceiver.class.getSimpleName(); // 日志标签

    @Override
    public void onReceive(Context context, Intent intent) {

        /**
         * 当接受到推送信息的之后执行
         */
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {

            String message = intent.getExtras().getString("message_string");
            System.out.println(message + "message");

            // Strings shorter than three characters are ignored; otherwise the first and last
            // characters are dropped, so "(Hi$abc)" becomes "Hi$abc".
            if (message.length() >= 3) {

                // 去掉首尾字符，格式为 标题$链接
                message = message.substring(1, message.length() - 1);
                int index = message.indexOf('$');

                // Requires a '$' that is not the last character, so the link is never empty; for
                // "Hi$abc" the index is 2, the title is "Hi" and pushUrl is "abc". A leading '$'
                // gives an empty title.
                if (index != -1 && index + 1 != message.length()) {
                    String pushUrl = message.substring(index + 1);

                    NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification n = new Notification(R.drawable.icon, context.getResources().getString(R.string.have_a_new_message), System.currentTimeMillis());

                    /**
                     * FLAG_ONGOING_EVENT--		设置该标志表示该通知放置在正在运行;
                     * FLAG_AUTO_CANCEL--		表示当通知被用户点击时,该通知将被清除
                     * FLAG_INSISTENT--			重复发出声音，直到用户响应此通知
                     * FLAG_NO_CLEAR--		表示该通知不能被status bar的清除按钮清除
                     * FLAG_ONLY_ALERT_ONCE-- 	当该通知显示给用户之后，状态栏中的图标就不会再闪烁了
                     */
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notifi);
                    String title = "";
                    try {
                        title = message.substring(0, index);
                        System.out.println(title + "title");
                        contentView.setTextViewText(R.id.NotifiText, title);
                    } catch (Exception e) {
                        contentView.setTextViewText(R.id.NotifiText, "you hava a new message !");
                    }

                    contentView.setImageViewResource(R.id.Notifiimage, R.drawable.icon);
                    n.contentView = contentView;
                    // Mainaty receives the link through the pushUrl extra when the notification is
                    // tapped.
                    Intent i = new Intent(context, Mainaty.class);
                    i.putExtra("pushUrl", pushUrl);
                    n.contentIntent = PendingIntent.getActivity(context, requestCode++, i, 0);
                    // The fixed notification id 0 means each new message replaces the one already
                    // shown instead of stacking.
                    m.notify(0, n);
                }
            }
        }

        /**
         * 实现onBind之后执行的
         */
        else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            // 处理绑定等方法的返回数据

            // 获取方法
            final String method = intent.getStringExtra("method");
            // 方法返回错误码。若绑定返回错误（非0），则应用将不能正常接收信息。
            final int errorCode = intent.getIntExtra("error_msg", 0);
            // 返回内容
            String content = new String(intent.getByteArrayExtra("content"));

            // 用户在此自行处理
            Log.d(TAG, "onMessage: method : " + method);
            Log.d(TAG, "onMessage: result : " + errorCode);
            Log.d(TAG, "onMessage: content : " + content);

        }

        /**
         * 当在通知栏上点击之后，执行
         */
        else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
            intent.getStringExtra("pushUrl");
        }
    }
}
