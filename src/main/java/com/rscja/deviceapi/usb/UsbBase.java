/*
 * Base for USB device drivers. Subclasses supply setup, opening, sending and connection access.
 * The shared code lists attached devices through the system UsbManager and keeps a connection
 * status and two callbacks in protected fields. Status starts as DISCONNECTED and is only changed
 * by subclasses.
 */
package com.rscja.deviceapi.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.utility.LogUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class UsbBase {

	public static final String ACTION_USB_PERMISSION = "com.rscja.USB_PERMISSION";
	
	private String logTag = "";
	
	protected ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
	
	protected ConnectionStatusCallback connectionStatusCallback = null;
	
	protected DataCallback dataCallback = null;
	
	public abstract void init(final Context context);

	public abstract int openDevice(final UsbDevice usbDevice);

	public abstract int sendData(byte[] data);

	public abstract UsbDeviceConnection getConnection();
	
	public abstract UsbDevice getDevice();
	
	public void setDataCallback(DataCallback dataCallback) {
		this.dataCallback = dataCallback;
	}
	
	public void setConnectionStatusCallback(ConnectionStatusCallback connectionStatusCallback) {
		this.connectionStatusCallback = connectionStatusCallback;
	}
	
	/**
	 * Copies every device that UsbManager currently reports into a new list, logging each name.
	 * Returns null rather than an empty list when context is null. Synchronized on this instance.
	 */
	public synchronized List<UsbDevice> listDevices(Context context) {
		if (context == null) {
			return null;
		}
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> iterator = deviceList.values().iterator();
		List<UsbDevice> list = new ArrayList<>();
		while (iterator.hasNext()) {
			UsbDevice usbDevice = iterator.next();
			list.add(usbDevice);
			LogUtility.myLogInfo(logTag,"getDeviceList getDeviceName=" + usbDevice.getDeviceName());
		}
		
		return list;
		
	}
	
	public ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}
	
	/**
	 * Returns the first attached device whose vendor and product IDs both match, or null when
	 * context is null or nothing matches. With duplicate matches, the map's iteration order
	 * decides which one is returned.
	 */
	public UsbDevice getUsbDevice(Context context,int vendorId, int productId) {
		
		if (context == null) {
			return null;
		}
		
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> iterator = deviceList.values().iterator();
		UsbDevice usbDevice;  
		while (iterator.hasNext()) {
			usbDevice = iterator.next();
			if (usbDevice.getVendorId() == vendorId
					&& usbDevice.getProductId() == productId) {
				LogUtility.myLogInfo(logTag,"getUsbDevice getDeviceName= " + usbDevice.getDeviceName());
				return usbDevice;
			}
		}
		LogUtility.myLogInfo(logTag,"getUsbDevice 没有对应的设备");
		return null;
	}

	
	/**
	 * Installed by setDataCallback into the protected dataCallback field, where subclasses can
	 * reach it.
	 */
	interface DataCallback{
		void getData(byte[] data);
	}
	
	
}
