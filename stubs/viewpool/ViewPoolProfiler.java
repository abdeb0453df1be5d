package viewpool;

/** Stand-in for DivKit's view pool profiler: it keeps the builder it is made from and renders nothing. */
public class ViewPoolProfiler {
    final Builder builder;

    public ViewPoolProfiler(Builder builder) {
        this.builder = builder;
    }

    /** Where the profiler's measurements would go. */
    public static class Reporter {
    }

    /** What a profiler is made from: the reporter it reports to. */
    public static class Builder {
        final Reporter reporter;

        public Builder(Reporter reporter) {
            this.reporter = reporter;
        }
    }
}
