/*
 * Sends form parameters to a URL either by POST, as an encoded request body, or by GET, appended
 * as a query string. It then reads the whole response body into text and parses it as one JSON
 * object. Each failure is printed and swallowed. The method returns null when the request, read or
 * parse step fails.
 */
package com.bramerel.shape.editor.bost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * These fields are static, so all instances and calls share them. Each call clears them
     * first, so a call whose steps fail returns null.
     */
    private static InputStream inputStream = null;
    private static JSONObject jObj = null;
    private static String json = "";

    public JSONObject makeHttpRequest(String url, String method,List<NameValuePair> params){
        inputStream = null;
        jObj = null;
        json = "";
        try {
            // A method other than POST or GET sends nothing, and inputStream stays null.
            if(method.equalsIgnoreCase("POST")){
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            }else if(method.equalsIgnoreCase("GET")){
                DefaultHttpClient httpclient = new DefaultHttpClient();
                String paramString = URLEncodedUtils.format(params, "utf-8");
                // For params ViewBackgroundCatagory=true the request goes to
                // url?ViewBackgroundCatagory=true, with names and values encoded as UTF-8.
                url += "?" + paramString;
                HttpGet httpget = new HttpGet(url);
                HttpResponse httpResponse = httpclient.execute(httpget);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        try {
            // ISO-8859-1 turns each response byte into one character; the reader buffer holds 8
            // characters.
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line endings, so each line is rejoined with \n.
            while ((line = br.readLine()) != null){
                sb.append(line + "\n");
            }
            inputStream.close();
            json = sb.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            jObj = new JSONObject(json);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jObj;
    }
}
