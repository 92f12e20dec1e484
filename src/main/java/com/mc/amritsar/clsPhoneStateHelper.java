/*
 * Reads a few device values and finds a local IPv4 address. Each telephony getter starts from an
 * empty string. It returns that empty string if getting the service or reading the value throws.
 * Otherwise it returns whatever the platform gives.
 */
package com.mc.amritsar;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class clsPhoneStateHelper {


    public static String getIMEINo(Context mcontext) {

        String s = "";
        // Any exception, such as a missing phone-state permission, is swallowed and leaves s as
        // "".
        try {
            TelephonyManager tm = (TelephonyManager) mcontext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            s = tm.getDeviceId();
        } catch (Exception e) {

        }
        return s;
    }

    public static String getSimSerialNo(Context mcontext) {
        String s = "";
        try {
            TelephonyManager tm = (TelephonyManager) mcontext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            s = tm.getSimSerialNumber();
        } catch (Exception e) {

        }
        return s;
    }

    public static String getPhoneNo(Context mcontext) {

        String s = "";

        try {

            TelephonyManager tm = (TelephonyManager) mcontext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            s = tm.getLine1Number();
        } catch (Exception e) {

        }

        return s;
    }

    /**
     * Walks every address of every network interface and keeps the last non-loopback IPv4 one it
     * finds. Returns "" if there is none or if enumeration fails.
     */
    public static String getLocalIpAddress() {

        String IpAddress = "";

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()&& inetAddress instanceof Inet4Address) {

                        IpAddress = inetAddress.getHostAddress();
                    }

                }
            }

            return IpAddress;
        } catch (Exception e) {
            IpAddress = "";
        }
        return IpAddress;

    }


}
