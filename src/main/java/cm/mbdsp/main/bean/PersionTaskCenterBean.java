/*
 * Holds the whole task center in one object: header and balances, counters and quotas, the box
 * fields, two banner lists and three nested task groups. TaskDaterAdapter and TaskIssuerAdapter
 * bind the ListBean rows of the interaction and creator groups, and TaskPersonalAdapter binds the
 * exclusive group's rows, which add action and complete to the same three texts. Every list and
 * nested object stays null until set, so a screen must check it before handing its list to an
 * adapter. The getters return the stored lists and objects themselves, not copies.
 */
package cm.mbdsp.main.bean;

import java.util.List;

/**
 * The task center (Task.taskCenter): balances, member level, banners, the three task lists and the box.
 */
public class PersionTaskCenterBean {
    /**
     * An int flag, so an unset value reads 0.
     */
    private int is_sign;
    private String avatar;
    private String user_nicename;
    private String invite_link;
    private String total_credit;
    private String credit1;
    private String credit2;
    private String credit4;
    private String credit5;
    /**
     * The data_ amounts and the quotas are ints, while the credit balances are strings, so they
     * are read and shown differently.
     */
    private int data_powder_amount;
    private int data_blue_amount;
    private int vip_quota;
    private int svip_quota;
    private int fws_quota;
    /**
     * TaskDaterAdapter's static isVip is not set from this class, so the screen must derive it
     * from this value before filling the interaction list.
     */
    private int vip;
    private int open_box_time;
    private String open_reward;
    private String blue_or_powder;
    private List<PicBean> pic;
    /**
     * LowerPicBean adds nothing to PicBean, so each item in either banner list can be handled as a
     * PicBean.
     */
    private List<LowerPicBean> lower_pic;
    /**
     * The three task groups are null until set; each holds its own list, which may itself be null.
     */
    private InteractionTaskBean interaction_task;
    private CreatorTaskBean creator_task;
    private ExclusiveTaskBean exclusive_task;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public void setInvite_link(String invite_link) {
        this.invite_link = invite_link;
    }

    public String getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(String total_credit) {
        this.total_credit = total_credit;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getCredit4() {
        return credit4;
    }

    public void setCredit4(String credit4) {
        this.credit4 = credit4;
    }

    public String getCredit5() {
        return credit5;
    }

    public void setCredit5(String credit5) {
        this.credit5 = credit5;
    }

    public int getData_powder_amount() {
        return data_powder_amount;
    }

    public void setData_powder_amount(int data_powder_amount) {
        this.data_powder_amount = data_powder_amount;
    }

    public int getData_blue_amount() {
        return data_blue_amount;
    }

    public void setData_blue_amount(int data_blue_amount) {
        this.data_blue_amount = data_blue_amount;
    }

    public int getVip_quota() {
        return vip_quota;
    }

    public void setVip_quota(int vip_quota) {
        this.vip_quota = vip_quota;
    }

    public int getSvip_quota() {
        return svip_quota;
    }

    public void setSvip_quota(int svip_quota) {
        this.svip_quota = svip_quota;
    }

    public int getFws_quota() {
        return fws_quota;
    }

    public void setFws_quota(int fws_quota) {
        this.fws_quota = fws_quota;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getOpen_box_time() {
        return open_box_time;
    }

    public void setOpen_box_time(int open_box_time) {
        this.open_box_time = open_box_time;
    }

    public String getOpen_reward() {
        return open_reward;
    }

    public void setOpen_reward(String open_reward) {
        this.open_reward = open_reward;
    }

    public String getBlue_or_powder() {
        return blue_or_powder;
    }

    public void setBlue_or_powder(String blue_or_powder) {
        this.blue_or_powder = blue_or_powder;
    }

    /**
     * The stored list is returned itself, so changes made by the caller show in this bean.
     */
    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public List<LowerPicBean> getLower_pic() {
        return lower_pic;
    }

    public void setLower_pic(List<LowerPicBean> lower_pic) {
        this.lower_pic = lower_pic;
    }

    public InteractionTaskBean getInteraction_task() {
        return interaction_task;
    }

    public void setInteraction_task(InteractionTaskBean interaction_task) {
        this.interaction_task = interaction_task;
    }

    public CreatorTaskBean getCreator_task() {
        return creator_task;
    }

    public void setCreator_task(CreatorTaskBean creator_task) {
        this.creator_task = creator_task;
    }

    public ExclusiveTaskBean getExclusive_task() {
        return exclusive_task;
    }

    public void setExclusive_task(ExclusiveTaskBean exclusive_task) {
        this.exclusive_task = exclusive_task;
    }

    /**
     * 顶部 banner 的一张图与它的链接
     */
    public static class PicBean {
        /**
         * Both the icon and the url are null until set.
         */
        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 发布者专享 banner 的一张图与它的链接
     */
    public static class LowerPicBean extends PicBean {
    }

    /**
     * 一个任务: 名称, 说明, 奖励
     */
    public static class ListBean {
        /**
         * All three are strings that the task adapters pass straight to setText, so the reward
         * appears exactly as stored.
         */
        private String title;
        private String content;
        private String reward;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }

    /**
     * 互动任务: 当日上限, 当日已用, 任务列表
     */
    public static class InteractionTaskBean {
        /**
         * Both are ints that read 0 when unset, so a cap of 0 cannot be told apart from a missing
         * one.
         */
        private int sequester;
        private int used_sequester;
        /**
         * These are the rows TaskDaterAdapter binds.
         */
        private List<ListBean> list;

        public int getSequester() {
            return sequester;
        }

        public void setSequester(int sequester) {
            this.sequester = sequester;
        }

        public int getUsed_sequester() {
            return used_sequester;
        }

        public void setUsed_sequester(int used_sequester) {
            this.used_sequester = used_sequester;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * 创建者任务
     */
    public static class CreatorTaskBean {
        /**
         * Uses the same ListBean type as the interaction list, which is why TaskIssuerAdapter and
         * TaskDaterAdapter share that item type.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * 仅限个人的任务, action 20-24 决定点击后做什么
     */
    public static class ExclusiveTaskBean {
        private List<ExclusiveListBean> list;

        public List<ExclusiveListBean> getList() {
            return list;
        }

        public void setList(List<ExclusiveListBean> list) {
            this.list = list;
        }

        /**
         * Extends ListBean, so the title, content and reward getters are shared and both task
         * adapters can bind into the same layout.
         */
        public static class ExclusiveListBean extends ListBean {
            /**
             * A string, so the codes 20 to 24 must be compared as text.
             */
            private String action;
            /**
             * TaskPersonalAdapter treats only 1 as done; the unset default of 0 shows as not done.
             */
            private int complete;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public int getComplete() {
                return complete;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }
        }
    }
}
