// Stand-in for AndroidX AppCompat's dialog (an AAR this build can't use): hands on to the framework's Dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
