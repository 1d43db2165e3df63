// Stand-in for the ad SDK's interstitial ads: there is no ad network here, so there is never an ad
// to show and show() closes at once.
package app.status.adapter.ads;

public class InterstitialAds {

    public static InterstitialAds instance = new InterstitialAds();

    public interface AdListener {
        void onAdClosed();
    }

    public static InterstitialAds getInstance() {
        return instance;
    }

    public void show(AdListener adListener) {
        adListener.onAdClosed();
    }
}
