/*
 * Sends a POST request and returns the server's reply as text, and also clears the session to send
 * the user back to login. HttpPostMethord1 gets its request from HttpUtil.getHttpPost1 using the
 * url, jsonstring and loginInfo fields set by the three-argument constructor. It logs the request
 * body, executes the request through a client from getHttpClient, and on status 200 reads the
 * reply as UTF-8. jsonTokener then strips a leading byte order mark, and the result is returned;
 * any other status or exception yields null.
 */
package com.zenvitra.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.ui.login.LoginActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class LoaddataFromServer_hy {
    private String url ;
    private String jsonstring;
    private Map<String, String> map = null;
    Context context;
    private LoginInfo loginInfo;
    private List<String> members = new ArrayList<String>();
    private List<String> memberstwo = new ArrayList<String>();
    private List<String> files = new ArrayList<String>();
    private List<Integer> types = new ArrayList<Integer>();
    public LoaddataFromServer_hy(){

    }

    public LoaddataFromServer_hy(String url,Map<String, String> map){
        this.url=url;
        this.map=map;
    }
    /**
     * Only this constructor sets the fields HttpPostMethord1 passes on, so with the other
     * constructors url, jsonstring and loginInfo stay null.
     */
    public  LoaddataFromServer_hy(String url, String jsonstring, LoginInfo loginInfo){
        this.url=url;
        this.jsonstring=jsonstring;
        this.loginInfo = loginInfo;
    }
    /**
     * A new client and connection manager are built on every call, with http on port 80 and https
     * on 443. If any setup step throws, the exception is printed and a DefaultHttpClient with
     * default settings is returned instead, so callers always get a client.
     */
    public synchronized  HttpClient getHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
            HttpProtocolParams.setUseExpectContinue(params, true);
            // All three limits are 10000 ms: waiting for a pooled connection, connecting, and
            // waiting for data on the socket.
            ConnManagerParams.setTimeout(params, 10000);
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schReg.register(new Scheme("https", sf, 443));
            ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
                    params, schReg);
            return new DefaultHttpClient(conMgr, params);
        } catch (Exception e) {
            e.printStackTrace();
            return new DefaultHttpClient();
        }
    }

    public String HttpPostMethord1() {
        HttpPost httpPost = HttpUtil.getHttpPost1(url, jsonstring, loginInfo);
        InputStream in;
        try {
            in = httpPost.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line = null;
            try {
                while((line = reader.readLine()) != null) {
                    // The logged copy keeps line breaks, whereas the reply loop below joins lines
                    // with none, so a reply of "a" then "b" on two lines becomes "ab".
                    str.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.i("LoadDataFromServer:", "传递的参数："+str.toString());
        } catch (Exception e) {
            Log.i("LoadDataFromServer", "ex:"+e.toString());
        }
        StringBuilder stringBuilder = new StringBuilder();
        HttpResponse response;
        String JsonString;
        try {
            response = getHttpClient().execute(httpPost);
            // Only exactly 200 counts as success; for example 201 or 204 skips the body and the
            // method returns null.
            if(response.getStatusLine().getStatusCode() ==
                    200) {
                BufferedReader buffReader =
                        new BufferedReader(new InputStreamReader(response.getEntity().getContent(), Charset.forName("UTF-8")));
                String strs = buffReader.readLine();
                while (strs != null) {
                    stringBuilder.append(strs);
                    strs = buffReader.readLine();
                }
                JsonString=jsonTokener(stringBuilder.toString());
                System.out.println("返回数据是------->>>>>>>>"+stringBuilder.toString());
                return JsonString.toString();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private String jsonTokener(String in) {
    // consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }  return in;
    }

    /**
     * Clears the stored user info and the whole ACache for this activity before jumping to login.
     */
    public void Exit(Activity activity){
        ACache aCache = ACache.get(activity);
        UserManage.getInstance().clearLoginInfo();
        aCache.clear();
        LoginActivity.jumpLogin(activity);
    }

}
