/*
 * Declares a single no-argument callback that returns nothing, run through perform().
 */
package app.callback;

public interface Action {
    void perform();
}
