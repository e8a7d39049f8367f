/*
 * Static helpers for the Alipay plugin: reading a stream into one string, showing a simple alert
 * or progress dialog, and parsing sep-separated key=value pairs into a JSONObject.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class AlipayUtils {

    /** 读取失败时返回 null */
    public static String readStream(InputStream is) {
        // Decodes with the platform's default charset.
        InputStreamReader input = new InputStreamReader(is);
        BufferedReader buffer = new BufferedReader(input);
        String line = "";
        StringBuilder total = new StringBuilder();
        try {
            while ((line = buffer.readLine()) != null) {
                // readLine drops line breaks, so a stream holding "a\nb" returns "ab".
                total.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is always closed, whether reading succeeds or fails.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total.toString();
    }

    /**
     * 显示一般的诊断对话框
     * @param context
     * @param title
     * @param msg
     */
    public static void showAlertDialog(Activity context, String title, String msg,Drawable dw) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(dw);
        builder.setTitle(title);
        builder.setMessage(msg);
        ResourceUtil.init(context);
        builder.setPositiveButton(ResourceUtil.getString("pay_Ensure"), null);
        builder.show();
    }

    /**
     * 创建一般的对话框
     *
     * @param context
     * @param msg
     * @return
     */
    public static ProgressDialog createProgressDialog(Context context, CharSequence msg) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle(null);
        pd.setMessage(msg);
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        // The context must be an Activity because of this cast; any other Context throws
        // ClassCastException.
        pd.setOnCancelListener(new AlixDemo.CancelListener((Activity) context));
        pd.show();
        return pd;
    }

    /**
     * 将以sep分隔的一对对等式解析封装到映射中。
     */
    public static JSONObject parseKeyValues(String payResult, String sep) {
        JSONObject obj = new JSONObject();
        try {
            // split takes a regular expression, so a separator such as ';' works as is but '|'
            // would need escaping.
            String[] pairs = payResult.split(sep);
            for (int i = 0; i < pairs.length; i++) {
                String[] keyValue = pairs[i].split("=");
                // The value is everything after the first '=', so "a=b=c" gives key a and value
                // "b=c"; a pair with no '=' throws, and the pairs parsed before it are kept.
                obj.put(keyValue[0], pairs[i].substring(keyValue[0].length()+1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
