// Stand-in for the ad SDK's reward ads: there is no ad network here, so there is never an ad to
// show and show() closes at once.
package app.status.adapter.ads;

public class RewardAds {

    public static RewardAds instance = new RewardAds();

    public interface AdListener {
        void onAdClosed();
    }

    public static RewardAds getInstance() {
        return instance;
    }

    public void show(AdListener adListener) {
        adListener.onAdClosed();
    }
}
