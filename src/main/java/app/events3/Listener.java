package app.events3;

public interface Listener {
    void onDone();
    void onResult(int i, String s);

}
