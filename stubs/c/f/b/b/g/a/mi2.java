// Stand-in for the ad SDK's ad loader builder (shrunk name): with no ad network, it keeps only the
// native-ad listener that a load hands its ad to.
package c.f.b.b.g.a;

import android.os.RemoteException;

public class mi2 {

    public z4 nativeAdListener;

    public void h2(z4 nativeAdListener) throws RemoteException {
        this.nativeAdListener = nativeAdListener;
    }

    public void m6(ah2 adListener) throws RemoteException {
    }

    public void D3(e2 nativeAdOptions) throws RemoteException {
    }

    public mi2 U1() throws RemoteException {
        return this;
    }
}
