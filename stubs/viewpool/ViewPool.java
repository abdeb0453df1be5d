package viewpool;

/** Stand-in for DivKit's view pool: a plain type that the graph hands around. */
public interface ViewPool {
}
