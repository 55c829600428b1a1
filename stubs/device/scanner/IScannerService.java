// Stand-in for the Point Mobile scanner service AIDL interface device.scanner.IScannerService.
// asInterface(...) gives the service only when the binder holds it locally.
package device.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScannerService extends IInterface {
    void aDecodeAPIInit() throws RemoteException;

    void aDecodeAPIDeinit() throws RemoteException;

    void aDecodeSetDecodeEnable(int enable) throws RemoteException;

    void aDecodeSetResultType(int resultType) throws RemoteException;

    void aDecodeSetBeepEnable(int enable) throws RemoteException;

    void aDecodeGetResult(DecodeResult result) throws RemoteException;

    abstract class Stub extends Binder implements IScannerService {
        private static final String DESCRIPTOR = "device.scanner.IScannerService";

        public static IScannerService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Gives null when the binder holds no local service, unlike generated AIDL code, which
            // wraps a remote binder in a proxy.
            return iin instanceof IScannerService ? (IScannerService) iin : null;
        }
    }
}
