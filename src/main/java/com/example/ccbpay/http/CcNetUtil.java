/*
 * Posts JSON bodies to paths under a fixed base URL, using a new thread for each call, and reports
 * the result through CallBack. A 200 response body is returned as text. Other status codes, and
 * failures to connect or resolve the host, become a JSON error string with success, code and
 * errorStr fields, and that string is delivered through onResponse, not onFailure. Any other
 * exception reaches onFailure.
 */
package com.example.ccbpay.http;

import com.example.ccbpay.util.CLogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONObject;

public class CcNetUtil {
    private static final String baseUrl= "https://pay.example:6060";

    /**
     * Describe send data by service.
     *
     * @param info Data
     * @param url  Server address
     */

    public static void httpPostJson(String url, String info,HashMap<String,String> headerInfo, CallBack callBack) {
        // Each request gets its own unmanaged thread, and both callbacks run on it, not on the
        // main thread.
        new Thread(()->{
            try {
                String resp=postJson(url, info,headerInfo);
                // An exception thrown inside onResponse is caught here as well, so onFailure can
                // follow onResponse for the same request.
                callBack.onResponse(resp);
            }catch (Exception e){
                e.printStackTrace();
                callBack.onFailure(e);
            }
        }).start();

    }
    private static String postJson(String url, String info,HashMap<String,String > headerInfo) throws Exception {
        //服务器地址
        String targetUrl=String.format("%s%s", baseUrl,url);
        CLogUtil.d("请求url===> "+targetUrl);

        String urlResult;
        try {

            HttpURLConnection conn = getConnection(targetUrl,headerInfo);
            conn.connect();
            // The body is written as UTF-8, matching the charset declared in the Content-Type
            // header.
            BufferedWriter out = new BufferedWriter(
                    new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            //写入数据
            out.write(info);
            out.close();
            //判断网络状态
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //获取返回值
                urlResult = getRetString(conn.getInputStream());
            } else if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                //超时
                urlResult = operateErrorRes(responseCode + "", "请求超时");
            } else {
                urlResult = operateErrorRes(responseCode + "", "请求失败");
            }

            //关闭连接
            conn.disconnect();

        } catch (ConnectException e) {
            e.printStackTrace();
            urlResult = operateErrorRes("0", "请求超时，参考码");
        } catch (UnknownHostException e) {
            e.printStackTrace();
            urlResult = operateErrorRes("0", "请求超时，参考码");
        }
        return urlResult;
    }

    /**
     * Describe 配置网络.
     *
     * @param serverUrl 服务器地址
     * @return HttpURLConnection
     * @throws Exception
     */
    private static HttpURLConnection getConnection(String serverUrl,HashMap<String,String> headerInfo) throws Exception {
        //创建一个url对象
        URL url = new URL(serverUrl);
        //使用HttpURLConnection打开链接
        HttpURLConnection conn= (HttpURLConnection) url.openConnection();
        //设置请求方式
        conn.setRequestMethod("POST");
        //设置doInput
        conn.setDoInput(true);
        //设置doOutput
        conn.setDoOutput(true);
        //设置urlConn不用缓存
        conn.setUseCaches(false);
        //提交参数为json格式
        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        // Only header keys are logged, so the Authorization token value stays out of the log.
        if(headerInfo!=null && !headerInfo.isEmpty()){
            for (String key:headerInfo.keySet()) {
                conn.setRequestProperty(key,headerInfo.get(key));
                CLogUtil.d(String.format("添加头信息为：Key:%s",key));
            }
        }
        return conn;
    }

    /**
     * Describe 操作错误.
     *
     * @param code 错误码
     * @param mes  提示/错误 信息
     * @return String JSONObject
     */
    private static String operateErrorRes(String code, String mes) {
        // Stays "" only if building the JSON throws.
        String retString = "";
        try {
            JSONObject object = new JSONObject();
            object.put("success", "false");
            object.put("code", code);
            object.put("errorStr", mes);
            retString = object.toString();
        } catch (Exception ex) {

        }
        return retString;
    }
    /**
     * Describe 获取ＵＲＬ连接返回的信息.
     *
     * @param in
     * @return String
     */
    private static String getRetString(InputStream in) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    in, "utf-8"));
            String line = null;
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators, so "\n" is appended to each line, and the result
            // ends with a newline.
            while ((line = br.readLine()) != null) {
                builder.append(line + "\n");
            }
            in.close();
            return builder.toString();
        } catch (Exception ex) {
        }
        // Reached when reading fails; the caller then passes null to onResponse.
        return null;
    }



}
