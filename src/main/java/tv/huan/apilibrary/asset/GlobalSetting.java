package tv.huan.apilibrary.asset;

/**
 * Mutable holder for reward prompt texts, a title and one Advert, each read and written directly
 * with no checks.
 */
public class GlobalSetting {

    private String title;
    private String rewardBut;
    private String rewardTips;
    private String rewardOkBut;

    /**
     * The getter returns the stored reference, so changes made through it reach this setting; null
     * means no advert was set.
     */
    private Advert advert;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRewardBut() {
        return rewardBut;
    }

    public void setRewardBut(String rewardBut) {
        this.rewardBut = rewardBut;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public void setRewardTips(String rewardTips) {
        this.rewardTips = rewardTips;
    }

    public String getRewardOkBut() {
        return rewardOkBut;
    }

    public void setRewardOkBut(String rewardOkBut) {
        this.rewardOkBut = rewardOkBut;
    }

    public Advert getAdvert() {
        return advert;
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }
}
