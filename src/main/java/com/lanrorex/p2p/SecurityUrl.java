/*
 * Holds a request URL, an HTTP method (GET unless one is given) and headers, and renders them as
 * one JSON string. Setters and addHeader return this, so calls can be chained before toString is
 * read.
 */
package com.lanrorex.p2p;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecurityUrl {

  private String url = "";
  private String method = "GET";
  private HashMap<String, String> headers = new HashMap<>();

  public SecurityUrl(String url) {
    this.url = url;
  }

  public SecurityUrl(String url, String method) {
    this.url = url;
    this.method = method;
  }

  public SecurityUrl addHeader(String key, String value) {
    headers.put(key, value);
    return this;
  }

  /**
   * Returns the live map, so changes made through it show up in later toString output.
   */
  public HashMap<String, String> getHeaders() {
    return headers;
  }

  public String getMethod() {
    return method;
  }

  public String getUrl() {
    return url;
  }

  public SecurityUrl setMethod(String method) {
    this.method = method;
    return this;
  }

  public SecurityUrl setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * Produces an object with keys url, method and headers. For example, url "a/b" with header k=v
   * gives url "a/b", method "GET" and headers {"k":"v"}. Any JSON failure is printed and null is
   * returned.
   */
  @Override
  public String toString() {
    try {
      JSONObject jsonObject = new JSONObject();
      // 写入url字段
      jsonObject.put("url", url);
      // 写入method字段
      jsonObject.put("method", method);
      // 写入headers对象
      JSONObject headersObj = new JSONObject();
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        headersObj.put(entry.getKey(), entry.getValue());
      }
      jsonObject.put("headers", headersObj);

      return jsonObject.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
