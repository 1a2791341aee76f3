/*
 * Adds nothing to AdTouchListener; it only binds that behaviour to an InterstitialContainer owner.
 */
package obtalio;

public class InterstitialActionListener extends AdTouchListener {
    public InterstitialActionListener(InterstitialContainer owner) {
        super(owner);
    }
}
