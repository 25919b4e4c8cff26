/*
 * Builds OkHttp JSON request bodies. getBuilder gives a fresh builder with an empty JSONObject,
 * and the add and put calls fill it and return this for chaining. build() turns the object into a
 * UTF-8 JSON body. The createBody methods bypass that object: one serializes any object with Gson,
 * the other wraps a ready string. JSON errors are printed and swallowed, so a failed put only
 * leaves that field out.
 */
package com.zenvitra.baselib.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.LogUtils;

public class RequestBodyBuilder {

    private JSONObject jsonObject;
    /**
     * Private, so instances come only from getBuilder, each with its own JSONObject.
     */
    private RequestBodyBuilder(){
        jsonObject = new JSONObject();
    }

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static RequestBodyBuilder getBuilder(){
        return new RequestBodyBuilder();
    }

    public RequestBodyBuilder add(String key,String value){
        try {
            // A repeated key replaces the earlier value, and a null value removes the key.
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBodyBuilder add(String key,double value){
        try {
            // NaN or infinite values throw JSONException here, so the field is skipped.
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBodyBuilder add(String key,long value){
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBodyBuilder add(String key,int value){
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBodyBuilder addArray(String key,ArrayList<String> arrays){
        try {
            JSONArray array = new JSONArray();
            for (String s : arrays) {
                array.put(s);
            }
            // The array is stored as its string form, so ["a","b"] is sent as the string
            // "[\"a\",\"b\"]", not as a nested array.
            jsonObject.put(key,array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBodyBuilder addObjectArray(String key,String oKey,ArrayList<String> arrays){
        try {
            JSONArray array = new JSONArray();
            for (String s : arrays) {
                array.put(new JSONObject().put(oKey,s));
            }
            // Unlike addArray, this nests a real array; oKey "id" with ["1","2"] gives
            // [{"id":"1"},{"id":"2"}].
            jsonObject.put(key,array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBodyBuilder put(Map<String,String> map){
        for (String key : map.keySet()) {
            // The try sits inside the loop, so one failing entry does not stop the rest.
            try {
                jsonObject.put(key,map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public RequestBody build(){
        // The object is serialized anew on each call, so fields added later appear in a second
        // build().
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

    public RequestBody createBody(Object o){
        String json = gson.toJson(o);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The full JSON is written to the debug log before the body is created.
        LogUtils.d("RequestBody",json);
        return RequestBody.create(mediaType, json);
    }
    public RequestBody createBody(String body,String type){
        // The string is sent exactly as given, with the JSON media type and no validation.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }
}
