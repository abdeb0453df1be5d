package app.callback;

/** The name under which the ad listener is implemented. */
public interface AdCallback extends AdListener {
}
