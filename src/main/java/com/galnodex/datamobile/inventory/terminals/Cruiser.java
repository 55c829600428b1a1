/*
 * Drives a serial-port barcode scanner. ConnectToScanner opens the port, powers the scanner and
 * keeps its input stream, and onScan opens a 4-second trigger window. A background ReadThread
 * turns the trigger on and reads until data arrives or the shared scan flag is cleared, either by
 * the first data or by the timer. The decoded text goes to ScanInterface on the UI thread as a
 * BarcodeArgs. The timer and cancelScanBad both end a scan by clearing the flag and turning the
 * trigger off.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.example.scandemo.SerialPort;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

import java.io.InputStream;

public class Cruiser extends HardScanner {
    private InputStream mInputStream;
    ReadThread mReadThread;
    private SerialPort mSerialPort;
    Context context;
    /**
     * Shared by onScan, the timer and ReadThread; clearing it ends the read loop at its next
     * check.
     */
    boolean scan = false;
    ScanInterface mScanInterface;
    String barcode;
    /**
     * Timer of the current scan; replaced by each onScan call.
     */
    CountDownTimer cdt;


    public Cruiser(Context _context, ScanInterface _mainActivity) {
        context = _context;
        mScanInterface = _mainActivity;
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            mSerialPort = new SerialPort(0, 9600, 0);
            mSerialPort.scaner_poweron();

            // Read by ReadThread; if it is null there, the scan is cancelled at once.
            mInputStream = mSerialPort.getInputStream();
            return true;
        } catch (Exception exc) {
            exc.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_connect_error),
                    exc.getMessage(),
                    exc);
            return false;
        }
    }

    public void onScan() {
        try {
            scan = true;
            // After 4000 ms the window closes; the ticks every 1000 ms do nothing.
            cdt=new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    scan=false;
                    mSerialPort.scaner_trigoff();
                }
            };
            cdt.start();
            // A new read thread is started for each scan. The flag is set before it starts, so its
            // loop runs at least once.
            mReadThread = new ReadThread();
            mReadThread.start();
        } catch (Exception exc) {
            exc.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    exc.getMessage(),
                    exc);
        }
    }

    @Override
    public void onStopScan() {
    }

    @Override
    public void OpenSettings() {

    }

    @Override
    public void SendBarcode(BarcodeArgs args) {
        try {
            // Null results are dropped without notifying the interface.
            if(args!=null){
                mScanInterface.ResultFromScanner(args);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    exc.getMessage(),
                    exc);
        }
    }

    @Override
    public void CloseScanner() {
        try {
            // All three steps share one try, so a failure in one skips the rest.
            mSerialPort.scaner_poweroff();
            mInputStream.close();
            mSerialPort.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void cancelScanBad(){
        try
        {
            // Called from ReadThread when the stream is missing or a read throws; it ends the
            // window before the timer does.
            cdt.cancel();
            scan=false;
            mSerialPort.scaner_trigoff();
        }
        catch (Exception exc){
            exc.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    exc.getMessage(),
                    exc);
        }
    }

    @Override
    public void SetActivityContext(Context _context) {
        context = _context;
    }

    @Override
    public void SetActivityContext(Context _context, ScanInterface _mainActivity) {
        context = _context;
        mScanInterface = _mainActivity;
    }

    @Override
    public boolean CanChangeScannerButton() {
        return true;
    }

    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            mSerialPort.scaner_trigon();
            // read blocks, so a cleared flag stops the loop only after the current read returns.
            while (scan) {
                System.out.println(scan);
                try {
                    byte[] buffer = new byte[512];
                    if (mInputStream == null) {
                        cancelScanBad();
                        return;
                    }

                    // Reads up to 512 bytes; the first non-empty chunk, decoded as UTF-8, is taken
                    // as the whole barcode.
                    int size = mInputStream.read(buffer);
                    final StringBuffer data_buffer = new StringBuffer();
                    if (size > 0) {
                        String temp = new String(buffer, 0, size, "UTF-8");
                        data_buffer.append(temp);

                        if (data_buffer.length() != 0) {
                            // The scan ends on the first data: the flag stops the loop, and the
                            // timer is cancelled so it does not turn the trigger off a second
                            // time.
                            scan = false;
                            cdt.cancel();
                            mSerialPort.scaner_trigoff();
                            // UI up
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SendBarcode(new BarcodeArgs(data_buffer.toString()));
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    cancelScanBad();
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
