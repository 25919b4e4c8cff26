package com.zenvitra.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvitra.entity.OrderBean;

/**
 * Shares an order to WeChat. The card form draws the given card view into a bitmap and sends it as
 * an image to the chosen scene (SendMessageToWX.Req.WXSceneSession / WXSceneTimeline); the short
 * form sends the order as text to a chat. Each returns what the WeChat SDK answered (false when
 * WeChat is not installed).
 */
public class SharedUtils {

    private static final int THUMB_SIZE = 150;

    /** Sends the order's type, time and (masked) address as text to a WeChat chat. */
    public static boolean shareOrder(Activity activity, OrderBean order) {
        if (activity == null || order == null) {
            return false;
        }
        OrderUtils utils = new OrderUtils(order);
        String type = TextUtils.isEmpty(order.getOrderTypeDesc()) ? "其他" : order.getOrderTypeDesc();
        WXTextObject textObject = new WXTextObject();
        textObject.text = "订单类型：" + type + "\n服务时间：" + utils.getServiceTime()
                + "\n服务地点：" + utils.getGrabAddress();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = textObject.text;
        return send(activity, msg, "text", SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Draws card (laid out with the screen width when it has no size yet) into a bitmap and sends
     * it as an image to the given scene. workerId names the sharing worker (it is already in the
     * card's mini-program code).
     */
    public static boolean shareOrder(Activity activity, OrderBean order, String workerId, View card, int scene) {
        if (activity == null || card == null) {
            return false;
        }
        Bitmap bitmap = viewToBitmap(activity, card);
        if (bitmap == null) {
            return false;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        if (order != null) {
            msg.title = TextUtils.isEmpty(order.getOrderTypeDesc()) ? "订单分享" : order.getOrderTypeDesc();
        }
        int thumbH = Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbH, true);
        msg.thumbData = Util.bmpToByteArray(thumb, thumb != bitmap);
        return send(activity, msg, "img", scene);
    }

    /** The view drawn on a white background; null when it cannot be given a size. */
    public static Bitmap viewToBitmap(Activity activity, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static boolean send(Activity activity, WXMediaMessage msg, String type, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WxUtils.WX_APP_ID, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        boolean sent = api.sendReq(req);
        if (!sent) {
            ToastUtil.show(activity, "分享失败，请确认已安装微信");
        }
        return sent;
    }
}
