package extension;

import java.util.List;

/** Stand-in for DivKit's extension controller: it keeps what the graph hands it and renders nothing. */
public class DivExtensionController {
    final List<? extends DivExtensionHandler> handlers;

    public DivExtensionController(List<? extends DivExtensionHandler> handlers) {
        this.handlers = handlers;
    }
}
