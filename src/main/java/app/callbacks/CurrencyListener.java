package app.callbacks;

import java.util.HashMap;

/**
 * A currency was picked from the currency list.
 */
public interface CurrencyListener {
    void onCurrencySelected(HashMap currency);
}
