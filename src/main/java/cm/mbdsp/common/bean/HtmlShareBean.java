/*
 * Carries a share request as four strings with getters and setters. Nothing here checks the
 * values, so an unset field stays null.
 */
package cm.mbdsp.common.bean;

/**
 * What a web page asks to share: where (weChat, qq, moreShare), the title, text and the page's link.
 */
public class HtmlShareBean {
    private String shareStatus;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
