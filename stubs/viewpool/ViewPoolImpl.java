package viewpool;

/** Stand-in for DivKit's view pool: it keeps what the graph hands it and renders nothing. */
public class ViewPoolImpl implements ViewPool {
    final ViewPoolProfiler profiler;
    final ViewPoolConfig config;

    public ViewPoolImpl(ViewPoolProfiler profiler, ViewPoolConfig config) {
        this.profiler = profiler;
        this.config = config;
    }
}
