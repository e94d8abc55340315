package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for OkGo's request parameters: names and values, in the order they are put. A GET sends
 * them as the query, a POST as a form body.
 */
public class HttpParams extends LinkedHashMap<String, String> {
}
