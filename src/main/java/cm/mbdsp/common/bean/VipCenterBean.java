/*
 * Member package whose underscored field names, such as gift_lists, match the keys they carry. The
 * price stays a string. Each package holds its own list of GiftListsBean entries.
 */
package cm.mbdsp.common.bean;

import java.util.List;

/**
 * A member package (getVipTypeInfo's lists): name, price, details and the gifts that come with it.
 */
public class VipCenterBean {
    private String id;
    private String name;
    private String price;
    private String details;
    /**
     * Null until set, so callers that walk the gifts must check it first.
     */
    private List<GiftListsBean> gift_lists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<GiftListsBean> getGift_lists() {
        return gift_lists;
    }

    public void setGift_lists(List<GiftListsBean> gift_lists) {
        this.gift_lists = gift_lists;
    }

    /**
     * A gift of the package; is_selected "1" when the user has chosen it.
     */
    public static class GiftListsBean {
        private String id;
        private String name;
        private String thumb;
        /**
         * Link to the gift's detail page, kept as given.
         */
        private String details_url;
        /**
         * A string flag, so checks compare it with "1" rather than with a boolean.
         */
        private String is_selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDetails_url() {
            return details_url;
        }

        public void setDetails_url(String details_url) {
            this.details_url = details_url;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }
    }
}
