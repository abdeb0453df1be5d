package viewpool;

import com.yandex.div.histogram.ViewPoolHistogram;

/** Stand-in for DivKit's view pool configuration: it keeps what the graph hands it and renders nothing. */
public class ViewPoolConfig {
    final ViewPoolHistogram histogram;

    public ViewPoolConfig(ViewPoolHistogram histogram) {
        this.histogram = histogram;
    }
}
