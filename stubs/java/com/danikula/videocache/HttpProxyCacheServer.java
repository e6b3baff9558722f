/*
 * Stand-in for the video caching proxy, which no registry here serves. It caches nothing: it hands
 * back the address it is given, so the player fetches the video directly.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
