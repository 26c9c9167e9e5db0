/*
 * Parsed answer to an ad request, filled by fastjson through its setters from the keys t and al.
 */
package com.jalvelio.adsdk.model;

import java.util.List;

/**
 * 广告请求的返回：t为服务端给这次返回的编号，上报时带回；al为广告列表
 */
public class ADResponseModel {
    private int t;
    private List<ADModel> al;

    public int getT() { return t; }
    public void setT(int t) { this.t = t; }
    public List<ADModel> getAl() { return al; }
    public void setAl(List<ADModel> al) { this.al = al; }
}
