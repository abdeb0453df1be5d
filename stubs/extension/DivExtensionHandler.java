package extension;

/** Stand-in for DivKit's extension handler: a plain type that the graph hands around. */
public class DivExtensionHandler {
}
