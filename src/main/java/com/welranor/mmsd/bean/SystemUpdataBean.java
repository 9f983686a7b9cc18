/*
 * Models the update check reply as data, then versionUrl; the download test builds one this way
 * and expects data.versionUrl to be the address it enqueues.
 */
package com.welranor.mmsd.bean;

/**
 * 系统更新信息
 */
public class SystemUpdataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 新版本安装包地址
         */
        private String versionUrl;

        public String getVersionUrl() {
            return versionUrl;
        }

        public void setVersionUrl(String versionUrl) {
            this.versionUrl = versionUrl;
        }
    }
}
