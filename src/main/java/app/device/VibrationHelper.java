package app.device;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;

/** Vibrations that the game asks for. */
public class VibrationHelper {
    private static Vibrator vibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Vibrates for the duration in ms at the strength (1-255; 0 or less takes the default). */
    public static void vibrate(Context context, int duration, int strength) {
        int amplitude = strength <= 0 ? VibrationEffect.DEFAULT_AMPLITUDE : Math.min(strength, 255);
        vibrator(context).vibrate(VibrationEffect.createOneShot(duration, amplitude));
    }

    /** Plays a pattern given as a JSON array of on/off timings in ms, repeating from the index (-1: once). */
    public static void vibratePatternJson(Context context, String patternJson, int repeat) {
        try {
            JSONArray array = new JSONArray(patternJson);
            long[] timings = new long[array.length()];
            for (int i = 0; i < timings.length; i++) {
                timings[i] = array.getLong(i);
            }
            vibrator(context).vibrate(VibrationEffect.createWaveform(timings, repeat));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancel(Context context) {
        vibrator(context).cancel();
    }
}
