/*
 * Parses a JSON object string into a Bundle, keeping only top-level String, Double, Float and
 * Integer values. It then reads three strings whose keys come from XorCodec. If all three are
 * non-empty, it sends them through EventReporter, and it returns true only in that case.
 */
package app.event;

import android.os.Bundle;
import android.text.TextUtils;

import app.ads.EventReporter;

import util.xor.XorCodec;

import java.util.Iterator;

import org.json.JSONObject;

public class Validator {

    /**
     * Copies the top-level values of a JSON object into a bundle and reports
     * three of them when all three are present.
     */
    public static boolean trackJson(String jsonData) {
        Bundle bundle = new Bundle();
        String track;

        try {
            JSONObject json = new JSONObject(jsonData);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Empty keys are skipped. Values of other types are dropped: booleans, nested
                // objects and arrays, and Long, so {"n": 3000000000} puts nothing under n.
                if (!TextUtils.isEmpty(key) && json.has(key)) {
                    Object value = json.get(key);
                    if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Double) {
                        bundle.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                    }
                }
            }
            // Any parse failure, including a string that is not a JSON object, returns false
            // before anything is reported.
            track = bundle.getString(XorCodec.decode(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        String data = null;
        String detail = null;

        // getString gives null for absent or non-string entries, and the emptiness test below
        // treats null as missing.
        try {
            data = bundle.getString(XorCodec.decode(new byte[]{}, ""));
            detail = bundle.getString(XorCodec.decode(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(track) && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(detail)) {
            EventReporter.getInstance().sendReport(track, data, detail);
            return true;
        }

        return false;
    }
}
