/*
 * Holds a version string together with a note and a url.
 */
package com.zalsalix.appzs.bean;

public class VersionBean {

    public String version;
    public String note;
    public String url;
}
