/*
 * C gives a list's last index (-1 when empty); D wraps its arguments as a fixed-size Arrays.asList
 * view, or returns l_2.i for none.
 */
package c8;

import java.util.Arrays;
import java.util.List;

public abstract class e_2 extends e3.f_2 {
    public static <T> int C(List<? extends T> list) {
        m8.h_2.e(list, "<this>");
        return list.size() - 1;
    }

    public static List D(Object... elements) {
        List list;
        if (elements.length > 0) {
            list = Arrays.asList(elements);
            m8.h_2.d(list, "asList(...)");
        } else {
            list = l_2.i;
        }
        return list;
    }
}
