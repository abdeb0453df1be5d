package viewpool;

/** Stand-in for DivKit's view pool that pools nothing: a plain type that the graph hands around. */
public class NoOpViewPool implements ViewPool {
}
