package colorres;

import com.syleto.squirrel.R;

/**
 * Colour resource ids, held as plain non-final ints.
 */
public final class Colors {
    public static int balance_chip = R.color.balance_chip;
}
