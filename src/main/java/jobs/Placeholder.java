/*
 * An empty class with only a no-argument constructor and no state.
 */
package jobs;

public class Placeholder {
    public Placeholder() {
    }
}
