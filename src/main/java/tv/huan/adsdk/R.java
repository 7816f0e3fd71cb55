package tv.huan.adsdk;

public final class R {
    private R() {
    }
}
