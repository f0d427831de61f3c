/*
 * Holds the property values captured for one view during a transition, keyed by name in values.
 * Two instances are equal when they refer to the same View instance and hold equal maps, and
 * hashCode combines the same two parts.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues
{

    public final HashMap values = new HashMap();
    public final ArrayList targetIds = new ArrayList();
    public final View view;

    public TransitionValues(View view1)
    {
        view = view1;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj instanceof TransitionValues)
        {
            obj = (TransitionValues)obj;
            // The view is compared by identity while values uses HashMap.equals, so two captures
            // of one view with equal properties are equal.
            if(view == ((TransitionValues) (obj)).view && values.equals(((TransitionValues) (obj)).values))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Agrees with equals by combining the map's hash with the view's; a null view throws
        // NullPointerException here.
        return values.hashCode() + view.hashCode() * 31;
    }

    @Override
    public final String toString()
    {
        String s = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        s = s + "    view = " + view + "\n";
        s = s + "    values:";
        // Keys are cast to String, so a non-String key throws ClassCastException when the string
        // is built.
        for(String s1 : (Set<String>) values.keySet())
        {
            s = s + "    " + s1 + ": " + values.get(s1) + "\n";
        }

        return s;
    }
}
