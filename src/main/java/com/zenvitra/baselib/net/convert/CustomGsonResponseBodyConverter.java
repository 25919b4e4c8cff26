/*
 * Retrofit converter that checks the server's status envelope before it decodes a JSON body into
 * the target type. The body is read once into a string. Unless the method carries one fixed
 * weather GET, that string is first parsed as a ResponseBean, and a null or unsuccessful result
 * closes the body and throws ApiException. Otherwise the same text is encoded again and passed to
 * the TypeAdapter for the real result.
 */
package com.zenvitra.baselib.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.bean.WeatherBean;
import com.zenvitra.baselib.net.ApiException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;
import retrofit2.http.GET;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Annotation[] annotations;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Annotation[] annotations) {
        this.gson = gson;
        this.adapter = adapter;
        this.annotations = annotations;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // Reading the body as a string consumes its stream, so the text is kept here and replayed
        // from memory later instead of being read twice.
        String json = value.string();

        boolean isWeatherGet = false;

        // These are the service method's annotations. Only a GET whose value matches that exact
        // URL skips the envelope check.
        for (Annotation annotation : annotations) {
            if (annotation instanceof GET && "https://www.tianqiapi.com/api/".equals(((GET) annotation).value())) {
                isWeatherGet = true;
                break;
            }
        }

        if (isWeatherGet) {
            //天气请求接口的Json解析,不做通用处理
            WeatherBean weatherBean = gson.fromJson(json, WeatherBean.class);

        } else {
            //获取通用信息类，ResponseBean作为服务器返回的最基本的数据结构
            ResponseBean response = gson.fromJson(json, ResponseBean.class);

            if (null == response) {
                value.close();
                throw new ApiException(505, "\u8bf7\u6c42\u63a5\u53e3\u8fd4\u56de\u7ed3\u679c\u4e3a\u7a7a");
            }

            if (!response.isSuccess()) {
                value.close();
                // The server's own code and message go into the exception, so the observer's
                // onError receives them.
                throw new ApiException(response.getCode(), response.getMsg());
            }
        }

        MediaType contentType = value.contentType();
        // The charset comes from Content-Type and defaults to UTF-8. The same charset both encodes
        // and decodes, so the replayed text matches what was read.
        Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
        ByteArrayInputStream bais = new ByteArrayInputStream(json.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bais, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);

        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
