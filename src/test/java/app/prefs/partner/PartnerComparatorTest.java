/*
 * Checks that PartnerComparator puts an exact package entry before a wildcard entry, and how
 * PartnerEntry matches names. A trailing .* matches any name with that prefix. An exact entry
 * matches only the identical name, not a longer name that starts with it.
 */
package app.prefs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PartnerComparatorTest {

    @Test
    public void exactEntriesSortBeforeWildcardsAndMatchAsWritten() {
        PartnerEntry wildcard = new PartnerEntry("com.example.*", "a");
        PartnerEntry exact = new PartnerEntry("com.example.partner", "b");
        List<PartnerEntry> entries = new ArrayList<>(Arrays.asList(wildcard, exact));
        // No argument is needed for this ordering, so the comparator is given null.
        Collections.sort(entries, new PartnerComparator(null));
        assertEquals(exact, entries.get(0));

        assertTrue(wildcard.matches("com.example.anything"));
        assertFalse(wildcard.matches("com.other.example"));
        assertTrue(exact.matches("com.example.partner"));
        assertFalse(exact.matches("com.example.partner2"));
    }
}
