/*
 * Plain holder of the server config, with every value kept as a string. CommonAppConfig caches one
 * instance and hands it out through getConfig.
 */
package cm.mbdsp.common.bean;

/**
 * The server's config: app version, update info and SDK keys.
 */
public class ConfigBean {
    /**
     * Kept as a string, so comparing versions is up to the caller.
     */
    private String version;
    private String downloadApkUrl;
    private String updateDes;
    private String beautyKey;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public String getBeautyKey() {
        return beautyKey;
    }

    public void setBeautyKey(String beautyKey) {
        this.beautyKey = beautyKey;
    }
}
