// Stand-in for Google Play services' marker of members kept for its SDKs (an Android AAR): an annotation with no members.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
