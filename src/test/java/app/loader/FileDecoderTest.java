package app.loader;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;

import java.io.File;

public class FileDecoderTest {
    @Test
    public void decodesFileIntoResourceHoldingIt() throws Exception {
        File file = File.createTempFile("model", ".bin");
        file.deleteOnExit();
        FileDecoder decoder = new FileDecoder();
        Options options = new Options();
        assertTrue(decoder.handles(file, options));
        Resource<File> resource = decoder.decode(file, 64, 32, options);
        assertTrue(resource instanceof FileResource);
        assertSame(file, resource.get());
    }
}
