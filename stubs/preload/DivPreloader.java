package preload;

import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.view2.DivImagePreloader;
import extension.DivExtensionController;

/** Stand-in for DivKit's preloader: it keeps what the graph hands it and renders nothing. */
public class DivPreloader {
    final DivImagePreloader imagePreloader;
    final DivCustomViewAdapter customViewAdapter;
    final DivExtensionController extensionController;

    public DivPreloader(DivImagePreloader imagePreloader, DivCustomViewAdapter customViewAdapter, DivExtensionController extensionController) {
        this.imagePreloader = imagePreloader;
        this.customViewAdapter = customViewAdapter;
        this.extensionController = extensionController;
    }
}
