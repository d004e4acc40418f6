/*
 * Holds the Baidu push app key as a shared string constant.
 */
package android.pushMessage;

public class BaiduPushMessageKey {

    /**
     * 百度AppKey
     */
    public static final String baiduPushMessageAppKey = "YOUR_BAIDU_PUSH_APP_KEY";
}
