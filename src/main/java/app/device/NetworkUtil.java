/*
 * Static helpers for the device's IPv4 address and connectivity. getLocalIpAddress walks the
 * network interfaces and returns the first non-loopback address accepted by isValidIpv4, or null.
 * getWifiIpAddress turns the Wi-Fi manager's integer address into four byte values joined by
 * separators. isWifiConnected and isNetworkAvailable read the active NetworkInfo from
 * ConnectivityManager. System service names are obtained through XorCodec.decode.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import util.xor.XorCodec;

public class NetworkUtil {

    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are visited in the order the platform returns them,
            // and the first match ends the search.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress address = enumIpAddr.nextElement();
                    if (!address.isLoopbackAddress()) {
                        // Addresses whose text isValidIpv4 rejects are skipped, and the search
                        // continues.
                        if (isValidIpv4(address.getHostAddress())) {
                            return address.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(XorCodec.decode(new byte[] {}, ""));
            // Stays null when Wi-Fi is disabled.
            String ipAddress = null;
            if(wifiManager.isWifiEnabled()) {
                // For example, 0x0100A8C0 yields 192, 168, 0 and 1 in that order. An address of 0
                // yields four zero parts.
                int ip = wifiManager.getConnectionInfo().getIpAddress();
                // The address is stored in little-endian byte order.
                ipAddress = (ip & 0xFF) + XorCodec.decode(new byte[] {}, "") + ((ip >> 8) & 0xFF) + XorCodec.decode(new byte[] {}, "")
                    + ((ip >> 16) & 0xFF) + XorCodec.decode(new byte[] {}, "") + (ip >> 24 & 0xFF);
            }
        return ipAddress;
    }

    public static boolean isValidIpv4(final String ip) {
        // Text is rejected if it contains the first marker or lacks the second; String.split then
        // takes its argument as a regex and drops trailing empty pieces.
        if (ip.contains(XorCodec.decode(new byte[] {}, "")) || !ip.contains(XorCodec.decode(new byte[] {}, ""))) {
            return false;
        } else {
            String[] parts = ip.split(XorCodec.decode(new byte[] {}, ""));
            // Only exactly four pieces count as valid.
            return parts.length == 4;
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
            .getSystemService(XorCodec.decode(new byte[] {}, ""));
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // False when there is no active network; only TYPE_WIFI counts, so mobile or ethernet
        // connections return false.
        return (info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
            .getSystemService(XorCodec.decode(new byte[] {}, ""));
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            // The network must be both available and connected; either alone returns false.
            return info.isAvailable() && info.isConnected();
        }  else {
            return false;
        }
    }
}
