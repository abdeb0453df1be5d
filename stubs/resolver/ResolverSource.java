package resolver;

/** Stand-in for DivKit's switcher used when the flag is off: a plain type that the graph hands around. */
public interface ResolverSource extends ExperimentalResolver {
}
