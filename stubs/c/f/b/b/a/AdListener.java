// Stand-in for the ad SDK's ad listener, the type the app extends to hear of its ad loads.
package c.f.b.b.a;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
