/*
 * Y sizes a hash map for an expected count under the 0.75 load factor; Z builds a map from b8.c_2
 * pairs, with i as key and P as value.
 */
package c8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class o_2 extends m4.b_2 {
    public static int Y(int size) {
        if (size >= 0) {
            // E.g. 12 gives (int)(12/0.75+1) = 17; sizes from 2^30 up give Integer.MAX_VALUE;
            // negatives come back unchanged.
            return size < 3 ? size + 1 : size < 1073741824 ? (int) ((size / 0.75f) + 1.0f) : Integer.MAX_VALUE;
        }
        return size;
    }

    public static Map Z(ArrayList arrayList) {
        Map map = m_2.i;
        int size = arrayList.size();
        // Empty input returns m_2.i, one pair an immutable singleton map, and more pairs an
        // insertion-ordered map where a repeated key keeps its last value.
        if (size != 0) {
            if (size != 1) {
                LinkedHashMap linkedHashMap = new LinkedHashMap(Y(arrayList.size()));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    b8.c_2 pair = (b8.c_2) it.next();
                    linkedHashMap.put(pair.i, pair.P);
                }
                return linkedHashMap;
            }
            b8.c_2 pair = (b8.c_2) arrayList.get(0);
            m8.h_2.e(pair, "pair");
            map = Collections.singletonMap(pair.i, pair.P);
            m8.h_2.d(map, "singletonMap(...)");
        }
        return map;
    }
}
