/*
 * Transition listener whose role is fixed by the constructor used. Built with a transition (mode
 * 0), it runs that transition's animators when the transition it listens to ends. Built with no
 * argument (mode 1), it drives a DialogCloseListener set held in owner, starting it on the first
 * child start and ending it when runningCount drops to zero. Each end callback removes this
 * listener from the transition that called it.
 */
package transition;

public final class TransitionListener extends AdWebViewHolder
{

    public final int mode;
    public Transition owner;

    public TransitionListener() {
        super();
        mode = 1;
    }

    public TransitionListener(Transition transition)
    {
        super();
        mode = 0;
        owner = transition;
    }

    @Override
    public void onTransitionStart(Transition transition)
    {
        switch (mode) {
            case 1:
                // In mode 1, owner must be assigned a DialogCloseListener before any callback
                // arrives, because the no-argument constructor leaves it null.
                DialogCloseListener set = (DialogCloseListener)owner;
                // The started flag makes only the first child start call start, even when several
                // children begin.
                if(!set.started)
                {
                    set.start();
                    set.started = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition)
    {
        switch (mode) {
            case 0:
                owner.runAnimators();
                transition.removeListener(this);
                break;
            default:
                DialogCloseListener set = (DialogCloseListener)owner;
                // Example: with runningCount 3, only the third end callback reaches zero, which
                // resets started so the set can be started again and then calls end.
                set.runningCount--;
                if(set.runningCount == 0)
                {
                    set.started = false;
                    set.end();
                }
                transition.removeListener(this);
                break;
        }
    }
}
