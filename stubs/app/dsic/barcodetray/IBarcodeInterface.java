// Stand-in for the DSIC BarcodeTray service AIDL interface app.dsic.barcodetray.IBarcodeInterface.
// asInterface(...) gives the service only when the binder holds it locally.
package app.dsic.barcodetray;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBarcodeInterface extends IInterface {
    void ScanStart() throws RemoteException;

    void ScanStop() throws RemoteException;

    void SetRecvType(int type) throws RemoteException;

    abstract class Stub extends Binder implements IBarcodeInterface {
        private static final String DESCRIPTOR = "app.dsic.barcodetray.IBarcodeInterface";

        public static IBarcodeInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IBarcodeInterface ? (IBarcodeInterface) iin : null;
        }
    }
}
