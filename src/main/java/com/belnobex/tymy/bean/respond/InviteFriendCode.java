/*
 * Holds an invite code record: code and link strings, two count strings, several int identifiers,
 * and a ListBean with one reward bean for each of two groups. Every field is private with a plain
 * getter and setter, and nested beans are null until set.
 */
package com.belnobex.tymy.bean.respond;

public class InviteFriendCode {

    private String inviteCode;
    /**
     * inviteTotal and validTotal are Strings, not ints, so arithmetic or comparison on them needs
     * parsing first; both are null when unset.
     */
    private String inviteTotal;
    private int level;
    /**
     * Despite its name, list is a single ListBean, not a collection; it holds two reward fields.
     */
    private ListBean list;
    /**
     * parentId, type and uid are ints, so an absent value reads as 0 rather than null.
     */
    private int parentId;
    private int type;
    private int uid;
    private String urlInvite;
    private String validTotal;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteTotal() {
        return inviteTotal;
    }

    public int getLevel() {
        return level;
    }

    public ListBean getList() {
        return list;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUrlInvite() {
        return urlInvite;
    }

    public String getValidTotal() {
        return validTotal;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteTotal(String inviteTotal) {
        this.inviteTotal = inviteTotal;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrlInvite(String urlInvite) {
        this.urlInvite = urlInvite;
    }

    public void setValidTotal(String validTotal) {
        this.validTotal = validTotal;
    }

    /**
     * Keeps the two reward beans in separate fields; either may be null independently of the
     * other.
     */
    public static class ListBean {

        private LadyRewardBean ladyReward;
        private MenRewardBean menReward;

        public LadyRewardBean getLadyReward() {
            return ladyReward;
        }

        public MenRewardBean getMenReward() {
            return menReward;
        }

        public void setLadyReward(LadyRewardBean ladyReward) {
            this.ladyReward = ladyReward;
        }

        public void setMenReward(MenRewardBean menReward) {
            this.menReward = menReward;
        }

        /**
         * LadyRewardBean and MenRewardBean have identical int fields but are distinct classes, so
         * one cannot be assigned where the other is expected, and a change to one must be repeated
         * in the other to keep them aligned.
         */
        public static class LadyRewardBean {

            private int cash;
            /**
             * gender is stored inside each reward bean as its own int, so it is not derived from
             * which of the two ListBean fields holds the bean.
             */
            private int gender;
            private int rewardType;
            /**
             * senlinbiNum is a separate int from cash; both default to 0.
             */
            private int senlinbiNum;

            public int getCash() {
                return cash;
            }

            public int getGender() {
                return gender;
            }

            public int getRewardType() {
                return rewardType;
            }

            public int getSenlinbiNum() {
                return senlinbiNum;
            }

            public void setCash(int cash) {
                this.cash = cash;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public void setSenlinbiNum(int senlinbiNum) {
                this.senlinbiNum = senlinbiNum;
            }
        }

        public static class MenRewardBean {

            private int cash;
            private int gender;
            private int rewardType;
            private int senlinbiNum;

            public int getCash() {
                return cash;
            }

            public int getGender() {
                return gender;
            }

            public int getRewardType() {
                return rewardType;
            }

            public int getSenlinbiNum() {
                return senlinbiNum;
            }

            public void setCash(int cash) {
                this.cash = cash;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public void setSenlinbiNum(int senlinbiNum) {
                this.senlinbiNum = senlinbiNum;
            }
        }
    }
}
