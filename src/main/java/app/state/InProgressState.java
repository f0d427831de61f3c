/*
 * State value with no data whose text form is IN_PROGRESS.
 */
package app.state;

public final class InProgressState extends E4.b_2 {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
