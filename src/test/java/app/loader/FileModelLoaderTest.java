/*
 * Checks that FileModelLoader accepts a file under empty options and decodes it into a FileFetcher
 * resource that returns the very same File object.
 */
package app.loader;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;

import java.io.File;

public class FileModelLoaderTest {
    @Test
    public void decodesFileIntoResourceHoldingIt() throws Exception {
        // A real, empty temporary file, deleted when the JVM exits.
        File file = File.createTempFile("model", ".bin");
        file.deleteOnExit();
        FileModelLoader decoder = new FileModelLoader();
        Options options = new Options();
        assertTrue(decoder.handles(file, options));
        Resource<File> resource = decoder.decode(file, 64, 32, options);
        assertTrue(resource instanceof FileFetcher);
        assertSame(file, resource.get());
    }
}
