/*
 * Reads the whole response body into a string, passes it to LogUtils2.log, and parses it with
 * fastjson into the target type.
 */
package com.solrodex.json;

import com.alibaba.fastjson.JSON;
import com.solrodex.util.LogUtils2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Type type;
    private Charset charset;

    public JsonResponseBodyConverter(){};
    public JsonResponseBodyConverter(Type type, Charset charset) {
        this.type = type;
        this.charset = charset;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromResponseBody(value);
    }

    public T fromResponseBody( ResponseBody value) throws IOException {
        try {

            String jsonData = value.string();
            LogUtils2.log(jsonData);
            // Parse errors reach Retrofit only after the finally block has closed the body.
            return JSON.parseObject(jsonData, type);

        } finally {
            // Closed even when reading or parsing throws.
            value.close();
        }
    }
}
