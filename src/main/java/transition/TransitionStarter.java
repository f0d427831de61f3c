/*
 * Finishes a transition begun by TransitionManager.beginDelayedTransition at the scene root's next
 * pre-draw, or cleans up if the root detaches first. onPreDraw registers the transition as running
 * for the root, records end values, resumes transitions paused at the start, pairs start and end
 * values view by view, cancels conflicting animators running in the same window, then creates and
 * runs the new animators. It shares the pending-root list and the per-thread running-transitions
 * map with TransitionManager; sceneRoot and transition must be set before the starter is
 * registered.
 */
package transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowId;

import collection.ArrayMap;
import collection.LongSparseArray;
import collection.SimpleArrayMap;

import holders.TransitionValuesMaps;

import java.util.ArrayList;

    public final class TransitionStarter
        implements android.view.ViewTreeObserver.OnPreDrawListener, android.view.View.OnAttachStateChangeListener
    {

        public ViewGroup sceneRoot;
        public Transition transition;

        @Override
        public final boolean onPreDraw()
        {
            View view = sceneRoot;
            // Both listeners are removed first, so this runs at most once per starter, including
            // on the early return.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            view.removeOnAttachStateChangeListener(this);
            ViewGroup root = sceneRoot;
            // If the root is no longer pending, for example because a detach already removed it,
            // nothing starts and true lets the frame draw normally.
            if(!TransitionManager.pendingSceneRoots.remove(root))
            {
                return true;
            }
            ArrayMap arraymap = TransitionManager.getRunningTransitions();
            ArrayList current = (ArrayList)arraymap.get(root);
            ArrayList previous;
            if(current == null)
            {
                current = new ArrayList<>();
                arraymap.put(root, current);
                previous = null;
            } else
            if(current.size() > 0)
            {
                // A copy is taken because current is about to gain the new transition, and only
                // the earlier ones, paused in beginDelayedTransition, should be resumed.
                previous = new ArrayList<>(current);
            } else
            {
                previous = null;
            }
            Transition transition1 = transition;
            current.add(transition1);
            transition1.addListener(new RunningTransitionsListener(this, arraymap));
            // false records the state after the layout change into endValues, to pair with the
            // start capture made when the transition began.
            transition1.captureValues(root, false);
            if(previous != null)
            {
                for(Transition running : (ArrayList<Transition>) previous)
                {
                    running.resume(root);
                }
            }
            // The lists are recreated on every run and grow in step, so the same index holds a
            // matched start and end, with null on the side where a view has no values.
            transition1.startTargets = new ArrayList<>();
            transition1.endTargets = new ArrayList<>();
            TransitionValuesMaps startMaps = transition1.startValues;
            TransitionValuesMaps endMaps = transition1.endValues;
            // These two maps serve as work lists: each pairing step removes the views it matches,
            // so later match types and the leftover passes below see only unmatched entries.
            SimpleArrayMap unmatchedStart = new ArrayMap((ArrayMap) startMaps.viewValues);
            SimpleArrayMap unmatchedEnd = new ArrayMap((ArrayMap) endMaps.viewValues);
            // Pair start and end values in the order given by the transition's match types
            for(int typeIndex = 0; typeIndex < transition1.transitionTypes.length; typeIndex++)
            {
                // Match types are applied in the transition's order, so a view paired by an
                // earlier type is no longer available to later ones. Judging by the maps each
                // branch reads, 1 pairs the same View instance, 2 pairs by name, 3 by id, and 4 by
                // item id; any other code is skipped.
                int type = transition1.transitionTypes[typeIndex];
                if(type == 1)
                {
                    // The walk goes backward because removeAt shifts later entries down; walking
                    // forward would skip the entry after each removal.
                    for(int index = unmatchedStart.Q - 1; index >= 0; index--)
                    {
                        View startView = (View)unmatchedStart.keyAt(index);
                        if(startView != null && transition1.isValidTarget(startView))
                        {
                            // The end entry is removed before its view is checked, so when
                            // isValidTarget rejects the end view, that entry is gone from
                            // unmatchedEnd and will not be added later as a lone end value.
                            TransitionValues endValues = (TransitionValues)unmatchedEnd.remove(startView);
                            if(endValues != null && transition1.isValidTarget(endValues.view))
                            {
                                TransitionValues startValues = (TransitionValues)unmatchedStart.removeAt(index);
                                transition1.startTargets.add(startValues);
                                transition1.endTargets.add(endValues);
                            }
                        }
                    }
                } else
                if(type == 2)
                {
                    SimpleArrayMap startNames = (ArrayMap)startMaps.nameValues;
                    SimpleArrayMap endNames = (ArrayMap)endMaps.nameValues;
                    // count is read once from startNames, which this loop never changes; removals
                    // touch only the unmatched work maps.
                    int count = startNames.Q;
                    for(int index = 0; index < count; index++)
                    {
                        View startView = (View)startNames.valueAt(index);
                        if(startView != null && transition1.isValidTarget(startView))
                        {
                            View endView = (View)endNames.get(startNames.keyAt(index));
                            if(endView != null && transition1.isValidTarget(endView))
                            {
                                // Both views must still be unmatched; if an earlier type already
                                // paired either one, get returns null and the pair is skipped.
                                TransitionValues startValues = (TransitionValues)unmatchedStart.get(startView);
                                TransitionValues endValues = (TransitionValues)unmatchedEnd.get(endView);
                                if(startValues != null && endValues != null)
                                {
                                    transition1.startTargets.add(startValues);
                                    transition1.endTargets.add(endValues);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                } else
                if(type == 3)
                {
                    SparseArray startIds = (SparseArray)startMaps.idValues;
                    SparseArray endIds = (SparseArray)endMaps.idValues;
                    int count = startIds.size();
                    for(int index = 0; index < count; index++)
                    {
                        View startView = (View)startIds.valueAt(index);
                        if(startView != null && transition1.isValidTarget(startView))
                        {
                            View endView = (View)endIds.get(startIds.keyAt(index));
                            if(endView != null && transition1.isValidTarget(endView))
                            {
                                TransitionValues startValues = (TransitionValues)unmatchedStart.get(startView);
                                TransitionValues endValues = (TransitionValues)unmatchedEnd.get(endView);
                                if(startValues != null && endValues != null)
                                {
                                    transition1.startTargets.add(startValues);
                                    transition1.endTargets.add(endValues);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                } else
                if(type == 4)
                {
                    LongSparseArray startItemIds = (LongSparseArray)startMaps.itemIdValues;
                    int count = startItemIds.size();
                    for(int index = 0; index < count; index++)
                    {
                        View startView = (View)startItemIds.valueAt(index);
                        if(startView != null && transition1.isValidTarget(startView))
                        {
                            // Item ids are long keys, and the end view is looked up under the same
                            // id in the end capture.
                            long itemId = startItemIds.keyAt(index);
                            View endView = (View)((LongSparseArray)endMaps.itemIdValues).get(itemId);
                            if(endView != null && transition1.isValidTarget(endView))
                            {
                                TransitionValues startValues = (TransitionValues)unmatchedStart.get(startView);
                                TransitionValues endValues = (TransitionValues)unmatchedEnd.get(endView);
                                if(startValues != null && endValues != null)
                                {
                                    transition1.startTargets.add(startValues);
                                    transition1.endTargets.add(endValues);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                }
            }
            // Leftover start values with a valid target are paired with null, marking views
            // present only at the start; the next loop does the reverse for views present only at
            // the end.
            for(int index = 0; index < unmatchedStart.Q; index++)
            {
                TransitionValues values = (TransitionValues)unmatchedStart.valueAt(index);
                if(transition1.isValidTarget(values.view))
                {
                    transition1.startTargets.add(values);
                    transition1.endTargets.add(null);
                }
            }
            for(int index = 0; index < unmatchedEnd.Q; index++)
            {
                TransitionValues values = (TransitionValues)unmatchedEnd.valueAt(index);
                if(transition1.isValidTarget(values.view))
                {
                    transition1.endTargets.add(values);
                    transition1.startTargets.add(null);
                }
            }
            // Animators already running are checked from last to first, so removing one does not
            // shift the entries not yet visited.
            SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
            int animatorCount = runningAnimators.Q;
            WindowId windowid = root.getWindowId();
            for(int index = animatorCount - 1; index >= 0; index--)
            {
                Animator animator = (Animator)runningAnimators.keyAt(index);
                if(animator == null)
                {
                    continue;
                }
                TransitionInfo transitioninfo = (TransitionInfo)runningAnimators.get(animator);
                if(transitioninfo == null)
                {
                    continue;
                }
                View target = transitioninfo.view;
                // Only animators on a view in this root's window are considered; others are left
                // untouched.
                if(target == null || !windowid.equals(transitioninfo.windowId))
                {
                    continue;
                }
                TransitionValues startValues = transition1.getTransitionValues(target, true);
                TransitionValues endValues = transition1.getMatchedTransitionValues(target, true);
                if(startValues == null && endValues == null)
                {
                    // If neither lookup returns values, the view's entry in the captured end map
                    // is used instead.
                    endValues = (TransitionValues)((ArrayMap)transition1.endValues.viewValues).get(target);
                }
                if(startValues != null || endValues != null)
                {
                    TransitionValues oldValues = transitioninfo.values;
                    Transition oldTransition = transitioninfo.transition;
                    // When the older transition reports that a transition is required from its
                    // recorded values to the new end values, its animator is dropped: removed from
                    // the map if it has not started, otherwise canceled.
                    if(oldTransition.isTransitionRequired(oldValues, endValues))
                    {
                        oldTransition.getTransitionProperties();
                        if(!animator.isRunning() && !animator.isStarted())
                        {
                            runningAnimators.remove(animator);
                        } else
                        {
                            animator.cancel();
                        }
                    }
                }
            }

            // The new animators are built from the paired lists and run within this same pre-draw,
            // and true lets the frame draw.
            transition1.createAnimators(root, transition1.startValues, transition1.endValues, transition1.startTargets, transition1.endTargets);
            transition1.runAnimators();
            return true;
        }

        @Override
        public final void onViewAttachedToWindow(View view)
        {
        }

        @Override
        public final void onViewDetachedFromWindow(View view)
        {
            // Removes both listeners and the pending mark, so a later onPreDraw cannot start this
            // transition, then resumes the transitions that were paused for this root before
            // force-ending this starter's transition.
            View view1 = sceneRoot;
            view1.getViewTreeObserver().removeOnPreDrawListener(this);
            view1.removeOnAttachStateChangeListener(this);
            ViewGroup root = sceneRoot;
            TransitionManager.pendingSceneRoots.remove(root);
            ArrayList running = (ArrayList)TransitionManager.getRunningTransitions().get(root);
            if(running != null && running.size() > 0)
            {
                for(Transition runningTransition : (ArrayList<Transition>) running)
                {
                    runningTransition.resume(root);
                }
            }
            transition.forceEnd(true);
        }

        public TransitionStarter()
        {
        }
    }
