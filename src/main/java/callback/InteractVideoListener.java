package callback;

/** Events of the interactive video view: the countdown started, the reward was earned, the view asks to close. */
public interface InteractVideoListener {
    void onAdRewarded();

    void onClose();

    void onProgressStarted();
}
