package com.torvavel.qualera.data;

/** One app in the FlowAppLayout list. */
public class FlowData {
    public String title;
    public String subTitle;
    public String packageName;
    public String icon;
    public String action;
    public String actionUrl;
}
