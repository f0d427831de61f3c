/*
 * Static entry point for deferred view transitions. beginDelayedTransition captures the start
 * state of a laid-out root, marks the root pending, pauses transitions already running on it, and
 * registers a TransitionStarter that finishes the work at the next pre-draw. Running transitions
 * are kept per root in an ArrayMap that each thread reaches through a WeakReference.
 */
package transition;

import android.view.ViewGroup;

import collection.ArrayMap;

import com.google.android.gms.internal.play_billing.e0_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager
{

    public static final DialogCloseListener defaultTransition = new DialogCloseListener();
    public static final ThreadLocal runningTransitions = new ThreadLocal();
    public static final ArrayList pendingSceneRoots = new ArrayList();

    public static void beginDelayedTransition(ViewGroup viewgroup, Transition transition)
    {
        // A root that is already pending or not yet laid out is ignored, so if two calls arrive
        // before the next frame, the transition from the first call is the one that runs.
        if(!pendingSceneRoots.contains(viewgroup) && viewgroup.isLaidOut())
        {
            pendingSceneRoots.add(viewgroup);
            // A clone is used so each call records its own captured values; a null argument falls
            // back to the shared defaultTransition.
            Transition transition1 = (transition == null ? defaultTransition : transition).clone();
            ArrayList arraylist = (ArrayList)getRunningTransitions().get(viewgroup);
            if(arraylist != null && arraylist.size() > 0)
            {
                for(Transition running : (ArrayList<Transition>) arraylist)
                {
                    running.pause(viewgroup);
                }
            }
            // true records the current state as the start values; TransitionStarter later records
            // the end values with false, after the layout change.
            transition1.captureValues(viewgroup, true);
            e0_2.r(viewgroup.getTag(2131363167));
            viewgroup.setTag(2131363167, null);
            TransitionStarter starter = new TransitionStarter();
            starter.transition = transition1;
            starter.sceneRoot = viewgroup;
            // Listening for detach lets the starter drop the pending transition if the root leaves
            // the window before it is drawn.
            viewgroup.addOnAttachStateChangeListener(starter);
            viewgroup.getViewTreeObserver().addOnPreDrawListener(starter);
            return;
        } else
        {
            return;
        }
    }

    public static ArrayMap getRunningTransitions()
    {
        ThreadLocal threadlocal = runningTransitions;
        // The map is held only weakly, so it can be collected once no caller holds it; a missing
        // reference or a collected map is replaced by a new empty map.
        Object obj = (WeakReference)threadlocal.get();
        if(obj != null)
        {
            obj = (ArrayMap)((WeakReference) (obj)).get();
            if(obj != null)
            {
                return ((ArrayMap) (obj));
            }
        }
        obj = new ArrayMap();
        threadlocal.set(new WeakReference(obj));
        return ((ArrayMap) (obj));
    }

    public TransitionManager()
    {
    }
}
