package resolver;

/** Stand-in for DivKit's switcher used when the flag is on: a plain type that the graph hands around. */
public interface ResolverConfig extends ExperimentalResolver {
}
