// Stand-in for AndroidX core's ContextCompat (an AAR that can't be used here): hands on to the
// Android framework.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
