package privacy;

/**
 * Callbacks of the privacy-agreement dialog (PrivacyDialog).
 */
public class PrivacyCallbacks {

    public interface Callback {
        /** The privacy-policy link in the dialog text was tapped. */
        void onPrivacy();

        /** The user-agreement link in the dialog text was tapped. */
        void onAgreement();

        /** "不同意" was tapped; the dialog stays open. */
        void onDecline();

        /** "同意" was tapped; the dialog has closed. */
        void onAgree();
    }
}
