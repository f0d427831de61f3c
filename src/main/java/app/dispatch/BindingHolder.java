package app.dispatch;

/**
 * A four-view binding whose slots are typed by the screen that fills them: the marksheet input
 * dialog sets (root, positive button, negative button, input container); the slider sets
 * (dots indicator, root, pager, title) one by one.
 */
public final class BindingHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public BindingHolder() {
    }

    public BindingHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
