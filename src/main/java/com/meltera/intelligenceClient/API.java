package com.meltera.intelligenceClient;

import com.meltera.intelligenceClient.util.PreferencesUtil;

/**
 * Server paths, each ending in "?" as FragmentMain's literal paths do, and the server's address.
 */
public class API {
    public static final String GET_TODAY_CAIJI_INFO = "/caiJiDetail/getTodayCaiJiInfo?";
    public static final String GET_COLLECT_LIST = "/caiJiDetail/getCollectList?";

    /**
     * The backend's base address, the "base_url" setting; the default is a placeholder host.
     */
    public static String getBaseUrl() {
        return (String) PreferencesUtil.getInstance().getParam("base_url", "http://api.company.example");
    }

    /**
     * Where GisImp pushes records for the city GIS platform, the "gis_url" setting.
     */
    public static String getGisUrl() {
        return (String) PreferencesUtil.getInstance().getParam("gis_url", "http://gis.company.example/gis/cffs");
    }
}
