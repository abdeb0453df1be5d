package kotlin.text;

import kotlin.ExperimentalStdlibApi;
import kotlin.Metadata;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

@Metadata(d1 = {"kotlin/text/CharsKt__CharJVMKt", "kotlin/text/CharsKt__CharKt"}, k = 4, mv = {1, 8, 0}, xi = 49)
public final class CharsKt extends CharsKt__CharKt {
    private CharsKt() {
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    public static int digitToInt(char ch) {
        return CharsKt__CharKt.digitToInt(ch);
    }

    @PublishedApi
    public static int checkRadix(int radix) {
        return CharsKt__CharJVMKt.checkRadix(radix);
    }
}
