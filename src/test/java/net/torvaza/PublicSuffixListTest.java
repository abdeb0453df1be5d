package net.torvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PublicSuffixListTest {
    /**
     * The list's resource path is a hidden string, so it stays "" and names the class's own package folder,
     * which is no gzip list: the read fails with a logged warning and each lookup reports that no list is loaded.
     * A later lookup must report the same rather than wait for ever on a list that never came.
     */
    @Test(timeout = 10000)
    public void lookupsWithoutTheBundledListFail() {
        assertEquals("", PublicSuffixList.RESOURCE_PATH);
        assertThrows(IllegalStateException.class, () -> PublicSuffixList.getInstance().getRegistrableDomain("www.example.com"));
        assertThrows(IllegalStateException.class, () -> PublicSuffixList.getInstance().getRegistrableDomain("a.b.co.uk"));
        assertThrows(NullPointerException.class, () -> PublicSuffixList.getInstance().getRegistrableDomain(null));
    }
}
