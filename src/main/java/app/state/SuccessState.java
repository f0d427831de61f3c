/*
 * State value with no data whose text form is SUCCESS.
 */
package app.state;

public final class SuccessState extends E4.b_2 {
    @Override
    public final String toString() {
        return "SUCCESS";
    }
}
